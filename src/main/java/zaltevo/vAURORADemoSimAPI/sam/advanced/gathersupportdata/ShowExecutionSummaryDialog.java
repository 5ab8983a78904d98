package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows the gathering of support data into the file the gather support data panel checked, and
 * how it ended. Once the data is saved, that panel's Start button turns into OK, which closes it.
 */
class ShowExecutionSummaryDialog extends DialogPanel
{
    private GatherSupportDataUI m_GatherSupportDataUI;
    private JTextArea m_SummaryArea;
    private JButton m_CloseButton;

    ShowExecutionSummaryDialog(boolean isEmbedded, GatherSupportDataUI gatherSupportDataUI)
    {
        super(NO_BUTTONS, isEmbedded);
        m_GatherSupportDataUI = gatherSupportDataUI;
        setTitle(Resource.getString("SUMMARY_TITLE"));

        ContentPanel contentPanel = new ContentPanel(isEmbedded);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        m_SummaryArea = new JTextArea();
        m_SummaryArea.setEditable(false);
        m_SummaryArea.setLineWrap(true);
        m_SummaryArea.setWrapStyleWord(true);
        JScrollPane summaryBox = new JScrollPane(m_SummaryArea);
        summaryBox.setPreferredSize(new Dimension(GatherSupportDataUI.MSG_AREA_SIZE.width * 2,
                                                  GatherSupportDataUI.SUMMARY_BOX_HEIGHT));
        contentPanel.add(summaryBox, BorderLayout.CENTER);
        setContentPanel(contentPanel);
        m_CloseButton = addCloseButton();
    }

    /**
     * Shows the dialog without waiting for it to be closed, because the gathering starts after
     * this returns (initiateGatheringSupportData): a modal dialog opens on the event thread once
     * the caller's event is done.
     */
    public JDialog showDialog(final Window parentWin, boolean modal)
    {
        if (!modal)
        {
            return super.showDialog(parentWin, false);
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ShowExecutionSummaryDialog.super.showDialog(parentWin, true);
            }
        });
        return null;
    }

    /**
     * Gathers the support data into the panel's checked file, in the background.
     */
    void initiateGatheringSupportData()
    {
        final File file = m_GatherSupportDataUI.m_OutputFile;
        m_SummaryArea.setText(MessageFormat.format(Resource.getString("SUMMARY_GATHERING"),
                                                   new Object[] {file.getAbsolutePath()}));
        m_CloseButton.setEnabled(false);
        m_GatherSupportDataUI.m_StartOkButton.setEnabled(false);
        new GatherSupportDataForService(m_GatherSupportDataUI.m_StorageArrayFacade, file)
        {
            public void run()
            {
                super.run();
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        gatheringDone(getReturnCode(), file);
                    }
                });
            }
        }.start();
    }

    private void gatheringDone(int returnCode, File file)
    {
        boolean gathered = returnCode == GatherSupportDataForService.GATHERED;
        m_SummaryArea.append("\n" + MessageFormat.format(Resource.getString(gathered ? "SUMMARY_GATHERED"
                                                                            : "SUMMARY_NOT_GATHERED"),
                                                         new Object[] {file.getAbsolutePath()}));
        m_CloseButton.setEnabled(true);
        // The next name typed is checked afresh.
        m_GatherSupportDataUI.disableGatherSupportDataUI();
        if (gathered)
        {
            m_GatherSupportDataUI.m_IsStartText = false;
            m_GatherSupportDataUI.m_StartOkButton.setText(Resource.getString("START_BUTTON_TEXT_OK"));
        }
        m_GatherSupportDataUI.m_StartOkButton.setEnabled(true);
    }
}
