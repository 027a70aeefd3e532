package selvinia.Iterators.Widgets.Plots.PlotPanels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.JFreeChart;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis1D;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanelLocalizerOrGlideslope;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;
import selvinia.SELVINIAApp;

/**
 * Plots the course structure of one zone: each pair result becomes a point carrying the zone
 * maximum of the chosen category and inspection area.
 */
public class IterationPlotPanel2DZoneStructure extends IterationPlotPanel2DLocalizerOrGlideslope {

	int zone;
	Category category;
	InspectionArea area;

	/** dataset: live results (HashMap) or cached analyses (ArrayList). */
	public IterationPlotPanel2DZoneStructure(JFreeChart chart, Object dataset, IterationPlotChartFrame parent, int zone, Category category, InspectionArea area) {
		super(chart, dataset, parent);
		this.zone = zone;
		this.category = category;
		this.area = area;
	}

	/**
	 * Live results are analysed at their pair of values with the application's bias; cached ones
	 * already are. A zone the category lacks gives no points. Only points over 100% carry their
	 * location label, unless the lower panel asks to show all locations.
	 */
	@Override
	protected ArrayList calcPoints() {
		TolerenceBias bias = SELVINIAApp.getSELVINIAView().getDefaultReference0();
		ArrayList<SimulationResultsAnalysis1D> analyses = new ArrayList<>();
		if (dataset != null) {
			for (Map.Entry<Object, HashMap<Object, SimulationResults>> x : dataset.entrySet()) {
				for (Map.Entry<Object, SimulationResults> y : x.getValue().entrySet()) {
					if (y.getValue() != null) {
						analyses.add(new SimulationResultsAnalysis1D(y.getValue(), toDouble(x.getKey()), toDouble(y.getKey()), bias));
					}
				}
			}
		} else if (cache != null) {
			for (SimulationResultsAnalysis2D a : cache) {
				analyses.add(a.analysis);
			}
		}
		boolean showAll = ((IterationPlotLowerPanelLocalizerOrGlideslope) parent.getLowerPlotPanel()).jCheckBoxShowAllLocations.isSelected();
		ArrayList<IterateData2D> result = new ArrayList<>();
		for (SimulationResultsAnalysis1D a : analyses) {
			ZoneMax z = a.getZoneCatAreaValue(zone, category, area);
			if (z != null) {
				double percent = z.getPercent(bias);
				result.add(new IterateData2D(a.getX(), a.getY(), z.value, percent, z.location, showAll || percent > 100));
			}
		}
		return result;
	}

	private static Double toDouble(Object value) {
		return ((Number) value).doubleValue();
	}
}
