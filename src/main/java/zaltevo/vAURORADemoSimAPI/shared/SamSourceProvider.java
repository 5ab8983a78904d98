package zaltevo.vAURORADemoSimAPI.shared;

/**
 * Interface for getting SAM-specific source data.
 */
public interface SamSourceProvider {

	/**
	 * Returns the storage array name that implementations offer as source data.
	 */
	public String getStorageArrayName();
}
