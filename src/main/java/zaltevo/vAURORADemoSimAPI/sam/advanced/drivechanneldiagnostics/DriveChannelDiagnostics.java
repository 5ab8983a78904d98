package zaltevo.vAURORADemoSimAPI.sam.advanced.drivechanneldiagnostics;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.v1050api07.symbol.ChannelDiagDevice;
import zaltevo.v1050api07.symbol.ChannelDiagResultsReturned;
import zaltevo.v1050api07.symbol.ChannelDiagWrRdVfyResults;
import zaltevo.v1050api07.symbol.ChannelDiagnosticDescriptor;
import zaltevo.v1050api07.symbol.ReturnCode;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Runs the write, read and verify diagnostics on every device of one drive channel of an array:
 * starts them, shows their progress until the array reports them ended, stops them when the user
 * cancels, then shows the result.
 */
public class DriveChannelDiagnostics extends AbstractTaskAdapter implements ActionListener
{
    private static final int TIME_LIMIT_MINUTES = 5;
    private static final int ITERATIONS_PER_DEVICE = 10;
    private static final int MAXIMUM_ERRORS_ALLOWED = 10;
    private static final int WRITE_READ_VERIFY = 1;
    private static final int POLL_MILLISECONDS = 1000;

    private StorageArrayFacade m_Facade;
    private int m_Channel;
    private DriveChannelDiagnosticStatusDialog m_StatusDialog =
            new DriveChannelDiagnosticStatusDialog(false, String.valueOf(TIME_LIMIT_MINUTES));
    private int m_ElapsedSeconds;
    private ChannelDiagResultsReturned m_Results;

    public DriveChannelDiagnostics(Window parent, StorageArrayFacade facade, int channel)
    {
        super(parent, null);
        m_Facade = facade;
        m_Channel = channel;
    }

    /**
     * Shows the progress dialog and starts the diagnostics.
     */
    public void start()
    {
        m_StatusDialog.getTimer().addActionListener(this);
        m_StatusDialog.getTimer().start();
        m_StatusDialog.showDialog(m_Parent, false);
        super.start();
    }

    /**
     * A second has passed: the progress is the part of the time limit gone.
     */
    public void actionPerformed(ActionEvent event)
    {
        m_StatusDialog.updateStatus(++m_ElapsedSeconds * 100.0 / (TIME_LIMIT_MINUTES * 60));
    }

    public void performOp() throws Exception
    {
        ChannelDiagnosticDescriptor descriptor = new ChannelDiagnosticDescriptor();
        // One device of type 0 stands for every device of the channel.
        descriptor.setDevices(new ChannelDiagDevice[] {new ChannelDiagDevice()});
        descriptor.getDiagParams().getType().setValue(WRITE_READ_VERIFY);
        descriptor.getDiagParams().getWriteReadVerifyParams().setIterationsPerDevice(ITERATIONS_PER_DEVICE);
        descriptor.getDiagParams().getWriteReadVerifyParams().setMaximumErrorsAllowed(MAXIMUM_ERRORS_ALLOWED);
        descriptor.setDriveChannel(m_Channel);
        descriptor.setMaxTimeInterval(TIME_LIMIT_MINUTES);
        m_Facade.validatePassword();
        m_Facade.startChannelDiagnostics(descriptor);
        while ((m_Results = m_Facade.getChannelDiagnosticsResults()).getReturnCode().getValue()
                == ReturnCode.RETCODE_TEST_IN_PROGRESS && !m_StatusDialog.wasCancelButtonPressed())
            Thread.sleep(POLL_MILLISECONDS);
        if (m_StatusDialog.wasCancelButtonPressed())
        {
            m_Facade.stopChannelDiagnostics();
            m_Results = m_Facade.getChannelDiagnosticsResults();
        }
    }

    /**
     * Shows how many devices were tested and how many of their iterations passed, or that the
     * diagnostics were stopped before they ended.
     */
    public void success()
    {
        closeStatusDialog();
        String message = MessageFormat.format(Resource.getString("DCD_RESULT_STOPPED"), new Object[] {String.valueOf(m_Channel)});
        if (m_Results.getReturnCode().getValue() != ReturnCode.RETCODE_TEST_IN_PROGRESS)
        {
            ChannelDiagWrRdVfyResults[] devices = m_Results.getDiagResults().getWriteReadVerifyData();
            int attempted = 0;
            int passed = 0;
            for (int i = 0; i < devices.length; i++)
            {
                attempted += devices[i].getIterationsAttempted();
                passed += devices[i].getIterationsPassed();
            }
            message = MessageFormat.format(Resource.getString("DCD_RESULT"), new Object[] {String.valueOf(m_Channel),
                    String.valueOf(devices.length), String.valueOf(passed), String.valueOf(attempted)});
        }
        new MessagePanel(Resource.getString("DCD_RESULT_TITLE"), message, MessagePanel.INFORMATION_MESSAGE,
                DialogPanel.OK_BUTTON, false).showDialog(m_Parent, true);
    }

    public void displayError(Exception e)
    {
        closeStatusDialog();
        super.displayError(e);
    }

    public void passwordCancel()
    {
        closeStatusDialog();
    }

    private void closeStatusDialog()
    {
        m_StatusDialog.getTimer().stop();
        m_StatusDialog.close();
    }
}
