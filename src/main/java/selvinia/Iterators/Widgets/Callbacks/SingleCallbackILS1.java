/*
 * Runs the parent class's result callback for a run, then records the result in the shared single
 * and pair maps. The keys are the iteration values captured when this callback was built.
 */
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

public class SingleCallbackILS1 extends IFVCallbackILS1 {

    IterableContainer iterables;
    IFaceIterable itr;
    Object currentValue;
    ArrayList<Object> currentValues = new ArrayList<Object>();

    /**
     * The iterator values are snapshotted here, in container order, so the keys stay fixed even if
     * the iterators move on before the result arrives.
     */
    public SingleCallbackILS1(IterationFileViewerILS1 ifv, IterationProgressFrame ipf, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap, IFaceIterable itr, IterableContainer iterables, ArrayList<Object> currentIterationValues) {
        super(ifv, ipf, singleMap, pairMap,currentIterationValues);
        this.itr = itr;
        currentValue = itr.getCurrentValue();
        for (int i = 0; i < iterables.size(); i++) {
            currentValues.add(iterables.get(i).getCurrentValue());
        }
        this.iterables = iterables;
    }

    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias useBias, String preLoadSubtitle) {
        ChartFrameSELVINIA frame = super.CalcCallback(sr, filename,  path, useBias, preLoadSubtitle);
        // Filing happens after the parent callback returns, using the snapshot values rather than
        // the iterators' current ones.
        populateSingleMap(pairMap,singleMap, currentValue, currentValues, iterables, itr, sr);
        return frame;
    }

}
