/*
 * Stores and saves the glideslope rows of an iteration file viewer. Each row holds filename,
 * pattern, angle, zone 2 and zone 3 for one category and area. The long addCatData appends one run
 * to all nine lists. toStringITL writes them as key=value lines. fromFileITL reads those keys and
 * replays them through addCatData, so the two must keep the same key layout.
 */
package selvinia.Iterators.Widgets;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComboBox;

import org.apache.commons.lang3.ArrayUtils;

import selvinia.DataStructures.DatEnvironmentMap;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;

/**
 * Glideslope rows: every category has zones 2 and 3 only.
 */
public class TableIterationFilenameViewerGlideslope extends TableIterationFilenameViewerLocalizerOrGlideslope {

	static final String[] CATEGORIES = { "CATI", "CATII", "CATIII" };
	/**
	 * Key suffixes in AREA_OF order: none for the general area, c for critical, s for sensitive.
	 */
	static final String[] AREAS = { "", "c", "s" };
	/** The stored cells 2 to 4 of a row. */
	static final String[] FIELDS = { "angle", "zone2", "zone3" };
	static final InspectionArea[] AREA_OF = { InspectionArea.FAA, InspectionArea.CRITICAL, InspectionArea.SENSITIVE };

	public TableIterationFilenameViewerGlideslope(JComboBox catBox, JComboBox areaBox) {
		this.catBox = catBox;
		this.areaBox = areaBox;
	}

	/** One run: the general, critical and sensitive angle and zones 2-3 of CAT I, CAT II and CAT III in turn. */
	public void addCatData(String filename, String pattern, float ang, float angc, float angs, String z2, String z3, String z2c, String z3c,
			String z2s, String z3s, float ang2, float angc2, float angs2, String z22, String z32, String z2c2, String z3c2, String z2s2,
			String z3s2, float ang3, float angc3, float angs3, String z23, String z33, String z2c3, String z3c3, String z2s3, String z3s3) {
		addCatData(filename, pattern, ang, angc, angs, z2, z3, z2c, z3c, z2s, z3s);
		catIIData.add(row(filename, pattern, ang2, z22, z32));
		catIIDataCritical.add(row(filename, pattern, angc2, z2c2, z3c2));
		catIIDataSensitive.add(row(filename, pattern, angs2, z2s2, z3s2));
		catIIIData.add(row(filename, pattern, ang3, z23, z33));
		catIIIDataCritical.add(row(filename, pattern, angc3, z2c3, z3c3));
		catIIIDataSensitive.add(row(filename, pattern, angs3, z2s3, z3s3));
	}

	@Override
	Object[] getRowData(Category cat, InspectionArea area, int i) {
		ArrayList<Object> r = data(cat, area).get(i);
		// Cells 0-4 are filename, pattern, angle, zone 2 and zone 3. Two blanks pad the row to
		// seven cells. If there are no iterator values, iteratorCells gives null and addAll
		// returns just these seven.
		Object[] cells = { r.get(0), r.get(1), r.get(2), r.get(3), r.get(4), "", "" };
		return ArrayUtils.addAll(cells, iteratorCells(i));
	}

	/**
	 * The same keys as the localizer table: CATX_I_filename, _pattern, then _angle, _zone2 and
	 * _zone3 with a "c" (critical) or "s" (sensitive) suffix.
	 */
	@Override
	public String toStringITL() {
		StringBuilder sb = new StringBuilder(DatEnvironmentMap.getDefaultToken() + "\n");
		sb.append("Baseline=").append(baselineFilename).append("\nSIZE=").append(catIData.size()).append('\n');
		for (int c = 0; c < 3; c++) {
			for (int a = 0; a < 3; a++) {
				ArrayList<ArrayList<Object>> list = data(Category.values()[c], AREA_OF[a]);
				for (int i = 0; i < list.size(); i++) {
					// For c = 1, i = 0 and a = 1, this writes CATII_0_anglec, CATII_0_zone2c and
					// CATII_0_zone3c.
					String k = CATEGORIES[c] + "_" + i + "_";
					if (a == 0) {
						sb.append(k).append("filename=").append(list.get(i).get(0)).append('\n');
						sb.append(k).append("pattern=").append(list.get(i).get(1)).append('\n');
					}
					for (int f = 0; f < FIELDS.length; f++) {
						// f + 2 maps angle, zone2 and zone3 onto row cells 2 to 4.
						sb.append(k).append(FIELDS[f]).append(AREAS[a]).append('=').append(list.get(i).get(f + 2)).append('\n');
					}
				}
			}
		}
		for (int i = 0; i < graphs.size(); i++) {
			sb.append("Graph_").append(i).append('=').append(graphs.get(i)).append('\n');
		}
		return sb + toStringIteratorValues();
	}

	@Override
	public void fromFileITL(HashMap<String, String> m) {
		try {
			int size = Integer.parseInt(m.get("SIZE"));
			baselineFilename = Paths.get(m.get("Baseline"));
			for (int i = 0; i < size; i++) {
				String[] v = new String[27];
				for (int c = 0; c < 3; c++) {
					for (int a = 0; a < 3; a++) {
						for (int f = 0; f < 3; f++) {
							// Each category takes nine slots, grouped by field and then area. For
							// example, CAT II zone 2 critical lands in 9 + 3 + 1 = 13, which is
							// passed below as z2c2.
							v[c * 9 + f * 3 + a] = m.get(CATEGORIES[c] + "_" + i + "_" + FIELDS[f] + AREAS[a]);
						}
					}
				}
				String file = m.get("CATI_" + i + "_filename"), pattern = m.get("CATI_" + i + "_pattern");
				addCatData(file, pattern, Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), v[3], v[6], v[4], v[7], v[5], v[8],
						Float.parseFloat(v[9]), Float.parseFloat(v[10]), Float.parseFloat(v[11]), v[12], v[15], v[13], v[16], v[14], v[17],
						Float.parseFloat(v[18]), Float.parseFloat(v[19]), Float.parseFloat(v[20]), v[21], v[24], v[22], v[25], v[23], v[26]);
				graphs.add(m.get("Graph_" + i));
			}
			// Iterator values are parsed after the rows, and the key map is kept for
			// reconstructIteratorResults.
			parseIteratorValues(m);
		} catch (Exception e) {
			// A missing key or an unparsable angle stops the read here; runs added before the
			// failure stay in the lists.
			e.printStackTrace();
		}
	}
}
