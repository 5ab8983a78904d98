package zaltevo.vAURORADemoSimAPI.sam.advanced.resetcontroller;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.ResetCntrlEvent;
import zaltevo.vAURORADemoSimAPI.sam.jal.ResetCntrlEventListener;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.util.BackgroundTaskAdapter;

import java.awt.Window;
import java.text.MessageFormat;

/**
 * Starts the controller reset command in the background and tracks its progress
 * from the reset events, so that a failure can be reported with a fitting message.
 */
class ResetCntrlProgressDialog implements ResetCntrlEventListener
{
	/**
	 * Progress states of the reset, used to choose the error message
	 * when the reset fails.
	 */
	private final static int RESET_COMMAND_SENT = 1;
	/**
	 * Only RESET_COMMAND_SENT changes the error text; the other states are recorded but never
	 * read.
	 */
	private final static int RESET_COMMAND_SENDING = 2;
	private final static int STARTED_REBOOT = 3;
	private final static int REBOOT_DONE = 4;
	/**
	 * INIT holds until the first reset event arrives, so a failure before any event gets no
	 * specific message.
	 */
	private final static int INIT = 5;

	private int
		m_ProgressStatus = ResetCntrlProgressDialog.INIT;

	/**
	 * Which controller are we resetting?
	 */
	private String m_ControllerSlot = null;

	/**
	 * We maintain a refernce back to the facade to sent the controller reset command to.
	 */
	private StorageArrayFacade m_StorageArrayFacade;

	/**
	 * We maintain a reference to the controller which has to reset, either controller A or controller B.
	 */
	private ControllerInfo m_ControllerInfo = null;

	/**
	 * Dialog's parent frame
	 */
	private Window m_ParentWindow = null;

	/**
	 * Event Object that gets passed to us from the SAM engine.
	 */
	private ResetCntrlEvent m_ResetEvent = null;

	/**
	 * Are we resetting controller A?
	 */
	private boolean m_ResetCntlA;

	/**
	 * Are we resetting controller B?
	 */
	private boolean m_ResetCntlB;

	ResetCntrlProgressDialog (Window argParentWindow,
		StorageArrayFacade argStorageArrayFacade, boolean argResetCntlA, boolean argResetCntlB)
	{
		m_ParentWindow = argParentWindow;
		m_ResetCntlA = argResetCntlA;
		m_ResetCntlB = argResetCntlB;

		m_StorageArrayFacade = argStorageArrayFacade;

		ControllerInfo[] infos =
				m_StorageArrayFacade.getStorageArrayInfo().getControllerInfos();

		//
		// If no controller matches the requested slot, this loop falls through
		// without assigning a value to m_ControllerInfo.
		//
		for(int i = 0; i < infos.length; i++)
		{
			// Slot 1 is matched only when resetting A and slot 2 only when resetting B; if both
			// flags are set, the first match in array order wins.
			if ((infos[i].getLocationInfo().getSlot() == 1) && m_ResetCntlA)
			{
				m_ControllerInfo = infos[i];
				m_ControllerSlot = infos[i].getControllerSlotName();
				break;
			}
			else if ((infos[i].getLocationInfo().getSlot() == 2) && m_ResetCntlB)
			{
				m_ControllerInfo = infos[i];
				m_ControllerSlot = infos[i].getControllerSlotName();
				break;
			}
		}
	}

    public void setVisible(boolean visible)
	{
		//
		// The only way to show this dialog is to tell to it to start the reset.
		//
		if (visible)
			startTheReset();
    }


	/**
	 * Send the command to the controller to initiate a controller reset.
	 */
	private void startTheReset()
	{
		// The facade call runs in performOp of the background task, not in this method.
		new ResetBackgroundTask( m_ParentWindow, m_StorageArrayFacade).start();
	}

	/**
	 * @see zaltevo.vAURORADemoSimAPI.sam.jal.ResetCntrlEventListener#resetUpdated(ResetCntrlEvent)
	 */
	public void resetUpdated(ResetCntrlEvent argNewEvent)
	{
		// The event is stored first because updateEvent reads it from the field.
		m_ResetEvent = argNewEvent;
		updateEvent();
		Trace.println(60,"Received event "+argNewEvent);
	}

	/**
	 * Maps the type of the latest reset event to the progress status.
	 */
	private void updateEvent()
	{
		// Event types outside 0 to 3 leave the progress status unchanged.
		switch (m_ResetEvent.getEventType())
		{
		case 0:
			m_ProgressStatus = ResetCntrlProgressDialog.RESET_COMMAND_SENDING;
			break;
		case 1:
			m_ProgressStatus = ResetCntrlProgressDialog.STARTED_REBOOT;
			break;
		case 2:
			m_ProgressStatus = ResetCntrlProgressDialog.REBOOT_DONE;
			break;
		case 3:
			m_ProgressStatus = ResetCntrlProgressDialog.RESET_COMMAND_SENT;
			break;
		}
	}
	///////////////////////////////////////////////////////////////////////////

	private class ResetBackgroundTask extends BackgroundTaskAdapter
	{
		public ResetBackgroundTask(Window argParentFrame, StorageArrayFacade argStorageArrayFacade)
		{
			super(argParentFrame, argStorageArrayFacade);
		}

		public void performOp()
				throws Exception
		{
			Trace.println(60,"startTheReset m_ControllerInfo"+m_ControllerInfo);
			// This object is passed as the listener, so resetUpdated keeps the progress status
			// current while the reset runs; m_ControllerInfo is passed as is, null if the
			// constructor found no match.
			m_StorageArrayFacade.resetController(m_ControllerInfo, ResetCntrlProgressDialog.this);
		}

		public void passwordCancel()
		{
		}
	    /**
		 * Return the specific error text for the failure, or null when
		 * no specific error text applies.
		 *
		 * @param  arg       A failure object
		 * @return Error message to display.
		 */
	    public String getErrorText(Exception arg)
	    {
			//
			// If we can't down cast this to as a ManagementOperationFailedException
			// then we know nothing about this object.
			//
			if (!(arg instanceof ManagementOperationFailedException))
				return null;

			String errText = null;
			int jalRetVal =  ((ManagementOperationFailedException)arg).getJALReturnCode().getValue();

			// Code 1009 gets specific text only in the RESET_COMMAND_SENT state; in any other
			// state the method returns null.
			if (jalRetVal == 1009)
			{
				//
				// We send the reset command but the controller has not yet started
				// the reset yet.
				//
				if (m_ProgressStatus == ResetCntrlProgressDialog.RESET_COMMAND_SENT)
				{
					errText =
							MessageFormat.format(Resource.getString("RESET_SENT_NO_PATH_ERRMSG"),
							new Object[]{m_ControllerSlot});
				}
			}
			else if (jalRetVal == 1020
					|| jalRetVal == 1021)
			{
				// The timeout message applies to 1020 and 1021 whatever the progress status.
				errText =
						MessageFormat.format(Resource.getString("RESET_TIMEOUT_ERRMSG"),
						new Object[]{m_ControllerSlot});
			}
			return errText;
	    }

	    public String getOperationText(Exception arg)
	    {
			return Resource.getString("RESET_OPERATION_MSG");
	    }
	}
}
