package selvinia.Iterators;

import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * A model parameter that a sweep steps through its values.
 */
public interface IFaceIterable {

	/** The label shown as the parameter's column heading. */
	public JLabel getLabel();

	/** The model file key the parameter is stored under. */
	public String getKey();

	public ArrayList<Object> getValues();

	public Object getCurrentValue();

	public void setCurrentValue(Object value);
}
