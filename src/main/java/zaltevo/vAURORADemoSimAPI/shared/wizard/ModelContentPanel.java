package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.util.Map;

/**
 * A content panel whose data lives in a model map shared with its dialog panel or wizard.
 */
public class ModelContentPanel extends ContentPanel
{
   private Map m_Model;

   /**
    * @param model       The map the panel reads and stores its data in.
    * @param isEmbedded  True if the panel is shown inside a frame's embedded panel.
    */
   public ModelContentPanel(Map model, boolean isEmbedded)
   {
      super(isEmbedded);
      m_Model = model;
   }

   public Map getModel()
   {
      return m_Model;
   }

   public void setModel(Map model)
   {
      m_Model = model;
   }

   /**
    * Shows the model's current data again; panels that show model data override this.
    */
   public void refresh()
   {
   }
}
