package zaltevo.fwutility;

import zaltevo.shared.ScriptExceptionControl;

import java.awt.Window;
import java.io.File;

/**
 * Saves what a storage array holds (configuration, event log and the rest) before its firmware is
 * changed.
 */
public interface CFWStorageArrayDataCapture
{
   /**
    * @param parentWindow   The window that messages are shown over; null shows none.
    * @param configuration  The utility's settings.
    * @return  The folder the data was saved in.
    */
   File captureArrayData(Window parentWindow, Configuration configuration) throws ScriptExceptionControl;
}
