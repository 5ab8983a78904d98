package zaltevo.vAURORADemoSimAPI.shared.wizard;

/**
 * Interface of a type that holds cards and is told when a card changes what the holder should
 * offer: Finish instead of Next, or an immediate move to the next card.
 */
public interface CardChangeListener extends PanelChangeListener
{
   /**
    * Called when a card becomes, or stops being, the last card of the wizard.
    * @param isLastCard True if the Next button should become Finish.
    */
   public void changeFinish(boolean isLastCard);

   /**
    * Called when a card wants the wizard to move on to its next card.
    */
   public void requestNext();
}
