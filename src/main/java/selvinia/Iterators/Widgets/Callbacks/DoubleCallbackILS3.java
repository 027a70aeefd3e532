/*
 * Wraps the ILS3 file-viewer callback so that each iteration's results are also filed in a pair
 * map under the values an outer and an inner iterable held when the callback was built.
 * CalcCallback hands the per-iteration work to the parent first, then records the pair entry and
 * returns whatever frame the parent produced.
 */
package selvinia.Iterators.Widgets.Callbacks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerILS3;
import selvinia.Iterators.Widgets.IterationProgressFrame;

public class DoubleCallbackILS3 extends IFVCallbackILS3{
IFaceIterable outer;
IFaceIterable inner;
Object innerValue;
Object outerValue;
public DoubleCallbackILS3(IterationFileViewerILS3 ifv, IterationProgressFrame ipf,
            HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap,
            HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap,
            IFaceIterable outer,IFaceIterable inner,ArrayList<Object>currentIterationValues){
    super(ifv,ipf, singleMap, pairMap, currentIterationValues);
  this.outer=outer;
  this.inner=inner;
  // This is a one-time snapshot, so one callback is needed per iteration for the key to match the
  // run it reports.
  innerValue=inner.getCurrentValue();
  outerValue=outer.getCurrentValue();
}

@Override
public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias useBias, String preLoadSubtitle)
   {
   ChartFrameSELVINIA frame=super.CalcCallback(sr, filename, path, useBias, preLoadSubtitle);
   // The results are keyed as outer value, then inner value, matching the nested layout of
   // pairMap.
   populatePairMap(outer,outerValue,inner,innerValue,sr);
   return frame;
   }   
    
    
}
