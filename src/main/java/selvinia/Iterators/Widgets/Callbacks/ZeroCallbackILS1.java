package selvinia.Iterators.Widgets.Callbacks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerILS1;
import selvinia.Iterators.Widgets.IterationProgressFrame;

/**
 *     In the case of a Single Axis Sweep, this is the callback that is attached to the Selvinia App.  After a simulation run completes, we need to collect related information
 * for the given sweep and save that data into a simulationResult object. This data is used to populate the results table and calculate other statistics within the
 * sweep. In the case of a SingleAxisSweep however, we also need to save that simulation into the zeroMap.
 */
public class ZeroCallbackILS1 extends IFVCallbackILS1 {
    /**
     * Handed to populateZeroMap after every run. No iterable value is captured here, so the values
     * in effect when the callback fires are the ones used.
     */
    IterableContainer iterables;
    /**
     * Constructor:
     *
     * @param ifv - a reference to the ILS1IterationFileViewer (NOT THE COMMON!!!)
     * @param ipf - a reference to the ILS1 IterationProgressFrame (NOT THE COMMON!)
     * @param singleMap  - See IFVCallBackILS1!
     * @param pairMap - See IFVCallBackILS1!
     * @param iterables - a list of the iterables to compare against this one.
     * @param currentIterationValues - See IFVCallBackILS1!
     */
    public ZeroCallbackILS1(IterationFileViewerILS1 ifv, IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap,HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, IterableContainer iterables, ArrayList<Object> currentIterationValues) {
        super(ifv,ipf,singleMap,pairMap,currentIterationValues);
        this.iterables = iterables;
    }

    /**
     * This is the code to run at the end of a simulation. The parameters are details that need to be saved to build the SimulationResult.
     * @param sr - the SimulationResults containing the solution of the simulation.
     * @param filename - the name of the .dat file associated.
     * @param path - the path of the .dat file
     * @param bias - which ZoneRangeCalculator tolerance bias was used to calculate the max deviation.
     * @param preloadSubtitle - the preloaded subtitle passed on to the base callback.
     * @return a ChartFrame for SelviNia results.
     */
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias bias, String preloadSubtitle) {
        // The base callback runs first, so the viewer row and progress update happen before the
        // zero map is written. Its frame is returned unchanged.
        ChartFrameSELVINIA out = super.CalcCallback(sr,filename,path,bias,preloadSubtitle);
        // This runs even when the base callback has produced a result for an earlier value, so
        // each call adds to the shared singleMap and pairMap rather than replacing them.
        populateZeroMap(singleMap,pairMap,iterables,sr);

        return out;
    }
}
