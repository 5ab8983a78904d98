/*
 * Shows a diagnostic's progress as a progress bar, the timeout period passed in as text, and an
 * elapsed-time readout, with a Cancel button. The caller drives the dialog by calling updateStatus
 * with a percentage. Each call also adds one second to the elapsed time, so the readout counts
 * calls rather than reading a clock. The Swing timer is built here with no listener and is never
 * started here: the caller gets it through getTimer, attaches its own listener and starts it.
 * Cancel stops that timer, closes the dialog and sets a flag that the caller reads back through
 * wasCancelButtonPressed.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.drivechanneldiagnostics;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class DriveChannelDiagnosticStatusDialog extends DialogPanel
        implements ActionListener
{
    private static final int ONE_THOUSAND_MILLIS_SECONDS = 1000;
    /**
     * Milliseconds in one minute, 60000. getTimeInMinutesAndSeconds divides by it for whole
     * minutes and uses the remainder for seconds.
     */
    private static final int SIXTY_THOUSAND_MILLISECONDS = ONE_THOUSAND_MILLIS_SECONDS * 60;

    // Instance Field Declarations
    private JProgressBar m_ProgressBar;
    /**
     * Once started it fires every 1000 ms, but it has no listener of its own, and this dialog only
     * ever stops it, on Cancel.
     */
    private Timer m_Timer;
    /**
     * Elapsed milliseconds shown in the readout, not the timeout. It starts at 0, grows by 1000 on
     * each updateStatus call and is never reset.
     */
    private long m_TimeoutPeriod;
    private TextAreaNoFocus m_ElapsedTimeTimer;
    private JButton m_CancelButton;
    /**
     * Set when Cancel is pressed and never cleared, so a caller that checks it after the dialog
     * has closed still sees it.
     */
    private  boolean  m_WasCancelButtonPressed;

    /**
     * Constructor.
     *
     * @param embedded   true, if we should not make the default button;
     * false, otherwise.
     * @param timeoutInMinutes   the timeout period shown in the dialog, in minutes.
     */
    public DriveChannelDiagnosticStatusDialog(boolean embedded, String timeoutInMinutes)
    {
        super(6, embedded);
       
        ContentPanel contentPanel = new ContentPanel(embedded);

        if (Trace.isTracing(92))
        {
            Trace.println(92,"build status panel.");
        }

        m_WasCancelButtonPressed = false;
        // The one-second delay is the same step that updateStatus adds to the elapsed time on each
        // call.
        m_Timer = new Timer(ONE_THOUSAND_MILLIS_SECONDS, null);
        contentPanel.setOpaque(false);
        // Set up the layout to be used to manage the content panel.
        contentPanel.setLayout(new GridBagLayout());


        // Set the preferred size for the content panel.
        contentPanel.setPreferredSize(new Dimension(400, 125));

        setTitle(Resource.getString("DCDSTATUS_DIAGNOSTIC_PROGRESS_TITLE"));
        m_ProgressBar = new JProgressBar();
        m_ProgressBar.setOpaque(false);
        m_ProgressBar.setStringPainted(false);
        GridBagConstraints gridbagconstraints = new GridBagConstraints();

        // Set the constraints for the progress bar.
        gridbagconstraints.gridx = 0;
        // The panel is a four-row grid. The progress bar and the running label each span both
        // columns in rows 0 and 1. Rows 2 and 3 pair a caption in column 0 with its value in
        // column 1. Every row has weighty 0.25, so extra height is split evenly among the four.
        gridbagconstraints.gridy = 0;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.weightx = 1.0d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 12);
        contentPanel.add(m_ProgressBar, gridbagconstraints);

        // Make the in-progress label.
        JLabel diagnosticRunningLabel =
                new JLabel(Resource.getString("DCDSTATUS_DIAGNOSTIC_IN_PROGRESS"));
        diagnosticRunningLabel.setOpaque(false);

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 1;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        gridbagconstraints.gridwidth = 2;
        gridbagconstraints.weightx = 1.0d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 0);
        contentPanel.add(diagnosticRunningLabel, gridbagconstraints);

        JLabel timeoutPeriodLabel =
                new JLabel(Resource.getString("DCDSTATUS_TIMEOUT_PERIOD"));
        timeoutPeriodLabel.setOpaque(false);

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;
        // When extra width is shared, captions get 0.4 of it and values 0.6.
        gridbagconstraints.weightx = 0.4d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 0);
        contentPanel.add(timeoutPeriodLabel, gridbagconstraints);

        // Make the timeout minutes label.
        JLabel minutesLabel =
                new JLabel(MessageFormat.format(Resource.getString("MINUTES_FORMAT"),
                        new Object[] {timeoutInMinutes}));
        minutesLabel.setOpaque(false);

        gridbagconstraints = new GridBagConstraints();
         gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 2;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;

        gridbagconstraints.weightx = 0.6d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 0);
        contentPanel.add(minutesLabel, gridbagconstraints);

        JLabel elapsedTimeLabel =
                new JLabel(Resource.getString("DCDSTATUS_ELAPSED_TIME"));
        elapsedTimeLabel.setOpaque(false);

        gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.gridx = 0;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;

        gridbagconstraints.weightx = 0.4d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 0);
        contentPanel.add(elapsedTimeLabel, gridbagconstraints);

        // Shows the DCDSTATUS_START_TIME text until the first updateStatus call replaces it with
        // the formatted elapsed time.
        m_ElapsedTimeTimer =
                new TextAreaNoFocus(Resource.getString("DCDSTATUS_START_TIME"));
        m_ElapsedTimeTimer.setOpaque(false);

        gridbagconstraints = new GridBagConstraints();
         gridbagconstraints.gridx = 1;
        gridbagconstraints.gridy = 3;
        gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagconstraints.anchor = GridBagConstraints.WEST;

        gridbagconstraints.weightx = 0.6d;
        gridbagconstraints.weighty = 0.25d;
        gridbagconstraints.insets = new Insets(12, 12, 0, 0);
        contentPanel.add(m_ElapsedTimeTimer, gridbagconstraints);

        // Add a cancel button and add the action listener
        m_CancelButton = addCancelButton();
        // The dialog listens to its own Cancel button, and actionPerformed ignores events from any
        // other source.
        m_CancelButton.addActionListener(this);

        // Set *this* panel's content panel.
        setContentPanel(contentPanel);
    }

    public Timer getTimer()
    {
        return m_Timer;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        if (actionEvent.getSource() == m_CancelButton)
        {
            if (Trace.isTracing(92))
            {
                Trace.println(92,"Test Was Canceled.");
            }
            m_WasCancelButtonPressed = true;
            // Stopping the timer before close means no further ticks reach the caller's timer
            // listener after Cancel.
            m_Timer.stop();
            close();
        }
    }

    public boolean wasCancelButtonPressed()
    {
        return m_WasCancelButtonPressed;
    }


    public void updateStatus(double percentComplete)
    {
        // Anything above 99 is shown as full, so 99.4 becomes 100 here instead of rounding to 99.
        // Values at or below 99 are rounded to the nearest whole percent; for example, 42.6 shows
        // as 43.
        if (percentComplete > 99.00)
        {
            percentComplete = 100.00;
        }

        m_ProgressBar.setValue((int) Math.round(percentComplete));

        // Each update adds one second to the elapsed time.
        m_TimeoutPeriod += ONE_THOUSAND_MILLIS_SECONDS;
        m_ElapsedTimeTimer.setText(getTimeInMinutesAndSeconds());
        m_ElapsedTimeTimer.repaint();
    }

    private String getTimeInMinutesAndSeconds()
    {
         // After 75 calls m_TimeoutPeriod is 75000, which gives minutes 75000 / 60000 = 1 and
         // seconds (75000 % 60000) / 1000 = 15.
         String minutes = String.valueOf(m_TimeoutPeriod / SIXTY_THOUSAND_MILLISECONDS);
        String seconds =
                String.valueOf((m_TimeoutPeriod % SIXTY_THOUSAND_MILLISECONDS) /
                        ONE_THOUSAND_MILLIS_SECONDS);

        // Only one-digit parts go through DCDSTATUS_PREPEND_ZERO. A part with two or more digits,
        // such as 100 minutes, is used as it is.
        if (minutes.length() < 2)
        {
            minutes =
                    MessageFormat.format(Resource.getString("DCDSTATUS_PREPEND_ZERO"),
                            new Object[] {minutes});
        }
        if (seconds.length() < 2)
        {
            seconds =
                    MessageFormat.format(Resource.getString("DCDSTATUS_PREPEND_ZERO"),
                            new Object[] {seconds});
        }

        // TIME_FORMAT receives minutes as argument 0 and seconds as argument 1.
        return MessageFormat.format(Resource.getString("TIME_FORMAT"),
                new Object[] {minutes, seconds});
    }

}
