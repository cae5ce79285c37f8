package com.st.stm32cube.ide.mcu.debug.debugauth;

/**
 * The permissions that a debug authentication certificate can grant. The display name is what a
 * user sees and must be unique; the attribute id is the stable string stored in a launch
 * configuration.
 */
public enum DebugAuthPermissionEnum {

	FULL_REGRESSION("Full Regression"), //$NON-NLS-1$
	PARTIAL_REGRESSION("Partial Regression"), //$NON-NLS-1$
	DEB_SECURE_L1("Debug Secure L1"), //$NON-NLS-1$
	DEB_SECURE_L2("Debug Secure L2"), //$NON-NLS-1$
	DEB_SECURE_L3("Debug Secure L3"), //$NON-NLS-1$
	DEB_NON_SECURE_L1("Debug Non-Secure L1"), //$NON-NLS-1$
	DEB_NON_SECURE_L2("Debug Non-Secure L2"), //$NON-NLS-1$
	DEB_NON_SECURE_L3("Debug Non-Secure L3"); //$NON-NLS-1$

	private final String displayName;

	private DebugAuthPermissionEnum(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getAttributeId() {
		return name().toLowerCase();
	}

	/**
	 * @param attributeId The id stored in a launch configuration
	 * @return The permission with that id, or null when none has it
	 */
	public static DebugAuthPermissionEnum getDebugAuthPermissionFromId(String attributeId) {
		for (DebugAuthPermissionEnum permission : values()) {
			if (permission.getAttributeId().equals(attributeId)) {
				return permission;
			}
		}
		return null;
	}

	/**
	 * @param displayName The name shown to the user
	 * @return The permission with that display name, or null when none has it
	 */
	public static DebugAuthPermissionEnum getDebugAuthPermissionFromName(String displayName) {
		for (DebugAuthPermissionEnum permission : values()) {
			if (permission.getDisplayName().equals(displayName)) {
				return permission;
			}
		}
		return null;
	}
}
