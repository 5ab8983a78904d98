package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One page of a wizard: a content panel with the card's ID, title and the ID of the card that
 * follows it. The last card has no next ID.
 */
public class Card
{
   private String m_CardID;
   private String m_Title;
   private String m_Next;
   private ContentPanel m_ContentPanel;
   private boolean m_DisplayedOnPrevious = true;
   private List m_Listeners = new ArrayList();

   /**
    * @param cardID        The ID the wizard knows the card by.
    * @param title         The card's name, shown after the wizard's title.
    * @param next          The ID of the next card; null or "" for the last card.
    * @param contentPanel  The panel the card shows.
    */
   public Card(String cardID, String title, String next, ContentPanel contentPanel)
   {
      m_CardID = cardID;
      m_Title = title;
      m_ContentPanel = contentPanel;
      setNext(next);
   }

   public String getCardID()
   {
      return m_CardID;
   }

   public String getTitle()
   {
      return m_Title;
   }

   public ContentPanel getContentPanel()
   {
      return m_ContentPanel;
   }

   /**
    * @return  The help ID of the card's content panel.
    */
   public String getHelpString()
   {
      return m_ContentPanel.getHelpString();
   }

   /**
    * @return  The ID of the next card; the empty string "" for the last card.
    */
   public String getNext()
   {
      return m_Next;
   }

   /**
    * Changes the card that follows this one; the listeners learn whether it is now the last.
    * @param next  The ID of the next card; null or "" makes this the last card.
    */
   public void setNext(String next)
   {
      // The wizard recognises the last card by the very string "".
      m_Next = (next == null || next.length() == 0) ? "" : next;
      Iterator iter = m_Listeners.iterator();
      while (iter.hasNext())
         ((CardChangeListener) iter.next()).changeFinish(m_Next == "");
   }

   /**
    * @return  false if Back skips this card.
    */
   public boolean isDisplayedOnPrevious()
   {
      return m_DisplayedOnPrevious;
   }

   public void setDisplayedOnPrevious(boolean displayedOnPrevious)
   {
      m_DisplayedOnPrevious = displayedOnPrevious;
   }

   /**
    * @return  true if the card's data is valid, so the wizard may move past it.
    */
   public boolean isReadyToUpdateModel()
   {
      return m_ContentPanel.isDataValid();
   }

   public void addCardChangeListener(CardChangeListener listener)
   {
      m_Listeners.add(listener);
   }

   /**
    * Hands the wizard's model to a model content panel.
    */
   public void setModel(Map model)
   {
      if (m_ContentPanel instanceof ModelContentPanel)
         ((ModelContentPanel) m_ContentPanel).setModel(model);
   }

   /**
    * Called just before the card is shown; a model content panel is refreshed from the model.
    */
   public void aboutToDisplay()
   {
      if (m_ContentPanel instanceof ModelContentPanel)
         ((ModelContentPanel) m_ContentPanel).refresh();
   }

   /**
    * Called before the wizard leaves the card. Moving forward, the content panel checks its data
    * and stores it in the model; moving back, it stores what it has without checking.
    * @param isForward  True when moving to the next card.
    * @return  false to keep the wizard on this card.
    */
   public boolean aboutToHide(boolean isForward)
   {
      return m_ContentPanel.updateModel(isForward);
   }
}
