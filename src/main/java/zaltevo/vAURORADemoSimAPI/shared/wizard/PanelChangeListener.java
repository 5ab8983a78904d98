package zaltevo.vAURORADemoSimAPI.shared.wizard;

import java.util.EventListener;

import javax.swing.JButton;

/**
 *  Interface of a type that can know both when a CardLayout panel has changed and when the parent wizard needs to change.
 *
 */
public interface PanelChangeListener extends EventListener {

	/**
	 * This function is called when the validity of the currently displayed content panel changes.
	 * This is the entry point for controlling the enabled state of the next button.
	 * @param isValid true if the panel believes it is in an input state that will complete successfully.
	 */
	public void validityChanged(boolean isValid);
	
	/**
	 * This function is called when a component from the displayed card has request that the entire dialog be closed.
	 */
	public void requestClose();
	
	/**
	 * This function is called to set the default button of the dialog from one of the panels that are embedded into the dialog through the card.
	 * @param button The button that would like to be marked as the default button.
	 */
	public void requestSetDefaultButton(JButton button);

	/**
	 * This function is called to reset the default button back to the one set by the wizard.
	 */
	public void requestResetDefaultButton();
	
}
