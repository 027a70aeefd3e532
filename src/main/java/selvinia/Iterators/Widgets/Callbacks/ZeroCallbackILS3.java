package selvinia.Iterators.Widgets.Callbacks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.Widgets.IterationFileViewerILS3;
import selvinia.Iterators.Widgets.IterationProgressFrame;

/**
 *     In the case of a Single Axis Sweep, this is the callback that is attached to the Selvinia App.  After a simulation run completes, we need to collect related information
 * for the given sweep and save that data into a simulationResult object. This data is used to populate the results table and calculate other statistics within the
 * sweep. In the case of a SingleAxisSweep however, we also need to save that simulation into the zeroMap.
 */
public class ZeroCallbackILS3 extends IFVCallbackILS3 {
    /**
     * This is the ILS3 counterpart of ZeroCallbackILS1. It takes the same arguments and stores the
     * same zero-map entries.
     */
    IterableContainer iterables;
    public ZeroCallbackILS3(IterationFileViewerILS3 ifv, IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap, HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object,SimulationResults>>>> pairMap, IterableContainer iterables, ArrayList<Object> currentIterationValues) {
        super(ifv,ipf,singleMap,pairMap,currentIterationValues);
        this.iterables = iterables;
    }
    @Override
    public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String filename, Path path, ZoneRangeCalculator.TolerenceBias bias, String preloadSubtitle) {
        // The base ILS3 callback must run before the zero map is filled. Its frame is passed back
        // untouched.
        ChartFrameSELVINIA out = super.CalcCallback(sr,filename,path,bias,preloadSubtitle);
        // Reads the iterables' values when the call happens, not when the callback is built.
        populateZeroMap(singleMap,pairMap,iterables,sr);

        return out;
    }
}
