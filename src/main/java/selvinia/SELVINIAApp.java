package selvinia;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.SingleFrameApplication;

import selvinia.DataStructures.NPPM;
import selvinia.SELVINIAConst.OUNPPMAuthenticationClient;

/**
 * The application: opens the main window on the model file (.dat) named on the command line, or
 * chosen when none is, then runs the licence check.
 */
public class SELVINIAApp extends SingleFrameApplication {

	private static SELVINIAView view;
	private String modelFile;

	@Override
	protected void initialize(String[] args) {
		modelFile = args.length > 0 ? args[0] : null;
	}

	@Override
	protected void startup() {
		showView(modelFile);
		OUNPPMAuthenticationClient.startAuthentication();
	}

	/**
	 * Makes sure ./scratch exists and shows the main window on the model file.
	 */
	public void showView(String modelFile) {
		new File("scratch").mkdirs();
		if (modelFile == null) {
			JFileChooser fc = new JFileChooser(".");
			fc.setFileFilter(new FileNameExtensionFilter("Model files", "dat"));
			if (fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
				exit();
				return;
			}
			modelFile = fc.getSelectedFile().getPath();
		}
		Path file = Paths.get(modelFile).toAbsolutePath();
		try {
			view = new SELVINIAView(this, NPPM.fromFile(file), file);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Cannot open the model file " + file + ": " + e.getMessage(), "Model file", JOptionPane.ERROR_MESSAGE);
			exit();
			return;
		}
		show(view);
	}

	public static SELVINIAView getSELVINIAView() {
		return view;
	}

	public static void main(String[] args) {
		launch(SELVINIAApp.class, args);
	}
}
