/*
 * Declares an empty class with no fields, methods or supertype.
 */
package selvinia.Iterators.Widgets.Callbacks;

public class DoubleCallbackILS2{
}
