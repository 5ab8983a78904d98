package zaltevo.vAURORADemoSimAPI.shared;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A help "button" that can be used as the sole component in a panel below OK, Cancel and Apply buttons
 * to provide immediate access to help for a panel.
 *
 */
public class QuickHelpButton extends JButton 
{
  private String m_VisibleText;
  
  /**
   * Constructor
   *
   * @param in_Text   Text to be displayed on button
   * @param helpID    Help ID for the button. (jhelp id)
   * @param in_Broker   Help broker to which help ID will be registered
   */

  public QuickHelpButton(String in_Text, String helpID, HelpBroker in_Broker) 
  {
    m_VisibleText = in_Text;
    // The shown text is the localized template with in_Text put in; m_VisibleText keeps the raw
    // text for getVisibleText.
    setText(MessageFormat.format(SharedResource.getString("QUICK_HELP_BUTTON_TEXT"), new Object[] {in_Text}));
    setHorizontalAlignment(SwingConstants.LEFT);

    setForeground(Color.blue);
    setContentAreaFilled(false);
      // The focus highlight border is used off Windows, and on XP unless the classic look is in
      // effect; otherwise only the 4 pixel padding is set.
      String osname = System.getProperty("os.name");
      if ((osname.indexOf("Windows") == -1)
      || (osname.indexOf("XP") != -1 && !usingXPClassic()))
      {
        setBorder(BorderFactory.createCompoundBorder(
          new FocusHighlightBorder(UIManager.getColor("CheckBox.focus"),null),
          BorderFactory.createEmptyBorder(4, 4, 4, 4)));
      }
      else
      {
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
      }
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    setMargin(new Insets(0, 0, 0, 0));
    
    // Pressing the button opens helpID in in_Broker; a null broker fails here with an exception.
    in_Broker.enableHelpOnButton(this, helpID, null);
    
    // The min size for a quickhelp button should be the same as it's
    // preferred size.
    setMinimumSize(getPreferredSize());
  }
  
  /**
   * Retrieves the original text that the button was advertising
   */
  public String getVisibleText()
  {
    return m_VisibleText;
  }
  
  /**
   * True only under the Windows, non-classic look and feel when XP styling is off: swing.noxp is
   * set, or the theme property is false. A missing theme property counts as themed.
   */
  private boolean usingXPClassic()
  {
      LookAndFeel currentLF = UIManager.getLookAndFeel();
      if (currentLF instanceof WindowsLookAndFeel && !currentLF.getClass().getName().endsWith("WindowsClassicLookAndFeel"))
      {
        String noXPString = System.getProperty("swing.noxp");
        if (noXPString != null) {
          return true;
        }
        Boolean themeActive = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
        if (themeActive == null || Boolean.TRUE.equals(themeActive)) {
            return false;
        }
        return true;
      }
      return false;
    }
}
