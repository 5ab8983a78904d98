package zaltevo.v1050api07.simulator.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class SplashWindow extends JWindow
{
  public SplashWindow( String path, final Frame frame, final int minWaitTime )
  {
    // The path is resolved against this class's package unless it starts with "/".
    this( new JLabel( new ImageIcon( SplashWindow.class.getResource( path ) ) ), frame, minWaitTime );
  }

  public SplashWindow( Component comp, final Frame frame, final int minWaitTime )
  {
    super( frame );

    getContentPane().add( comp, BorderLayout.CENTER );
    pack();

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension componentSize = comp.getPreferredSize();
    // Centres the window on the screen. For example, a 1920x1080 screen and a 400x300 component
    // give (760, 390).
    setLocation( screenSize.width / 2 - ( componentSize.width / 2 ), screenSize.height / 2 - ( componentSize.height / 2 ) );

    // make the window initially visible
    setVisible( true );

    // dispose of this splash window
    final Runnable closerRunner = new Runnable()
    {
      public void run()
      {
        setVisible( false ); // hide
        dispose(); // close
      }
    };

    // runs on a background thread and closes the splash window
    // on the swing thread once the owner frame is showing
    Runnable waitRunner = new Runnable()
    {
      // ensures a non-zero wait time
      int wait = minWaitTime <= 0 ? 100 : minWaitTime;

      public void run()
      {
        try
        {
          // at least wait the specified duration
          do
          {
            Thread.sleep( wait );
            // Only the first sleep uses the requested minimum. Later passes poll every 100 ms
            // until the frame is showing.
            wait = 100;
          }
          while ( !frame.isShowing() ); // keep waiting until the frame is shown

          // Hiding and disposing run on the event thread, and this thread blocks until they
          // finish.
          SwingUtilities.invokeAndWait( closerRunner ); // dispose

        }
        catch ( Exception e )
        {
          e.printStackTrace();
        }
      }
    };

    // start the thread that closes the splash window
    Thread splashThread = new Thread( waitRunner, "SplashThread" );
    splashThread.setPriority( Thread.MIN_PRIORITY );
    splashThread.start();
  }
}
