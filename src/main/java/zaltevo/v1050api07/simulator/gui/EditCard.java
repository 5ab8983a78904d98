/*
 * Defines an abstract card that subclasses complete through cardReset and cardCommitted. Showing
 * the card or calling reset reloads its fields, and commit runs cardCommitted only when
 * isCardValid agrees, then returns that verdict. The main method builds a test frame with two
 * cards in a CardLayout panel, plus OK, Cancel and card-switching buttons. The first card is an
 * anonymous EditCard holding a name text field, and the second is a plain ParentCard. OK commits
 * the edit card and Cancel resets it. Because CardLayout makes a hidden card visible when
 * switching to it, returning to the first card from the second also resets its field.
 */
package zaltevo.v1050api07.simulator.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//////////////////////////////////////////////////////////////////////////////////////////////
/**
 * The class EditCard implements a card whose changes can be committed or reset.
 * <p>
 * The card is reset each time it is made visible and only commits when it is valid.
**/
public abstract class EditCard extends ParentCard
{
    //---------------------------------------------------------------------------------------------
    private void initComponents()
    {
    }

    //---------------------------------------------------------------------------------------------
    public final void reset()
    {
        // Delegates to the subclass hook; being final, it gives callers such as a Cancel button
        // one fixed entry point, while subclasses only decide what a reset restores.
        cardReset();
    }

    //---------------------------------------------------------------------------------------------
    public void setVisible(boolean visible)
    {
        // Reset the card whenever it is shown.
        if (visible)
            cardReset();

        // The reset runs before the superclass makes the card visible, so the card never appears
        // with values left from an earlier uncommitted edit; hiding the card (false) leaves its
        // fields untouched.
        super.setVisible(visible);
    }

    //---------------------------------------------------------------------------------------------
    protected abstract void cardReset();

    //---------------------------------------------------------------------------------------------
    public final boolean commit()
    {
        // Validity is checked once, and the result both gates the commit hook and is returned, so
        // a caller can keep a dialog open when this returns false.
        boolean isCardValid = isCardValid();

        if (isCardValid)
            cardCommitted();

        return isCardValid;
    }

    //---------------------------------------------------------------------------------------------
    public boolean isCardValid()
    {
        // The base card accepts every commit; a subclass overrides this to reject input, in which
        // case commit skips cardCommitted and returns false.
        return true;
    }

    //---------------------------------------------------------------------------------------------
    protected abstract void cardCommitted();

    //---------------------------------------------------------------------------------------------
    public static void main(String[] args)
    {
        // Builds a standalone test frame; these locals are never reassigned, which lets the
        // anonymous classes below capture them.
        JFrame TestFrame = new JFrame();
        JLabel label = new JLabel();
        JTextField textField = new JTextField();
        // Anonymous card whose reset puts the starting text back in the field and whose commit
        // shows the entered text in a dialog.
        EditCard newCard = new EditCard()
            {
                //-----------------------------------------------------------------------------
                protected void cardReset()
                {
                    textField.setText("Untitled");
                }

                //-----------------------------------------------------------------------------
                protected void cardCommitted()
                {
                    // Shows, for example, "Array1 - Done" when the field holds Array1, using the
                    // frame as the dialog's parent.
                    JOptionPane.showMessageDialog(TestFrame, textField.getText() + " - Done");
                    // Runs after the modal dialog closes, so the field returns to Untitled once
                    // the message is dismissed.
                    cardReset();
                }
            };
        JLabel newLabel = new JLabel();
        GridBagConstraints cons1 = new GridBagConstraints();
        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        // Plain ParentCard with no edit behaviour, used as the second card to test switching.
        ParentCard newCard2 = new ParentCard();
        JLabel label2 = new JLabel();
        JButton button1 = new JButton("Card 1");
        JButton button2 = new JButton("Card 2");
        newCard.setTitle("Add Storage Array", null);
        // The help text is an HTML string with an embedded style sheet that sets the font and the
        // spacing of paragraphs and numbered lists.
        newCard.setText("<html><head> <style> body  {font-size: 11pt;"
                        + "        font-family: Sans Serif;"
                        + "        font-weight: normal;"
                        + "        margin-left: 0;"
                        + "        margin-right: 0;"
                        + "        color: black}"
                        + "  p   {margin-top: 0; margin-bottom: 3} ol {\n"
                        + "    margin-top: 3;\n"
                        + "    margin-bottom: 6;\n"
                        + "    margin-left: 20;\n"
                        + "    list-style-type: decimal\n"
                        + "}\n"
                        + "</style> </head> <body> <p>Add/Edit the storage arrays for your demo.  When you add a new storage array, a default configuration will be created.  Select the components and make the needed changes.\n</p>\n"
                        + "\n"
                        + "<b>To add a storage array:</b>\n"
                        + "<ol>\n"
                        + "  <li>Enter the name of the storage array below as it should appear in SANtricity.</li>\n"
                        + "  <li> Select the board type.</li>\n"
                        + "  <li> Click the <i>Add Storage Array</i> button.</li>\n"
                        + "  <li>Select components of the storage array in the tree and make changes as needed.</li>\n"
                        + "</ol>\n");
        newLabel.setIcon(new ImageIcon("C:\\Development\\Projects\\ccm_wa\\symbios\\SYMsm-99.10.G0.XX_dl\\SYMsm\\devmgr\\versioned\\sam\\volume\\create_vol_wizard.gif"));
        // No gap is needed between icon and text because the label carries only an icon.
        newLabel.setIconTextGap(0);
        // Places the icon in column 0 from row 1, spanning two rows and pinned to the top, with
        // vertical weight so it absorbs spare height; insets are 12 pixels on the outer sides and
        // 6 on the right toward the form.
        cons1.gridx = 0;
        cons1.gridy = 1;
        cons1.gridheight = 2;
        cons1.anchor = GridBagConstraints.NORTH;
        cons1.weighty = 1;
        cons1.insets = new Insets(12, 12, 12, 6);
        // The third argument inserts the label at child index 1 instead of appending it, which
        // requires the card to already hold at least one child.
        newCard.add(newLabel, cons1, 1);

        // Linking the label to the field lets the label's mnemonic, if one is set, move focus to
        // the field.
        label.setLabelFor(textField);
        label.setText("Storage Array Name:");
        // A fresh constraints object keeps the icon's grid position, span and weight from carrying
        // over; ipady adds 3 pixels of height, and the label aligns top-right against the field.
        cons1 = new GridBagConstraints();
        cons1.ipady = 3;
        cons1.anchor = GridBagConstraints.NORTHEAST;
        cons1.insets = new Insets(6, 12, 3, 3);
        newCard.add(label, cons1);

        // Twenty columns set the preferred width, and the 100 by 20 minimum puts a floor on how
        // far a layout may shrink the field.
        textField.setColumns(20);
        // Same text that cardReset writes, so the field starts as if freshly reset.
        textField.setText("Untitled");
        textField.setMinimumSize(new Dimension(100, 20));
        // The top-left anchor and insets mirror the label's, leaving 3 pixels between the two and
        // 12 at the outer right edge.
        cons1 = new GridBagConstraints();
        cons1.anchor = GridBagConstraints.NORTHWEST;
        cons1.insets = new Insets(6, 3, 3, 12);
        newCard.add(textField, cons1);

        // The second card has only a title, help text and the same icon, with no input fields.
        newCard2.setTitle("Introduction", null);
        newCard2.setText("<html><head> <style> body  {font-size: 11pt;"
                        + "        font-family: Sans Serif;"
                        + "        font-weight: normal;"
                        + "        margin-left: 0;"
                        + "        margin-right: 0;"
                        + "        color: black}"
                        + "  p   {margin-top: 0; margin-bottom: 3} ol {\n"
                        + "    margin-top: 3;\n"
                        + "    margin-bottom: 6;\n"
                        + "    margin-left: 20;\n"
                        + "    list-style-type: decimal\n"
                        + "}\n"
                        + "</style> </head> <body> "
                        + " <p>The <b>Demo Configuration Editor</b> provides a simple way to create and edit the configuration for a demo.  You can setup the hardware configuration with the drive trays and drives.  You can also create volume groups and volumes and then map the volumes to hosts.</p>"
                        + "<p>When you create a new demo configuration, a default configuration will be created as a starting point.  Select the components on the left and make changes to the settings on the right.\n</p>\n"
                        + "\n"
                        + "<b>To create a new demo configuration:</b>\n"
                        + "<ol>\n"
                        + "  <li>Select <i>File->New</i>.</li>\n"
                        + "  <li> Add the storage arrays to the configuration using the <i>Actions->Add Storage Array</i> option.</li>\n"
                        + "  <li> Select the components to edit and make the changes.</li>\n"
                        + "  <li> Save the file to disk using <i>File->Save</i>.</li>\n"
                        + "</ol>\n"
                        + "\n"
                        + "<b>To edit an existing demo configuration:</b>\n"
                        + "<ol>\n"
                        + "  <li>Select <i>File->Open</i> and choose the demo configuration.</li>\n"
                        + "  <li> Select the components to edit and make the changes.</li>\n"
                        + "  <li> Save the file to disk using the <i>File->Save</i>.</li>\n"
                        + "</ol>\n"
                        + "\n"
                        + "<b>To reuse storage arrays from an existing demo for a new demo:</b>\n"
                        + "<ol>\n"
                        + "  <li>Select <i>File->Open</i> and choose the demo configuration that contains the storage array(s) to reuse.</li>\n"
                        + "<li> Save the new demo configuration with <i>File->Save As</i>, using a new name.</li>\n"
                        + "  <li> Select the storage arrays that are not needed in the new demo.</li>\n"
                        + "  <li> Press the <i>Delete</i> key.</li>\n"
                        + "  <li> Select other components and make changes as needed.</li>\n"
                        + "  <li> Save the file to disk using the <i>File->Save</i>.</li>\n"
                        + "</ol>\n");
        label2.setIcon(new ImageIcon("C:\\Development\\Projects\\ccm_wa\\symbios\\SYMsm-99.10.G0.XX_dl\\SYMsm\\devmgr\\versioned\\sam\\volume\\create_vol_wizard.gif"));
        label2.setIconTextGap(0);
        // Reuses cons1 but reassigns each field the icon placement needs (grid position, span,
        // anchor, weight and insets), so the second card's icon matches the first card's layout.
        cons1.gridx = 0;
        cons1.gridy = 1;
        cons1.gridheight = 2;
        cons1.anchor = GridBagConstraints.NORTH;
        cons1.weighty = 1;
        cons1.insets = new Insets(12, 12, 12, 6);
        // Same index-1 insertion as the first card's icon.
        newCard2.add(label2, cons1, 1);

        // Both cards share one CardLayout panel; the names card1 and card2 given when adding are
        // the keys that the switch buttons pass to show.
        panel2.setLayout(new CardLayout());
        // Frame size in pixels, 600 wide by 500 high.
        TestFrame.setSize(600, 500);
        panel2.add(newCard, "card1");
        panel2.add(newCard2, "card2");
        TestFrame.getContentPane().add(panel2, BorderLayout.CENTER);

        //---------------------------------------------------------------------------------------------
        okButton.addActionListener(
            new ActionListener()
            {
                //-----------------------------------------------------------------------------
                public void actionPerformed(ActionEvent e)
                {
                    // The boolean result is ignored; the anonymous card does not override
                    // isCardValid, so this always runs cardCommitted, which shows the dialog and
                    // then resets.
                    newCard.commit();
                }
            });

        //---------------------------------------------------------------------------------------------
        cancelButton.addActionListener(
            new ActionListener()
            {
                //-----------------------------------------------------------------------------
                public void actionPerformed(ActionEvent e)
                {
                    // Discards whatever was typed by running cardReset, which puts Untitled back
                    // in the field.
                    newCard.reset();
                }
            });
        //---------------------------------------------------------------------------------------------
        button1.addActionListener(
            new ActionListener()
            {
                //-----------------------------------------------------------------------------
                public void actionPerformed(ActionEvent e)
                {
                    ((CardLayout) panel2.getLayout()).show(panel2, "card1");
                }
            });
        //---------------------------------------------------------------------------------------------
        button2.addActionListener(
            new ActionListener()
            {
                //-----------------------------------------------------------------------------
                public void actionPerformed(ActionEvent e)
                {
                    ((CardLayout) panel2.getLayout()).show(panel2, "card2");
                }
            });
        // Button bar for the frame's south region; a JPanel's default FlowLayout lays the four
        // buttons out in a row.
        panel1.add(okButton);
        panel1.add(cancelButton);
        panel1.add(button1);
        panel1.add(button2);
        TestFrame.getContentPane().add(panel1, BorderLayout.SOUTH);

        // Displays the frame; the first card added is the one visible at start.
        TestFrame.show();
    }

}
