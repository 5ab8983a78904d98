package zaltevo.fwutility;

import java.beans.PropertyChangeListener;

/**
 * A dialog that chooses a file to send to the selected arrays. When the user confirms, it reports
 * DOWNLOAD_CONFIRMED, whose new value is an ArrayList of AbstractDownloadProgressThread, one per
 * array, not yet started.
 */
public interface CFWFirmwareDownloadInterface
{
   /** The property reported when the user confirms the download. */
   String DOWNLOAD_CONFIRMED = "DOWNLOAD_CONFIRMED";

   void addPropertyChangeListener(PropertyChangeListener listener);

   void setVisible(boolean visible);
}
