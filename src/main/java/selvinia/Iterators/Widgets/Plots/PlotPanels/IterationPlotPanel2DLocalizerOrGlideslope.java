/*
 * Chooses and installs the chart and legend renderers for a 2D iteration plot, based on which
 * structure option (absolute, percentage or contour) is selected in the lower control panel. It
 * also sets a padded axis range that skips non-finite points. plot() runs the steps in order: it
 * prepares the chart, computes the points into the inherited points field, passes them to the
 * renderer choice, then sets the legend. restoreAutoBounds() reads that same points field, so it
 * only sees data after plot() has run; with no points, or no finite ones, it falls back to the
 * superclass.
 */
package selvinia.Iterators.Widgets.Plots.PlotPanels;

import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.SimulationResultsAnalysis2D;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanel;
import selvinia.Iterators.Widgets.LowerPanels.IterationPlotLowerPanelLocalizerOrGlideslope;
import selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers.PlotLegendRendererStructureAbsolute;
import selvinia.Iterators.Widgets.PlotLegends.PlotLegendRenderers.PlotLegendRendererStructurePercentage;
import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.IterationPlotChart2D;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererPercentage2D;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererStructureContour2D;
import selvinia.Iterators.Widgets.Plots.IterationPlotChart.Renderers.PlotChartRendererStructureDecimal2D;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * The three constructors only forward to the matching superclass constructor, so the dataset shape
 * decides which inherited field (cache or dataset) gets filled.
 */
public abstract class IterationPlotPanel2DLocalizerOrGlideslope extends IterationPlotPanel2D {

    public IterationPlotPanel2DLocalizerOrGlideslope(JFreeChart chart, Object dataset, IterationPlotChartFrame parent){
        super(chart, dataset, parent);
    }

    public IterationPlotPanel2DLocalizerOrGlideslope(JFreeChart chart, HashMap<Object,HashMap<Object,SimulationResults>> dataset, IterationPlotChartFrame parent) {
        super(chart, dataset, parent);
    }

    public IterationPlotPanel2DLocalizerOrGlideslope(JFreeChart chart, ArrayList<SimulationResultsAnalysis2D> dataset, IterationPlotChartFrame parent){
        super(chart, dataset, parent);
    }

    @Override
    void setPlotRenderer(IterationPlotLowerPanel parent, ArrayList points){
        // The cast requires the lower panel to be the localizer/glideslope variant, because only
        // that variant exposes the structure radio buttons and the show-all-locations checkbox.
        IterationPlotLowerPanelLocalizerOrGlideslope p = (IterationPlotLowerPanelLocalizerOrGlideslope)parent;
        if ( p.buttonStructureAbsolute.isSelected()){
            ((IterationPlotChart2D)getChart()).setPlotRenderer(new PlotChartRendererStructureDecimal2D(points));
            // The show-all-locations checkbox is enabled only in the percentage branch; the
            // absolute and contour branches disable it.
            p.jCheckBoxShowAllLocations.setEnabled(false);
        } else if (p.buttonStructurePercentage.isSelected()){
            ((IterationPlotChart2D)parent.getParentFrame().getChartPanel().getChart()).
                    setPlotRenderer(new PlotChartRendererPercentage2D(points, preferredPercentageStep));
            p.jCheckBoxShowAllLocations.setEnabled(true);
        } else if (p.buttonStructureContour.isSelected()){
            // The contour renderer is given the number of series. The cached results take
            // precedence over the raw dataset, and the count stays 0 when neither is set.
            int size = 0;
            if (cache != null){
                size = cache.size();
            }
            else if (dataset != null){
                size = dataset.size();
            }
            ((IterationPlotChart2D)parent.getParentFrame().getChartPanel().getChart()).
                    setPlotRenderer(new PlotChartRendererStructureContour2D(points, size));
            ((IterationPlotLowerPanelLocalizerOrGlideslope)parent.getParentFrame().getLowerPlotPanel()).
                    jCheckBoxShowAllLocations.setEnabled(false);
        } else {
            // When no structure button is selected, no renderer is installed and the chart keeps
            // whatever renderer it had before.
            System.err.println("No supported plot renderer for this structure combination");
        }
    }

    @Override
    void setLegendRenderer(IterationPlotLowerPanel parent) {
        IterationPlotLowerPanelLocalizerOrGlideslope p = (IterationPlotLowerPanelLocalizerOrGlideslope)parent;
        // Both the absolute option and the contour option end up with the absolute-style legend.
        // Only the percentage option uses the step-based legend, built with the same
        // preferredPercentageStep as its chart renderer so the two scales agree.
        if ( parent != null && !p.buttonStructureAbsolute.isSelected()){
            if (p.buttonStructurePercentage.isSelected()){
                parent.getParentFrame().getLegendPanel().setLegendRenderer(new PlotLegendRendererStructurePercentage(parent.
                        getParentFrame().getLegendPanel(), preferredPercentageStep));
            } else if (p.buttonStructureContour.isSelected()){
                parent.getParentFrame().getLegendPanel().setLegendRenderer(new PlotLegendRendererStructureAbsolute(parent.
                        getParentFrame().getLegendPanel()));
            } else {
                // When neither percentage nor contour is selected (and absolute is not either),
                // the legend renderer is left unchanged.
                System.err.println("No supported legend panel for this struture combination");
            }
        } else {
            parent.getParentFrame().getLegendPanel().setLegendRenderer(new PlotLegendRendererStructureAbsolute(parent.
                    getParentFrame().getLegendPanel()));
        }
    }

    @Override
    public void plot(IterationPlotLowerPanel parent) {
        // Init
        prepChart();
        // Get the points
        points = calcPoints();
        // Set the plot renderer and data renderer classes so they know what to plot
        setPlotRenderer(parent, points);
        // The legend is set after the plot renderer, once the points and renderer for the current
        // selection are in place.
        setLegendRenderer( parent);
    }

    /*
       Custom auto-range that ignores infinite values in the points,
       so that they cannot mess with the plot bounds.
    */
    @Override
    public void restoreAutoBounds() {
        // This assumes the chart uses an XYPlot, so both a domain axis and a range axis exist.
        XYPlot plot = (XYPlot) getChart().getPlot();
        ValueAxis xAxis = plot.getDomainAxis();
        ValueAxis yAxis = plot.getRangeAxis();

        if( points != null && !points.isEmpty() ){
            double minX = Double.POSITIVE_INFINITY;
            double maxX = Double.NEGATIVE_INFINITY;
            double minY = Double.POSITIVE_INFINITY;
            double maxY = Double.NEGATIVE_INFINITY;

            // Each element must be an IterateData2D; the list is a raw ArrayList, so a wrong type
            // only shows up here as a ClassCastException.
            for (Object o : points) {
                // Get the next data point
                IterationPlotPanel2D.IterateData2D p = (IterationPlotPanel2D.IterateData2D) o;
                double x = p.x;
                double y = p.y;
                // Only finite points count
                if( x  > Double.NEGATIVE_INFINITY && x < Double.POSITIVE_INFINITY &&
                        y  > Double.NEGATIVE_INFINITY && y < Double.POSITIVE_INFINITY ){
                    // Extend bounds
                    if( x < minX ) minX = x;
                    // A NaN coordinate fails every comparison in the finiteness test, so NaN
                    // points are skipped just like infinite ones.
                    if( x > maxX ) maxX = x;
                    if( y < minY ) minY = y;
                    if( y > maxY ) maxY = y;
                }
            }

            // Check the bounds are valid, if not we couldn't auto-range, all data is infinity
            if(  minX > Double.NEGATIVE_INFINITY && minX < Double.POSITIVE_INFINITY &&
                    minY  > Double.NEGATIVE_INFINITY && minY < Double.POSITIVE_INFINITY ){
                // Padding!
                double dx = maxX - minX;
                double dy = maxY - minY;

                // Each axis gets 10% padding per side. For points (1,2), (3,2) and (inf,5), the
                // last is ignored: x spans 1..3, so padX = 0.2 and the range is 0.8..3.2. All y
                // values are 2, so dy = 0 and padY = |2|*0.1+1 = 1.2, giving 0.8..3.2. The +1
                // keeps a zero-width range from collapsing when the value is 0.
                double padX = dx == 0.0 ? Math.abs(minX) * 0.1 + 1.0 : dx * 0.1;
                double padY = dy == 0.0 ? Math.abs(minY) * 0.1 + 1.0 : dy * 0.1;

                double newMinX = minX - padX;
                double newMaxX = maxX + padX;
                double newMinY = minY - padY;
                double newMaxY = maxY + padY;

                // Disable auto-ranging properly
                xAxis.setAutoRange(false);
                // Auto-range is switched off first so the axes do not recompute their range from
                // the raw data, which includes the infinite points.
                yAxis.setAutoRange(false);

                // Actually set the bounds.
                xAxis.setRange(new Range(newMinX, newMaxX), false, true);
                // The arguments (false, true) leave the auto-range flag as just set and notify
                // listeners, so the chart redraws with the new bounds.
                yAxis.setRange(new Range(newMinY, newMaxY), false, true);
                // Don't call super.restoreAutoBounds()
                return;
            }
        }

        // This is reached when there are no points, or when every point has an infinite or NaN
        // coordinate, so minX or minY never left +infinity.
        super.restoreAutoBounds();
    }
}
