/*
 * Declares a public class with no fields or methods.
 */
package selvinia.Iterators.Widgets.Callbacks;

public class SingleCallbackILS2 {
}
