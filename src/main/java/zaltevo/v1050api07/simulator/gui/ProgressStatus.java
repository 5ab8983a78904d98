/*
 * Source that reports a progress range, current value, note and completion.
 */
package zaltevo.v1050api07.simulator.gui;

public interface ProgressStatus {
  public int getMinimum();
  public int getMaximum();
  public int getValue();
  public String getStatusNote();
  public boolean isDone();
}
