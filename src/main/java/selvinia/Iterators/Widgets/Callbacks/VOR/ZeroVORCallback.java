/*
 * Records a VOR simulation run at the base point of every iterable. After the base callback saves
 * and lists the run, the result is filed in the single map under each iterable's value and in the
 * pair map under every ordered pair of iterables. Unlike the single and double callbacks, this one
 * reads the values from the iterables when the callback fires, not when it is built.
 */
package selvinia.Iterators.Widgets.Callbacks.VOR;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;
import selvinia.Iterators.Widgets.IterationProgressFrame;

public class ZeroVORCallback extends IFVCallbackVOR {
    IterableContainer iterables;
    public ZeroVORCallback(IterationFileViewerVOR ifv, IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, IterableContainer iterables, ArrayList<Object> currentIterationValues) {
        super(ifv,ipf,singleMap,pairMap,currentIterationValues);
        this.iterables = iterables;
    }
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr,String filename,Path path,ZoneRangeCalculator.TolerenceBias useBias,String preLoadSubtitle) {
        ChartFrameSELVINIA out = super.CalcCallback(sr,filename,path,useBias,preLoadSubtitle); //Get results using main callback

        // A result already stored under the same iterable and value is replaced by this one.
        for (int i = 0; i < iterables.size(); i++) {
            if(singleMap.get(iterables.get(i)) == null) {
                singleMap.put(iterables.get(i), new HashMap<>());
            }
            singleMap.get(iterables.get(i)).put(iterables.get(i).getCurrentValue(), sr);
            }

        // Both loops run over all entries, so pairs with i equal to j are filed too. With
        // iterables A and B, the result lands under A-A, A-B, B-A and B-B, each keyed by the
        // current values of both.
        for (int i = 0; i < iterables.size(); i++) {
            for (int j = 0; j < iterables.size(); j++) {
                if (pairMap.get(iterables.get(i)) == null) {
                    pairMap.put(iterables.get(i), new HashMap<>());
                }
                if (pairMap.get(iterables.get(i)).get(iterables.get(i).getCurrentValue()) == null) {
                    pairMap.get(iterables.get(i)).put(iterables.get(i).getCurrentValue(), new HashMap<>());
                }
                if (pairMap.get(iterables.get(i)).get(iterables.get(i).getCurrentValue()).get(iterables.get(j)) == null) {
                    pairMap.get(iterables.get(i)).get(iterables.get(i).getCurrentValue()).put(iterables.get(j), new HashMap<>());
                }
                pairMap.get(iterables.get(i)).get(iterables.get(i).getCurrentValue()).get(iterables.get(j)).put(iterables.get(j).getCurrentValue(), sr);

            }
        }


        return out;
    }
}
