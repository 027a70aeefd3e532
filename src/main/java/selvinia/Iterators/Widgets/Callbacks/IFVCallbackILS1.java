/*
 * Handles the end of one ILS1 iteration. It saves the simulation result as a .gph file and takes
 * summary values from index 0 of the result to build a table row. It then registers the file and
 * current iteration values with the viewer, refreshes the viewer and advances the progress frame.
 * A second, ILS1-typed reference to the same viewer makes the ILS1-specific row method reachable.
 */
package selvinia.Iterators.Widgets.Callbacks;

import Base.NAVAIDUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerILS1;
import selvinia.Iterators.Widgets.IterationProgressFrame;
import selvinia.SELVINIAApp;

public class IFVCallbackILS1 extends IFVCallbackILS3{

/**
 * This is the same object as the inherited ifv, kept with the narrower type so addFileILS1 can be
 * called.
 */
IterationFileViewerILS1 ifv1=null;

public IFVCallbackILS1(IterationFileViewerILS1 ifv, IterationProgressFrame ipf,
            HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap,
            HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap,
            ArrayList<Object>currentIterationValues)
   {
   super(ifv,ipf,singleMap,pairMap,currentIterationValues);
   ifv1=ifv;
   }

@Override
public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path,ZoneRangeCalculator.TolerenceBias bias,String preLoadSubtitle)
   {
        // If saving or reading any value fails, the rest of the registration is skipped. The
        // counter, refresh and progress update after the catch still run, so progress advances
        // even for a failed iteration.
        try
        {
            
            sr.toSavedFile(path.resolve(filename+".gph").toString(),"");
            
            
            String pattern=SELVINIAApp.getSELVINIAView().getFlightType();   
            Float symmetryValue=sr.getSymmetry(0);
            Float widthValue=sr.getWidth(0);
            Double _90HzValue=NAVAIDUtil.roundToXDecimalPoints(sr.get90HzValue(0).floatValue(),2);
            Double _90HzLoc=NAVAIDUtil.roundToXDecimalPoints(sr.get90HzLoc(0).floatValue(),2);
            // Produces a label of the form "90Hz= <value>uA @ <location>°", and the 150Hz label
            // below uses the same form.
            String _90Hz="90Hz= "+_90HzValue+"uA @ "+_90HzLoc+"\u00b0";
            Double _150HzValue=NAVAIDUtil.roundToXDecimalPoints(sr.get150HzValue(0).floatValue(),2);
            Double _150HzLoc=NAVAIDUtil.roundToXDecimalPoints(sr.get150HzLoc(0).floatValue(),2);
            String _150Hz="150Hz= "+_150HzValue+"uA @ "+_150HzLoc+"\u00b0";
            
            Float angleValue=sr.getAngle(0);
            // The table row names the .dat file, while the viewer's file list gets the .gph path
            // saved above.
            ifv1.addFileILS1(filename+".dat",
                             pattern,
                             angleValue,
                             symmetryValue,
                             widthValue,
                             _90Hz,
                             _150Hz);
            ifv.addFile(path.resolve(filename+".gph"));
            ifv.addCurrentValues(currentIterationValues);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("Failure to save Simulation Result");
        }
        counter++;
        ifv.populate();
        ipf.iterationComplete();
        // Returns null instead of a chart frame; subclasses that return super's frame pass this
        // null on.
        return null;
   }
}
