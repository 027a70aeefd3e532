package selvinia;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;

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

	/** Closes every open dialog (the error dialogs runs may show); returns their titles. */
	public static String closeDialogs() {
		StringBuilder titles = new StringBuilder();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				titles.append(((JDialog) w).getTitle()).append(';');
				w.dispose();
			}
		}
		return titles.toString();
	}

	/** A try of the program behind the licence check: java ... selvinia.AppFixture MODEL.dat */
	public static void main(String[] args) {
		view(args.length > 0 ? args[0] : "examples/ils3loc.dat");
	}
}
