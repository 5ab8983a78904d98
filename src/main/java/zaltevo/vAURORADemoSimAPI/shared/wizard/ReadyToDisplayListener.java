package zaltevo.vAURORADemoSimAPI.shared.wizard;

/**
 * Interface for a type that is interested in being notified each time a Card will have a new content panel displayed.
 * 
 */
public interface ReadyToDisplayListener {

	/**
	 * Called when the content panel is about to be displayed.
	 * @param display The content panel to be displayed.
	 */
	public void readyToDisplay(ContentPanel display); 

}
