package zaltevo.samworks.engine;

/**
 * The embedded panel of the management client's frames: the place in a frame where a dialog
 * panel is shown instead of in a dialog of its own.
 */
public class EmbeddedPanel extends zaltevo.shared.themeframework.EmbeddedPanel
{
   public EmbeddedPanel()
   {
      super();
   }

   public EmbeddedPanel(String mainName)
   {
      super(mainName);
   }
}
