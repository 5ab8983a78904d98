package zaltevo.services.simulator;

/**
 * Instances are thrown by service API's.
 */
public class ServiceException extends java.lang.Exception {

	/*** return code for the failed service request */
	int						m_ReturnCode;

	/**
	 * Constructs a ServiceException with the specified return code
	 *
	 * @param rc
	 *            the return code for the failed request
	 */
	public ServiceException(
	                        int                 rc
	                        ) {
		// No message or cause is set. The return code is the only detail this exception carries.
		super();
		m_ReturnCode = rc;
	}

	/**
	 * Gets the service request's return code
	 *
	 * @return the return code for the failed request
	 */
	public int getReturnCode() {
		// The code is returned exactly as given, without any range check.
		return m_ReturnCode;
	}
}
