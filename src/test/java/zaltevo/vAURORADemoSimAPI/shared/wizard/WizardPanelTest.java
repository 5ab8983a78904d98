/*
 * Walks a WizardPanel over two cards with Next and Back events and checks which card is current
 * after each one. Invalid data on the current card's content panel holds Next back, and so does a
 * card with no next card.
 */
package zaltevo.vAURORADemoSimAPI.shared.wizard;

import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;

import org.junit.Test;

public class WizardPanelTest {
    private static ActionEvent press(String label) {
        return new ActionEvent(new Object(), ActionEvent.ACTION_PERFORMED, label);
    }

    @Test
    public void movesThroughTwoCardsAndStopsAtInvalidData() {
        WizardPanel wizard = new WizardPanel(true);
        ContentPanel firstPanel = new ContentPanel(false);
        // The third argument names the card that Next goes to; the second card's null leaves Next
        // with no target.
        Card first = new Card("first", "First", "second", firstPanel);
        Card second = new Card("second", "Second", null, new ContentPanel(false));
        wizard.addCard(first);
        wizard.addCard(second);
        wizard.initialize();
        assertSame(first, wizard.getCurrentCard());

        // The first card's data is not valid: Next keeps the wizard where it is.
        firstPanel.setDataValid(false);
        wizard.actionPerformed(press(WizardPanel.NEXT_LABEL));
        assertSame(first, wizard.getCurrentCard());

        firstPanel.setDataValid(true);
        wizard.actionPerformed(press(WizardPanel.NEXT_LABEL));
        assertSame(second, wizard.getCurrentCard());
        // The wizard's content panel follows the current card, here and again after Back.
        assertSame(second.getContentPanel(), wizard.getContentPanel());

        // The last card has nowhere further to go.
        wizard.actionPerformed(press(WizardPanel.NEXT_LABEL));
        assertSame(second, wizard.getCurrentCard());

        wizard.actionPerformed(press(WizardPanel.BACK_LABEL));
        assertSame(first, wizard.getCurrentCard());
        assertSame(firstPanel, wizard.getContentPanel());
    }
}
