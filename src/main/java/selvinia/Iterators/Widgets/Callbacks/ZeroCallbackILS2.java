package selvinia.Iterators.Widgets.Callbacks;

/**
 * In the case of the DoubleAxisCallback, every simulation a part of it is saved into the pairmap, so there is no need for a zeroMap.
 * This class exists only to mirror the single axis sweep; NO CALLBACK should exist here.
 */
public class ZeroCallbackILS2 {
}
