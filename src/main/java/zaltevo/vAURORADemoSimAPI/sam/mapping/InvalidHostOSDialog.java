package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the hosts whose host type (operating system) the storage array does not know, with a
 * message above them and, for a question, a confirmation below.
 */
public class InvalidHostOSDialog extends DialogPanel
{
    /** The width the texts wrap at, in pixels. */
    private static final int TEXT_WIDTH = 400;

    /**
     * Tells that volumes cannot be mapped while the hosts listed have a host type that is not
     * valid.
     *
     * @param hosts  The hosts (Host objects).
     */
    public InvalidHostOSDialog(ArrayList hosts)
    {
        this(hosts, OK_BUTTON, Resource.getString("INVALID_HOST_OS_MAPPING_MESSAGE"), null);
    }

    /**
     * @param buttons       The button set; see DialogPanel.
     * @param message       The text above the hosts.
     * @param confirmation  The question below the hosts; null for none.
     */
    public InvalidHostOSDialog(ArrayList hosts, int buttons, String message, String confirmation)
    {
        super(buttons, false);
        setTitle(Resource.getString("INVALID_HOST_OS_TITLE"));
        String[] labels = new String[hosts.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = UnicodeTranslator.getString(((Host) hosts.get(i)).getLabel().getValue());
        JList list = new JList(labels);
        list.setVisibleRowCount(Math.min(labels.length, 6));

        JPanel panel = new JPanel(new BorderLayout(0, 12));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        panel.add(createTextArea(message), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        if (confirmation != null)
            panel.add(createTextArea(confirmation), BorderLayout.SOUTH);
        setContentPanel(new ContentPanel(panel, false));
    }

    /**
     * A text area that wraps at TEXT_WIDTH and is as high as its lines.
     */
    private static TextAreaNoFocus createTextArea(String text)
    {
        TextAreaNoFocus area = new TextAreaNoFocus(text);
        area.setSize(new Dimension(TEXT_WIDTH, Short.MAX_VALUE));
        area.setPreferredSize(new Dimension(TEXT_WIDTH, area.getPreferredSize().height));
        return area;
    }
}
