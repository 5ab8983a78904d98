package zaltevo.v1050api07.simulator.gui;

import java.awt.Component;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

////////////////////////////////////////////////////////////////////////////////
/**
 * This class provides common functionality to verify parameters and display
 * messages.
 * <p>
 * NOTES:
 * <ul>
 * <li>All methods in this class are static so no instantiation is needed.
 * </ul>
 */
public final class ExceptionHandler
{
    // When set to true, the assert will output warning when there is an error.
    private static final boolean DISPLAY_ASSERTS = true;

    /**
     * Ensure that no one creates an instance since all methods and members are static;
     */
    private ExceptionHandler()
    {
    }

    //---------------------------------------------------------------------------------------------
    public static void asserted(boolean valid, String errorMessage)
    {
        // Never throws or stops execution; callers continue past a failed check.
        if (DISPLAY_ASSERTS && !valid)
            System.err.println(errorMessage);
    }

    //---------------------------------------------------------------------------------------------
    public static void displayMessage(
        boolean displayWindowAncestor, 
        Exception exception, 
        String message, 
        Object[] arguments,
        String title, 
        int messageType)
    {
        // Placeholders such as {0} are filled from arguments: "Drive {0} failed" with {"3"} gives
        // "Drive 3 failed". A single quote in the message must be doubled, or MessageFormat treats
        // it as a quote.
        displayMessage(displayWindowAncestor, exception, MessageFormat.format(message, arguments), title, messageType);
    }

    //---------------------------------------------------------------------------------------------
    public static void displayMessage(
        boolean displayWindowAncestor, 
        Exception exception, 
        String message, 
        String title,
        int messageType)
    {
        Component component = getFocusOwner();

        // If the parent owner is desired, find the top level container and display the message
        // over the container.
        if (displayWindowAncestor)
            component = SwingUtilities.getWindowAncestor(component);

        // JOptionPane dialogs are modal, so the stack trace is printed only after the user closes
        // the dialog.
        displayMessage(component, exception, message, title, messageType);
    }

    //---------------------------------------------------------------------------------------------
    public static void displayMessage(
        Component component, 
        Exception exception, 
        String message, 
        String title,
        int messageType)
    {
        // Display the error message.
        JOptionPane.showMessageDialog(component, message, title, messageType);

        // Print out the stack trace when available.
        if (exception != null)
            exception.printStackTrace();
    }

    //---------------------------------------------------------------------------------------------
    public static Component getFocusOwner()
    {
        Component focusOwner = null;
        // Includes every frame the application created, not only visible ones.
        Frame[] frames = JFrame.getFrames();
        // The first frame with a focus owner wins. If none has one, the result is the first
        // frame's content pane, which needs at least one frame and for it to be a JFrame.
        int frame = 0;

        // The focus owner may not be available, so take the first one found among the frames.
        while ((frame < frames.length) && (focusOwner == null))
        {
            focusOwner = SwingUtilities.findFocusOwner(frames[frame]);
            frame++;
        }

        // If there is no focus owner, just get the main frame.
        if (focusOwner == null)
            focusOwner = ((JFrame) frames[0]).getContentPane();

        return focusOwner;
    }

}
