/*
 * An SWT composite that edits a launch configuration's debug authentication settings: an enable
 * check box, key and certificate path fields with Browse buttons, and a read-only permission
 * combo. The constructor builds every control, so initializeFrom and performApply can be used
 * right away; initializeFrom copies the four attributes into the controls, and performApply writes
 * them back into a working copy. The permission is shown by display name but stored by attribute
 * id, converted in both directions through DebugAuthPermissionEnum. Every text edit, combo
 * selection or check toggle runs the one Runnable given to setAttributeChangedListener. The
 * overridden setEnabled makes the fields depend on both the section's enablement and the check box
 * state.
 */
package com.st.stm32cube.ide.mcu.debug.launch.ui.debugauth;

import com.st.stm32cube.common.logger.MCULoggerPlugin;
import com.st.stm32cube.ide.mcu.debug.debugauth.DebugAuthPermissionEnum;
import com.st.stm32cube.ide.mcu.debug.launch.export.HardwareDebugConstants;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Debug authentication Launch configuration widget
 *
 */
public class DebugAuthLaunchWidget extends Composite{

	private static final String LBL_CERTIF_PATH = "Certificate path:";
	private static final String LBL_KEY_PATH = "Key path:";
	private static final String LBL_PERMISSIONS = "Permissions:";
	private static final String BTN_CHECK_ENABLE = "Enable";
	/**
	 * Both Browse strings also serve as the file dialog title passed to
	 * debugAuthBrowseButtonSelection.
	 */
	private static final String BROWSE_KEY_PATH = "Browse...";
	private static final String BROWSE_CERTIF_PATH = "Browse...";

	private Button btnBrowseKey;
	private Button btnBrowseCertif;
	private Button btnDebugAuthEnable;
	private Label lblPermissions;
	private Label lblKeyPath;
	private Label lblCertificatePath;
	private Text txtKeyPath;
	private Text txtCertifPath;
	private Combo comboListPerm;

	/**
	 * Holds only one listener; each call to setAttributeChangedListener replaces the previous one,
	 * and it stays null until the first call.
	 */
	private Runnable attributeChangedListener;

	/**
	 * Create a debug authentication section for the launch configuration
	 *
	 * @param parent The parent Composite
	 * @param style The style of the Composite
	 */
	public DebugAuthLaunchWidget(Composite parent, int style) {
		super(parent, style);

		GridLayoutFactory.swtDefaults() //
				.applyTo(this);
		GridDataFactory.fillDefaults() //
				.grab(true, false) //
				.applyTo(this);

		createUI(this);
	}

	/**
	 * Initialize all the field of the debug authentication
	 *
	 * @param configuration
	 *            The launch configuration
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		// Fallbacks used when an attribute is missing: disabled, empty paths, and an empty
		// permission that later selects DEB_NON_SECURE_L3.
		boolean checkDebugAuthEnable = false;
		String keyPath = "";
		String certifPath = "";
		String permission = "";

		// Extract parameters saved in the configuration
		try {
			checkDebugAuthEnable = configuration.getAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_ENABLE,
					false);
			keyPath = configuration.getAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_KEY_PATH, keyPath);
			certifPath = configuration.getAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_CERTIF_PATH, certifPath);
			permission = configuration.getAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_PERMISSION, permission);
		} catch (CoreException e) {
			// The failure is only logged, so values read before the exception are kept, the rest
			// keep their fallbacks, and the controls are still filled below.
			MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.debug.launch", e, "Failed to initialize debug authentication attributes");
		}

		// Update the field enablement while keeping the enable check button's own enablement
		btnDebugAuthEnable.setSelection(checkDebugAuthEnable);
		// setEnabled(checkDebugAuthEnable) would also set the check box's enablement to its
		// checked state. Saving and restoring it keeps the host's choice: with the section enabled
		// and the attribute false, the fields end up disabled while the box stays clickable.
		boolean enable = btnDebugAuthEnable.getEnabled();
		setEnabled(checkDebugAuthEnable);
		btnDebugAuthEnable.setEnabled(enable);

		// Text.setText fires modify events, so the attribute-changed listener, if one is set, also
		// runs during initialization.
		txtKeyPath.setText(keyPath);
		txtCertifPath.setText(certifPath);

		// Select the saved permission, or the default one if none is saved
		if (!permission.isEmpty()) {
			// On a read-only Combo, setText only takes effect when the text matches one of the
			// items filled from DebugAuthPermissionEnum display names.
			comboListPerm.setText(DebugAuthPermissionEnum.getDebugAuthPermissionFromId(permission).getDisplayName());
		}
		else {
			comboListPerm.setText(DebugAuthPermissionEnum.DEB_NON_SECURE_L3.getDisplayName());
		}
	}

	/**
	 * @param configuration
	 * 			The launch configuration
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// Put the modifications in the working copy
		configuration.setAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_KEY_PATH, txtKeyPath.getText());
		configuration.setAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_CERTIF_PATH, txtCertifPath.getText());
		// All four values are written whether or not the section is checked, so the paths and
		// permission persist while it is disabled.
		configuration.setAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_ENABLE, btnDebugAuthEnable.getSelection());

		// Reverses the mapping in initializeFrom; the read-only combo limits the text to enum
		// display names.
		DebugAuthPermissionEnum debugAuthPermission = DebugAuthPermissionEnum.getDebugAuthPermissionFromName(comboListPerm.getText());
		configuration.setAttribute(HardwareDebugConstants.ATTR_DEBUG_AUTH_PERMISSION, debugAuthPermission.getAttributeId());

	}

	/**
	 * Builds two composites stacked under parent: a one-column row holding the check box, then a
	 * three-column grid where each path row is label, text, Browse button, and the permission row
	 * leaves its third cell empty. The returned baseComp is not used by the constructor.
	 */
	private Composite createUI(Composite parent){

        // Base composite for the check button
		Composite baseComp = new Composite(parent, SWT.FILL);
        GridLayoutFactory.swtDefaults() //
        		.numColumns(1) //
        		.applyTo(baseComp);

        GridDataFactory.fillDefaults() //
				.grab(true, false) //
				.applyTo(baseComp);

        btnDebugAuthEnable = new Button(baseComp, SWT.CHECK);
        btnDebugAuthEnable.setText(BTN_CHECK_ENABLE);
        GridDataFactory.swtDefaults() //
        				.applyTo(btnDebugAuthEnable);
        btnDebugAuthEnable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// setEnabled(false) disables the check box itself, so it is re-enabled at once to
				// keep it clickable after unchecking.
				setEnabled(btnDebugAuthEnable.getSelection());
				btnDebugAuthEnable.setEnabled(true);
				notifyListeners();
			}
		});

		// Composite for the key, certificate and permission fields
		Composite secondComp = new Composite(parent, SWT.FILL);
		GridLayoutFactory.swtDefaults() //
				.numColumns(3) //
				.applyTo(secondComp);

		GridDataFactory.fillDefaults() //
				.grab(true, false) //
				.applyTo(secondComp);

		lblKeyPath = new Label(secondComp,SWT.CHECK);
		GridDataFactory.swtDefaults() //
				.applyTo(lblKeyPath);
		lblKeyPath.setText(LBL_KEY_PATH);

		txtKeyPath = new Text(secondComp,SWT.SINGLE | SWT.BORDER);
		// The 200-pixel width hint sets the field's preferred width, while grab lets it widen with
		// the dialog.
		GridDataFactory.swtDefaults() //
						.align(SWT.FILL, SWT.CENTER) //
						.grab(true, false) //
				.hint(200, SWT.DEFAULT).applyTo(txtKeyPath);
		txtKeyPath.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				notifyListeners();

			}
		});


		btnBrowseKey = new Button(secondComp,SWT.NONE);
		GridDataFactory.swtDefaults().applyTo(btnBrowseKey);
		btnBrowseKey.setText(BROWSE_KEY_PATH);
		btnBrowseKey.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				debugAuthBrowseButtonSelection(BROWSE_KEY_PATH,txtKeyPath);
			}
		});

		lblCertificatePath = new Label(secondComp,SWT.CHECK);
		GridDataFactory.swtDefaults() //
				.applyTo(lblCertificatePath);
		lblCertificatePath.setText(LBL_CERTIF_PATH);


		txtCertifPath = new Text(secondComp,SWT.SINGLE | SWT.BORDER);
		GridDataFactory.swtDefaults() //
						.align(SWT.FILL, SWT.CENTER) //
						.grab(true, false) //
				.hint(200, SWT.DEFAULT).applyTo(txtCertifPath);
		txtCertifPath.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				notifyListeners();
			}
		});

		btnBrowseCertif = new Button(secondComp,SWT.NONE);
		GridDataFactory.swtDefaults().applyTo(btnBrowseCertif);
		btnBrowseCertif.setText(BROWSE_CERTIF_PATH);
		btnBrowseCertif.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				debugAuthBrowseButtonSelection(BROWSE_CERTIF_PATH,txtCertifPath);
			}
		});


		// Third line
		lblPermissions = new Label(secondComp,SWT.NONE);
		GridDataFactory.swtDefaults() //
				.applyTo(lblPermissions);
		lblPermissions.setText(LBL_PERMISSIONS);


        comboListPerm = new Combo(secondComp, SWT.READ_ONLY);
        GridDataFactory.swtDefaults().applyTo(comboListPerm);

        // Items follow the enum's declaration order from values(), and READ_ONLY keeps the user
        // from typing a name that getDebugAuthPermissionFromName would have to resolve.
        comboListPerm.setItems(Arrays.stream(DebugAuthPermissionEnum.values()).map(DebugAuthPermissionEnum::getDisplayName).toArray(String[]::new));

        // Same preselection that initializeFrom falls back to when no permission is saved.
        comboListPerm.setText(DebugAuthPermissionEnum.DEB_NON_SECURE_L3.getDisplayName());


		comboListPerm.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				notifyListeners();
			}
		});

		return baseComp;

	}

	private void notifyListeners() {
		// Events fired before a listener is set are dropped.
		if (attributeChangedListener != null) {
			attributeChangedListener.run();
		}
	}

	/**
	 * Set the attribute changed listener. Called whenever an attribute in the
	 * launch configuration changed.
	 *
	 * @param attributeChangedListener
	 *            the attributeChangedListener to set
	 */
	public void setAttributeChangedListener(Runnable attributeChangedListener) {
		this.attributeChangedListener = attributeChangedListener;
	}

	private void debugAuthBrowseButtonSelection(String dialogTitle, Text text) {
        // The dialog is parented to the active workbench shell.
        FileDialog dialog =
                new FileDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                        SWT.OPEN);
        dialog.setText(dialogTitle);

		// For an existing path such as /keys/dev.pem, the dialog opens in /keys; a path that does
		// not exist leaves the dialog's default folder.
		File file = new File(text.getText().trim());
        if (file.exists()){
            dialog.setFilterPath(file.getParent());
        }

        String selectedFilePath = dialog.open();
        // Cancel returns null and leaves the field unchanged; a chosen path goes through setText,
        // which also notifies the listener.
        if (selectedFilePath != null) {
            text.setText(selectedFilePath);
        }
    }

	@Override
	public void setEnabled(boolean enable) {
		// The check box follows enable directly, while every other control needs enable and a
		// checked box; the composite's own enablement is not changed. For example, enable true
		// with the box unchecked leaves all paths, labels and the combo disabled.
		btnDebugAuthEnable.setEnabled(enable);

		// The fields are only enabled when the section is enabled and checked
		boolean enablement = enable && btnDebugAuthEnable.getSelection();
		btnBrowseCertif.setEnabled(enablement);
		btnBrowseKey.setEnabled(enablement);
		lblPermissions.setEnabled(enablement);
		comboListPerm.setEnabled(enablement);
		txtKeyPath.setEnabled(enablement);
		txtCertifPath.setEnabled(enablement);
		lblCertificatePath.setEnabled(enablement);
		lblKeyPath.setEnabled(enablement);

	}


}
