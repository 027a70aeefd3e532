/*
 * Base callback for iteration runs. It holds the state that subclasses share: the current
 * iteration values, two nested result maps, the progress frame and a run counter. Its own result
 * callback does nothing, and progress updates go straight to the progress frame's bar. The three
 * protected helpers file one simulation result into singleMap (iterable, then value, then result)
 * and into pairMap (iterable and value, then a second iterable and value, then result). Each pair
 * is written in both orders, so a result can be found starting from either iterable.
 */
package selvinia.Iterators.Widgets.Callbacks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.CalcCallbackEntity;
import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationProgressFrame;

public class IFVCallbackLocalizerOrGlideslope implements CalcCallbackEntity {

    /**
     * Starts empty; subclass constructors replace it, and populateZeroMap reads it by index, so it
     * must hold one value per iterable in the same order.
     */
    ArrayList<Object> currentIterationValues = new ArrayList<Object>();
    /**
     * Maps each iterable to its values and each value to the result run with it; a later result
     * for the same value overwrites the earlier one.
     */
    HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap;
    /**
     * Four levels: first iterable, its value, second iterable, its value, then the result. The
     * helpers keep it symmetric, so [A][a][B][b] and [B][b][A][a] point to the same result.
     */
    HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap;
    IterationProgressFrame ipf;
    /**
     * Number of completed callbacks; subclasses increment it once per run.
     */
    int counter = 0;

    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias bias, String preLoadSubtitle) {
        return null;
    }

    /**
     * Uses ipf, which is null until a subclass constructor sets it, so this must not be called on
     * a bare base instance.
     */
    @Override
    public void setValue(int percentComplete) {
        ipf.getCurrentProgressBar().setValue(percentComplete);
        ipf.repaint();
    }

    /**
     * Creates any missing map level, then stores sr under both orders. With outer A=1 and inner
     * B=2 it sets pairMap[A][1][B][2] and pairMap[B][2][A][1]; a repeat call with the same keys
     * overwrites both.
     */
    protected void populatePairMap(IFaceIterable outer,Object outerValue, IFaceIterable inner, Object innerValue,SimulationResults sr){
        if(pairMap.get(outer)==null){
            pairMap.put(outer,new HashMap<>());
        }
        if(pairMap.get(outer).get(outerValue)==null){
            pairMap.get(outer).put(outerValue,new HashMap<>());
        }
        if(pairMap.get(outer).get(outerValue).get(inner)==null){
            pairMap.get(outer).get(outerValue).put(inner,new HashMap<>());
        }
        if(pairMap.get(inner)==null){
            pairMap.put(inner,new HashMap<>());
        }
        if(pairMap.get(inner).get(innerValue)==null){
            pairMap.get(inner).put(innerValue,new HashMap<>());
        }
        if(pairMap.get(inner).get(innerValue).get(outer)==null){
            pairMap.get(inner).get(innerValue).put(outer,new HashMap<>());
        }
        pairMap.get(outer).get(outerValue).get(inner).put(innerValue,sr);
        pairMap.get(inner).get(innerValue).get(outer).put(outerValue,sr);
}

    /**
     * The map parameters shadow the fields, so the caller chooses which maps are filled. The loop
     * pairs itr's value with each iterable's value taken from currentValues at the same index, so
     * currentValues needs at least iterables.size() entries. If itr is also in the container, it
     * is paired with itself too.
     */
    protected void populateSingleMap(HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, Object currentValue, ArrayList<Object> currentValues, IterableContainer iterables, IFaceIterable itr, SimulationResults sr) {
        if (singleMap.get(itr) == null) {
            singleMap.put(itr, new HashMap<Object, SimulationResults>());
        }
        singleMap.get(itr).put(currentValue, sr);
        for (int i = 0; i < iterables.size(); i++) {
            if(pairMap.get(itr)==null){
                pairMap.put(itr,new HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>());
            }
            if(pairMap.get(itr).get(currentValue)==null){
                pairMap.get(itr).put(currentValue,new HashMap<IFaceIterable, HashMap<Object,SimulationResults>>());
            }
            if(pairMap.get(itr).get(currentValue).get(iterables.get(i))==null){
                pairMap.get(itr).get(currentValue).put(iterables.get(i),new HashMap<Object,SimulationResults>());
            }
            pairMap.get(itr).get(currentValue).get(iterables.get(i)).put(currentValues.get(i),sr);
            // mirror entry for the reverse pair
            if(pairMap.get(iterables.get(i))==null){
                pairMap.put(iterables.get(i),new HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>());
            }
            if(pairMap.get(iterables.get(i)).get(currentValues.get(i))==null){
                pairMap.get(iterables.get(i)).put(currentValues.get(i),new HashMap<IFaceIterable, HashMap<Object,SimulationResults>>());
            }
            if(pairMap.get(iterables.get(i)).get(currentValues.get(i)).get(itr)==null){
                pairMap.get(iterables.get(i)).get(currentValues.get(i)).put(itr,new HashMap<Object,SimulationResults>());
            }
            pairMap.get(iterables.get(i)).get(currentValues.get(i)).get(itr).put(currentValue,sr);
        }
    }

    /**
     * Reads values from the currentIterationValues field rather than a parameter, matching them to
     * iterables by index.
     */
    protected void populateZeroMap(HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, IterableContainer iterables, SimulationResults sr) {
        for (int i = 0; i < iterables.size(); i++) {
            if(singleMap.get(iterables.get(i))==null){
                singleMap.put(iterables.get(i),new HashMap<>());
            }
            singleMap.get(iterables.get(i)).put(currentIterationValues.get(i),sr);
        }
        // Covers every ordered pair, including each iterable with itself, so n iterables give n
        // times n entries and both orders are written without a separate mirror step.
        for (int i = 0; i < iterables.size(); i++){
            for (int j = 0; j < iterables.size(); j++){
                if(pairMap.get(iterables.get(i))==null){
                    pairMap.put(iterables.get(i),new HashMap<>());
                }

                if(pairMap.get(iterables.get(i)).get(currentIterationValues.get(i))==null){
                    pairMap.get(iterables.get(i)).put(currentIterationValues.get(i),new HashMap<>());
                }

                if(pairMap.get(iterables.get(i)).get(currentIterationValues.get(i)).get(iterables.get(j))==null){
                    pairMap.get(iterables.get(i)).get(currentIterationValues.get(i)).put(iterables.get(j),new HashMap<>());
                }

                // With iterables A=1 and B=2 this writes [A][1][A][1], [A][1][B][2], [B][2][A][1]
                // and [B][2][B][2], all pointing to sr.
                pairMap.get(iterables.get(i)).get(currentIterationValues.get(i)).get(iterables.get(j)).put(currentIterationValues.get(j),sr);

            }
        }
    }
}
