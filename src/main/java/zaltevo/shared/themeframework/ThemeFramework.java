package zaltevo.shared.themeframework;

import zaltevo.shared.ThemeManager;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * ThemeFramework provides a root JFrame panel that is considered the
 * main application window.
 *
 * ThemeFramework applies the framework theme and shows a header with
 * logos and color above an inner root pane holding the main contents.
 */
public class ThemeFramework extends JFrame
{
    /**
     * Constructor for the ThemeFramework. Use ThemeFramework when only
     * starting an application.
     * @param frameName The name of the frame.
     */
    public ThemeFramework(String frameName)
    {
        // Set the title.
        super(frameName);

        // Set the look and feel.
        initComponents();
        // Must run after initComponents, because it sets icons and colours on the header
        // components created there.
        installTheme();

        // Add the inner root pane.
        Container cp = super.getContentPane();
            // Assigned only after cp is fetched. Once m_RootPane is set, getRootPane(), and
            // through it getContentPane(), refer to the inner pane. cp therefore stays the frame's
            // own content pane, and the header added in initComponents stays above the inner area.
            m_RootPane = new JRootPane();
        cp.add(m_RootPane, BorderLayout.CENTER);
    }

    /**
     * Constructor for the ThemeFramework. Use ThemeFramework only when
     * starting an application which has a specific size in mind.
     * @param width The width in pixels of the frame.
     * @param height The height in pixels of the frame. 
     * @param frameName The name of the frame.
     */
    public ThemeFramework(int width, int height, String frameName)
    {
        this(frameName);
        // Applied after the full construction.
        setSize(width, height);
    }

    public JRootPane getRootPane()
    {
        // Null during construction, so the frame's own root pane is used until the inner one
        // exists.
        return m_RootPane == null ? super.getRootPane() : m_RootPane;
    }

// Theme Framework Specific Methods
//----------------------------------------------------------------------------
    /**
     * Update the header resources.
     */
    private final void installTheme()
    {
        // Theme 1 must be active before the header keys below are read from UIManager.
        ThemeManager.getThemeManager().useTheme(1);
        m_LeftHeaderGraphic.setIcon(UIManager.getIcon("header.graphic.left"));
        m_RightHeaderGraphic.setIcon(UIManager.getIcon("header.graphic.right"));
        m_HeaderPanel.setBackground(UIManager.getColor("header.color"));
    }

    /**
     * This method is called from within the constructor to initialize
     * the form.
     */
    private void initComponents()
    {
      m_HeaderPanel = new JPanel();
      m_LeftHeaderGraphic = new JLabel();
      m_RightHeaderGraphic = new JLabel();
      m_HeaderPanel.setLayout(new BorderLayout());
      m_LeftHeaderGraphic.setIconTextGap(0);
      m_HeaderPanel.add(m_LeftHeaderGraphic, BorderLayout.WEST);
      m_RightHeaderGraphic.setIconTextGap(0);
      m_HeaderPanel.add(m_RightHeaderGraphic, BorderLayout.EAST);
      getContentPane().add(m_HeaderPanel, BorderLayout.NORTH);
    }

    /** Header panel. */
    private JPanel m_HeaderPanel;
    /** Upper left graphic. */
    private JLabel m_LeftHeaderGraphic;
    /** Upper right graphic. */
    private JLabel m_RightHeaderGraphic;

    /** Root pane of the frame. */
    private JRootPane m_RootPane;
}
