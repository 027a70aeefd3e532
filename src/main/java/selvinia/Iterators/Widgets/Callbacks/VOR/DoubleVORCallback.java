/*
 * Records one finished two-axis VOR simulation. The base callback first saves the result and lists
 * it in the viewer. The result is then filed in the shared pair map under the outer iterable and
 * its value, then under the inner iterable and its value. Both values are read once when the
 * callback is built, so each instance stands for one grid point.
 */
package selvinia.Iterators.Widgets.Callbacks.VOR;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;
import selvinia.Iterators.Widgets.IterationProgressFrame;

public class DoubleVORCallback extends IFVCallbackVOR {
    IFaceIterable outer;
    IFaceIterable inner;
    /**
     * Both values are cast to Double at construction, so a non-Double current value fails there.
     * Because they are stored here, advancing the iterators later does not change the keys this
     * callback writes.
     */
    Double innerValue;
    Double outerValue;
    public DoubleVORCallback(IterationFileViewerVOR ifv, IterationProgressFrame ipf, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap, IFaceIterable outer, IFaceIterable inner, ArrayList<Object> currentIterationValues) {
        super(ifv, ipf, singleMap, pairMap,currentIterationValues);
        this.outer = outer;
        this.inner = inner;
        this.innerValue = (Double)inner.getCurrentValue();
        this.outerValue = (Double)outer.getCurrentValue();
    }
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr,String filename,Path path,ZoneRangeCalculator.TolerenceBias useBias,String preLoadSubtitle) {
        ChartFrameSELVINIA out =super.CalcCallback(sr,filename,path,useBias,preLoadSubtitle); //Get results using main callback

        // Each level is created only when it is absent, so earlier results under the same outer
        // value and inner iterable are kept. Only the outer-to-inner direction is written here,
        // never inner-to-outer.
        if(pairMap.get(outer) == null) {
            pairMap.put(outer, new HashMap<>());
        }
        if(pairMap.get(outer).get(outerValue) == null) {
            pairMap.get(outer).put(outerValue, new HashMap<>());
        }
        if(pairMap.get(outer).get(outerValue).get(inner) == null) {
            pairMap.get(outer).get(outerValue).put(inner, new HashMap<>());
        }
        pairMap.get(outer).get(outerValue).get(inner).put(innerValue, sr);

        return out;
    }

}
