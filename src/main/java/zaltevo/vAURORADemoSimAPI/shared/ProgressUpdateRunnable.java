package zaltevo.vAURORADemoSimAPI.shared;

/** Carries progress counts and state to the UI to update the progress display.
  */
public abstract class ProgressUpdateRunnable
   implements Runnable
{
   /**
    * Fields are public and not final, so counts can change after construction; the getters return
    * whatever is current.
    */
   public int m_FinishCount;
   public int m_FailCount;
   public boolean m_IsCanceled;
   public boolean m_IsFinalUpdate;

   public ProgressUpdateRunnable(int in_FinishCount,
                                 int in_FailCount,
                                 boolean in_IsCanceled,
                                 boolean in_IsFinalUpdate)
   {
      m_FinishCount = in_FinishCount;
      m_FailCount = in_FailCount;
      m_IsCanceled = in_IsCanceled;
      m_IsFinalUpdate = in_IsFinalUpdate;
  }

  /**
   * Short form for intermediate updates: never canceled and never the final update.
   */
  public ProgressUpdateRunnable(int in_FinishCount,
                                int in_FailCount)
  {
     this(in_FinishCount, in_FailCount, false, false);
  }

  /**
   *   Returns the number of units that have been
   *   updated successfully.
   *
   *   @return   Number of units that have been successfully updated.
   */
  public int getFinishCount()
  {
    return m_FinishCount;
  }

  /**
   *   Returns the number of units that have failed
   *   the update process.
   *
   *   @return   Number of units that have failed the update.
   */
  public int getFailureCount()
  {
    return m_FailCount;
  }

  /**
   * Indicates if the download was canceled by user
   * intervention
   */
   public boolean getIsCanceled()
   {
     return m_IsCanceled;
   }

 /**
  * Indicates if the UI should check for download results
  */
  public boolean getIsFinalUpdate()
  {
    return m_IsFinalUpdate;
  }
}
