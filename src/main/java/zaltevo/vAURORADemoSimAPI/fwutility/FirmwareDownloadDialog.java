/*
 * Lets the user pick a controller firmware or NVSRAM file for a set of arrays and, on OK, turns
 * the choice into one download thread per array. The constructor lists each array's name with its
 * current version of the kind being sent, then lays out the file field, Browse and, for firmware
 * only, the staged check box. actionPerformed routes the three buttons; confirm checks the file
 * through CFWDeviceCoupler.readFileVersion, disposes the modal dialog and hands the thread list to
 * DOWNLOAD_CONFIRMED property listeners. Cancel or the close box fires nothing.
 */
package zaltevo.vAURORADemoSimAPI.fwutility;

import zaltevo.fwutility.AbstractDownloadProgressThread;
import zaltevo.fwutility.CFWDeviceCouplerInterface;
import zaltevo.fwutility.CFWFirmwareDownloadInterface;
// The utility's texts, rather than this package's own Resource.
import zaltevo.fwutility.Resource;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Chooses the controller firmware or NVSRAM file to send to the selected arrays; firmware can be
 * staged, to be activated later. A file that is not of the kind asked is refused. OK reports
 * DOWNLOAD_CONFIRMED with one download thread per array.
 */
class FirmwareDownloadDialog extends JDialog implements CFWFirmwareDownloadInterface, ActionListener
{
   private CFWDeviceCouplerInterface[] m_Couplers;
   /**
    * Fixed at construction; it picks the title and labels, the file check in confirm, the
    * operation code and which argument slot gets the file.
    */
   private boolean m_NVSRAM;
   private JTextField m_FileField = new JTextField(30);
   private JCheckBox m_StagedCheckBox = new JCheckBox(Resource.getString("DOWNLOAD_STAGED_CHECKBOX"));
   private JButton m_BrowseButton = new JButton(Resource.getString("DOWNLOAD_BROWSE_BUTTON"));
   private JButton m_OKButton = new JButton(Resource.getString("DOWNLOAD_OK_BUTTON"));
   private JButton m_CancelButton = new JButton(Resource.getString("DOWNLOAD_CANCEL_BUTTON"));

   /**
    * @param nvsram  True to send NVSRAM, false for controller firmware.
    */
   FirmwareDownloadDialog(Frame owner, CFWDeviceCouplerInterface[] couplers, boolean nvsram)
   {
      // True makes the dialog modal, so the caller's setVisible blocks until dispose.
      super(owner, Resource.getString(nvsram ? "NVSRAM_DOWNLOAD_TITLE" : "FIRMWARE_DOWNLOAD_TITLE"), true);
      m_Couplers = couplers;
      m_NVSRAM = nvsram;

      // One entry per coupler, in coupler order; the version shown is of the same kind as the
      // download.
      String[] arrays = new String[couplers.length];
      for (int i = 0; i < couplers.length; i++)
         arrays[i] = MessageFormat.format(Resource.getString("DOWNLOAD_ARRAY_ENTRY"), new Object[] {couplers[i].getArrayName(),
            nvsram ? couplers[i].getCurrentNVSRAMVersion() : couplers[i].getCurrentFirmwareVersion()});
      JList arrayList = new JList(arrays);
      // Four rows show at once; more rows scroll in the JScrollPane added below.
      arrayList.setVisibleRowCount(4);
      JLabel arraysLabel = new JLabel(Resource.getString("DOWNLOAD_ARRAYS_LABEL"));
      arraysLabel.setLabelFor(arrayList);
      JLabel fileLabel = new JLabel(Resource.getString(nvsram ? "DOWNLOAD_NVSRAM_FILE_LABEL" : "DOWNLOAD_FIRMWARE_FILE_LABEL"));
      fileLabel.setDisplayedMnemonic(Resource.getChar("DOWNLOAD_FILE_LABEL_MNEMONIC"));
      fileLabel.setLabelFor(m_FileField);

      JPanel contents = new JPanel(new GridBagLayout());
      contents.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      // gridy stays RELATIVE throughout, so each add goes to the first free row under the columns
      // it spans. The three full-width rows stack, the field takes column 0 of the next row, and
      // Browse in column 1 lands beside it because that column is free on that row.
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridwidth = 2;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 6, 0);
      contents.add(arraysLabel, c);
      contents.add(new JScrollPane(arrayList), c);
      contents.add(fileLabel, c);
      c.gridwidth = 1;
      // The field gets all extra width; Browse then has weight 0 and no fill, so it keeps its own
      // size.
      c.weightx = 1.0;
      contents.add(m_FileField, c);
      c.gridx = 1;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      c.insets = new Insets(0, 6, 6, 0);
      contents.add(m_BrowseButton, c);
      // Staging applies only to firmware, so the NVSRAM dialog has no check box and confirm never
      // reads it.
      if (!nvsram)
      {
         c.gridx = 0;
         c.gridwidth = 2;
         c.insets = new Insets(0, 0, 6, 0);
         contents.add(m_StagedCheckBox, c);
      }

      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(m_OKButton);
      buttonPanel.add(m_CancelButton);
      m_BrowseButton.addActionListener(this);
      m_OKButton.addActionListener(this);
      m_CancelButton.addActionListener(this);

      getContentPane().add(contents, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      // Enter anywhere in the dialog presses OK and so runs confirm.
      getRootPane().setDefaultButton(m_OKButton);
      // The close box only disposes, like Cancel, and fires no property change.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      pack();
      setLocationRelativeTo(owner);
   }

   public void actionPerformed(ActionEvent event)
   {
      if (event.getSource() == m_BrowseButton)
      {
         // The chooser starts from whatever path is typed; a cancelled chooser leaves the field
         // unchanged.
         JFileChooser chooser = new JFileChooser(m_FileField.getText());
         if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            m_FileField.setText(chooser.getSelectedFile().getPath());
      }
      else if (event.getSource() == m_CancelButton)
      {
         dispose();
      }
      else if (event.getSource() == m_OKButton)
      {
         confirm();
      }
   }

   /**
    * Refuses a file that is not of the kind asked; otherwise closes and reports the download
    * threads.
    */
   private void confirm()
   {
      // A null version means the file is not of the kind asked; the error box is shown and the
      // dialog stays open for another choice.
      File file = new File(m_FileField.getText());
      byte[] version;
      try
      {
         version = CFWDeviceCoupler.readFileVersion(file, m_NVSRAM);
      }
      catch (IOException e)
      {
         // An unreadable file is treated the same as a file of the wrong kind.
         version = null;
      }
      if (version == null)
      {
         new MessageBox(this, getTitle(),
            MessageFormat.format(Resource.getString(m_NVSRAM ? "FILE_NOT_NVSRAM" : "FILE_NOT_FIRMWARE"), new Object[] {file.getPath()}),
            MessageBox.ERROR_MESSAGE, MessageBox.OK, MessageBox.CLOSED).setVisible(true);
         return;
      }
      // NVSRAM takes precedence over the check box; for firmware the box picks a staged or an
      // immediate download.
      int operation = m_NVSRAM ? AbstractDownloadProgressThread.NVSRAM_DOWNLOAD
         : (m_StagedCheckBox.isSelected() ? AbstractDownloadProgressThread.STAGED_FIRMWARE_DOWNLOAD
            : AbstractDownloadProgressThread.FIRMWARE_DOWNLOAD);
      ArrayList threads = new ArrayList();
      // Firmware goes in the first file argument and NVSRAM in the second, the other being null.
      for (int i = 0; i < m_Couplers.length; i++)
         threads.add(m_Couplers[i].getDownloadProgressThread(operation, m_NVSRAM ? null : file, m_NVSRAM ? file : null));
      // The dialog closes first; because the old value is null and the new value is a list, the
      // property change always reaches listeners.
      dispose();
      firePropertyChange(DOWNLOAD_CONFIRMED, null, threads);
   }
}
