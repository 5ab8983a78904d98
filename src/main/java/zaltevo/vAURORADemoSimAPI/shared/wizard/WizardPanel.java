package zaltevo.vAURORADemoSimAPI.shared.wizard;

import zaltevo.samworks.engine.EmbeddedPanel;
import zaltevo.shared.ScreenReaderSupport;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 *	This class is a self-contained wizard, or multiple card-based dialog.
 */
public class WizardPanel extends DialogPanel implements CardChangeListener, PanelChangeListener {

	//	---------- Constants ----------

	protected static final String BACK_LABEL = SharedResource.getString("BACK");
	protected static final Character BACK_MNEMONIC = new Character(SharedResource.getChar("BACK_MNEMONIC"));
	protected static final String FINISH_LABEL = SharedResource.getString("FINISH");
	protected static final Character FINISH_MNEMONIC = new Character(SharedResource.getChar("FINISH_MNEMONIC"));
	protected static final String NEXT_LABEL = SharedResource.getString("NEXT");
	protected static final Character NEXT_MNEMONIC = new Character(SharedResource.getChar("NEXT_MNEMONIC"));

	//	---------- Instance Fields ----------
	
	private JButton m_BackButton;
	private JButton m_HelpButton;
	private JButton m_NextButton;
	private List m_CardHistory = new ArrayList();
	private Map m_Cards = new HashMap();
	private boolean m_Committed = false;
	private Card m_CurrentCard = null;
	private Map m_Model = null;
	private String m_FirstCardID = "";

	//	---------- Constructors and Initializers ----------
	
	/**
	 * The persistence flag is not used.
	 * @param isModal	True if the dialog should operate as a modal dialog.
	 * @param isPersistent	True if calls to close will hide the component only.  False if the entire dialog is to be disposed.  Not used since wizards are meant to only be allowed to disappear if the commit succeeds.
	 */
	public WizardPanel(boolean isModal, boolean isPersistent) {
		// isPersistent is ignored.
		this(isModal);
	}
	
	/**
	 * Create a new Wizard.
	 * @param isModal True if the wizard is to be modal, false if it is to be a floating panel on the desktop.
	 */
	public WizardPanel(boolean isModal) {
		super(6, isModal);
		// Default Next to a next button.
		m_BackButton = createButton(BACK_LABEL, BACK_MNEMONIC);
		// Back and Next both route to actionPerformed, which dispatches on the action command.
		m_BackButton.addActionListener(this);	// Just forward to the action listener.
		m_NextButton = createButton(NEXT_LABEL, NEXT_MNEMONIC);
		m_NextButton.addActionListener(this);	// Just forward to the action listener.
		addCloseButton(CANCEL_LABEL, null);
		setDefaultButton(NEXT_LABEL);
		setDefaultFocus(NEXT_LABEL);
	}

	//	---------- Overrides ----------
	
	/**
	 * AWT Event called when an event occurs on the back button (or the finish button if running in finish mode).
	 */
	public void actionPerformed(ActionEvent event) {
		String actionString = event.getActionCommand();
		// Commands are compared with the label strings, so a button's command must match one of
		// these labels to reach its branch.
		if (actionString.equals(NEXT_LABEL))
		{
			goNext();
		}
		else if (actionString.equals(BACK_LABEL))
		{
			goBack();
		}
		else
		if (actionString.equals(FINISH_LABEL))
		{
			// Forced on before every commit, so finishing always tries to close the dialog.
			setCloseOnSuccess(true);
			if (commit()) {
				// With a background commit, neither the flag nor close() is handled here;
				// success() sets m_Committed when the work completes.
				if (!isRunCommitInBackground()) {
					// Mark this as done so we don't reinitialize the model
					m_Committed = true;
					if (isCloseOnSuccess()) {
						close();
					}
				}
			} // success
		} // finish clicked
		else
		{
			super.actionPerformed(event);
		}
	}
	
	/**
	 * Requests focus on either the focus component or the specified sub-component in the contentPanel.
	 */
	protected void requestComponentInitialFocus() {
		// Only when the current card offers no focused component does focus fall back to
		// getFocusComponent().
		if (m_CurrentCard == null ||
				m_CurrentCard.getContentPanel() == null ||
				m_CurrentCard.getContentPanel().getFocusedComponent() == null) {
			if (getFocusComponent() != null) {
				getFocusComponent().requestFocus();
			}
		}
	}

	//	---------- Public Methods ----------		

	/**
	 * Add a new card with getCardID() as the string* to this layout.
	 * If the model has already been set up, the card will automatically have it set into it.
	 * @param card The card to be inserted into the layout.
	 */
	public void addCard(Card card) {
		// A card with an ID already in use replaces the earlier card in the map.
		m_Cards.put(card.getCardID(), card);
		card.getContentPanel().addHierarchyListener(this);
		if (m_Model != null) {
			card.setModel(m_Model);
		}
		// The first card added becomes the start card that initialize() shows; removeAllCards
		// resets this.
		if (m_FirstCardID == "") {
			m_FirstCardID = card.getCardID();
		}
		card.addCardChangeListener(this);
	}
	
	/**
	 * When a card determines that it is the last card to be displayed in the wizard, it will call this function.
	 * This will automatically update the Next button to Finish.
	 * @param isLastCard True if the button should be set to Finish on return (false if it needs to be set back to Next).
	 *
	 */
	public void changeFinish(boolean isLastCard) {
		String word;
		char mnemonic;
		if (isLastCard) {
			word = FINISH_LABEL;
			mnemonic = FINISH_MNEMONIC.charValue();
		} else {
			word = NEXT_LABEL;
			mnemonic = NEXT_MNEMONIC.charValue();
		}
		m_NextButton.setText(word);
		m_NextButton.setMnemonic(mnemonic);
		if (Trace.isTracing(89)) {
			Trace.println(89, "Updated the next button to " + word + ".");
		}
	}
		
	/**
	 * Non-Finish Button clicked to work through the wizard.  Go to the next page, if there is one.
	 */
	public void requestNext() {
		goNext();
	}

	/**
	 * This notification is called when a panel displayed in one of the cards the wizard holds wants to immediately close the dialog.
	 */
	public void requestClose() {
		close();
	}
	
	/**
	 * Retrieve the contentPanel for the currently selected card.
	 * @return	The content panel to be displayed for the currently selected card.  Null if no card is selected and a content panel is therefore not available.
	 */
	public ContentPanel getContentPanel() {
		return (m_CurrentCard != null) ? m_CurrentCard.getContentPanel() : null;
	}

	/**
	 * Retrieve the state of the currently selected card.
	 * @return	The card-based state object identifying what content is displayed for the wizard card screen and what it can do in the context transition portion of the wizard.
	 */
	public Card getCurrentCard() {
		return m_CurrentCard;
	}
	
	/**
	 * Set the currently selected card by object.
	 * @param card	The new card to be made visible.
	 */
	public void setCurrentCard(Card card) {
		// Only cards registered through addCard can be shown; anything else is traced and ignored.
		if (card == null || !m_Cards.containsValue(card)) {
			Trace.println(79, "The current card is null or is missing.");
			return;
		}
		if (m_Committed) {
			// Don't call this function until we have cleared the committed flag, or it will loop infinitely
			m_Committed = false;
			// Reinitialize the model, since it has changed due to a commit
			initializeModel();
		}
		// Tell the panel that it's getting selected
		card.aboutToDisplay();
		// Set after aboutToDisplay, so getCurrentCard() still returns the previous card while that
		// call runs.
		m_CurrentCard = card;

		setHelpID(card.getHelpString());
		if (m_HelpButton != null) {
			m_HelpButton.setVisible(card.getHelpString() != null);
		}
		
		// When not yet showing, the title is applied later by showEmbedded.
		if (isShowing()) {
			setCardName(card.getTitle());
		}
		
		m_BackButton.setVisible(!m_CardHistory.isEmpty());			// if we can go back, we probably have been able to before.
		m_BackButton.setEnabled(getCardFromHistory(false) != null);	// but, if the card history isn't currently displayable, make sure the back button is disabled.
		m_NextButton.setEnabled(card.isReadyToUpdateModel());
		// Make sure we're in the right mode when we switch cards.
		changeFinish(card.getNext() == "");		// No next key is how the "Last" card is identified.
		// Make sure the contentPanel matches the current card.
		setContentPanel(card.getContentPanel());
		// And we're actually visible.
		card.getContentPanel().setVisible(true);
		
		if (ScreenReaderSupport.isAccessBridgeInstalled()) {
			// Deferred so the screen reader reads the dialog after the new content panel is in
			// place.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ScreenReaderSupport.readContainer(WizardPanel.this, false);
				}
			});
		}
	}
	
	/**
	 * Retrieve a card and set it as the current card.
	 * @param key The name to retrieve from the factory.
	 */
	public void setCurrentCard(String key) {
		setCurrentCard(getCard(key));
	}
	
	/**
	 * Shows the wizard embedded and updates the card name when a card is selected.
	 */
	public void showEmbedded(Window window, EmbeddedPanel panel) {
		super.showEmbedded(window, panel);
		// With no current card or no panel, the title is left alone.
		if (m_CurrentCard == null || panel == null) {
			return;
		}
		setCardName(m_CurrentCard.getTitle());
	}

	/**
	 * Used to update the validty state of the panel.
	 * If the panel becomes invalid for some reason through user input, this function can be called to disable the next (and finish) button.
	 * @param isValid True if the panel believes it is in an input state that will complete successfully.
	 */
	public void validityChanged(boolean isValid) {
		// setCurrentCard overwrites this state from isReadyToUpdateModel on the next card switch.
		m_NextButton.setEnabled(isValid);
	}

	//	---------- Protected and Private Methods ----------

	/**
	 * Add a card key to the back button card history.
	 * This saves off the key to the previous list to be used if the user hits back.
	 * @param card The card moving from.
	 */
	protected void addCardToHistory(Card card) {
		// The history is newest-first: index 0 is the card most recently left.
		m_CardHistory.add(0, card);		// always push it onto the front
	}
	
	/**
	 * This function empties out the list that the back button uses to know what to display and turns the Back button off and its support code to know no cards have been visited.
	 */
	protected void clearCardHistory() {
		m_CardHistory.clear();
		// Only hides Back; setCurrentCard recomputes its visible and enabled state.
		m_BackButton.setVisible(false);
	}
	
	/**
	 * This function clears out all of the cards.
	 *
	 */
	protected void removeAllCards() {
		// Listeners that addCard attached to the cards are not removed here.
		m_Cards.clear();
		m_CurrentCard = null;
		m_FirstCardID = "";
		clearCardHistory();
	}
	
	/**
	 * Retrieve a card by visible key.
	 * @param key The name of the card the factory is to retrieve
	 * @return The Card instance.
	 */
	protected Card getCard(String key) {
		return (Card)m_Cards.get(key);
	}

	/**
	 * Retrieve the previous card that should be displayed.
	 * @param removeFromHistory If true, remove the key from the history store so it's gone forever as far as the back button's concerned.  Otherwise, just return the key without modifying history.
	 * @return	The previous card that needs to be displayed.
	 */
	protected Card getCardFromHistory(boolean removeFromHistory) {
		// Walks newest-first, skipping cards whose isDisplayedOnPrevious() is false. With removal,
		// skipped cards go too: for history [C, B, A] where C is not displayable, this returns B
		// and leaves [A].
		Card card = null;
		Iterator iter = m_CardHistory.iterator();
		if (iter.hasNext()) {
			do {
				card = (Card)iter.next();
				if (removeFromHistory) {
					iter.remove();
				}
			} while (!card.isDisplayedOnPrevious() && iter.hasNext());
			// Null when the history is empty or holds no card that can be displayed.
			if (!card.isDisplayedOnPrevious()) {
				card = null;
			}
		}
		return card;
	}
	/**
	 * Allow subclasses to define their classes as the model they want.
	 *
	 */
	protected Map getModel() {
		return m_Model;
	}
	
	/**
	 * Try to go to the panel that was previously in the history.
	 * Moving back means updating the current panel, then removing it and reloading the history panel.
	 * If the panel accepts a error state from aboutToHide, none of this happens.
	 */
	protected void goBack() {
		// false means moving back; a false result from aboutToHide vetoes the move.
		if (getCurrentCard().aboutToHide(false)) {
			setDefaultButton(NEXT_LABEL);
			setDefaultFocus(NEXT_LABEL);
			// Unlike goNext, the card being left is not pushed onto the history.
			Card prevKey = getCardFromHistory(true);
			if (prevKey != null) {
				setCurrentCard(prevKey);
			} else {
				Trace.println(79, "The back button shouldn't be enabled if there are no more cards to move back to.");
				m_BackButton.setEnabled(false);
			}
		} else {
			Trace.println(89, "Back was prevented by aboutToHide returning false");
		}
	}

	/**
	 * Try to move to the next card.
	 * Next doesn't really do anything other than move to the next card.
	 * If there is no next, we need to be set up to do the finish processing.
	 * If the panel accepts a error state from aboutToHide, none of this happens.
	 */
	protected void goNext() {
		Card card = getCurrentCard();
		// Assumes a current card is set; true means moving forward.
		if (card.aboutToHide(true)) {
			String next = card.getNext();
			setDefaultButton(NEXT_LABEL);
			setDefaultFocus(NEXT_LABEL);

			// With no next key, the wizard stays on this card and only switches the button to
			// Finish.
			if (next == null || next == "") {
				if (Trace.isTracing(79)) {
					Trace.println(79, "Next called when no next card exists.  The changeFinish notification should have been called to update to finish.");
				}
				// But, update just in case.
				changeFinish(true);
			} else {
				// Pushed before switching, so Back returns to this card.
				addCardToHistory(card);
				setCurrentCard(next);
			}
		}
	}
	
	/**
	 * Get the properties and update our model with those initial values.
	 * Subclasses should override this method to put any real information into the model.
	 * The default implementation does nothing.
	 *
	 */
	protected void initializeModel() {
	}
	/**
	 * Set up the wizard to its default state, including a set currentCard for what to start with.
	 */
	protected void initialize() {
		setDefaultFocus(NEXT_LABEL);
		setDefaultButton(NEXT_LABEL);
		// Runs before the first card is selected, so that card's aboutToDisplay sees the
		// initialized model.
		initializeModel();
		// A repeated call keeps the current card and only reinitializes the model.
		if (m_CurrentCard == null) {
			// With no cards added, the ID is "" and getCard finds nothing, so setCurrentCard just
			// traces and returns.
			setCurrentCard(m_FirstCardID);
		}
	}

	/**
	 * Let subclasses set their model with a relevant definition.
	 */
	protected void setModel(Map model){
		// Cards already added do not receive this model; addCard hands it only to cards added
		// afterwards.
		m_Model = model;
	}
	
	/**
	 * Override the upper level success and make sure this flag is set before it tells the success listeners.
	 * This is needed in the case where a success handler reopens the wizard. (Otherwise the model update won't get run if the model hasn't been reinitialized.)
	 */
	protected void success() {
		// We were committed right before we gave the success notification
		m_Committed = true;
		// The flag is set before listeners run, so a listener that reopens the wizard makes
		// setCurrentCard call initializeModel.
		super.success();
	}

}
