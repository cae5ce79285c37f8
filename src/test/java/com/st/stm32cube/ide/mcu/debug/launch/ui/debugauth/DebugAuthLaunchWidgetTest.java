/*
 * Tests the debug authentication widget on a real SWT shell, with launch configurations read from
 * and saved to .launch files in a temporary folder. Each test builds a new shell and widget, then
 * gathers the widget's controls once, depth-first. It finds each control by its type and position,
 * so the tests rely on the widget's layout: the first check box enables the feature, the first two
 * Text fields hold the key and certificate paths, and the first Combo holds the permission. A
 * counter set as the attribute-changed listener records each notification.
 */
package com.st.stm32cube.ide.mcu.debug.launch.ui.debugauth;

import static com.st.stm32cube.ide.mcu.debug.launch.export.HardwareDebugConstants.*;
import static org.junit.Assert.*;

import com.st.stm32cube.ide.mcu.debug.debugauth.DebugAuthPermissionEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import launch.LaunchConfigurationFile;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugAuthLaunchWidgetTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Shell shell;
	private DebugAuthLaunchWidget widget;
	/**
	 * JUnit 4 creates a new test instance for each test, so this list starts empty every time and
	 * is filled only in createWidget.
	 */
	private final List<Control> controls = new ArrayList<>();
	/**
	 * Stays zero until listen() registers the counter, so tests that never call listen() cannot
	 * count notifications.
	 */
	private int changes;

	@Before
	public void createWidget() {
		shell = new Shell(Display.getDefault());
		widget = new DebugAuthLaunchWidget(shell, SWT.NONE);
		// Collected right after construction, so any control the widget adds later is not in the
		// list.
		collect(widget);
	}

	@After
	public void disposeShell() {
		shell.dispose();
	}

	/**
	 * Pre-order walk: a parent comes before its children, which keeps the order the helpers below
	 * depend on.
	 */
	private void collect(Composite parent) {
		for (Control child : parent.getChildren()) {
			controls.add(child);
			if (child instanceof Composite composite) {
				collect(composite);
			}
		}
	}

	private <T extends Control> List<T> all(Class<T> type) {
		return controls.stream().filter(type::isInstance).map(type::cast).toList();
	}

	private Button checkBox() {
		// Button also covers push buttons, so the SWT.CHECK style bit picks the check box; get()
		// throws if the widget has none.
		return all(Button.class).stream().filter(b -> (b.getStyle() & SWT.CHECK) != 0).findFirst().get();
	}

	private Text keyPath() {
		// Assumes the key path field is created before the certificate path field.
		return all(Text.class).get(0);
	}

	private Text certifPath() {
		return all(Text.class).get(1);
	}

	private Combo permissions() {
		return all(Combo.class).get(0);
	}

	/**
	 * The check box is left out because it stays enabled while the fields are disabled, and
	 * Composites are left out as containers; allMatch is true when nothing is left.
	 */
	private boolean fieldsAre(boolean enabled) {
		return controls.stream().filter(c -> c != checkBox() && !(c instanceof Composite))
				.allMatch(c -> c.getEnabled() == enabled);
	}

	private File launchFile(String attributes) throws Exception {
		// newFile fails if the file already exists, so each test can call launchFile only once.
		File file = folder.newFile("debug.launch");
		Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<launchConfiguration>\n"
				+ attributes + "</launchConfiguration>\n");
		return file;
	}

	private void listen() {
		widget.setAttributeChangedListener(() -> changes++);
	}

	@Test
	public void loadsSavedSettingsAndSavesThemBack() throws Exception {
		File file = launchFile("<booleanAttribute key=\"" + ATTR_DEBUG_AUTH_ENABLE + "\" value=\"true\"/>\n"
				+ "<stringAttribute key=\"" + ATTR_DEBUG_AUTH_KEY_PATH + "\" value=\"/keys/key.pem\"/>\n"
				+ "<stringAttribute key=\"" + ATTR_DEBUG_AUTH_CERTIF_PATH + "\" value=\"/keys/cert.pem\"/>\n"
				+ "<stringAttribute key=\"" + ATTR_DEBUG_AUTH_PERMISSION + "\" value=\"full_regression\"/>\n");
		// Stored id full_regression is the lower-case enum name, which maps to FULL_REGRESSION;
		// the combo must show its display name.
		widget.initializeFrom(LaunchConfigurationFile.open(file));

		assertTrue(checkBox().getSelection());
		assertEquals("/keys/key.pem", keyPath().getText());
		assertEquals("/keys/cert.pem", certifPath().getText());
		assertEquals(DebugAuthPermissionEnum.FULL_REGRESSION.getDisplayName(), permissions().getText());
		assertTrue(fieldsAre(true));

		// A second working copy of the same file, so the values reread below come from
		// performApply and doSave.
		ILaunchConfigurationWorkingCopy saved = LaunchConfigurationFile.open(file);
		widget.performApply(saved);
		saved.doSave();
		ILaunchConfigurationWorkingCopy reread = LaunchConfigurationFile.open(file);
		assertTrue(reread.getAttribute(ATTR_DEBUG_AUTH_ENABLE, false));
		assertEquals("/keys/key.pem", reread.getAttribute(ATTR_DEBUG_AUTH_KEY_PATH, ""));
		assertEquals("/keys/cert.pem", reread.getAttribute(ATTR_DEBUG_AUTH_CERTIF_PATH, ""));
		assertEquals("full_regression", reread.getAttribute(ATTR_DEBUG_AUTH_PERMISSION, ""));
	}

	@Test
	public void nothingSavedShowsDefaultsWithFieldsDisabled() throws Exception {
		// The file is never created, so every attribute read falls back to its default.
		File file = new File(folder.getRoot(), "new.launch");
		ILaunchConfigurationWorkingCopy configuration = LaunchConfigurationFile.open(file);
		widget.initializeFrom(configuration);

		assertEquals(DebugAuthPermissionEnum.DEB_NON_SECURE_L3.getDisplayName(), permissions().getText());
		assertFalse(checkBox().getSelection());
		assertTrue(checkBox().getEnabled());
		// With authentication off, every field except the check box must be disabled.
		assertTrue(fieldsAre(false));

		widget.performApply(configuration);
		configuration.doSave();
		ILaunchConfigurationWorkingCopy reread = LaunchConfigurationFile.open(file);
		// The default given here is true, so the assertion passes only if false was actually
		// written.
		assertFalse(reread.getAttribute(ATTR_DEBUG_AUTH_ENABLE, true));
		// The default permission is saved even though it was never chosen.
		assertEquals("deb_non_secure_l3", reread.getAttribute(ATTR_DEBUG_AUTH_PERMISSION, ""));
	}

	@Test
	public void enableCheckBoxEnablesFieldsAndSetEnabledFalseDisablesAll() throws Exception {
		widget.initializeFrom(LaunchConfigurationFile.open(new File(folder.getRoot(), "new.launch")));
		listen();

		checkBox().setSelection(true);
		// SWT's setSelection sends no Selection event, so the event is sent by hand to run the
		// widget's listener.
		checkBox().notifyListeners(SWT.Selection, new Event());
		assertTrue(fieldsAre(true));
		assertEquals(1, changes);

		// Unlike clearing the check box, setEnabled(false) must also disable the check box itself.
		widget.setEnabled(false);
		assertFalse(checkBox().getEnabled());
		assertTrue(fieldsAre(false));
	}

	@Test
	public void editingAPathOrChoosingAPermissionNotifies() {
		listen();
		// SWT's setText on a Text sends a Modify event, so no manual event is needed here.
		keyPath().setText("/keys/other.pem");
		assertEquals(1, changes);
		certifPath().setText("/keys/other.cert");
		assertEquals(2, changes);
		// SWT's select sends no Selection event, so the event is sent by hand.
		permissions().select(0);
		permissions().notifyListeners(SWT.Selection, new Event());
		assertEquals(3, changes);
	}

	@Test
	public void unreadableAttributeIsLoggedAndDefaultsKept() throws Exception {
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// MCULoggerPlugin logs to the java.util.logging Logger named by the plug-in id, so this
		// handler receives what the widget logs under that id.
		Logger logger = Logger.getLogger("com.st.stm32cube.ide.mcu.debug.launch");
		logger.addHandler(handler);
		try {
			// The enable flag is stored as a string, so reading it as a boolean fails. The key
			// path is valid, but the assertions require the widget to keep every default after
			// that failure.
			File file = launchFile("<stringAttribute key=\"" + ATTR_DEBUG_AUTH_ENABLE + "\" value=\"true\"/>\n"
					+ "<stringAttribute key=\"" + ATTR_DEBUG_AUTH_KEY_PATH + "\" value=\"/keys/key.pem\"/>\n");
			widget.initializeFrom(LaunchConfigurationFile.open(file));
		} finally {
			// Removed in finally so a failing load does not leave the handler on the shared logger
			// for later tests.
			logger.removeHandler(handler);
		}

		assertEquals(1, records.size());
		assertEquals(Level.SEVERE, records.get(0).getLevel());
		assertNotNull(records.get(0).getThrown());
		assertFalse(checkBox().getSelection());
		assertEquals("", keyPath().getText());
		assertEquals(DebugAuthPermissionEnum.DEB_NON_SECURE_L3.getDisplayName(), permissions().getText());
	}
}
