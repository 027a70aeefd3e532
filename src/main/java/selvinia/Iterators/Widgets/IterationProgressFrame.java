package selvinia.Iterators.Widgets;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import selvinia.ILSCalcQueue;
import selvinia.ILSJNAEntryPoints;

/**
 * Progress of a sweep: the current run and the runs completed. Cancel stops the queue after the
 * run in hand and stops the engine.
 */
public class IterationProgressFrame extends JFrame {

	private final JProgressBar currentBar = new JProgressBar(0, 100);
	private final JProgressBar totalBar;
	final JButton cancelButton = new JButton("Cancel");

	public IterationProgressFrame(int runs, ILSCalcQueue queue) {
		super("Iteration progress");
		totalBar = new JProgressBar(0, runs);
		totalBar.setStringPainted(true);
		totalBar.setString("0 / " + runs);
		currentBar.setStringPainted(true);
		cancelButton.addActionListener(e -> {
			queue.cancel();
			ILSJNAEntryPoints.ILSCalc_Stop();
			cancelButton.setEnabled(false);
		});
		JPanel bars = new JPanel(new GridLayout(2, 1, 4, 4));
		bars.add(currentBar);
		bars.add(totalBar);
		add(bars, BorderLayout.CENTER);
		add(cancelButton, BorderLayout.SOUTH);
		setSize(360, 130);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/** Counts one more run as done. */
	public void iterationComplete() {
		totalBar.setValue(totalBar.getValue() + 1);
		totalBar.setString(totalBar.getValue() + " / " + totalBar.getMaximum());
	}

	public JProgressBar getCurrentProgressBar() {
		return currentBar;
	}

	public int getCompleted() {
		return totalBar.getValue();
	}
}
