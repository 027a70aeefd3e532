package selvinia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

import selvinia.DataStructures.GraphPTS.Frames.ChartFrameSELVINIA;

/**
 * Tests and tries begin behind the licence check: the application is created without its
 * startup, and the main window is shown on an example model as startup shows it.
 */
public class AppFixture {

	static SELVINIAApp app;
	static String model;

	public static SELVINIAView view() {
		return view("examples/ils3loc.dat");
	}

	public static synchronized SELVINIAView view(String modelFile) {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					if (app == null) {
						Method create = Application.class.getDeclaredMethod("create", Class.class);
						create.setAccessible(true);
						app = (SELVINIAApp) create.invoke(null, SELVINIAApp.class);
						Field f = Application.class.getDeclaredField("application");
						f.setAccessible(true);
						f.set(null, app);
						answerDialogs();
					}
					if (!modelFile.equals(model)) {
						app.showView(modelFile);
						model = modelFile;
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return SELVINIAApp.getSELVINIAView();
	}

	/** Titles of the dialogs answered so far; the option chosen in option dialogs. */
	public static final List<String> dialogs = new CopyOnWriteArrayList<>();
	public static volatile String answer = "No";

	/**
	 * Answers every dialog as it shows, from a background thread, so that runs that show modal
	 * dialogs go on: an option dialog gets the answer, any other dialog is closed.
	 */
	static void answerDialogs() {
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JDialog d = (JDialog) w;
						JOptionPane pane = find(d.getContentPane());
						SwingUtilities.invokeLater(() -> {
							if (!d.isShowing()) {
								return;
							}
							dialogs.add(d.getTitle());
							if (pane != null && pane.getOptions() != null) {
								pane.setValue(answer);
							} else {
								d.dispose();
							}
						});
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "dialog answerer");
		t.setDaemon(true);
		t.start();
	}

	static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			JOptionPane p = child instanceof JOptionPane ? (JOptionPane) child : child instanceof Container ? find((Container) child) : null;
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	/** The chart windows open now, by title. */
	public static List<ChartFrameSELVINIA> charts(String title) {
		List<ChartFrameSELVINIA> found = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w instanceof ChartFrameSELVINIA && w.isShowing() && ((ChartFrameSELVINIA) w).getTitle().equals(title)) {
				found.add((ChartFrameSELVINIA) w);
			}
		}
		return found;
	}

	/** Closes every chart window. */
	public static void closeCharts() {
		for (Window w : Window.getWindows()) {
			if (w instanceof ChartFrameSELVINIA) {
				w.dispose();
			}
		}
	}

	/** A try of the program behind the licence check: java ... selvinia.AppFixture MODEL.dat */
	public static void main(String[] args) {
		view(args.length > 0 ? args[0] : "examples/ils3loc.dat");
	}
}
