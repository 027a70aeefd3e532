/*
 * Combo box that listens to its own selections and, on each one, tells the table it was given to
 * repopulate via populateFromCatAndArea, so that table must be a
 * TableIterationFilenameViewerLocalizerOrGlideslope.
 */
package selvinia.Iterators.Widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboBoxAreas extends JComboBox implements ActionListener  {

	JTable table;
	
	public ComboBoxAreas(JTable table) {
		super();
		this.table = table;
		this.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent ae) {
		((TableIterationFilenameViewerLocalizerOrGlideslope) table).populateFromCatAndArea();
	}
}
