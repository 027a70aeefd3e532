package selvinia;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.ParameterSweep;
import selvinia.Iterators.Widgets.IterationFileViewerILS3;
import selvinia.Iterators.Widgets.IterationFileViewerVOR;

/**
 * The main window: the loaded model, its arrays, and the runs, sweeps and iteration files started
 * from it. Charts of finished runs open through CalcCallback.
 */
public class SELVINIAView extends FrameView implements CalcCallbackEntity {

	public NPPM navModel;
	/** The answer to "Replace traces?" while arrays are iterated. */
	public boolean iterateArrayYesToAll = false;
	/** Round the course width to 2 decimals before it goes to the engine. */
	public boolean fixedPrecisionILS = true;

	final Path modelFile;
	final JComboBox<String> arrayType;
	final JList<String> arrayList;
	final JComboBox<TolerenceBias> reference = new JComboBox<>(TolerenceBias.values());
	final JProgressBar progressBar = new JProgressBar(0, 100);
	final JButton runButton = new JButton("Run");
	final JButton differenceButton = new JButton("Difference...");
	final JButton signalButton = new JButton("Signal...");
	final JButton iterateArraysButton = new JButton("Iterate arrays");
	final JButton sweepButton = new JButton("Parameter sweep");
	final JButton openIterationButton = new JButton("Open iteration file...");

	public SELVINIAView(SingleFrameApplication app, NPPM navModel, Path modelFile) {
		super(app);
		this.navModel = navModel;
		this.modelFile = modelFile;
		arrayType = new JComboBox<>(navModel.getArrayNames());
		arrayType.setSelectedItem(navModel.getMap().get("Array"));
		arrayList = new JList<>(navModel.getArrayNames());

		JCheckBox fixedPrecision = new JCheckBox("Fixed precision", fixedPrecisionILS);
		fixedPrecision.addActionListener(e -> fixedPrecisionILS = fixedPrecision.isSelected());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Array:"));
		top.add(arrayType);
		top.add(runButton);
		top.add(differenceButton);
		top.add(signalButton);
		top.add(sweepButton);
		top.add(openIterationButton);
		top.add(new JLabel("Reference:"));
		top.add(reference);
		top.add(fixedPrecision);

		// The listener holds this list, which follows the arrays selected in arrayList.
		ArrayList<Integer> selectedArrays = new ArrayList<>();
		arrayList.addListSelectionListener(e -> {
			selectedArrays.clear();
			for (int i : arrayList.getSelectedIndices()) {
				selectedArrays.add(i);
			}
		});
		iterateArraysButton.addActionListener(new ArrayIteratorButtonActionListener(selectedArrays, this));
		JPanel arrays = new JPanel(new BorderLayout());
		arrays.add(new JLabel("Arrays to iterate:"), BorderLayout.NORTH);
		arrays.add(new JScrollPane(arrayList), BorderLayout.CENTER);
		arrays.add(iterateArraysButton, BorderLayout.SOUTH);

		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(new JLabel(modelFile + " - " + getFlightType()), BorderLayout.CENTER);
		bottom.add(progressBar, BorderLayout.EAST);

		JPanel main = new JPanel(new BorderLayout());
		main.add(top, BorderLayout.NORTH);
		main.add(arrays, BorderLayout.CENTER);
		main.add(bottom, BorderLayout.SOUTH);
		setComponent(main);

		runButton.addActionListener(e -> runSimulation(false, String.valueOf(arrayType.getSelectedItem())));
		differenceButton.addActionListener(e -> runSecondModel(true));
		signalButton.addActionListener(e -> runSecondModel(false));
		sweepButton.addActionListener(e -> ParameterSweep.start(this));
		openIterationButton.addActionListener(e -> openIterationFile());
	}

	/** The model's folder, where its runs are written. */
	public Path getPath() {
		return modelFile.getParent();
	}

	/** The model file's name without .dat. */
	public String getPrefix() {
		return modelFile.getFileName().toString().replaceFirst("\\.dat$", "");
	}

	public JComboBox getArrayType() {
		return arrayType;
	}

	public String getFlightType() {
		return navModel.getFlightParameters().getFlightType();
	}

	public ZoneRangeCalculator.TolerenceBias getDefaultReference0() {
		return (TolerenceBias) reference.getSelectedItem();
	}

	/**
	 * Runs the model with the array name selected. While arrays are iterated the traces take the
	 * array's defaults when iterateArrayYesToAll is set, and the model is written and run under a
	 * prefix of its own, so each array's results are kept apart.
	 */
	public void runSimulation(boolean iterating, String arrayName) {
		navModel.setArray(arrayName, iterating && iterateArrayYesToAll);
		String prefix = getPrefix();
		if (iterating) {
			prefix = prefix + "_" + arrayName.replaceAll("[^A-Za-z0-9]", "");
			try {
				navModel.getMap().toFile(getPath().resolve(prefix + ".dat"));
			} catch (IOException e) {
				JOptionPane.showMessageDialog(getFrame(), "Cannot write " + prefix + ".dat: " + e.getMessage());
				return;
			}
		}
		ILSCalcQueue queue = new ILSCalcQueue();
		queue.addDefaultInstanceToQueue(getPath(), prefix, navModel, this, iterating ? "Array " + arrayName : "");
		queue.process();
	}

	/**
	 * Asks for a second model file; a difference run charts this model less the second, a signal
	 * run charts the second. Choosing no file runs nothing.
	 */
	void runSecondModel(boolean difference) {
		JFileChooser fc = new JFileChooser(getPath().toFile());
		fc.setFileFilter(new FileNameExtensionFilter("Model files", "dat"));
		if (fc.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String second = getPath().relativize(fc.getSelectedFile().toPath().toAbsolutePath()).toString().replaceFirst("\\.dat$", "");
		ILSCalcQueue queue = new ILSCalcQueue();
		if (difference) {
			queue.addDifferenceInstanceToQueue(getPath(), getPrefix(), second, navModel, this);
		} else {
			queue.addSignalInstanceToQueue(getPath(), getPrefix(), second, navModel, this);
		}
		queue.process();
	}

	/** Opens a saved sweep; a file with a SIZE key and no Baseline key is a VOR sweep. */
	void openIterationFile() {
		JFileChooser fc = new JFileChooser(getPath().toFile());
		fc.setFileFilter(new FileNameExtensionFilter("Iteration files", "itl"));
		if (fc.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File f = fc.getSelectedFile();
		Map<String, String> m = DatEnvironmentMap.createEnvironmentMapFromFile(Base.NAVAIDUtil.readASCIITextFile(f.getPath()));
		if (m.containsKey("Baseline") || !m.containsKey("SIZE")) {
			new IterationFileViewerILS3(f.getPath()).setVisible(true);
		} else {
			new IterationFileViewerVOR(f.getPath()).setVisible(true);
		}
	}

	@Override
	public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String prefix, Path rootPath, ZoneRangeCalculator.TolerenceBias zoneChartingBias,
			String preLoadSubtitle) {
		ChartFrameSELVINIA chart = new ChartFrameSELVINIA(sr, prefix, preLoadSubtitle);
		chart.setVisible(true);
		return chart;
	}

	@Override
	public void setValue(int percentComplete) {
		progressBar.setValue(percentComplete);
	}
}
