/*
 * Tracks a bounded progress count with a status note: a value kept between a minimum and a
 * maximum, advanced by increment and reported finished by isDone once it reaches the maximum. Each
 * constructor delegates to the three-argument form, which sets the bounds first and then places
 * the value at the minimum.
 */
package zaltevo.v1050api07.simulator.gui;

public class BasicProgressStatus implements ProgressStatus
{
   private static final int ONE_HUNDRED_PERCENT = 100;

   public BasicProgressStatus()
   {
      this(0, ONE_HUNDRED_PERCENT, null);
   }

   public BasicProgressStatus(int max)
   {
      this(0, max, null);
   }

   public BasicProgressStatus(int max, String statusNote)
   {
      this(0, max, statusNote);
   }

   public BasicProgressStatus(int min, int max, String statusNote)
   {
      setMinimum(min);
      setMaximum(max);
      setValue(min);
      setStatusNote(statusNote);
   }

   public void increment()
   {
      m_Value += 1;
   }

   public int getValue()
   {
      return m_Value;
   }

   public int getMaximum()
   {
      return m_Maximum;
   }

   public int getMinimum()
   {
      return m_Minimum;
   }

   public String getStatusNote()
   {
      return m_StatusNote;
   }

   public void setValue(int value)
   {
      m_Value = Math.max(value, m_Minimum);
      m_Value = Math.min(m_Value, m_Maximum);
   }

   /**
    * Lowering the maximum below the current minimum or value pulls both down to it; for a range
    * 10..50 with value 30, setMaximum(5) leaves minimum, value and maximum all at 5.
    */
   public void setMaximum(int max)
   {
      m_Minimum = Math.min(max, m_Minimum);
      m_Value = Math.min(max, m_Value);
      m_Maximum = max;
   }

   public void setMinimum(int min)
   {
      m_Maximum = Math.max(min, m_Maximum);
      m_Value = Math.max(min, m_Value);
      m_Minimum = min;
   }

   public void setStatusNote(String statusNote)
   {
      m_StatusNote = statusNote;
   }

   public boolean isDone()
   {
      return m_Value >= m_Maximum;
   }

   private int m_Minimum;
   private int m_Maximum;
   private int m_Value;
   private String m_StatusNote;
}
