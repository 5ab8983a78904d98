package zaltevo.dmv;

import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.vAURORADemoSimAPI.shared.BackgroundTask;
import zaltevo.vAURORADemoSimAPI.shared.BackgroundTaskComplete;
import zaltevo.vAURORADemoSimAPI.shared.ConfirmationBox;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ----------------------------------------------------------------------
/**
 * Supports locating/tracing a physical storage array. Create an instance of
 * this class then call locateStorageArray().
 */
public class TALPLocate
	implements ActionListener, BackgroundTaskComplete
{
// ----------------------------------------------------------------------
// Instance variables
// ----------------------------------------------------------------------

	/** Parent window reference. */
	private Window m_Parent;

	/** Device node for the device being located. */
	private SADeviceNode m_SADeviceNode;

	/** TALP Array Manager. */
	private TALPArrayManager m_ArrayManager;

    /** Stop locate confirmation dialog. */
    private ConfirmationBox m_StopLocateConfirmationBox;

// ----------------------------------------------------------------------
// Constructor
// ----------------------------------------------------------------------

	/**
	 * Constructs an instance of TALPLocate given the parent window and the
	 * device node of the storage array to locate.
	 *
	 * @param parent Parent window reference
	 * @param deviceNode Device node of the Storage Array to locate
	 */
	public TALPLocate( Window parent, SADeviceNode deviceNode )
	{
		m_Parent = parent;
		m_SADeviceNode = deviceNode;

        // Each instance has its own array manager, so the busy window, locate and facade release
        // all act on this one node.
        m_ArrayManager = new TALPArrayManager( m_SADeviceNode );

    } // end TALPLocate()

// ----------------------------------------------------------------------
// Methods
// ----------------------------------------------------------------------

    /**
     * Starts locating the storage array in the background.
     */
    public void locateStorageArray()
    {
        // The busy window is shown before the task starts and hidden in both done() and
        // handleException(), so either outcome closes it.
        m_ArrayManager.displayBusyWindow( true, m_Parent );

        new BackgroundTask( this )
        {

            public void performOp() throws Exception
		    {
                // This runs in the background, and the outcome is reported to this object through
                // done() or handleException().
                m_ArrayManager.startLocateStorageArray();

		    } // end performOp()

		}.start();

	} // end locateStorageArray()

	public void done()
	{
        m_ArrayManager.displayBusyWindow( false, m_Parent );

        // On success the facade stays held while the array is being located. It is released only
        // from stopLocate().
        displayStorageArrayLocateStop();

	} // end done()

	public void handleException( Exception e )
	{
        m_ArrayManager.displayBusyWindow( false, m_Parent );
        m_ArrayManager.displayException( e, m_Parent,
			SalsaResource.getString( "OPERATION_START_LOCATE" ) );
        // On failure the facade is released at once, and no stop dialog appears.
        m_ArrayManager.releaseStorageArrayFacade();

	} // end handleException()

	/**
	 * Responds to "stop locate" from the user.
	 *
	 * @param e Event that caused the action
	 */
	public void actionPerformed( ActionEvent e )
	{
		Object source = e.getSource();
        if ( source == m_StopLocateConfirmationBox )
        {
            stopLocate( m_StopLocateConfirmationBox );

        }

    } // end actionPerformed()

// ------------------------------------------------------------------------
// Private methods
// ------------------------------------------------------------------------

	// ----------------------------------------------------------------------
	// Class methods and instance methods in call order
	// ----------------------------------------------------------------------

	/**
	 * Displays the "stop locate" window to the user.
	 */
    private void displayStorageArrayLocateStop()
	{
        m_StopLocateConfirmationBox = new ConfirmationBox( m_Parent,
                SalsaResource.getString( "LOCATE_SA_TITLE" ),
                SalsaResource.getString( "LOCATE_SA_TEXT" ),
                SalsaResource.getIcon( getClass(), "ICON_LOCATE" ),
                4, 10 );
        // The listener is attached before the box is shown, so a choice made as soon as the box
        // appears still reaches actionPerformed().
        m_StopLocateConfirmationBox.setActionListener( this );
        m_StopLocateConfirmationBox.setVisible( true );

	} // end displayStorageArrayLocateStop()

	/**
	 * Stops locating the storage array in the background and releases the
	 * storage array facade.
	 */
    private void stopLocate( ConfirmationBox stopConfirmationBox )
	{
        final ConfirmationBox confirmationBox = stopConfirmationBox;

        // The confirmation box, not this object, receives completion of the stop task.
        new BackgroundTask( confirmationBox )
        {

            public void performOp() throws Exception
		    {
                try
                {
                    m_ArrayManager.stopLocateStorageArray();
                }
                finally
                {
                    // The facade is released after the stop call, which still uses it, whether or
                    // not stopping throws.
                    m_ArrayManager.releaseStorageArrayFacade();
                }

		    } // end performOp()

		}.start();

	} // end stopLocate()

} // end class TALPLocate
