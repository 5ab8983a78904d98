package zaltevo.v1050api07.simulator.gui.help;

import zaltevo.simulator.VersionStamp;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The about window.  This window defines the standard information about the program.  This information
 * includes the copyright and version information.
 */
public class AboutFrame extends JFrame
{
  /**
   * Set the default width of the frame.
   */
  private static final int DEFAULT_WIDTH = 400;

  /**
   * Set the default height of the frame.
   */
  private static final int DEFAULT_HEIGHT = 450;

  /**
   * Indicates that the interface is operating in "stand-alone" mode and functions as a normal widget similiar
   * to an application frame or window.
   */
  private static boolean m_IsStandalone = false;

  /**
   * The copyright message pattern, filled in with the version and build time.
   */
  private String m_CopyrightString = HelpResource.getString("COPYRIGHT_STRING");

  /**
   * the panel that displays the text portion of the about screen.
   */
  private JTextArea m_CopyrightNoticeTextArea;

  /**
    * Construct and initialize the window.
    */
  public AboutFrame()
  {
    initComponents(); // init gui components

    Object [] args = {VersionStamp.getVersion(), VersionStamp.getBuildTime()};
    String message = MessageFormat.format(m_CopyrightString, args);
    m_CopyrightNoticeTextArea.setText(message);
    // Label.font makes the read-only notice look like label text rather than an edit field.
    m_CopyrightNoticeTextArea.setFont((Font) UIManager.get("Label.font"));

    // The first pack lays the frame out; setSize then replaces the packed size with the fixed 400
    // x 450. Centering must come after this because it reads getSize.
    pack();
    setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    // Center the window
        Toolkit kit = Toolkit.getDefaultToolkit();                  // Find the default toolkit
        Dimension screenSize = kit.getScreenSize();                 // Get screen size
        Dimension size = getSize();                                 // Get frame size
        // On a 1920 x 1080 screen a 400 x 450 frame lands at (960 - 200, 540 - 225) = (760, 315).
        setLocation(screenSize.width/2 - size.width/2,              // Reset location so frame is
                    screenSize.height/2 - size.height/2);            // centered on the screen.

  }

  /**
   * Create and lay out the actual components.
   */
  private void initComponents()
  {
    JLabel m_IconLabel = new JLabel();
    m_CopyrightNoticeTextArea = new JTextArea();
    JButton m_OKButton = new JButton();

    getContentPane().setLayout(new GridBagLayout());

    setTitle(HelpResource.getString("ABOUT_FRAME_TITLE"));
    addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
          {
            // Closing the window and pressing OK both end in close(), so both follow the same
            // standalone rule.
            exitForm(e);
          }
      }
    );

    m_IconLabel.setIcon(HelpResource.getIcon(getClass(), "ICON_ABOUT"));

    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(15, 15, 0, 15);
    getContentPane().add(m_IconLabel, c);

    m_CopyrightNoticeTextArea.setEditable(false);
    m_CopyrightNoticeTextArea.setLineWrap(true);
    m_CopyrightNoticeTextArea.setWrapStyleWord(true);
    // Disabled text is normally greyed, so the disabled colour is set to the normal text-area
    // foreground before the area is disabled.
    m_CopyrightNoticeTextArea.setDisabledTextColor(UIManager.getDefaults().getColor("TextArea.foreground"));
    // Disabled and non-opaque, the area can't take focus or a caret and shows the frame
    // background, so it reads like a multi-line label.
    m_CopyrightNoticeTextArea.setEnabled(false);
    m_CopyrightNoticeTextArea.setOpaque(false);
    m_CopyrightNoticeTextArea.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));

    c = new GridBagConstraints();
    // Column 1 of row 0 puts the notice to the right of the icon. Only this cell has weights, so
    // it alone grows when the frame is resized.
    c.gridx = 1; c.gridy = 0;

    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(15, 15, 0, 15);
    c.weightx = 1.0;
    c.weighty = 1.0;
    getContentPane().add(m_CopyrightNoticeTextArea, c);

    m_OKButton.setText(HelpResource.getString("BUTTON_OK"));
    m_OKButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
          {
            okButtonActionPerformed(e);
          }
      }
    );

    c = new GridBagConstraints();
    // Row 3 puts the button below the icon and notice; rows 1 and 2 hold nothing and take no
    // space. REMAINDER spans every column, so the button is centred under both.
    c.gridx = 0; c.gridy = 3; c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(18, 0, 18, 0);
    getContentPane().add(m_OKButton, c);

    pack();
  }

  /**
   * allow the user to close the window.
   * @param evt - the event generated from the activity.
   */
  private void okButtonActionPerformed(ActionEvent evt)
  {
    close();
  }

 /**
   * allow the user to close the window.
   */
  private void close()
  {
    // The flag is set only by main. There System.exit ends the whole JVM, while an embedded frame
    // only disposes itself.
    if (m_IsStandalone)
    {
      // Exit if running stand-alone.
      System.exit(0);
    }
    else
    {
      // Otherwise, just get rid of this frame.
      setVisible(false);
      dispose();
    }

  }

  /**
   * allow the user to close the window.
   * @param e - the event generated from the activity.
   */
  private void exitForm(WindowEvent e)
  {
    close();
  }

  /**
   * Main entry point used to show the about window as a stand-alone application.
   * @param  argv A String array containing command line arguments (unused).
   */
  public static void main(String[] argv)
  {
    // Set the look and feel to match the local system
    try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}
    catch (Exception exception) {}
    // The flag is static, so once main sets it, closing any AboutFrame in this JVM exits.
    m_IsStandalone = true;
    AboutFrame aboutFrame = new AboutFrame();
    aboutFrame.show();
  }
}
