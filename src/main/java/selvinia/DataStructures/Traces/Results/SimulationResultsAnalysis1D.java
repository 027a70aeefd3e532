/*
 * Gathers, from a SimulationResults, the zone maximum for each zone, category and inspection area,
 * plus three average alignment angles, the flight pattern and an x/y location, and can write them
 * out as text and read them back. The GUI constructor makes 27 zone queries (nine zone/category
 * pairs times three areas) and three angle queries. toString joins the resulting 33 values with
 * ",,", and the string constructor reads them back by position, so the two must keep the same
 * order. getZoneCatAreaValue and getAngle then select a stored value by area, category and zone.
 */
package selvinia.DataStructures.Traces.Results;

import Base.NAVAIDUtil;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.SELVINIAApp;
import selvinia.OUNPPMUtil;

public class SimulationResultsAnalysis1D {
	/**
	 * Named z<zone>v<category>: v1 is CATI with zones 2–3, v2 is CATII with zones 2–4, and v3 is
	 * CATIII with zones 2–5. Unsuffixed fields hold the main area (FAA or ENTIRE), "c" fields hold
	 * CRITICAL and "s" fields hold SENSITIVE.
	 */
	ZoneMax z2v1,z3v1,z2v2,z3v2,z4v2,z2v3,z3v3,z4v3,z5v3;
	ZoneMax z2v1c,z3v1c,z2v2c,z3v2c,z4v2c,z2v3c,z3v3c,z4v3c,z5v3c;
	ZoneMax z2v1s,z3v1s,z2v2s,z3v2s,z4v2s,z2v3s,z3v3s,z4v3s,z5v3s;
	/**
	 * Average alignment angles for the main, critical and sensitive areas, all queried with
	 * CATIII.
	 */
	double ang;
	double angc;
	double angs;
	String pattern;
	Double xLocation;
	Double yLocation;
	
	/**
	 * Constructor for GUI (from simulationResults)
	 * @param sr
	 */
	public SimulationResultsAnalysis1D(SimulationResults sr,Double xLocation,Double yLocation,TolerenceBias useBias){
		// The main area is FAA unless the bias is ENTIRE, in which case the area is ENTIRE as
		// well. The critical and sensitive queries below use fixed areas and do not depend on this
		// choice.
		InspectionArea inspectionArea = InspectionArea.FAA;
		
		if(useBias==TolerenceBias.ENTIRE){
			inspectionArea=InspectionArea.ENTIRE;
		}
		
		z2v1=sr.getZoneMaximumValues(2, 0, Category.CATI,inspectionArea,useBias);
		z3v1=sr.getZoneMaximumValues(3, 0, Category.CATI,inspectionArea,useBias);
		
		z2v2=sr.getZoneMaximumValues(2, 0, Category.CATII,inspectionArea,useBias);
		z3v2=sr.getZoneMaximumValues(3, 0, Category.CATII,inspectionArea,useBias);
		z4v2=sr.getZoneMaximumValues(4, 0, Category.CATII,inspectionArea,useBias);
		
		z2v3=sr.getZoneMaximumValues(2, 0, Category.CATIII,inspectionArea,useBias);
		z3v3=sr.getZoneMaximumValues(3, 0, Category.CATIII,inspectionArea,useBias);
		z4v3=sr.getZoneMaximumValues(4, 0, Category.CATIII,inspectionArea,useBias);
		z5v3=sr.getZoneMaximumValues(5, 0, Category.CATIII,inspectionArea,useBias);
		
		z2v1c=sr.getZoneMaximumValues(2, 0, Category.CATI,InspectionArea.CRITICAL,useBias);
		z3v1c=sr.getZoneMaximumValues(3, 0, Category.CATI,InspectionArea.CRITICAL,useBias);
		
		z2v2c=sr.getZoneMaximumValues(2, 0, Category.CATII,InspectionArea.CRITICAL,useBias);
		z3v2c=sr.getZoneMaximumValues(3, 0, Category.CATII,InspectionArea.CRITICAL,useBias);
		z4v2c=sr.getZoneMaximumValues(4, 0, Category.CATII,InspectionArea.CRITICAL,useBias);
		
		z2v3c=sr.getZoneMaximumValues(2, 0, Category.CATIII,InspectionArea.CRITICAL,useBias);
		z3v3c=sr.getZoneMaximumValues(3, 0, Category.CATIII,InspectionArea.CRITICAL,useBias);
		z4v3c=sr.getZoneMaximumValues(4, 0, Category.CATIII,InspectionArea.CRITICAL,useBias);
		z5v3c=sr.getZoneMaximumValues(5, 0, Category.CATIII,InspectionArea.CRITICAL,useBias);
		
		z2v1s=sr.getZoneMaximumValues(2, 0, Category.CATI,InspectionArea.SENSITIVE,useBias);
		z3v1s=sr.getZoneMaximumValues(3, 0, Category.CATI,InspectionArea.SENSITIVE,useBias);
		
		z2v2s=sr.getZoneMaximumValues(2, 0, Category.CATII,InspectionArea.SENSITIVE,useBias);
		z3v2s=sr.getZoneMaximumValues(3, 0, Category.CATII,InspectionArea.SENSITIVE,useBias);
		z4v2s=sr.getZoneMaximumValues(4, 0, Category.CATII,InspectionArea.SENSITIVE,useBias);
		
		z2v3s=sr.getZoneMaximumValues(2, 0, Category.CATIII,InspectionArea.SENSITIVE,useBias);
		z3v3s=sr.getZoneMaximumValues(3, 0, Category.CATIII,InspectionArea.SENSITIVE,useBias);
		z4v3s=sr.getZoneMaximumValues(4, 0, Category.CATIII,InspectionArea.SENSITIVE,useBias);
		z5v3s=sr.getZoneMaximumValues(5, 0, Category.CATIII,InspectionArea.SENSITIVE,useBias);
		
		
		// Every angle is queried with CATIII, whatever category the zone values use, and each is
		// rounded via roundToXDecimalPoints with 2 as its count.
		ang=sr.getAlignmentAverage(0, inspectionArea,Category.CATIII);
		ang=NAVAIDUtil.roundToXDecimalPoints(ang,2);
		
		angc=sr.getAlignmentAverage(0, InspectionArea.CRITICAL,Category.CATIII);
		angc=NAVAIDUtil.roundToXDecimalPoints(angc,2);
		
		angs=sr.getAlignmentAverage(0, InspectionArea.SENSITIVE,Category.CATIII);
		angs=NAVAIDUtil.roundToXDecimalPoints(angs,2);
		
		// The pattern comes from the running application's view, so this constructor needs that
		// view to exist. The string constructor takes the pattern from the text instead.
		pattern=SELVINIAApp.getSELVINIAView().getFlightType();
		
		this.xLocation=xLocation;
		this.yLocation=yLocation;
	}
	/**
	 * Constructor used for parsing the string written by toString
	 */
	public SimulationResultsAnalysis1D(String s){
		// Only the piece between the first and second "=" is read. The input therefore needs a
		// leading part ending in "=" before the ",,"-joined text that toString produces.
		String[] t=s.split("=");
		String[] ss=t[1].split(",,");
		
		System.out.println("Parsing analysis: "+s);
		System.out.println("Zones: "+ss.length);
		
		// Segments map to fields by position: 0–8 hold the main area, 9–17 critical, 18–26
		// sensitive, 27–29 the angles, 30 the pattern and 31–32 the location. Fewer than 33
		// segments throws ArrayIndexOutOfBoundsException.
		z2v1=new ZoneMax(ss[0]);
		z3v1=new ZoneMax(ss[1]);
		z2v2=new ZoneMax(ss[2]);
		z3v2=new ZoneMax(ss[3]);
		z4v2=new ZoneMax(ss[4]);
		z2v3=new ZoneMax(ss[5]);
		z3v3=new ZoneMax(ss[6]);
		z4v3=new ZoneMax(ss[7]);
		z5v3=new ZoneMax(ss[8]);
		z2v1c=new ZoneMax(ss[9]);
		z3v1c=new ZoneMax(ss[10]);
		z2v2c=new ZoneMax(ss[11]);
		z3v2c=new ZoneMax(ss[12]);
		z4v2c=new ZoneMax(ss[13]);
		z2v3c=new ZoneMax(ss[14]);
		z3v3c=new ZoneMax(ss[15]);
		z4v3c=new ZoneMax(ss[16]);
		z5v3c=new ZoneMax(ss[17]);
		z2v1s=new ZoneMax(ss[18]);
		z3v1s=new ZoneMax(ss[19]);
		z2v2s=new ZoneMax(ss[20]);
		z3v2s=new ZoneMax(ss[21]);
		z4v2s=new ZoneMax(ss[22]);
		z2v3s=new ZoneMax(ss[23]);
		z3v3s=new ZoneMax(ss[24]);
		z4v3s=new ZoneMax(ss[25]);
		z5v3s=new ZoneMax(ss[26]);
		ang=OUNPPMUtil.parseDouble(ss[27]);
		angc=OUNPPMUtil.parseDouble(ss[28]);
		angs=OUNPPMUtil.parseDouble(ss[29]);
		pattern=ss[30];
		xLocation = OUNPPMUtil.parseDouble(ss[31]);
		yLocation = OUNPPMUtil.parseDouble(ss[32]);
	}
	
	/**
	 * Writes nothing before the first value and no trailing separator. Any field added here must
	 * also be read at the matching index in the string constructor.
	 */
	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb
		 .append(z2v1.toStringCAS()).append(",,")
		 .append(z3v1.toStringCAS()).append(",,")
		 .append(z2v2.toStringCAS()).append(",,")
		 .append(z3v2.toStringCAS()).append(",,")
		 .append(z4v2.toStringCAS()).append(",,")
		 .append(z2v3.toStringCAS()).append(",,")
		 .append(z3v3.toStringCAS()).append(",,")
		 .append(z4v3.toStringCAS()).append(",,")
		 .append(z5v3.toStringCAS()).append(",,")
		 .append(z2v1c.toStringCAS()).append(",,")
		 .append(z3v1c.toStringCAS()).append(",,")
		 .append(z2v2c.toStringCAS()).append(",,")
		 .append(z3v2c.toStringCAS()).append(",,")
		 .append(z4v2c.toStringCAS()).append(",,")
		 .append(z2v3c.toStringCAS()).append(",,")
		 .append(z3v3c.toStringCAS()).append(",,")
		 .append(z4v3c.toStringCAS()).append(",,")
		 .append(z5v3c.toStringCAS()).append(",,")
		 .append(z2v1s.toStringCAS()).append(",,")
		 .append(z3v1s.toStringCAS()).append(",,")
		 .append(z2v2s.toStringCAS()).append(",,")
		 .append(z3v2s.toStringCAS()).append(",,")
		 .append(z4v2s.toStringCAS()).append(",,")
		 .append(z2v3s.toStringCAS()).append(",,")
		 .append(z3v3s.toStringCAS()).append(",,")
		 .append(z4v3s.toStringCAS()).append(",,")
		 .append(z5v3s.toStringCAS()).append(",,")
		 .append(ang).append(",,")
		 .append(angc).append(",,")
		 .append(angs).append(",,")
		 .append(pattern).append(",,")
		 .append(xLocation).append(",,")
		 .append(yLocation);
		
		return sb.toString();
	}
	public Double getX() {
		return xLocation;
	}	
	public Double getY() {
		return yLocation;
	}	
	
	/*
	 * get the zone maximum for a category and inspection area
	 */
	public ZoneMax getZoneCatAreaValue(int zone, Category cat, InspectionArea area){
		// The index is 0 for any area other than CRITICAL or SENSITIVE, so FAA and ENTIRE both map
		// to the main-area field, whichever one was stored.
		int i=0;
		if(area==InspectionArea.CRITICAL){
			i=1;
		} else if(area==InspectionArea.SENSITIVE){
			i=2;
		}
		// Each array lists one zone/category pair in area order: main, critical, sensitive. For
		// example, zone 4, CATII, SENSITIVE gives i=2, so z4v2a[2] returns z4v2s.
		ZoneMax[] z2v1a={z2v1, z2v1c, z2v1s};
		ZoneMax[] z3v1a={z3v1, z3v1c, z3v1s};
		ZoneMax[] z2v2a={z2v2, z2v2c, z2v2s};
		ZoneMax[] z3v2a={z3v2, z3v2c, z3v2s};
		ZoneMax[] z4v2a={z4v2, z4v2c, z4v2s};
		ZoneMax[] z2v3a={z2v3, z2v3c, z2v3s};
		ZoneMax[] z3v3a={z3v3, z3v3c, z3v3s};
		ZoneMax[] z4v3a={z4v3, z4v3c, z4v3s};
		ZoneMax[] z5v3a={z5v3, z5v3c, z5v3s};
		
		switch(cat){
			case CATI:
				switch(zone){
					case 2:
						return z2v1a[i];
					case 3:
						return z3v1a[i];
					// A zone outside the category's range prints to stderr and returns null, so
					// callers must check for null.
					default:
						System.err.println("CATI only has zones 2-3");
						return null;
				}
			case CATII:
				switch(zone){
					case 2:
						return z2v2a[i];
					case 3:
						return z3v2a[i];
					case 4:
						return z4v2a[i];
					default:
						System.err.println("CATII only has zones 2-4");
						return null;
				}
			case CATIII:
				switch(zone){
					case 2:
						return z2v3a[i];
					case 3:
						return z3v3a[i];
					case 4:
						return z4v3a[i];
					case 5:
						return z5v3a[i];
					default:
						System.err.println("CATIII only has zones 2-5");
						return null;
				}
			// A category outside the three handled prints and falls through to the final null.
			default:
				System.err.println("Only support CATI/II/III: "+getClass().toString());
		}
		return null;
		
	}
	
	/**
	 * Uses the same area mapping as getZoneCatAreaValue: any area other than CRITICAL or SENSITIVE
	 * returns the main-area angle, boxed as a Double.
	 */
	public Double getAngle(InspectionArea area){
		if(area==InspectionArea.CRITICAL){
			return angc;
		} else if(area==InspectionArea.SENSITIVE){
			return angs;
		}
		return ang;
	}
}
