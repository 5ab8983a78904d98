package zaltevo.v1050api07.simulator.gui;

import java.awt.Component;
import java.awt.Cursor;

import java.lang.reflect.InvocationTargetException;

import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Shows a ProgressMonitor for a background thread, updated by a separate polling thread, with a
 * wait cursor meanwhile.
 */
public class ProgressIndicator {
  private static final int MILLIS_TO_POPUP = 800;  // Delay before dialog is displayed

  private Cursor m_SaveCursor;
  private Component m_ParentComponent = null;
  private ProgressMonitor m_ProgressMonitor;           // The progress monitor
  private ProgressStatus m_ProgressStatus;             // Provides the actual status
  private String m_Label;                              // Custom string to display on progress bar
  private Thread m_Task;                               // The background task
  private Thread m_Timer;                              // The working thread

  /**
   Constructor
   @param parentComponent  the parent component of the dialog.
   @param label  custom string to display inside the progress bar.
   @param progressStatus  shows the status of the background task.
   @param task  actual background task to show progress for.
   */
  public ProgressIndicator(Component parentComponent, String label, ProgressStatus progressStatus, Thread task) {
    m_Label = label;
    m_ProgressStatus = progressStatus;
    // Created once here, so start() can run only once; starting a Thread twice throws
    // IllegalThreadStateException.
    m_Timer = new Thread(new ProgressTask(), "ProgressTask");
    m_Task = task;
    m_ParentComponent = parentComponent;
  }

  public void start() {
    // Saved so ProgressTask can restore it when polling ends.
    m_SaveCursor = m_ParentComponent.getCursor();
    m_ParentComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Create a modal progress monitor
    m_ProgressMonitor = new ProgressMonitor(m_ParentComponent,
            m_Label,
            m_ProgressStatus.getStatusNote(),
            m_ProgressStatus.getMinimum(),
            m_ProgressStatus.getMaximum());
    // The dialog appears only if the task is still running after 800 ms.
    m_ProgressMonitor.setMillisToPopup(MILLIS_TO_POPUP);

    // Background thread to update the progress monitor
    m_Timer.setPriority(Thread.MAX_PRIORITY);
    m_Timer.start();

    // Start running the background task
    m_Task.start();
  }

  // Inner class to run the ProgressIndicator's thread
  class ProgressTask implements Runnable {
    private static final int INITIAL_DELAY = 510;
    private static final int DELAY = 200;
    public void run() {
      // The first poll waits 510 ms; every later poll waits 200 ms.
      int delay = INITIAL_DELAY;
      // Ends on done, cancel or interruption; every exit closes the monitor and restores the
      // cursor.
      while (!m_ProgressStatus.isDone()) {

        final int value = m_ProgressStatus.getValue();
        final String note = m_ProgressStatus.getStatusNote();
        final boolean[] canceled = new boolean[1];
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              m_ProgressMonitor.setProgress(value);
              m_ProgressMonitor.setNote(note);
              canceled[0] = m_ProgressMonitor.isCanceled();
            }
          });
        } catch (InterruptedException ie) {
          break;
        } catch (InvocationTargetException ite) {
          break;
        }

        if (canceled[0]) {
          // Interrupt the background task
          m_Task.interrupt();
          break;

        } else if (m_ProgressStatus.isDone()) {
          break;
        }

        // Wait a while
        try {
          Thread.currentThread().sleep(delay);
          delay = DELAY; // Shorten delay after initial
        } catch (InterruptedException ie) {
          break;
        }
      }
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_ProgressMonitor.close();
          m_ParentComponent.setCursor(m_SaveCursor);
        }
      });
    }
  }

}
