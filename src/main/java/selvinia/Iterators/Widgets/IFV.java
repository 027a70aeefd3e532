package selvinia.Iterators.Widgets;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import selvinia.CalcCallbackEntity;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Iterators.IFaceIterable;

/**
 * IFV is the Interface for all the iteration file viewer
 * type classes. Defined by:
 * @see IterationFileViewerILS3
 */
public interface IFV {
		
	/**
	 * Create a new callback based on which similation is going on
	 * and the specfied progress frame
	 */
	public CalcCallbackEntity newCallback(IterationProgressFrame ipf, HashMap<IFaceIterable,HashMap<Object,SimulationResults>> singleMap, HashMap<IFaceIterable,HashMap<Object,HashMap<IFaceIterable,HashMap<Object,SimulationResults>>>> pairMap, ArrayList<Object> currentIterationValues);
	
	/**
	 * Write this frame out to file as an ITL style file.
	 */
	public void toFileITL();
	
	/**
	 * Create the frame from a file in ITL format.
	 */
	public void fromFileITL(String filename);
	
	/**
	 * Sets the visibility of the IFV 
	 */
	public void setIFVVisible(boolean visible);
	
	/**
	 * Populate the IFV using stored data 
	 */
	public void populate();
	
	/**
	 * The baseline simulation run
	 */
	public void setBaseline(Path baseline);
}
