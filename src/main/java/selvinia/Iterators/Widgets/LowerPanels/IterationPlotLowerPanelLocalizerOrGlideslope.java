package selvinia.Iterators.Widgets.LowerPanels;

import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import selvinia.Iterators.Widgets.Plots.ChartFrames.IterationPlotChartFrame;

/**
 * The localizer or glideslope structure choices: absolute values, percent of tolerance or a
 * contour of the values, and whether the percentage plot labels every location or only those
 * over tolerance.
 */
public class IterationPlotLowerPanelLocalizerOrGlideslope extends IterationPlotLowerPanel {

	public JRadioButton buttonStructureAbsolute = new JRadioButton("Absolute (\u00B5A)", true);
	public JRadioButton buttonStructurePercentage = new JRadioButton("Percentage");
	public JRadioButton buttonStructureContour = new JRadioButton("Contour");
	public JCheckBox jCheckBoxShowAllLocations = new JCheckBox("Show all locations");

	public IterationPlotLowerPanelLocalizerOrGlideslope(IterationPlotChartFrame parentFrame) {
		super(parentFrame);
		setLayout(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton b : new JRadioButton[] { buttonStructureAbsolute, buttonStructurePercentage, buttonStructureContour }) {
			group.add(b);
			b.addActionListener(e -> replot());
			add(b);
		}
		jCheckBoxShowAllLocations.addActionListener(e -> replot());
		add(jCheckBoxShowAllLocations);
	}
}
