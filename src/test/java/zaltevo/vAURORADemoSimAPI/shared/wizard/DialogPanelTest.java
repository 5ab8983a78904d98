/*
 * Presses DialogPanel's buttons by label through actionPerformed and watches a subclass that
 * counts commits in performCommitAction, counts closes through a DialogPanelListener and keeps
 * what reaches handleException. Apply should commit and stay open, OK should commit and close, and
 * Cancel should close without committing.
 */
package zaltevo.vAURORADemoSimAPI.shared.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import org.junit.Test;

import zaltevo.samworks.engine.EmbeddedPanel;

public class DialogPanelTest {
    /** Counts its commits and closes; a set failure makes the commit action throw it. */
    private static class CountingPanel extends DialogPanel {
        int commits;
        int closes;
        Exception failure;
        Exception handled;
        /**
         * The first test's OK commits without setting anything here, so its data starts out valid;
         * setDataValid decides whether OK commits.
         */
        ContentPanel content = new ContentPanel(true);

        CountingPanel() {
            super(OK_CANCEL_BUTTONS, true);
            addApplyButton();
            setContentPanel(content);
            addDialogPanelListener(new DialogPanelListener() {
                public void panelClosed(DialogPanelEvent event) {
                    closes++;
                }
            });
            showEmbedded(null, new EmbeddedPanel());
        }

        public void performCommitAction() throws Exception {
            commits++;
            if (failure != null)
                throw failure;
        }

        protected void handleException(Exception e) {
            handled = e;
        }
    }

    /**
     * The label is the action command and the source is a throwaway object, so the panel must pick
     * the button by its command alone.
     */
    private static void press(DialogPanel panel, String label) {
        panel.actionPerformed(new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, label));
    }

    @Test
    public void applyCommitsAndStaysOpenWhileOkCommitsAndCloses() {
        CountingPanel panel = new CountingPanel();
        press(panel, DialogPanel.APPLY_LABEL);
        assertEquals(1, panel.commits);
        assertEquals(0, panel.closes);

        press(panel, DialogPanel.OK_LABEL);
        assertEquals(2, panel.commits);
        assertEquals(1, panel.closes);
        assertSame(DialogPanel.OK_LABEL, panel.getResponse());
    }

    @Test
    public void invalidDataOrAFailedCommitKeepsThePanelOpen() {
        CountingPanel panel = new CountingPanel();
        panel.content.setDataValid(false);
        // With invalid data, OK does not call performCommitAction, so commits stays at 0.
        press(panel, DialogPanel.OK_LABEL);
        assertEquals(0, panel.commits);

        panel.content.setDataValid(true);
        panel.failure = new Exception("refused");
        // This OK commits once and its thrown Exception goes to handleException, while closes
        // stays 0, so a failed commit leaves the panel open.
        press(panel, DialogPanel.OK_LABEL);
        assertEquals(1, panel.commits);
        assertSame(panel.failure, panel.handled);
        assertEquals(0, panel.closes);

        press(panel, DialogPanel.CANCEL_LABEL);
        assertEquals(1, panel.commits);
        assertEquals(1, panel.closes);
        assertTrue(DialogPanel.CANCEL_LABEL.equals(panel.getResponse()));
    }
}
