package selvinia.DataStructures;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key=value text that model files (.dat) and iteration files (.itl) are written in. The first
 * line is the default token; lines without "=" are ignored, and a value runs from the first "=" to
 * the end of its line. Keys keep the order in which they were read or put.
 */
public class DatEnvironmentMap {

	private static final String DEFAULT_TOKEN = "#SELVINIA";

	private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

	public static String getDefaultToken() {
		return DEFAULT_TOKEN;
	}

	public static Map<String, String> createEnvironmentMapFromFile(String text) {
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.fromString(text);
		return m.getMap();
	}

	public void fromString(String text) {
		for (String line : text.split("\\r?\\n")) {
			int eq = line.indexOf('=');
			if (eq > 0 && !line.startsWith("#")) {
				map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
	}

	public LinkedHashMap<String, String> getMap() {
		return map;
	}

	public String get(String key) {
		return map.get(key);
	}

	/** A missing key reads as the given default. */
	public double getDouble(String key, double defaultValue) {
		String v = map.get(key);
		return v == null || v.isEmpty() ? defaultValue : Double.parseDouble(v);
	}

	public void put(String key, Object value) {
		map.put(key, String.valueOf(value));
	}

	public DatEnvironmentMap copy() {
		DatEnvironmentMap m = new DatEnvironmentMap();
		m.map.putAll(map);
		return m;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(DEFAULT_TOKEN).append('\n');
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	public void toFile(Path file) throws IOException {
		try (FileWriter w = new FileWriter(file.toFile())) {
			w.write(toString());
		}
	}
}
