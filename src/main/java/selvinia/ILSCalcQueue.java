package selvinia;

import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * Use to execute a PTS file Callback() without using a thread.
 *
 */
public class ILSCalcQueue {

    protected boolean canceled = false;

    public ILSCalcQueue() {
    }

    /**
     * Process all the items in the queue
     * @return true if all items processed, and false if canceled
     */
    public boolean process() {

        // Cancellation is checked only between items, so an item already in innerLoop runs to
        // completion and its callback still fires.
        while (notEmpty()) {

            if (getCancelled()) {
                return false;
            }

            innerLoop();

            // let other threads run between items
            Thread.yield();
        }

        return true;
    }

    /**
     * Stops processing any additional ILSCalcQueueInstances of execute
     */
    public synchronized void cancel() {
        // Synchronized together with getCancelled, so a cancel from another thread is seen by the
        // processing loop.
        canceled = true;
    }

    /**
     *
     * @return the value of canceled
     */
    public synchronized boolean getCancelled() {
        return canceled;
    }

    /**
     * Processes the oldest item on the queue, then passes the results to its
     * CalcCallbackEntity and removes the item from the queue.
     */
    protected void innerLoop() {
        System.out.println("Inner loop.");
        
        // The head item stays in place until removeFromQueue, so every queue.get(0) in this method
        // refers to the same instance.
        SimulationResults sr = process(queue.get(0));
        // results null if there was an error
        if (sr == null) {
            System.err.println("Error in .dll");
            JOptionPane.showMessageDialog(null, "An error has been detected in the DLL.  Verify input file is correct.","DLL Error", JOptionPane.ERROR_MESSAGE);
        } else {
        	System.out.println("Processing sr with points: " + sr.getNumFlightPoints());
        	// Zero flight points counts as a failed run: the user is warned and no chart callback
        	// is made.
        	if (sr.getNumFlightPoints() == 0)
            {
        		JOptionPane.showMessageDialog(null, "A simulation has completed with 0 input points..  Verify input file is correct.","Input Error", JOptionPane.ERROR_MESSAGE);
            } else {
            	// success - so process the callback and return the chart (if it is required).
                queue.get(0).cce.CalcCallback(sr, queue.get(0).prefix, queue.get(0).path, SELVINIAApp.getSELVINIAView().getDefaultReference0(), queue.get(0).preLoadSubtitle);
            }
        }
        // Removal happens on every path, errors included, so a failing item cannot stall the
        // queue.
        removeFromQueue();
    }

    /**
     * Mirrors the arguments passed to the NPPM.process() method, but contains a CCE for continuing processing after NPPM.process() executes.  See processCalculationInstance() in NPPM.java.
     */
    public class CalcInstance {
        public Path path;
        public String prefix;
        public NPPM nppm;
        public CalcCallbackEntity cce;
        public String preLoadSubtitle;

        public CalcInstance(Path path, String prefix, NPPM nppm, CalcCallbackEntity cce, String preLoadSubtitle) {
            this.path = path;
            this.prefix = prefix;
            this.nppm = nppm;
            this.cce = cce;
            this.preLoadSubtitle = preLoadSubtitle;
        }

        public SimulationResults callback() {
            return nppm.processCalculationInstance(this);
        }
    }

    /**
     * Subclass of CalcInstance
     * Used for a differential calculation (difference chart between two
     * calculations): calculates twice and subtracts the second results from the first.
     *
     */
    public class CalcInstanceDifference extends CalcInstance {
        public String pathToSubtract;

        public CalcInstanceDifference(Path path, String prefix, String pathToSubtract, NPPM nppm, CalcCallbackEntity cce) {
            // Difference and signal runs always carry an empty preLoadSubtitle.
            super(path, prefix, nppm, cce, "");

            this.pathToSubtract = pathToSubtract;
        }

        @Override
        public SimulationResults callback() {
            // The first run must use the original prefix. Once it is replaced, the instance keeps
            // pathToSubtract, and that is also the prefix innerLoop later hands to CalcCallback.
            SimulationResults first = nppm.processCalculationInstance(this);

            // calculate again with the new prefix
            prefix = pathToSubtract;

            SimulationResults second = nppm.processCalculationInstance(this);

            // A failed run (null) fails the whole difference, as subtract does for the second.
            return first == null ? null : first.subtract(second);
        }
    }

    /**
     * Subclass of CalcInstance
     * Calculates once using path2 as the prefix, for instance in a receiver sensitivity/attenuation chart.
     */
    public class CalcInstanceSignal extends CalcInstance {
        public String path2;

        public CalcInstanceSignal(Path path, String prefix, String path2, NPPM nppm, CalcCallbackEntity cce) {
            super(path, prefix, nppm, cce, "");

            this.path2 = path2;
        }

        /**
         * Overwrites prefix for good, so the later CalcCallback in innerLoop also receives path2
         * as the prefix.
         */
        @Override
        public SimulationResults callback() {
            // calculate with the new prefix
            prefix = path2;

            return nppm.processCalculationInstance(this);
        }
    }

    public void addDefaultInstanceToQueue(Path path, String prefix, NPPM nppm, CalcCallbackEntity cce, String preLoadSubtitle) {
        queue.add(new CalcInstance(path, prefix, nppm, cce, preLoadSubtitle));
    }

    public void addDifferenceInstanceToQueue(Path path, String prefix, String pathToSubtract, NPPM nppm, CalcCallbackEntity cce) {
        queue.add(new CalcInstanceDifference(path, prefix, pathToSubtract, nppm, cce));
    }

    public void addSignalInstanceToQueue(Path path, String prefix, String path2, NPPM nppm, CalcCallbackEntity cce) {
        queue.add(new CalcInstanceSignal(path, prefix, path2, nppm, cce));
    }

    protected void removeFromQueue() {
        queue.remove(0);
    }

    protected boolean notEmpty() {
        return queue.size() >= 1;
    }

    protected SimulationResults process(CalcInstance c) {
        return c.callback();
    }

    public ArrayList<CalcInstance> queue = new ArrayList<>();
}
