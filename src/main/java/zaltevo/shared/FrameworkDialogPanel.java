package zaltevo.shared;

/**
 * A dialog panel that a framework frame can hold; the frame gives it its title.
 */
public interface FrameworkDialogPanel
{
   public void setTitle(String title);
}
