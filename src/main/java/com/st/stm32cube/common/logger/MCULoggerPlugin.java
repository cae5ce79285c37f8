package com.st.stm32cube.common.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of the MCU plug-ins. Outside a running Eclipse there is no Eclipse error log, so the
 * message and the exception go to the java.util.logging Logger named by the plug-in id.
 */
public class MCULoggerPlugin {

	/**
	 * Records an exception at error level under the plug-in id.
	 *
	 * @param pluginId The id of the plug-in that logs
	 * @param e The exception to record
	 * @param message What failed
	 */
	public static void logException(String pluginId, Exception e, String message) {
		Logger.getLogger(pluginId).log(Level.SEVERE, message, e);
	}
}
