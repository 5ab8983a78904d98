package zaltevo.vAURORADemoSimAPI.shared;

import javax.swing.JTextPane;

/**
 * Formats progress text for a write that runs across several drives; callers pass the target pane
 * and the running finish and fail counts.
 */
public interface ProgressTextPanelData
{
  /**
   *  Updates the text label on the print text panel
   * @param in_ProgressText = the JTextPane to send the formatted text
   * @param finishCount = The number of drives that have finished the write process.
   * @param failCount = The number of drives that have failed in the write process.
   */
  public void updateProgressText(JTextPane in_ProgressText, int finishCount, int failCount);

  /**
   *  Updates the text label on the final panel
   * @param in_FinishedText = the JTextPane to send the formatted text
   * @param finishCount = The number of drives that have finished the write process.
   * @param failCount = The number of drives that have failed in the write process.
   * @param is_Finished = flag to indicate if the write process has been terminated
   */
  public void updateFinishedText(JTextPane in_FinishedText, int finishCount, int failCount, boolean is_Finished);
}
