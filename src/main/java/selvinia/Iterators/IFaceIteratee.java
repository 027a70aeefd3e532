package selvinia.Iterators;

/**
 * A value of an iterable that shows itself in the iteration file viewer by a text of its own.
 */
public interface IFaceIteratee {
	public String toStringIterationFileViewer();
}
