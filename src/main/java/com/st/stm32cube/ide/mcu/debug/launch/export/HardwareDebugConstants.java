/*
 * Collects the launch-configuration attribute keys and default values used by hardware debug
 * launches; DebugAuthLaunchWidget reads and writes the four debug authentication keys through
 * ILaunchConfiguration getAttribute and setAttribute. Most keys share one plug-in prefix, but a
 * few reuse the Eclipse CDT gdbjtag core namespace, so a configuration written under those keys
 * reads the same through either name. Defaults are separate constants, and nothing in the
 * interface binds a key to its default, so callers must pair them when they read an attribute.
 */
package com.st.stm32cube.ide.mcu.debug.launch.export;

@SuppressWarnings("javadoc")
public interface HardwareDebugConstants {
	
	/**
	 * Debugger identifier in the Eclipse CDT MI core namespace; it is a plain id string and
	 * carries no launch data.
	 */
	public static final String DEBUGGER_ID = "org.eclipse.cdt.debug.mi.core.CDebuggerNew";
	public static final String MAIN_PAGE_PREFS_ID = "com.st.stm32cube.ide.mcu.debug.launch.mainpage";
	/**
	 * Key under which a format version number is stored, paired with CURRENT_FORMAT_VERSION, the
	 * integer 2.
	 */
	public static final String ATTR_FORMAT_VERSION = "com.st.stm32cube.ide.mcu.debug.launch.formatVersion";
	public static final int CURRENT_FORMAT_VERSION = 2;
	public static final String HARDWARE_DEBUG_PROCESS_FACTORY_ID = "com.st.stm32cube.ide.mcu.debug.launch.HardwareDebugProcessFactory";
	public static final String GDBSERVER_PROCESS_CREATION_VALUE = "com.st.stm32cube.ide.mcu.debug.launch.gdbServerProcess";
	
	public static final String ATTR_USE_REMOTE_TARGET = "com.st.stm32cube.ide.mcu.debug.launch.useRemoteTarget"; //$NON-NLS-1$
	/**
	 * These three keys use the CDT gdbjtag core prefix and so match that plug-in's own attributes,
	 * while ATTR_IP_ADDRESS_LOCAL uses the local prefix and is stored separately from
	 * ATTR_IP_ADDRESS.
	 */
	public static final String ATTR_IP_ADDRESS = "org.eclipse.cdt.debug.gdbjtag.core.ipAddress"; //$NON-NLS-1$
	public static final String ATTR_IP_ADDRESS_LOCAL = "com.st.stm32cube.ide.mcu.debug.launch.ip_address_local"; //$NON-NLS-1$
	public static final String ATTR_PORT_NUMBER = "org.eclipse.cdt.debug.gdbjtag.core.portNumber"; //$NON-NLS-1$
	public static final String ATTR_JTAG_DEVICE_ID = "org.eclipse.cdt.debug.gdbjtag.core.jtagDeviceId"; //$NON-NLS-1$
	public static final String ATTR_JTAG_DEVICE_NAME = "org.eclipse.cdt.debug.gdbjtag.core.jtagDevice"; //$NON-NLS-1$
	public static final String ATTR_START_SERVER = "com.st.stm32cube.ide.mcu.debug.launch.startServer"; //$NON-NLS-1$
	public static final String ATTR_SERVER = "com.st.stm32cube.ide.mcu.debug.launch.server"; //$NON-NLS-1$
	
	public static final String ATTR_TARGET_DEVICE = "com.st.stm32cube.ide.mcu.debug.launch.targetDevice"; //$NON-NLS-1$
	/**
	 * Access port id is stored as a string, so its default on the line with DEFAULT_ACCESS_PORT_ID
	 * is "0" and not an int.
	 */
	public static final String ATTR_ACCESS_PORT_ID = "com.st.stm32cube.ide.mcu.debug.launch.access_port_id";//$NON-NLS-1$
	
	/**
	 * Connection defaults: a remote target at localhost port 10000, with the server started and
	 * set to "Generic".
	 */
	public static final boolean DEFAULT_USE_REMOTE_TARGET = true;
	public static final String DEFAULT_IP_ADDRESS = "localhost"; //$NON-NLS-1$
	public static final int DEFAULT_PORT_NUMBER = 10000;
	public static final boolean DEFAULT_START_SERVER = true;
	public static final String DEFAULT_SERVER = "Generic"; //$NON-NLS-1$
	
	public static final String DEFAULT_ACCESS_PORT_ID = "0";//$NON-NLS-1$

	/**
	 * Reset and halt are on by default, and load image and load symbols are off; DEFAULT_DELAY
	 * carries no unit here.
	 */
	public static final boolean DEFAULT_DO_RESET = true;
	public static final boolean DEFAULT_DO_HALT = true;
	public static final int DEFAULT_DELAY = 3;
	
	public static final boolean DEFAULT_LOAD_IMAGE = false;
	public static final boolean DEFAULT_LOAD_SYMBOLS = false;

	public static final boolean DEFAULT_SET_PC_REGISTER = false;
	public static final String DEFAULT_VECTOR_TABLE = ""; //$NON-NLS-1$
	public static final boolean DEFAULT_SET_STOP_AT = false;

	public static final boolean DEFAULT_SET_RESUME = false;
	public static final boolean DEFAULT_USE_DEFAULT_RUN=true;
	
	public static final boolean DEFAULT_VERIFY_DOWNLOAD = true;

	public static final boolean DEFAULT_SET_HALT_ON_EXCEPTION = true;
	public static final boolean DEFAULT_SET_EXCEPTION_ON_DIV_BY_0 = true;
	public static final boolean DEFAULT_SET_EXCEPTION_ON_UNALIGNED = false;

	/**
	 * The two GDB connect commands that may be stored under ATTR_REM_COMMAND; the default is the
	 * plain "target remote" form.
	 */
	public static final String REM_COMMAND_VAL_REMOTE = "target remote"; //$NON-NLS-1$
	public static final String REM_COMMAND_VAL_EX_REMOTE = "target extended-remote"; //$NON-NLS-1$
	public static final String DEFAULT_REM_COMMAND = REM_COMMAND_VAL_REMOTE;
	public static final String ATTR_REM_COMMAND = "com.st.stm32cube.ide.mcu.debug.launch.remoteCommand"; //$NON-NLS-1$

	/**
	 * The start-address override mode is stored as one of the three strings "pc", "vector_table"
	 * or "default", and the default selects "default".
	 */
	public static final String ATTR_OVERRIDE_START_ADDRESS_MODE = "com.st.stm32cube.ide.mcu.debug.launch.override_start_address_mode"; //$NON-NLS-1$
	public static final String OVERRIDE_START_ADDRESS_MODE_PC = "pc"; //$NON-NLS-1$
	public static final String OVERRIDE_START_ADDRESS_MODE_VECTOR= "vector_table"; //$NON-NLS-1$
	public static final String OVERRIDE_START_ADDRESS_MODE_DEFAULT= "default"; //$NON-NLS-1$
	public static final String DEFAULT_OVERRIDE_START_ADDRESS_MODE = OVERRIDE_START_ADDRESS_MODE_DEFAULT;

	public static final String ATTR_VECTOR_TABLE = "com.st.stm32cube.ide.mcu.debug.launch.vector_table"; //$NON-NLS-1$

	/**
	 * Trace-related keys; saving the ETM raw buffer uses a boolean flag key plus a separate file
	 * path key.
	 */
	public static final String ATTR_SWV_PORT = "com.st.stm32cube.ide.mcu.debug.launch.swv_port"; //$NON-NLS-1$
	public static final String ATTR_SWV_LIMIT_SWO_CLOCK_ENABLED = "com.st.stm32cube.ide.mcu.debug.launch.limit_swo_clock.enabled"; //$NON-NLS-1$
	public static final String ATTR_SWV_LIMIT_SWO_CLOCK_VALUE = "com.st.stm32cube.ide.mcu.debug.launch.limit_swo_clock.value"; //$NON-NLS-1$
	public static final String ATTR_SWV_TRACE_HCLK = "com.st.stm32cube.ide.mcu.debug.launch.swv_trace_hclk"; //$NON-NLS-1$
	public static final String ATTR_SWD_MODE = "com.st.stm32cube.ide.mcu.debug.launch.swd_mode"; //$NON-NLS-1$
	public static final String ATTR_ETM_SAVE_RAW_BUFFER = "com.st.stm32cube.ide.mcu.debug.launch.etm_save_raw_buffer"; //$NON-NLS-1$
	public static final String ATTR_ETM_SAVE_RAW_BUFFER_FILE_PATH = "com.st.stm32cube.ide.mcu.debug.launch.etm_save_raw_buffer_file_path";//$NON-NLS-1$

	public static final String ATTR_ENABLE_LIVE_EXPR = "com.st.stm32cube.ide.mcu.debug.launch.enable_live_expr"; //$NON-NLS-1$
	public static final String ATTR_VERIFY_FLASH_DOWNLOAD = "com.st.stm32cube.ide.mcu.debug.launch.verify_flash_download";//$NON-NLS-1$
	/**
	 * These exception keys pair with the DEFAULT_SET_* constants above: halt on exception and the
	 * divide-by-zero exception are on by default, the unaligned exception is off.
	 */
	public static final String ATTR_SET_EXCEPTION_ON_DIV_BY_0= "com.st.stm32cube.ide.mcu.debug.launch.startuptab.exception.divby0"; //$NON-NLS-1$
	public static final String ATTR_SET_EXCEPTION_ON_UNALIGNED= "com.st.stm32cube.ide.mcu.debug.launch.startuptab.exception.unaligned"; //$NON-NLS-1$
	public static final String ATTR_SET_HALT_ON_EXCEPTION = "com.st.stm32cube.ide.mcu.debug.launch.startuptab.haltonexception"; //$NON-NLS-1$
	public static final String ATTR_ENABLE_SWV = "com.st.stm32cube.ide.mcu.debug.launch.enable_swv";//$NON-NLS-1$
	public static final String ATTR_SWV_CONFIG_ENABLED = "com.st.stm32cube.ide.mcu.debug.launch.swv_config_enabled";//$NON-NLS-1$
	public static final String ATTR_LOAD_LIST = "com.st.stm32cube.ide.mcu.debug.launch.loadList";//$NON-NLS-1$
	public static final String ATTR_CUBEPROG_EXTERNAL_LOADERS = "com.st.stm32cube.ide.mcu.debug.launch.cubeprog_external_loaders";//$NON-NLS-1$

	/**
	 * Debug authentication keys: the key and certificate paths are stored as strings, the enable
	 * flag as a boolean, and the permission as the attribute id of a DebugAuthPermissionEnum
	 * value, not its display name.
	 */
	public static final String ATTR_DEBUG_AUTH_KEY_PATH	 = "com.st.stm32cube.ide.mcu.debug.launch.debug_auth_key_path"; //$NON-NLS-1$
	public static final String ATTR_DEBUG_AUTH_CERTIF_PATH	 = "com.st.stm32cube.ide.mcu.debug.launch.debug_auth_certif_path"; //$NON-NLS-1$
	public static final String ATTR_DEBUG_AUTH_ENABLE	 = "com.st.stm32cube.ide.mcu.debug.launch.debug_auth_check_enable"; //$NON-NLS-1$
	public static final String ATTR_DEBUG_AUTH_PERMISSION    = "com.st.stm32cube.ide.mcu.debug.launch.debug_auth_permission"; //$NON-NLS-1$
}
