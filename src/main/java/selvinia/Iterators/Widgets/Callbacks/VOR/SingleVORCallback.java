/*
 * Records one finished VOR simulation of a single-axis sweep. The base callback saves the run and
 * lists it in the viewer. The result is then filed in the single map under the swept iterable and
 * its value, and in the pair map against every container entry in both directions. The values of
 * the swept iterable and of each container entry are captured at construction, so one instance
 * stands for one sweep point.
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

public class SingleVORCallback extends IFVCallbackVOR {
    IterableContainer iterables;
    IFaceIterable itr;
    Double currentValue;
    /**
     * Holds one value per entry of iterables, in the same order, so index i in both lists refers
     * to the same iterable.
     */
    ArrayList<Object> currentValues = new ArrayList<Object>();
    public SingleVORCallback(IterationFileViewerVOR ifv, IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, IFaceIterable itr, IterableContainer iterables, ArrayList<Object> currentIterationValues) {
        super(ifv,ipf,singleMap,pairMap,currentIterationValues);
        this.itr = itr;
        // All values are fixed at construction, so advancing the iterators afterward does not
        // change the keys this callback writes.
        currentValue = (Double) itr.getCurrentValue();
        // Uses the constructor parameter, since the field is only assigned after this loop.
        for(int i=0;i<iterables.size();i++){
            currentValues.add(iterables.get(i).getCurrentValue());
        }
        this.iterables = iterables;
    }
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr,String filename,Path path,ZoneRangeCalculator.TolerenceBias useBias,String preLoadSubtitle) {
        ChartFrameSELVINIA out = super.CalcCallback(sr,filename,path,useBias,preLoadSubtitle); //Get results using main callback


        if(singleMap.get(itr) == null) {
            singleMap.put(itr, new HashMap<>());
        }
        // A later run with the same swept value overwrites the earlier entry.
        singleMap.get(itr).put(currentValue, sr);


        // With the swept iterable at 5.0 and an entry A at 2.0, both pairMap[itr][5.0][A][2.0] and
        // pairMap[A][2.0][itr][5.0] point to sr. With an empty container only the single map is
        // updated.
        for (int i = 0; i < iterables.size(); i++) {
            if(pairMap.get(itr) == null) {
                pairMap.put(itr, new HashMap<>());
            }
            if(pairMap.get(itr).get(currentValue) == null) {
                pairMap.get(itr).put(currentValue, new HashMap<>());
            }
            if(pairMap.get(itr).get(currentValue).get(iterables.get(i)) == null) {
                pairMap.get(itr).get(currentValue).put(iterables.get(i), new HashMap<>());
            }
            pairMap.get(itr).get(currentValue).get(iterables.get(i)).put(currentValues.get(i), sr);

            if(pairMap.get(iterables.get(i)) == null) {
                pairMap.put(iterables.get(i), new HashMap<>());
            }
            if(pairMap.get(iterables.get(i)).get(currentValues.get(i)) == null) {
                pairMap.get(iterables.get(i)).put(currentValues.get(i), new HashMap<>());
            }
            if(pairMap.get(iterables.get(i)).get(currentValues.get(i)).get(itr) == null) {
                pairMap.get(iterables.get(i)).get(currentValues.get(i)).put(itr, new HashMap<>());
            }
            pairMap.get(iterables.get(i)).get(currentValues.get(i)).get(itr).put(currentValue, sr);
        }

        return out;
    }

}
