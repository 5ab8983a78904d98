package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The panel a dialog panel shows above its buttons. It knows its help ID, the component that
 * should have the focus first, and whether its data is valid; the dialog panel holding it hears
 * of every change of validity.
 */
public class ContentPanel extends JPanel
{
   private boolean m_Embedded;
   private String m_HelpString;
   private Component m_FocusedComponent;
   private boolean m_DataValid = true;
   private PanelChangeListener m_PanelChangeListener;

   /**
    * @param isEmbedded  True if the panel is shown inside a frame's embedded panel, whose
    *                    background then shows through.
    */
   public ContentPanel(boolean isEmbedded)
   {
      m_Embedded = isEmbedded;
      setOpaque(!isEmbedded);
   }

   /**
    * Makes a content panel that shows the given panel.
    */
   public ContentPanel(JPanel panel, boolean isEmbedded)
   {
      this(isEmbedded);
      setLayout(new BorderLayout());
      add(panel, BorderLayout.CENTER);
   }

   public boolean isEmbedded()
   {
      return m_Embedded;
   }

   public String getHelpString()
   {
      return m_HelpString;
   }

   public void setHelpString(String helpString)
   {
      m_HelpString = helpString;
   }

   /**
    * @return  The component that gets the focus when the panel is shown, or null.
    */
   public Component getFocusedComponent()
   {
      return m_FocusedComponent;
   }

   public void setFocusedComponent(Component component)
   {
      m_FocusedComponent = component;
   }

   /**
    * @return  true if the data entered is valid.
    */
   public boolean isDataValid()
   {
      return m_DataValid;
   }

   /**
    * Records whether the data entered is valid and tells the dialog panel, which enables or
    * disables its commit buttons.
    */
   public void setDataValid(boolean isValid)
   {
      m_DataValid = isValid;
      if (m_PanelChangeListener != null)
         m_PanelChangeListener.validityChanged(isValid);
   }

   /**
    * Stores the data entered in the model.
    * @param isValidating  True to check the data first.
    * @return  false if the data was checked and is not valid.
    */
   public boolean updateModel(boolean isValidating)
   {
      return !isValidating || isDataValid();
   }

   void setPanelChangeListener(PanelChangeListener listener)
   {
      m_PanelChangeListener = listener;
   }
}
