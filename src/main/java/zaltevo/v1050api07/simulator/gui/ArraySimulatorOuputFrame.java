package zaltevo.v1050api07.simulator.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class ArraySimulatorOuputFrame extends JFrame
{
  /**
   * The shared instance is built when the class is first loaded, so any static access to this
   * class constructs the frame.
   */
  private static ArraySimulatorOuputFrame m_DefaultArraySimulatorOuputFrame = new ArraySimulatorOuputFrame();
  JScrollPane m_ScrollPane;
  JTextArea m_TextArea;

  /** Creates new form ArraySimulatorOuputFrame */
  public ArraySimulatorOuputFrame()
  {
    initComponents();
    // let's put the frame in the center of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // This must run after initComponents, because pack() there fixes the frame size. For example,
    // a 1920-pixel-wide screen and a 520-pixel-wide frame give xPos = 700.
    int xPos = (screenSize.width - getWidth()) / 2;
    int yPos = (screenSize.height - getHeight()) / 2;
    setLocation(xPos, yPos);
  }

  public static ArraySimulatorOuputFrame getDefaultArraySimulatorOuputFrame()
  {
    return m_DefaultArraySimulatorOuputFrame;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
      m_TextArea = new javax.swing.JTextArea();
      m_ScrollPane = new javax.swing.JScrollPane();
      javax.swing.JLabel jLabel = new javax.swing.JLabel();

      m_TextArea.setBackground(new java.awt.Color(234, 233, 237));
      m_TextArea.setEditable(false);
      m_TextArea.setLineWrap(true);
      m_TextArea.setWrapStyleWord(true);

        ResourceBundle rb = ResourceBundle.getBundle("devmgr/v1050api07/simulator/gui/guiStrings");
      setTitle(rb.getString("OUTPUT_FRAME_TITLE"));
      // exitForm does nothing, so closing falls back to JFrame's default close operation, which
      // hides the frame. The shared instance keeps its text.
      addWindowListener(new java.awt.event.WindowAdapter() {
          public void windowClosing(java.awt.event.WindowEvent evt) {
              exitForm(evt);
          }
      });

      m_ScrollPane.setPreferredSize(new java.awt.Dimension(500, 200));
      jLabel.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel.setText("<No Output>");
      jLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 2, 2, 2)));
      jLabel.setEnabled(false);
      // The disabled label is a placeholder. setText and appendText swap the viewport to the text
      // area on first output.
      m_ScrollPane.setViewportView(jLabel);

      getContentPane().add(m_ScrollPane, java.awt.BorderLayout.CENTER);

      pack();
  }

  /** Window close handler; intentionally does nothing. */
  private void exitForm(java.awt.event.WindowEvent evt)
  {
  }

  /**
   * Replaces the output with the given text and brings the frame to the front.
   *
   * @param szText  the text to show
   */
  public void setText(String szText)
  {
    m_ScrollPane.setViewportView(m_TextArea);
    m_TextArea.setText(szText);
    toFront();
  }

  /**
   * Appends the given text to the output and brings the frame to the front.
   *
   * @param szText           the text to append
   * @param bStartOnNewLine  currently ignored
   */
  public void appendText(String szText, boolean bStartOnNewLine)
  {
    // Swap the view only while the placeholder is still shown, so repeated appends do not reset
    // the viewport.
    if (m_ScrollPane.getViewport().getView() != m_TextArea)
    {
      m_ScrollPane.setViewportView(m_TextArea);
    }
    m_TextArea.append(szText);
    // this scrolls us to the bottom of the text area
    m_TextArea.getCaret().setDot(m_TextArea.getDocument().getLength());
    toFront();
  }

  /**
   * The main program for the ArraySimulatorOuputFrame class
   *
   * @param args  The command line arguments
   */
  public static void main(String args[])
  {
    getDefaultArraySimulatorOuputFrame().show();
  }
}
