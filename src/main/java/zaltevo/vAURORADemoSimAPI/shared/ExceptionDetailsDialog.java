/*
 * Builds a modal dialog for an exception handler's results. At the top are an error icon and the
 * handler's summary. Below them are the full report in a scrolling text area and the path of
 * GenericExceptionHandler.DEFAULT_FILE. All content is fixed in the constructor, which also packs
 * the dialog and centres it on its owner, so the caller only has to make it visible. A Help button
 * appears only when both a broker and a topic are given.
 */
package zaltevo.vAURORADemoSimAPI.shared;

import zaltevo.trace.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Shows an exception handler's report: the summary of the errors, the full report below it, and
 * where the report file was saved.
 */
public class ExceptionDetailsDialog extends JDialog
{
   public ExceptionDetailsDialog(Window owner, GenericExceptionHandler handler)
   {
      // With a null topic and broker, the dialog has no Help button.
      this(owner, handler, null, null);
   }

   /**
    * @param helpTopic  The help ID the Help button opens; with a null broker there is no Help.
    */
   public ExceptionDetailsDialog(Window owner, GenericExceptionHandler handler, final String helpTopic,
                                 final HelpBroker broker)
   {
      // APPLICATION_MODAL blocks input to the program's other windows until this dialog is closed.
      super(owner, SharedResource.getString("EXCEPTION_DETAILS_TITLE"), ModalityType.APPLICATION_MODAL);
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      JPanel main = new JPanel(new BorderLayout(12, 12));
      main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      TextAreaNoFocus summary = new TextAreaNoFocus(main.getBackground(), handler.getSummary().toString());
      JPanel top = new JPanel(new BorderLayout(12, 0));
      top.add(new JLabel(UIManager.getIcon("OptionPane.errorIcon")), BorderLayout.WEST);
      top.add(summary, BorderLayout.CENTER);
      main.add(top, BorderLayout.NORTH);

      JTextArea report = new JTextArea(handler.createReport(false));
      report.setEditable(false);
      // Sets the caret to the start so the report opens scrolled to its first line.
      report.setCaretPosition(0);
      JScrollPane scroller = new JScrollPane(report);
      // A fixed preferred size keeps the dialog the same size however long the report is; longer
      // reports scroll.
      scroller.setPreferredSize(new Dimension(560, 300));
      JPanel details = new JPanel(new BorderLayout(0, 6));
      JLabel detailsLabel = new JLabel(SharedResource.getString("EXCEPTION_DETAILS_LABEL"));
      detailsLabel.setDisplayedMnemonic(SharedResource.getChar("EXCEPTION_DETAILS_LABEL_MNEMONIC"));
      // Linking the label to the report lets the label's mnemonic move focus into the report.
      detailsLabel.setLabelFor(report);
      details.add(detailsLabel, BorderLayout.NORTH);
      details.add(scroller, BorderLayout.CENTER);
      // The absolute path of DEFAULT_FILE fills the first placeholder of the
      // EXCEPTION_DETAILS_FILE pattern.
      details.add(new JLabel(MessageFormat.format(SharedResource.getString("EXCEPTION_DETAILS_FILE"),
                             new Object[] {GenericExceptionHandler.DEFAULT_FILE.getAbsolutePath()})),
                  BorderLayout.SOUTH);
      main.add(details, BorderLayout.CENTER);

      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
      JButton close = new JButton(SharedResource.getString("CLOSE"));
      close.setMnemonic(SharedResource.getChar("CLOSE_MNEMONIC"));
      close.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            dispose();
         }
      });
      buttons.add(close);
      // Help needs both values; if either is null, only Close is shown.
      if (broker != null && helpTopic != null)
      {
         JButton help = new JButton(SharedResource.getString("HELP"));
         help.setMnemonic(SharedResource.getChar("HELP_MNEMONIC"));
         help.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
               try
               {
                  // If the ID is unknown, the failure is traced and the help is still displayed,
                  // at whatever topic it already had.
                  broker.setCurrentID(helpTopic);
               }
               catch (BadIDException e)
               {
                  Trace.println(79, "ExceptionDetailsDialog: no help ID " + helpTopic);
               }
               broker.setDisplayed(true);
            }
         });
         buttons.add(help);
      }
      main.add(buttons, BorderLayout.SOUTH);
      getContentPane().add(main);
      // Close is the default button, so Enter closes the dialog.
      getRootPane().setDefaultButton(close);
      // The dialog is packed before it is positioned, because centring needs the final size.
      pack();
      setLocationRelativeTo(owner);
   }
}
