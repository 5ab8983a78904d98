package zaltevo.vAURORADemoSimAPI.shared.wizard;

import zaltevo.samworks.engine.EmbeddedPanel;
import zaltevo.shared.DialogPanelStatusEvent;
import zaltevo.shared.DialogPanelStatusListener;
import zaltevo.shared.FrameworkDialogPanel;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.BackgroundTask;
import zaltevo.vAURORADemoSimAPI.shared.BackgroundTaskComplete;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A panel with a content panel above a row of buttons, shown either in its own dialog
 * (showDialog) or inside a frame's embedded panel (showEmbedded).
 *
 * OK, Yes, No and Apply commit: the content panel's data is checked and stored, then
 * performCommitAction runs (in the background if asked) and success or handleException follows.
 * OK, Yes and No close the panel on success; Apply leaves it open unless the commit action asks
 * for closing. Cancel and Close only close. The response is the label of the button that was
 * pressed.
 */
public class DialogPanel extends JPanel
   implements ActionListener, HierarchyListener, PanelChangeListener, FrameworkDialogPanel
{
   //	---------- Constants ----------

   public static final String OK_LABEL = SharedResource.getString("OK");
   public static final String CANCEL_LABEL = SharedResource.getString("CANCEL");
   public static final String CLOSE_LABEL = SharedResource.getString("CLOSE");
   public static final String YES_LABEL = SharedResource.getString("YES");
   public static final String NO_LABEL = SharedResource.getString("NO");
   public static final String APPLY_LABEL = SharedResource.getString("APPLY");
   public static final String HELP_LABEL = SharedResource.getString("HELP");

   /** Button set: OK and Cancel. */
   public static final int OK_CANCEL_BUTTONS = 2;
   /** Button set: OK. */
   public static final int OK_BUTTON = 3;
   /** Button set: Yes and No. */
   public static final int YES_NO_BUTTONS = 5;
   /** Button set: none; the panel adds its own. */
   public static final int NO_BUTTONS = 6;

   //	---------- Instance Fields ----------

   private JPanel m_ContentHolder = new JPanel(new BorderLayout());
   private JPanel m_ButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
   private ContentPanel m_ContentPanel;
   private boolean m_Embedded;
   private String m_Title = "";
   private String m_CardName;
   private HelpBroker m_HelpBroker;
   private String m_HelpID;
   private JButton m_HelpButton;
   private List m_CloseButtons = new ArrayList();
   private JButton m_DefaultButton;
   private Component m_FocusComponent;
   private boolean m_CloseOnSuccess = true;
   private boolean m_RunCommitInBackground = false;
   private boolean m_ShowBusyWindow = false;
   private String m_Response = CANCEL_LABEL;
   private JDialog m_Dialog;
   private Window m_ParentWindow;
   private EmbeddedPanel m_EmbeddedPanel;
   private boolean m_Open = false;
   private List m_DialogPanelListeners = new ArrayList();

   //	---------- Constructors ----------

   /**
    * @param buttons     The buttons to start with: OK_CANCEL_BUTTONS, OK_BUTTON, YES_NO_BUTTONS or
    *                    NO_BUTTONS.
    * @param isEmbedded  True if the panel is shown in an embedded panel, where it makes no
    *                    default button.
    */
   public DialogPanel(int buttons, boolean isEmbedded)
   {
      m_Embedded = isEmbedded;
      setLayout(new BorderLayout());
      m_ContentHolder.setOpaque(false);
      m_ButtonPanel.setOpaque(false);
      m_ButtonPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      add(m_ContentHolder, BorderLayout.CENTER);
      add(m_ButtonPanel, BorderLayout.SOUTH);

      switch (buttons)
      {
         case OK_CANCEL_BUTTONS:
            setDefaultButton(addListenedButton(OK_LABEL, null));
            addCancelButton();
            break;
         case OK_BUTTON:
            setDefaultButton(addListenedButton(OK_LABEL, null));
            break;
         case YES_NO_BUTTONS:
            setDefaultButton(addListenedButton(YES_LABEL, new Character(SharedResource.getChar("YES_MNEMONIC"))));
            addListenedButton(NO_LABEL, new Character(SharedResource.getChar("NO_MNEMONIC")));
            break;
         default:
            break;
      }
   }

   //	---------- Buttons ----------

   /**
    * Creates a button in the button row. The caller listens to it; its action command follows its
    * text.
    */
   public JButton createButton(String label, Character mnemonic)
   {
      JButton button = new JButton(label);
      if (mnemonic != null)
         button.setMnemonic(mnemonic.charValue());
      m_ButtonPanel.add(button);
      m_ButtonPanel.revalidate();
      return button;
   }

   /**
    * Adds a button to the button row; this panel handles its action command.
    */
   public void addButton(JButton button)
   {
      m_ButtonPanel.add(button);
      m_ButtonPanel.revalidate();
      button.addActionListener(this);
   }

   public JButton addCancelButton()
   {
      return addListenedButton(CANCEL_LABEL, null);
   }

   public JButton addApplyButton()
   {
      return addListenedButton(APPLY_LABEL, new Character(SharedResource.getChar("APPLY_MNEMONIC")));
   }

   public JButton addCloseButton()
   {
      return addCloseButton(CLOSE_LABEL, new Character(SharedResource.getChar("CLOSE_MNEMONIC")));
   }

   /**
    * Adds a button that closes the panel without committing.
    */
   public JButton addCloseButton(String label, Character mnemonic)
   {
      JButton button = addListenedButton(label, mnemonic);
      m_CloseButtons.add(button);
      return button;
   }

   /**
    * Adds a Help button that opens the help of the content panel, or of the ID set by setHelpID.
    */
   public JButton addHelpButton(HelpBroker broker)
   {
      if (broker != null)
         m_HelpBroker = broker;
      m_HelpButton = addListenedButton(HELP_LABEL, new Character(SharedResource.getChar("HELP_MNEMONIC")));
      return m_HelpButton;
   }

   private JButton addListenedButton(String label, Character mnemonic)
   {
      JButton button = createButton(label, mnemonic);
      button.addActionListener(this);
      return button;
   }

   private JButton findButton(String actionCommand)
   {
      Component[] buttons = m_ButtonPanel.getComponents();
      for (int i = 0; i < buttons.length; i++)
         if (buttons[i] instanceof JButton && ((JButton) buttons[i]).getActionCommand().equals(actionCommand))
            return (JButton) buttons[i];
      return null;
   }

   public void setDefaultButton(JButton button)
   {
      m_DefaultButton = button;
      applyDefaultButton(button);
   }

   /**
    * Makes the button whose action command is the label the default button.
    */
   public void setDefaultButton(String label)
   {
      JButton button = findButton(label);
      if (button != null)
         setDefaultButton(button);
   }

   /**
    * Gives the first focus to the button whose action command is the label.
    */
   public void setDefaultFocus(String label)
   {
      JButton button = findButton(label);
      if (button != null)
         m_FocusComponent = button;
   }

   public Component getFocusComponent()
   {
      return m_FocusComponent;
   }

   public void setFocusComponent(Component component)
   {
      m_FocusComponent = component;
   }

   private void applyDefaultButton(JButton button)
   {
      JRootPane rootPane = getRootPane();
      if (!m_Embedded && rootPane != null)
         rootPane.setDefaultButton(button);
   }

   //	---------- Events ----------

   /**
    * Handles the panel's own buttons; see the class comment.
    */
   public void actionPerformed(ActionEvent event)
   {
      Object source = event.getSource();
      String command = event.getActionCommand();
      if (source == m_HelpButton)
      {
         showHelp();
      }
      else if (m_CloseButtons.contains(source) || CANCEL_LABEL.equals(command) || CLOSE_LABEL.equals(command))
      {
         m_Response = command;
         close();
      }
      else if (OK_LABEL.equals(command) || YES_LABEL.equals(command) || NO_LABEL.equals(command))
      {
         m_Response = OK_LABEL.equals(command) ? OK_LABEL : (YES_LABEL.equals(command) ? YES_LABEL : NO_LABEL);
         setCloseOnSuccess(true);
         commit();
      }
      else if (APPLY_LABEL.equals(command))
      {
         m_Response = APPLY_LABEL;
         setCloseOnSuccess(false);
         commit();
      }
   }

   /**
    * When a content panel of this dialog comes on screen, its own focused component gets the
    * focus, or else the panel's focus component.
    */
   public void hierarchyChanged(HierarchyEvent event)
   {
      if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && event.getComponent().isShowing())
      {
         Component component = event.getComponent();
         if (component instanceof ContentPanel && ((ContentPanel) component).getFocusedComponent() != null)
            ((ContentPanel) component).getFocusedComponent().requestFocus();
         else
            requestComponentInitialFocus();
      }
   }

   /**
    * Gives the first focus to the content panel's focused component, or else to the focus
    * component.
    */
   protected void requestComponentInitialFocus()
   {
      if (m_ContentPanel != null && m_ContentPanel.getFocusedComponent() != null)
         m_ContentPanel.getFocusedComponent().requestFocus();
      else if (getFocusComponent() != null)
         getFocusComponent().requestFocus();
   }

   /**
    * The content panel's validity enables or disables the commit buttons.
    */
   public void validityChanged(boolean isValid)
   {
      Component[] buttons = m_ButtonPanel.getComponents();
      for (int i = 0; i < buttons.length; i++)
      {
         if (buttons[i] instanceof JButton)
         {
            String command = ((JButton) buttons[i]).getActionCommand();
            if (command.equals(OK_LABEL) || command.equals(YES_LABEL) || command.equals(APPLY_LABEL))
               buttons[i].setEnabled(isValid);
         }
      }
   }

   public void requestClose()
   {
      close();
   }

   public void requestSetDefaultButton(JButton button)
   {
      applyDefaultButton(button);
   }

   public void requestResetDefaultButton()
   {
      applyDefaultButton(m_DefaultButton);
   }

   public void addDialogPanelListener(DialogPanelListener listener)
   {
      m_DialogPanelListeners.add(listener);
   }

   //	---------- Commit ----------

   /**
    * Checks and stores the content panel's data, then runs performCommitAction; success or
    * handleException follows.
    * @return  false if the data is not valid or the commit action failed; true once a background
    *          commit has started.
    */
   protected boolean commit()
   {
      if (m_ContentPanel != null && !m_ContentPanel.updateModel(true))
         return false;
      if (m_RunCommitInBackground)
      {
         final BusyWindow busyWindow = m_ShowBusyWindow ? new BusyWindow(getParentWindow()) : null;
         if (busyWindow != null)
            busyWindow.setVisible(true);
         new BackgroundTask(new BackgroundTaskComplete()
         {
            public void done()
            {
               if (busyWindow != null)
                  busyWindow.dispose();
               success();
            }

            public void handleException(Exception e)
            {
               if (busyWindow != null)
                  busyWindow.dispose();
               DialogPanel.this.handleException(e);
            }
         })
         {
            public void performOp() throws Exception
            {
               performCommitAction();
            }
         }.start();
         return true;
      }
      try
      {
         performCommitAction();
      }
      catch (Exception e)
      {
         handleException(e);
         return false;
      }
      success();
      return true;
   }

   /**
    * The work of the commit; the default does nothing.
    */
   public void performCommitAction() throws Exception
   {
   }

   /**
    * Called after a successful commit; closes the panel if it is to close on success.
    */
   protected void success()
   {
      if (m_CloseOnSuccess)
         close();
   }

   /**
    * Called when the commit action failed; shows the error.
    */
   protected void handleException(Exception exception)
   {
      Trace.printStackTrace(79, exception);
      String message = exception.getMessage() != null ? exception.getMessage() : exception.toString();
      new MessagePanel(m_Title, message, MessagePanel.ERROR_MESSAGE, OK_BUTTON, false).showDialog(getParentWindow(), true);
   }

   public boolean isCloseOnSuccess()
   {
      return m_CloseOnSuccess;
   }

   public void setCloseOnSuccess(boolean closeOnSuccess)
   {
      m_CloseOnSuccess = closeOnSuccess;
   }

   public boolean isRunCommitInBackground()
   {
      return m_RunCommitInBackground;
   }

   public void setRunCommitInBackground(boolean runInBackground)
   {
      m_RunCommitInBackground = runInBackground;
   }

   /**
    * @param runInBackground  True to run the commit action outside the event thread.
    * @param showBusyWindow   True to show a busy window while it runs.
    */
   public void useBackgroundCommitAction(boolean runInBackground, boolean showBusyWindow)
   {
      m_RunCommitInBackground = runInBackground;
      m_ShowBusyWindow = showBusyWindow;
   }

   /**
    * @return  The label of the button that closed or committed the panel; Cancel if none did.
    */
   public String getResponse()
   {
      return m_Response;
   }

   //	---------- Content, title and help ----------

   public ContentPanel getContentPanel()
   {
      return m_ContentPanel;
   }

   public void setContentPanel(ContentPanel contentPanel)
   {
      if (m_ContentPanel != null)
      {
         m_ContentHolder.remove(m_ContentPanel);
         m_ContentPanel.setPanelChangeListener(null);
      }
      m_ContentPanel = contentPanel;
      m_ContentPanel.setPanelChangeListener(this);
      m_ContentHolder.add(m_ContentPanel, BorderLayout.CENTER);
      m_ContentHolder.revalidate();
      m_ContentHolder.repaint();
   }

   public boolean isEmbedded()
   {
      return m_Embedded;
   }

   public void setTitle(String title)
   {
      m_Title = title;
      updateDialogTitle();
   }

   /**
    * Shows a card's name after the title: in the dialog's title bar, or in the embedded panel's
    * header.
    */
   public void setCardName(String cardName)
   {
      m_CardName = cardName;
      updateDialogTitle();
      fireStatus(DialogPanelStatusEvent.CARD_NAME_CHANGED, cardName);
   }

   private void updateDialogTitle()
   {
      if (m_Dialog != null)
      {
         if (m_CardName == null || m_CardName.length() == 0)
            m_Dialog.setTitle(m_Title);
         else
            m_Dialog.setTitle(m_Title + SharedResource.getString("TITLE_SEPARATOR") + m_CardName);
      }
   }

   public HelpBroker getHelpBroker()
   {
      return m_HelpBroker;
   }

   public void setHelpBroker(HelpBroker helpBroker)
   {
      m_HelpBroker = helpBroker;
      if (m_EmbeddedPanel != null)
         m_EmbeddedPanel.setHelpBroker(helpBroker);
   }

   /**
    * Sets the help ID used when the content panel has none; an embedded panel offers it in its
    * header.
    */
   public void setHelpID(String helpID)
   {
      m_HelpID = helpID;
      fireHelpStatus();
   }

   private String getCurrentHelpID()
   {
      if (m_ContentPanel != null && m_ContentPanel.getHelpString() != null)
         return m_ContentPanel.getHelpString();
      return m_HelpID;
   }

   private void showHelp()
   {
      String helpID = getCurrentHelpID();
      if (m_HelpBroker == null || helpID == null)
         return;
      try
      {
         m_HelpBroker.setCurrentID(helpID);
      }
      catch (BadIDException e)
      {
         Trace.println(79, "DialogPanel: no help ID " + helpID);
      }
      m_HelpBroker.setDisplayed(true);
   }

   private void fireHelpStatus()
   {
      String helpID = getCurrentHelpID();
      if (helpID == null)
         fireStatus(DialogPanelStatusEvent.HELP_UNAVAILABLE, null);
      else
         fireStatus(DialogPanelStatusEvent.HELP_AVAILABLE, helpID);
   }

   private void fireStatus(int type, Object data)
   {
      DialogPanelStatusListener listener = m_EmbeddedPanel;
      if (listener != null)
         listener.panelStatusChanged(new DialogPanelStatusEvent(this, type, data));
   }

   //	---------- Showing and closing ----------

   /**
    * Sets up the panel each time it is shown; the default does nothing.
    */
   protected void initialize()
   {
   }

   /**
    * @return  The window the panel is in, or else the window it was last shown over.
    */
   public Window getParentWindow()
   {
      Window window = SwingUtilities.getWindowAncestor(this);
      return window != null ? window : m_ParentWindow;
   }

   /**
    * Shows the panel in a dialog of its own. A modal dialog returns once it is closed.
    * @param parentWin  The owner of the dialog.
    * @param modal      True for a modal dialog.
    * @return  The dialog.
    */
   public JDialog showDialog(Window parentWin, boolean modal)
   {
      m_ParentWindow = parentWin;
      m_Response = CANCEL_LABEL;
      final JDialog dialog = new JDialog(parentWin, m_Title,
         modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
      m_Dialog = dialog;
      dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      dialog.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent event)
         {
            close();
         }

         public void windowOpened(WindowEvent event)
         {
            requestComponentInitialFocus();
         }
      });
      dialog.getContentPane().add(this, BorderLayout.CENTER);
      updateDialogTitle();
      initialize();
      m_Open = true;
      applyDefaultButton(m_DefaultButton);
      dialog.pack();
      dialog.setLocationRelativeTo(parentWin);
      dialog.setVisible(true);
      return dialog;
   }

   /**
    * Shows the panel inside a frame's embedded panel, which shows the title, card name and help
    * link in its header.
    */
   public void showEmbedded(Window window, EmbeddedPanel panel)
   {
      m_ParentWindow = window;
      m_Response = CANCEL_LABEL;
      initialize();
      m_Open = true;
      if (panel != null)
      {
         m_EmbeddedPanel = panel;
         panel.addContainer(this);
         panel.setActionName(m_Title);
         panel.setHelpBroker(m_HelpBroker);
         fireHelpStatus();
      }
   }

   /**
    * Closes the panel's dialog, or takes it out of its embedded panel, and tells the listeners.
    */
   public void close()
   {
      if (m_EmbeddedPanel != null)
      {
         EmbeddedPanel panel = m_EmbeddedPanel;
         m_EmbeddedPanel = null;
         panel.removeContainer();
         panel.repaint();
      }
      if (m_Dialog != null)
      {
         JDialog dialog = m_Dialog;
         m_Dialog = null;
         dialog.dispose();
      }
      if (m_Open)
      {
         m_Open = false;
         DialogPanelEvent event = new DialogPanelEvent(this);
         Iterator iter = new ArrayList(m_DialogPanelListeners).iterator();
         while (iter.hasNext())
            ((DialogPanelListener) iter.next()).panelClosed(event);
      }
   }
}
