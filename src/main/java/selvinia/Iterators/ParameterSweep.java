/*
 * Builds and runs a parameter sweep. The constructor clears the container's single and pair result
 * maps, picks the ILS1 or ILS3 viewer and sizes the progress bar; start then queues every run and
 * processes the queue on a background thread. queueRuns changes the iterables' current values, and
 * add writes a numbered model file from them and queues it with a callback that runs on the event
 * thread. The current values are shared mutable state, put back to their zero values after each
 * loop, so the order of setCurrentValue and add calls matters.
 */
package selvinia.Iterators;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import selvinia.CalcCallbackEntity;
import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.IterableContainer;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.ILSCalcQueue;
import selvinia.Iterators.Widgets.Callbacks.DoubleCallbackILS1;
import selvinia.Iterators.Widgets.Callbacks.DoubleCallbackILS3;
import selvinia.Iterators.Widgets.Callbacks.SingleCallbackILS1;
import selvinia.Iterators.Widgets.Callbacks.SingleCallbackILS3;
import selvinia.Iterators.Widgets.Callbacks.ZeroCallbackILS1;
import selvinia.Iterators.Widgets.Callbacks.ZeroCallbackILS3;
import selvinia.Iterators.Widgets.IterationFileViewerILS1;
import selvinia.Iterators.Widgets.IterationFileViewerILS3;
import selvinia.Iterators.Widgets.IterationProgressFrame;
import selvinia.SELVINIAView;

/**
 * A sweep over the model's iterables: a zero run with every iterable at its current value, a run
 * per value of each iterable, and a run per pair of values of each two iterables. Each run has its
 * own model file PREFIX_sweep_N.dat beside the model; the viewer's .itl is saved when the queue ends.
 */
public class ParameterSweep {

	final SELVINIAView view;
	final IterableContainer iterables;
	final IterationFileViewerILS3 ifv;
	final ILSCalcQueue queue = new ILSCalcQueue();
	final IterationProgressFrame ipf;
	final String prefix;
	final boolean ils1;
	/**
	 * Runs written so far; it gives the next file its suffix N and is 1 right after the zero run
	 * is added.
	 */
	int runs = 0;

	ParameterSweep(SELVINIAView view) {
		this.view = view;
		iterables = view.navModel.getIterables();
		iterables.singleMap.clear();
		iterables.pairMap.clear();
		prefix = view.getPrefix() + "_sweep";
		// The ILS1 viewer and callbacks are used only for a localizer whose flight parameters are
		// not an ILS3 approach; the casts in queueRuns depend on this choice.
		ils1 = view.navModel instanceof NPPMLocalizer && !(view.navModel.getFlightParameters() instanceof FPILS3Approach);
		ifv = ils1 ? new IterationFileViewerILS1(prefix, view.getPath(), 900, 500, iterables)
				: new IterationFileViewerILS3(prefix, view.getPath(), 900, 500, iterables);
		// Counts the runs queueRuns will add: one zero run, one per value, one per value pair.
		// With iterables of 3 and 4 values it gives 1 + 3 + 4 + 3*4 = 20.
		int total = 1;
		for (int i = 0; i < iterables.size(); i++) {
			total += iterables.get(i).getValues().size();
			for (int j = i + 1; j < iterables.size(); j++) {
				total += iterables.get(i).getValues().size() * iterables.get(j).getValues().size();
			}
		}
		ipf = new IterationProgressFrame(total, queue);
	}

	/** Opens the viewer and the progress frame and runs the sweep in the background. */
	public static ParameterSweep start(SELVINIAView view) {
		ParameterSweep s = new ParameterSweep(view);
		s.ifv.setIFVVisible(true);
		s.ipf.setVisible(true);
		try {
			s.queueRuns();
		} catch (IOException e) {
			e.printStackTrace();
			return s;
		}
		new Thread(() -> {
			s.queue.process();
			// Once process returns, the .itl is written and the progress frame closed on the event
			// thread.
			SwingUtilities.invokeLater(() -> {
				s.ifv.toFileITL();
				s.ipf.dispose();
			});
		}, "sweep").start();
		return s;
	}

	ArrayList<Object> currentValues() {
		ArrayList<Object> values = new ArrayList<>();
		for (int i = 0; i < iterables.size(); i++) {
			values.add(iterables.get(i).getCurrentValue());
		}
		return values;
	}

	/**
	 * Hands a run's results to its callback on the event thread, since the callbacks fill the
	 * viewer's table while the queue runs in the background.
	 */
	static CalcCallbackEntity onEventThread(CalcCallbackEntity callback) {
		return new CalcCallbackEntity() {
			@Override
			public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String prefix, Path path, TolerenceBias bias, String subtitle) {
				// The one-element array lets the lambda hand the frame back; it stays null if the
				// wait is interrupted or the callback throws.
				ChartFrameSELVINIA[] frame = new ChartFrameSELVINIA[1];
				try {
					// invokeAndWait blocks the sweep thread until the table is filled; it must not
					// be called from the event thread itself.
					SwingUtilities.invokeAndWait(() -> frame[0] = callback.CalcCallback(sr, prefix, path, bias, subtitle));
				} catch (InterruptedException | InvocationTargetException e) {
					e.printStackTrace();
				}
				return frame[0];
			}

			@Override
			public void setValue(int percentComplete) {
				// Progress updates are posted without waiting, so they never hold up the queue.
				SwingUtilities.invokeLater(() -> callback.setValue(percentComplete));
			}
		};
	}

	/** Writes the model with the iterables' current values as the next run and queues it. */
	void add(CalcCallbackEntity callback) throws IOException {
		DatEnvironmentMap m = view.navModel.getMap().copy();
		for (int i = 0; i < iterables.size(); i++) {
			m.put(iterables.get(i).getKey(), iterables.get(i).getCurrentValue());
		}
		// The suffix is taken before the increment, so the first run is PREFIX_sweep_0.dat.
		String runPrefix = prefix + "_" + runs++;
		Path file = view.getPath().resolve(runPrefix + ".dat");
		m.toFile(file);
		// runs is 1 only after the first add, so the zero run's file becomes the viewer's
		// baseline.
		if (runs == 1) {
			ifv.setBaseline(file);
		}
		queue.addDefaultInstanceToQueue(view.getPath(), runPrefix, NPPM.fromMap(m), onEventThread(callback), "");
	}

	void queueRuns() throws IOException {
		// Snapshot taken before any value changes, used to restore each iterable after its runs.
		ArrayList<Object> zero = currentValues();
		add(ils1 ? new ZeroCallbackILS1((IterationFileViewerILS1) ifv, ipf, iterables.singleMap, iterables.pairMap, iterables, zero)
				: new ZeroCallbackILS3(ifv, ipf, iterables.singleMap, iterables.pairMap, iterables, zero));
		for (int i = 0; i < iterables.size(); i++) {
			IFaceIterable itr = iterables.get(i);
			for (Object v : itr.getValues()) {
				// Set before currentValues() is called, so the callback's snapshot and the written
				// file both carry v.
				itr.setCurrentValue(v);
				add(ils1 ? new SingleCallbackILS1((IterationFileViewerILS1) ifv, ipf, iterables.singleMap, iterables.pairMap, itr, iterables, currentValues())
						: new SingleCallbackILS3(ifv, ipf, iterables.singleMap, iterables.pairMap, itr, iterables, currentValues()));
			}
			// Restoring here makes each single run differ from the zero run in one iterable only.
			itr.setCurrentValue(zero.get(i));
		}
		for (int i = 0; i < iterables.size(); i++) {
			// j starts after i, so each unordered pair is run once, with the lower index as outer.
			for (int j = i + 1; j < iterables.size(); j++) {
				IFaceIterable outer = iterables.get(i), inner = iterables.get(j);
				for (Object vo : outer.getValues()) {
					for (Object vi : inner.getValues()) {
						outer.setCurrentValue(vo);
						inner.setCurrentValue(vi);
						add(ils1 ? new DoubleCallbackILS1((IterationFileViewerILS1) ifv, ipf, iterables.singleMap, iterables.pairMap, outer, inner, currentValues())
								: new DoubleCallbackILS3(ifv, ipf, iterables.singleMap, iterables.pairMap, outer, inner, currentValues()));
					}
				}
				// Both are restored so later pairs start from the zero values.
				outer.setCurrentValue(zero.get(i));
				inner.setCurrentValue(zero.get(j));
			}
		}
	}
}
