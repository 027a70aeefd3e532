package selvinia.DataStructures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis1D;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.Iterators.IFaceIterable;
import selvinia.Iterators.IterableParameter;
import selvinia.SELVINIAApp;

/**
 * The iterables of a model (Iterables=N, Iterable_I=key, Iterable_I_Values=v,v,...) and what a
 * sweep over them records: the single and pair result maps while it runs, and the pair analyses
 * once they are read back from an .itl file.
 */
public class IterableContainer {

	private final ArrayList<IFaceIterable> list = new ArrayList<>();
	public final HashMap<IFaceIterable, HashMap<Object, SimulationResults>> singleMap = new HashMap<>();
	public final HashMap<IFaceIterable, HashMap<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>>> pairMap = new HashMap<>();
	public final ArrayList<SimulationResultsAnalysis2D> analyses = new ArrayList<>();

	/** A null map gives an empty container. */
	public IterableContainer(DatEnvironmentMap m) {
		if (m != null) {
			readIterables(m.getMap());
			for (IFaceIterable it : list) {
				it.setCurrentValue(m.getDouble(it.getKey(), 0));
			}
		}
	}

	private void readIterables(Map<String, String> m) {
		int n = m.get("Iterables") == null ? 0 : Integer.parseInt(m.get("Iterables"));
		for (int i = 0; i < n; i++) {
			String values = m.get("Iterable_" + i + "_Values");
			list.add(new IterableParameter(m.get("Iterable_" + i), values == null ? "" : values, null));
		}
	}

	public int size() {
		return list.size();
	}

	public IFaceIterable get(int i) {
		return list.get(i);
	}

	/**
	 * The iterables, then one Analysis_X_Y_K line for every result recorded for the pair of
	 * iterables X and Y (a SimulationResultsAnalysis1D at their two values).
	 */
	public String toStringILSCalc() {
		StringBuilder sb = new StringBuilder("Iterables=" + list.size() + "\n");
		for (int i = 0; i < list.size(); i++) {
			sb.append("Iterable_").append(i).append('=').append(list.get(i).getKey()).append('\n');
			sb.append("Iterable_").append(i).append("_Values=").append(IterableParameter.join(list.get(i).getValues())).append('\n');
		}
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.size(); j++) {
				if (i == j || pairMap.get(list.get(i)) == null) {
					continue;
				}
				int k = 0;
				for (Map.Entry<Object, HashMap<IFaceIterable, HashMap<Object, SimulationResults>>> x : pairMap.get(list.get(i)).entrySet()) {
					HashMap<Object, SimulationResults> ys = x.getValue().get(list.get(j));
					if (ys == null) {
						continue;
					}
					for (Map.Entry<Object, SimulationResults> y : ys.entrySet()) {
						SimulationResultsAnalysis1D a = new SimulationResultsAnalysis1D(y.getValue(), (Double) x.getKey(), (Double) y.getKey(),
								SELVINIAApp.getSELVINIAView().getDefaultReference0());
						sb.append("Analysis_").append(i).append('_').append(j).append('_').append(k++).append('=').append(a).append('\n');
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Reads back what toStringILSCalc wrote.
	 */
	public void fromMap(Map<String, String> m) {
		readIterables(m);
		for (Map.Entry<String, String> e : m.entrySet()) {
			String[] key = e.getKey().split("_");
			if (key[0].equals("Analysis") && key.length == 4) {
				analyses.add(new SimulationResultsAnalysis2D(Integer.parseInt(key[1]), Integer.parseInt(key[2]),
						new SimulationResultsAnalysis1D(e.getKey() + "=" + e.getValue())));
			}
		}
	}
}
