package zaltevo.vAURORADemoSimAPI.sam.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * A date whose text is the long date and time of the default locale, as reports show it.
 */
public class UtilDate extends Date
{
   /** The current date and time. */
   public UtilDate()
   {
      super();
   }

   public String toString()
   {
      return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(this);
   }
}
