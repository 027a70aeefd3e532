package selvinia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Used when iterating over a list of arrays, running a simulation for each
 * selected array in turn.
 */
class ArrayIteratorButtonActionListener implements ActionListener {

	ArrayList<Integer> list = null;
	SELVINIAView parent = null;

	public ArrayIteratorButtonActionListener(ArrayList<Integer> listOfArraysToIterate, SELVINIAView parent) {
		this.list = listOfArraysToIterate;
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		// Any answer but Yes, including closing the dialog, stores false. The one answer applies
		// to every array in the loop.
		Object[] options = { "Yes", "No" };
		int n = JOptionPane.showOptionDialog(null, "Replace trace values with defaults from new arrays?",
				"Replace traces?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		if (n == JOptionPane.YES_OPTION) {
			SELVINIAApp.getSELVINIAView().iterateArrayYesToAll = true; // -- provide global access to this decision for runSimulation()
		} else {
			SELVINIAApp.getSELVINIAView().iterateArrayYesToAll = false; // -- provide global access to this decision for
																	// runSimulation()
		}
		for (int i = 0; i < list.size(); i++) {
			JComboBox arrays = parent.getArrayType();
			// Entries of list are combo box indices; an index outside the box's range makes
			// setSelectedIndex throw.
			arrays.setSelectedIndex(list.get(i));
			parent.runSimulation(true, arrays.getSelectedItem().toString());
			// pause briefly between simulations
			try {
				Thread.sleep(250);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
