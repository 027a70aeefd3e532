package selvinia;

import Base.NAVAIDUtil;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import selvinia.DataStructures.FacilityInfo.AntennaArray.AAGlideslope;
import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMGlideslope;
import selvinia.DataStructures.NPPMLocalizer;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.PreTraceLocalizerOrGlideslope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.EE.EE;
import selvinia.Exceptions.CERatioException;
import selvinia.Exceptions.ComplexArithmeticException;
import selvinia.Exceptions.LocatePathException;
import selvinia.Exceptions.SBOAdjustmentException;
import selvinia.Exceptions.UnimplementedException;

public class ILSJNAEntryPoints {
	
	/**
	 * Builds the four-field course line: width, modulation balance, SBO phase and SBO ratio.
	 */
	private static String writeCourseParameters(PreTraceLocalizerOrGlideslope t, NPPM nppm) throws UnimplementedException, SBOAdjustmentException, ComplexArithmeticException, LocatePathException {
		String x = "";
		double crs_crs_width = t.getCrsCourseWidth();
		// A stored width of exactly 0 means use the default; any other value is written as is.
		if (crs_crs_width == 0) {
			if(nppm instanceof NPPMLocalizer) {
				/* define and set the calc section azimuth antennas current values */
				crs_crs_width = 2 * (Math.atan2(350, -1 * ((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getAntennaArray().getAADataCourse().getSetBackFt())) * (180/Math.PI);
				// Example: a setback of -7000 ft gives 2 * atan2(350, 7000) ≈ 5.72 degrees, inside
				// the 3 to 6 degree clamp.
				if (crs_crs_width < 3) {
					crs_crs_width = 3;
				}
				if (crs_crs_width > 6) {
					crs_crs_width = 6;
				}
			} else if (nppm instanceof NPPMGlideslope) {
				// GLIDESLOPE				
				crs_crs_width = 0.7;
			} else {
				throw new UnimplementedException("VOR not implemented yet.");
			}				
		}
		
		// Rounding happens before SBOAdjustment, so the ratio is computed from the same width that
		// is written.
		if (SELVINIAApp.getSELVINIAView().fixedPrecisionILS) {
			/*
			-- round Course Section Angular Width to 2 decimal places
			*/
			crs_crs_width = NAVAIDUtil.roundToXDecimalPoints(crs_crs_width, 2);
		}
		
		x = Double.toString(crs_crs_width) + " ";
		x = x + Double.toString(t.getCrsModBalance()) + " ";  /* mod_bal_crs */
		x = x + Double.toString(t.getCrsSBOPhase()) + " ";  /* sbo_offset_crs */
		
		/* set the cs_sbo_ratio value */
		double crs_sbo_ratio = 0;		
		if(nppm instanceof NPPMLocalizer) {
			crs_sbo_ratio = EE.SBOAdjustment(nppm, false, ((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getAntennaArray().getAADataCourse().getArrayRotationDeg(),crs_crs_width,((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getModDepth());					
		} else if (nppm instanceof NPPMGlideslope) {
			// GLIDESLOPE			
			crs_sbo_ratio = EE.SBOAdjustment(nppm, false, ((AAGlideslope) ((FIGlideslope) nppm.getFacilityInfo()).getAntennaArray()).getGlidePathAngleDeg(),crs_crs_width,((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getModDepth());
		} else {
			throw new UnimplementedException("VOR not implemented. ");
		}
		
		x = x + Double.toString(NAVAIDUtil.roundToXDecimalPoints(crs_sbo_ratio, 6)) + "\n";
		return x;
	}
	
	
	/**
	 * Builds the seven-field clearance line: width, modulation balance, SBO phase, separation,
	 * capture angle, SBO adjustment and CE ratio.
	 */
	private static String writeClearanceParameters(PreTraceLocalizerOrGlideslope t, NPPM  nppm) throws SBOAdjustmentException, UnimplementedException, CERatioException, ComplexArithmeticException, LocatePathException {
		String x = "";
		
		// Without capture effect the clearance line is seven zeros, keeping the same field count
		// as a filled line.
		if ( ((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getAntennaArray().isCaptureEffect() ) {
			double clr_crs_width = t.getClrCourseWidth();
			/* default clearance course width */
			if (clr_crs_width == 0) {
				clr_crs_width = 2 * (Math.atan2(350, Math.abs(((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getAntennaArray().getAADataClearance().getSetBackFt()))) * (180 / Math.PI);
				if (clr_crs_width < 3) {
					clr_crs_width = 3;
				}
				if (clr_crs_width > 6) {
					clr_crs_width = 6;
				}
			}
			x = Double.toString(clr_crs_width) + " ";
			x = x + Double.toString(t.getClrModBalance()) + " ";  /* mod_bal_clr */
			x = x + Double.toString(t.getClrSBOPhase()) + " ";  /* sbo_offset_clr */
			x = x + Double.toString(t.getCrsClrSeperation()) + " ";  /* clr_crs_separ */
			x = x + Double.toString(t.getClrCapAngleDeg()) + " ";  /* clr_capture_effect_deg */					
			/* set the clr_sbo_adj value */
			double clr_sbo_adj = 0;					
			if(nppm instanceof NPPMLocalizer) {
				clr_sbo_adj = EE.SBOAdjustment(nppm, true, ((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getAntennaArray().getAADataClearance().getArrayRotationDeg(),clr_crs_width,((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getModDepth());					
			} else if (nppm instanceof NPPMGlideslope) {
				// GLIDESLOPE				
				clr_sbo_adj = EE.SBOAdjustment(nppm, true, ((AAGlideslope) ((FIGlideslope) nppm.getFacilityInfo()).getAntennaArray()).getGlidePathAngleDeg(),clr_crs_width,((FILocalizerOrGlideslope) nppm.getFacilityInfo()).getModDepth());										
			} else {
				throw new UnimplementedException("VOR not implemented ");
			}
			x = x + Double.toString(NAVAIDUtil.roundToXDecimalPoints(clr_sbo_adj, 5)) + " ";
			// CE Ratio
			if (!t.getArrayUsed().equals("Course")) {
				double crs_clr_ratio = EE.ce_ratio(nppm,t.getClrCapAngleDeg(),t.getCrsClrSeperation());
				x = x + Double.toString(NAVAIDUtil.roundToXDecimalPoints(crs_clr_ratio, 6)) + "\n";
			} else {
				x = x + "1" + "\n";
			}
		} else {
			x = x + "0 0 0 0 0 0 0" + "\n"; 
		}
		return x;
	}
	
	/**
	 * The header is three lines: the work directory with a trailing separator, then the prefix
	 * twice.
	 */
	private static  String toStringILSPostHeader(String path, String prefix) {
		return path + File.separator + "\n" +
	           prefix + "\n" +
	           prefix + "\n";
	}

	/**
	 * Filler for an unused trace slot. Its three lines have 7, 4 and 7 fields, matching a used
	 * slot's select, course and clearance lines, with a leading 0 in place of the 1.
	 */
	private static String unusedTraceData() {
		/*
		 * -- write out unused parameters with default data:
		 * 0,0,0,0,0,1,0\n0,0,0,0.304\n0,0,0,0,0,1,0.469\n
		 * -- each element is output in turn
		 */
		String x = "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "1 ";
		x = x + "0" + "\n";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + Double.toString(0.304) + "\n";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + "0 ";
		x = x + Double.toString(1.0) + " ";
		x = x + Double.toString(0.469) + "\n";
		return x;
	}

	/**
	 * JNA binds these methods to native exports by name, so names, argument order and types must
	 * match the library.
	 */
	public interface ILS_Mod3_DLL extends Library {
		public int ILSCalc_Start(String filePrefix, String workDir, String startupDir, byte flags);
		public void ILSCalc_Stop();
		public int ILSCalc_GetProgress(int[] percentComplete);
		public int ILSPost(String dir);
	}
	
	public interface ILS_Mod3_DLL_64 extends ILS_Mod3_DLL {
		/**
		 * INSTANCE is loaded when the interface is first initialized, so a load failure surfaces
		 * as an Error at first use, which the wrappers below catch.
		 */
		final ILS_Mod3_DLL INSTANCE = Native.loadLibrary("./ILS_Mod3_64_1930", ILS_Mod3_DLL.class);
	}
	
	public interface ILS_Mod3_DLL_64_New extends ILS_Mod3_DLL {
		final ILS_Mod3_DLL INSTANCE = Native.loadLibrary("./ILS_Mod3_64", ILS_Mod3_DLL.class);
	}
	
	public interface ILS_Mod3_DLL_32 extends ILS_Mod3_DLL {
		final ILS_Mod3_DLL INSTANCE = Native.loadLibrary("./ILS_Mod3_32", ILS_Mod3_DLL.class);
	}
	
	/**
	 * Tries the 64-bit library first. Any Error or Exception, whether from loading or from the
	 * call itself, repeats the call on the 32-bit library. A failed interface initialization keeps
	 * throwing on later access, so every call falls through the same way.
	 */
	public static int ILSCalc_Start(String filePrefix, String workDir, String startupDir, byte flags) {
		try {
			return ILS_Mod3_DLL_64.INSTANCE.ILSCalc_Start(filePrefix, workDir, startupDir, flags);			
		} catch (Error | Exception e) {
			System.out.println("32-bit");
			return ILS_Mod3_DLL_32.INSTANCE.ILSCalc_Start(filePrefix, workDir, startupDir, flags);
		}
	}
	
	public static int ILSCalc_Start_New(String filePrefix, String workDir, String startupDir, byte flags) {
		try {
			return ILS_Mod3_DLL_64_New.INSTANCE.ILSCalc_Start(filePrefix, workDir, startupDir, flags);
		} catch (Error | Exception e) {
			System.out.println("32-bit");
			return ILS_Mod3_DLL_32.INSTANCE.ILSCalc_Start(filePrefix, workDir, startupDir, flags);
		}
	}
	
	public static void ILSCalc_Stop() {
		try {
			ILS_Mod3_DLL_64.INSTANCE.ILSCalc_Stop();	
		} catch (Error | Exception e) {
			ILS_Mod3_DLL_32.INSTANCE.ILSCalc_Stop();
		}
	}
	
	public static void ILSCalc_Stop_New() {
		try {
			ILS_Mod3_DLL_64_New.INSTANCE.ILSCalc_Stop();	
		} catch (Error | Exception e) {
			ILS_Mod3_DLL_32.INSTANCE.ILSCalc_Stop();
		}
	}
	
	public static int ILSCalc_GetProgress(int[] percentComplete) {
		try {
			return ILS_Mod3_DLL_64.INSTANCE.ILSCalc_GetProgress(percentComplete);
		} catch (Error | Exception e) {
			return ILS_Mod3_DLL_32.INSTANCE.ILSCalc_GetProgress(percentComplete);
		}
	}
	
	public static int ILSCalc_GetProgress_New(int[] percentComplete) {
		try {
			return ILS_Mod3_DLL_64_New.INSTANCE.ILSCalc_GetProgress(percentComplete);
		} catch (Error | Exception e) {
			return ILS_Mod3_DLL_32.INSTANCE.ILSCalc_GetProgress(percentComplete);
		}
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * Start returns 0 when the run was launched; only then is progress polled until it reports
	 * 100. Any other start code, a failed post step or an unreadable PTS file returns null.
	 */
	public static SimulationResults runSimulation(String prefix, Path path, NPPM nppm, JProgressBar bar) {
		
		byte flags = 0;
		
		int returnValue = ILSCalc_Start(prefix, path.toString(), ".", flags);
		boolean success = returnValue == 0;
		
		if (returnValue == 0) {
			int[] percentComplete = new int[1];
			percentComplete[0] = 0;
			while (percentComplete[0] < 100) {
				int status = ILSCalc_GetProgress(percentComplete);
				// Status 3 from GetProgress marks an error: forcing 100 ends the loop, and
				// success=false makes this method return null.
				if (status == 3) {
					System.out.println("Error in get progress");
					JOptionPane.showMessageDialog(null, "An error has been detected in the ILS .dll's \"Get Progess\" routine.  Verify input file is correct.", "Get Progress Error", JOptionPane.ERROR_MESSAGE);
					percentComplete[0] = 100;
					success = false;
				}
				if (bar != null) {
					bar.setValue(percentComplete[0]);
				}
			}
		}
		
		if (success) {
			// Send output commands to ILSPost to extract Traces and write PTS file
			returnValue = ILSPost("./scratch", nppm, prefix, path.toString());
			if (returnValue != 0) {
				return null;
			}
			SimulationResults sr = new SimulationResults(nppm);
			try {
				sr.fromPTSFile(path.resolve(prefix + ".PTS"));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return sr;
		}
		return null;
		
	}

	public static int ILSPost(String dir, NPPM nppm, String prefix, String path) {
		File outFile = new File(dir + "/ilspost.tmp");
		
		FileWriter writer = null;
		
		try {
		// The cast throws for other NPPM types; that exception is caught below, printed, the
		// writer closed and -1 returned without running the native post routine.
		NPPMLocalizerOrGlidelsope local = (NPPMLocalizerOrGlidelsope) nppm;
		
		writer = new FileWriter(outFile);
		
		writer.write(toStringILSPostHeader(path,  prefix));
		writer.write(local.toStringILSPostInstanceCode() + " ");
		writer.write(local.toStringILSPostCaptureEffect());
		writer.write(local.getILSPostFacilityData() + "\n");
		String x = "";
		x = x + local.toStringILSPostApproach() + " ";
		x = x + local.toStringILSPostReferenceCode() + " ";
		x = x + local.toStringILSPostDistanceCode() + "\n";
		
		writer.write(x);
		
		// Exactly four trace slots are written: missing traces are padded with filler, and traces
		// past the fourth are not written.
		for(int i=0; i<4; i++) {
			// loop through the traces and write to the outFile
			if(i < nppm.getTraces().size() ) {
				x = "1 ";
				PreTraceLocalizerOrGlideslope t = (PreTraceLocalizerOrGlideslope) nppm.getTraces().get(i);
				x = x + t.getOutputParamCode().toString() + " ";
				x = x + t.toStringILSPostArraySelect() + " ";
				x = x + t.toStringILSPostSwitchField() + " ";
				x = x + t.toStringILSPostSwitchFilter() + " ";
				x = x + t.toStringILSPostDifferentialCorrection() + " ";
				x = x + t.toStringILSPostOutputParam() + "\n";
				
				writer.write(x);
				
				// course part
				x = writeCourseParameters(t, nppm);
				writer.write(x);
			
				// Clearance part
				x = writeClearanceParameters(t, nppm);
				writer.write(x);
			} else {
				writer.write(unusedTraceData());
			}
		}
		
		writer.close();
		
		} catch(Exception e) {
			System.out.println("Exception Caught" + e.getMessage());
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return -1;
		}
		
		int x = 0;
		try {
			x = ILS_Mod3_DLL_64.INSTANCE.ILSPost("./scratch");
		} catch (Error | Exception e) {
			x = ILS_Mod3_DLL_32.INSTANCE.ILSPost("./scratch");
		}
		
		return x;
		
	}

	/**
	 * Same as ILSPost, except the differential correction comes from the NPPM for every trace, and
	 * the 64-bit side is the ILS_Mod3_64 library.
	 */
	public static int ILSPost_New(String dir, NPPM nppm, String prefix, String path) {
		File outFile = new File(dir + "/ilspost.tmp");
		
		FileWriter writer = null;
		
		try {
		NPPMLocalizerOrGlidelsope local = (NPPMLocalizerOrGlidelsope) nppm;
		
		writer = new FileWriter(outFile);
		
		writer.write(toStringILSPostHeader(path,  prefix));
		writer.write(local.toStringILSPostInstanceCode() + " ");
		writer.write(local.toStringILSPostCaptureEffect());
		writer.write(local.getILSPostFacilityData() + "\n");
		String x = "";
		x = x + local.toStringILSPostApproach() + " ";
		x = x + local.toStringILSPostReferenceCode() + " ";
		x = x + local.toStringILSPostDistanceCode() + "\n";
		
		writer.write(x);
		
		for(int i=0; i<4; i++) {
			// loop through the traces and write to the outFile
			if(i < nppm.getTraces().size() ) {
				x = "1 ";
				PreTraceLocalizerOrGlideslope t = (PreTraceLocalizerOrGlideslope) nppm.getTraces().get(i);
				x = x + t.getOutputParamCode().toString() + " ";
				x = x + t.toStringILSPostArraySelect() + " ";
				x = x + t.toStringILSPostSwitchField() + " ";
				x = x + t.toStringILSPostSwitchFilter() + " ";
				x = x + local.getDifferentialCorrection().toString() + " ";
				x = x + t.toStringILSPostOutputParam() + "\n";
				
				writer.write(x);
				
				// course part
				x = writeCourseParameters(t, nppm);
				writer.write(x);
			
				// Clearance part
				x = writeClearanceParameters(t, nppm);
				writer.write(x);
			} else {
				writer.write(unusedTraceData());
			}
		}
		
		writer.close();
		
		} catch(Exception e) {
			System.out.println("Exception Caught" + e.getMessage());
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return -1;
		}
		
		int x = 0;
		try {
			x = ILS_Mod3_DLL_64_New.INSTANCE.ILSPost("./scratch");
		} catch (Error | Exception e) {
			x = ILS_Mod3_DLL_32.INSTANCE.ILSPost("./scratch");
		}
		
		return x;
		
	}
}
