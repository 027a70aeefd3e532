package selvinia;

import java.nio.file.Path;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * very simple interface - used when Callback method calls back to its "parent"
 * to .CalcCallback() after performing a calculation 
 * double dispatch type of process
 * 
 */
public interface CalcCallbackEntity {
	
  /** 
   * After a NPPM calculation is completed, the instance of this class is called back to
   * add the chart to the display, if required.
   * 
   * @param sr: results of calculation
   * @param prefix
   * @param rootPath
   * @param zoneChartingBias
   * @param preLoadSubtitle
   */
  public ChartFrameSELVINIA CalcCallback(SimulationResults sr, String prefix, Path rootPath, 
	ZoneRangeCalculator.TolerenceBias zoneChartingBias, String preLoadSubtitle);

  /**
   * An interface contract to set the value of a progress bar.
   * @param percentComplete
   */
  public void setValue(int percentComplete);
}
