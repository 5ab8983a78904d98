package zaltevo.vAURORADemoSimAPI.shared.wizard;

/**
 * Interface to contain the resource lookup names.
 *
 */
public interface ResourceConstants {

	/**
	 * Button label used to set up for inheriting the system settings.
	 */
	public static final String	INHERIT_SYSTEM_SETTINGS_TEXT="INHERIT_SYSTEM_SETTINGS_TEXT";
	
	/**
	 * Mnemonic used in the inherit system settings styles editor.
	 */
	public static final String	INHERIT_SYSTEM_SETTINGS_TEXT_MNEMONIC="INHERIT_SYSTEM_SETTINGS_TEXT_MNEMONIC";
	
	/**
	 * The default default style rule to be modeled.
	 */
	public static final String	INHERIT_SYSTEM_SETTINGS_DEFAULT_STYLE_RULE="INHERIT_SYSTEM_SETTINGS_DEFAULT_STYLE_RULE";
}
