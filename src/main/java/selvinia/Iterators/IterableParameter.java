package selvinia.Iterators;

import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * A numeric model file key and the values a sweep gives it. Its current value starts as the
 * model's own value.
 */
public class IterableParameter implements IFaceIterable {

	private final String key;
	private final ArrayList<Object> values = new ArrayList<>();
	private final JLabel label;
	private Object currentValue;

	/** values: comma-separated numbers. */
	public IterableParameter(String key, String values, Object currentValue) {
		this.key = key;
		for (String v : values.split(",")) {
			if (!v.trim().isEmpty()) {
				this.values.add(Double.valueOf(v.trim()));
			}
		}
		this.label = new JLabel(key);
		this.currentValue = currentValue;
	}

	@Override
	public JLabel getLabel() {
		return label;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public ArrayList<Object> getValues() {
		return values;
	}

	@Override
	public Object getCurrentValue() {
		return currentValue;
	}

	@Override
	public void setCurrentValue(Object value) {
		currentValue = value;
	}

	/** Values joined as the constructor reads them. */
	public static String join(ArrayList<Object> values) {
		StringBuilder sb = new StringBuilder();
		for (Object v : values) {
			sb.append(sb.length() == 0 ? "" : ",").append(v);
		}
		return sb.toString();
	}
}
