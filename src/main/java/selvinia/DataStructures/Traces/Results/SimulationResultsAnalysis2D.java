package selvinia.DataStructures.Traces.Results;

/**
 * The analysis of one result of a two-iterable sweep: the indices of the x and y iterables, and
 * the analysis whose x and y locations are their values.
 */
public class SimulationResultsAnalysis2D {

	public final int xIterable;
	public final int yIterable;
	public final SimulationResultsAnalysis1D analysis;

	public SimulationResultsAnalysis2D(int xIterable, int yIterable, SimulationResultsAnalysis1D analysis) {
		this.xIterable = xIterable;
		this.yIterable = yIterable;
		this.analysis = analysis;
	}
}
