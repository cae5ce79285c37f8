package com.st.stm32cube.ide.mcu.debug.launch.ui.debugauth;

import com.st.stm32cube.common.logger.MCULoggerPlugin;

import java.io.File;

import launch.LaunchConfigurationFile;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Does the host's part for the debug authentication widget: shows it on the launch configuration
 * kept in a .launch file, with an Apply button that saves the file.
 */
public class DebugAuthLaunchWidgetExample {

	/**
	 * @param args The .launch file to open, debug.launch when none is given
	 */
	public static void main(String[] args) throws CoreException {
		File file = new File(args.length > 0 ? args[0] : "debug.launch"); //$NON-NLS-1$
		ILaunchConfigurationWorkingCopy configuration = LaunchConfigurationFile.open(file);

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("Debug authentication"); //$NON-NLS-1$
		GridLayoutFactory.swtDefaults().applyTo(shell);

		DebugAuthLaunchWidget widget = new DebugAuthLaunchWidget(shell, SWT.NONE);
		Button btnApply = new Button(shell, SWT.PUSH);
		btnApply.setText("Apply"); //$NON-NLS-1$
		btnApply.setEnabled(false);

		widget.initializeFrom(configuration);
		widget.setAttributeChangedListener(() -> btnApply.setEnabled(true));
		btnApply.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			widget.performApply(configuration);
			try {
				configuration.doSave();
				btnApply.setEnabled(false);
			} catch (CoreException ex) {
				MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.debug.launch", ex, "Failed to save " + file); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}));

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
