package zaltevo.v1050api07.simulator.gui.help;

import zaltevo.v1050api07.simulator.gui.NewToolbarButtonLook;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * Display the help file in a window.  This component loads a predetermined URL and allows the user to
 * view the loaded file in the main panel and to navigate through a history of previously viewed files
 * using the toolbar.
 */
public class HelpFrame extends JFrame
{
  /**
   * used to run the HelpFrame component as a stand-alone application.
   */
  private static boolean m_Standalone = false;

  /**
   * The index into the array of volaited URL's.
   */
 private int m_HistoryIndex = 0;

  /**
   * The array of volatilated URL's.
   */
  private HistoryArrayList m_History = new HistoryArrayList();

  /**
   * This URL points to the currently displayed web page.
   */
  private URL m_Url;

  /**
   * The back button.
   */
  private JButton m_BackButton;

  /**
   * The forward button.
   */
  private JButton m_ForwardButton;

  /**
   * The pane that displays the help page.
   */
  private JEditorPane m_HelpEditorPane;

  /**
   * This is the toolbar of the panel.
   */
  private JToolBar m_ToolBar;


  /**
   * Construct the window.
   */
  public HelpFrame()
  {
    // This constructor skips setURL, so history stays empty and getURL returns null. Toolbar
    // borders, icon, title and centering are also not applied.
    initComponents();
  }

  /**
   * Construct the window and load the help page.
   * @param titleString - the name of the window.
   */
  public HelpFrame(String titleString)
  {
    this(titleString, null);
  }

  /**
   * Construct the window and load the defined help page.
   * @param titleString - the name of the window.
   * @param initialUrl - the name of the initial page to display.
   */
  public HelpFrame(String titleString, URL initialUrl)
  {
    URL tempUrl = initialUrl;
    if (null == initialUrl)
    {
      // A resource path without a leading "/" resolves relative to this class's package.
      tempUrl = getClass().getResource(HelpResource.getString("HTML_README"));
    }
    // setURL must run before initComponents, because the editor pane is built from getURL(). It
    // also seeds history entry 0 and fixes the home page.
    setURL(tempUrl);
    initComponents();  //generate the GUI components.
    // This must follow initComponents, which is where m_ToolBar is assigned.
    NewToolbarButtonLook.setGUIBorders(m_ToolBar);
    setIconImage(((ImageIcon) HelpResource.getIcon(getClass(), "ICON_HELP_FRAME")).getImage());
    setTitle(titleString);

   // Center the window
    Toolkit kit = Toolkit.getDefaultToolkit();                  // Find the default toolkit
    Dimension screenSize = kit.getScreenSize();                 // Get screen size
    Dimension size = getSize();                                 // Get frame size
    setLocation(screenSize.width/2 - size.width/2,               // Reset location so frame is
                screenSize.height/2 - size.height/2);           // centered on the screen.

  }

  /**
   * Create and lay out the actual components.
   */
  private void initComponents() //GEN-BEGIN:initComponents
  {
    JScrollPane m_ScrollPane = new JScrollPane();
    try
    {
      m_HelpEditorPane = new JEditorPane(getURL());
    }
    catch (IOException e)
    {
      e.printStackTrace();
      m_HelpEditorPane = new JEditorPane();
    }
    m_ToolBar = new JToolBar();
    JButton m_HomeButton = new JButton();
    m_BackButton = new JButton();
    m_ForwardButton = new JButton();

    addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          exitForm(e);
        }
      }
    );

    // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER. With no horizontal bar, HTML text
    // wraps to the viewport width.
    m_ScrollPane.setHorizontalScrollBarPolicy(31);
    m_ScrollPane.setPreferredSize(new Dimension(460, 500));
    m_HelpEditorPane.setEditable(false);
    m_HelpEditorPane.addHyperlinkListener(new HyperlinkListener()
      {
        public void hyperlinkUpdate(HyperlinkEvent e)
        {
          helpEditorPaneHyperlinkUpdate(e);
        }
      }
    );

    m_ScrollPane.setViewportView(m_HelpEditorPane);

    getContentPane().add(m_ScrollPane, BorderLayout.CENTER);

    m_HomeButton.setIcon(HelpResource.getIcon(getClass(), "ICON_HOME"));
    m_HomeButton.setToolTipText(HelpResource.getString("TOOLTIP_HOME"));
    m_HomeButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          homeButtonActionPerformed(e);
        }
      }
    );

    m_ToolBar.add(m_HomeButton);

    m_BackButton.setIcon(HelpResource.getIcon(getClass(), "ICON_BACK"));
    m_BackButton.setToolTipText(HelpResource.getString("TOOLTIP_BACK"));
    m_BackButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          backButtonActionPerformed(e);
        }
      }
    );

    m_ToolBar.add(m_BackButton);

    m_ForwardButton.setIcon(HelpResource.getIcon(getClass(), "ICON_FORWARD"));
    m_ForwardButton.setToolTipText(HelpResource.getString("TOOLTIP_FORWARD"));
    m_ForwardButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          forwardButtonActionPerformed(e);
        }
      }
    );

    m_ToolBar.add(m_ForwardButton);

    m_ToolBar.setFloatable(false);
    getContentPane().add(m_ToolBar, BorderLayout.NORTH);

    pack();

  }//GEN-END:initComponents

  /**
   * Load the original, startup URL for this program.
   * @param evt the event triggering the action.
   */
  private void homeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_homeButtonActionPerformed
  {
    // Home goes through gotoLink, so returning to the start page adds a history entry like any
    // link.
    gotoLink(getURL());
  }//GEN-LAST:event_homeButtonActionPerformed

  /**
   * Step forward in the volatlated list of URL's.
   * @param evt - the event triggering the action.
   */
  private void forwardButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_forwardButtonActionPerformed
  {
    // The buttons start enabled until the first enableButtons call, so a step past either end can
    // be tried; it only beeps.
    if (!move(true))
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }//GEN-LAST:event_forwardButtonActionPerformed

  /**
   * Step back in the volatlated list of URL's.
   * @param evt - the event triggering the action.
   */
  private void backButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_backButtonActionPerformed
  {
    if (!move(false))
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }//GEN-LAST:event_backButtonActionPerformed

  /**
   * Respond to the display panel requesting a URL change to a different page.
   * @param evt - the event triggering the action.
   */
  private void helpEditorPaneHyperlinkUpdate(HyperlinkEvent evt)//GEN-FIRST:event_helpEditorPaneHyperlinkUpdate
  {
    // Only clicks navigate; ENTERED and EXITED hover events are ignored.
    if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
    {
      gotoLink(evt.getURL());
    }
  }//GEN-LAST:event_helpEditorPaneHyperlinkUpdate

  /**
   * Change the dsplayed & loaded URL page.
   * @param url - the name of the next URL to load
   */
  private void gotoLink(URL url)
  {
    // A link to the page already shown adds nothing and does not reload. Duplicates are only
    // checked against the current entry, not the whole list.
    if (!url.equals(m_History.get(m_HistoryIndex)))
    {
      if (m_HistoryIndex < (m_History.size() - 1))
      {   // If we are in the "history", lop off the tail.
        // After going back, a new link drops the forward entries, as a browser does. History [A,
        // B, C] at index 0 plus link D gives [A, D].
        m_History.removeRange(m_HistoryIndex + 1, m_History.size());
      }

      m_History.add(url);
      linkActivated(url);
      // The index moves to the newly added last entry, so back becomes possible and forward does
      // not.
      m_HistoryIndex = m_History.size() - 1;
      enableButtons();
    }
  }

  /**
   * Diable the back and forward buttons if they are at the end of the volatliated list.
   */
  private void enableButtons()
  {
    // Forward needs an entry after the index and back needs one before it. With one entry, both
    // are disabled.
    m_ForwardButton.setEnabled(m_HistoryIndex < (m_History.size() - 1));
    m_BackButton.setEnabled (m_HistoryIndex > 0);
  }

  /**
   * Move either forward or backwards in the URL list.
   * @param forward <code>true</code> if moving forward.
   * @return <code>true</code> if successful.
   */
  private boolean move(boolean forward)
  {
    return move(forward ? 1 : -1);
  }

  /**
   * Move either forward or backwards in the URL list.
   * @param index - the offset that we are seeking.
   * @return <code>true</code> if the new position is within the list.
   */
  private boolean move(int index)
  {
    // Is there anything to do?
    int newIndex = m_HistoryIndex + index;
    // Valid indexes are 0 to size - 1. Out of range, neither the index nor the page changes.
    if (newIndex >= 0  &&  newIndex <= (m_History.size() - 1))
    {
      m_HistoryIndex = newIndex;
      // Back and forward only move the index; the history list itself is never changed here.
      linkActivated((URL)m_History.get(newIndex));
      enableButtons();
      return true;
    }
    else
    {
      return false;
    }

  }

  /**
   * Load the defined helpPageUrl.
   * @param helpPageUrl - the URL of the page to display.
   */
  protected void linkActivated(URL helpPageUrl)
  {
    // set the mouse cursor to indicate the web page is loading.
    Cursor cursor = m_HelpEditorPane.getCursor();
    // The current cursor is saved so that PageLoader's second pass can put it back once loading
    // ends.
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    m_HelpEditorPane.setCursor(waitCursor);

    // load the next page.
    SwingUtilities.invokeLater(new PageLoader(helpPageUrl, cursor));
  }

  /**
   * Loads the web page; allowing another thread to continue.
   */
  class PageLoader implements Runnable
  {
    private URL m_Url;

    private Cursor m_Cursor;

    PageLoader(URL url, Cursor cursor)
    {
      m_Url = url;
      m_Cursor = cursor;
    }

    public void run()
    {
      // PageLoader runs twice on the event thread. The first pass loads the page, clears m_Url and
      // re-queues itself. The second pass, seeing null, restores the cursor after the pending
      // repaint.
      if (m_Url == null)
      {
        // restore the original cursor
        m_HelpEditorPane.setCursor(m_Cursor);

        // repaint the parent so the restored page is shown.
        Container parent = m_HelpEditorPane.getParent();
        parent.repaint();
      }
      else
      {
        Document doc = m_HelpEditorPane.getDocument();
        try
        {
          m_HelpEditorPane.setPage(m_Url);
        }
        catch (IOException ioException)
        {
          // On a load failure the previous document is put back, so the pane keeps showing the
          // last page.
          m_HelpEditorPane.setDocument(doc);
          getToolkit().beep();
        }
        finally
        {
          // schedule the cursor to revert after
          // the paint has happended.
          m_Url = null;
          // Re-posting lets paint events queued by setPage run before the cursor reverts.
          SwingUtilities.invokeLater(this);
        }
      }
    }
  }

  /**
   * Exit the Application
   * @param evt - the window event.
   */
  private void exitForm(WindowEvent evt)//GEN-FIRST:event_exitForm
  {
    // Only main sets m_Standalone; otherwise closing just disposes the frame.
    if (m_Standalone)
    {
      // The only time the close button actually closes the application is if we are running this as a stand-alone
      // version.  If we are running as a widget, just hide the window.
      System.exit(0);
    }
    else
    {
      setVisible(false);
      dispose();
    }
  }//GEN-LAST:event_exitForm

  /**
   * Main entry point used to show the help window as a stand-alone application.
   * @param  args A String array containing command line arguments (unused).
   */
  public static void main(String args[])
  {
    m_Standalone = true;
    HelpFrame helpFrame = new HelpFrame("Help", HelpFrame.class.getResource("/zaltevo/v1050api07/simulator/gui/toc.html"));
    helpFrame.show();
  }

  /**
   * Get the url for the loaded help page.
   * @return - the URL of the currently loaded page.
   */
  public URL getURL()
  {
    return m_Url;
  }

  /**
   * Set URL for the loaded help page.
   * @param url - the URL of the page to load.
   */
  public void setURL(URL url)
  {
    // Each call appends to history instead of replacing it, and moves the index to the end. m_Url
    // becomes the page the Home button returns to.
    m_History.add(url);
    m_HistoryIndex = m_History.size() - 1;
    m_Url = url;
  }

  /**
   * Extend the ArrayList class to make the removeRange method accessible.
   */
  protected static class HistoryArrayList extends ArrayList
  {
    /**
     * Enables the removeRange method publicly in an ArrayList.
     * @param fromIndex - the starting index in the list.
     * @param toIndex - the ending index in the list.
     */
    public void removeRange(int fromIndex, int toIndex)
    {
      // ArrayList.removeRange is protected; this override widens it to public so gotoLink can call
      // it. fromIndex is inclusive and toIndex exclusive.
      super.removeRange(fromIndex, toIndex);
    }
  }
}
