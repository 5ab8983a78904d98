/*
 * Lets the user save the storage array's configuration script to a file of their choice and
 * remembers the folder for next time. The constructor opens the chooser in the folder saved last.
 * When the user saves, actionPerformed stores the folder and writes ConfigurationScript on a
 * background task behind a busy window. The dialog closes on cancel, or once the write succeeds;
 * if the write fails, the error is shown and the dialog stays open.
 */
package zaltevo.vAURORADemoSimAPI.sam.saveconfig;

import zaltevo.shared.PreferenceStore;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.PreferenceKeys;
import zaltevo.vAURORADemoSimAPI.shared.SharedResource;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.help.HelpBroker;

/**
 * Saves the storage array's configuration as a script (ConfigurationScript) in the file the
 * user chooses; the chooser starts in the folder saved to last.
 */
public class SaveConfigUI extends PMJFileChooser
{
   private StorageArrayFacade m_StorageArrayFacade;

   public SaveConfigUI(MainFrame parent, StorageArrayFacade facade, HelpBroker helpBroker)
   {
      super(parent, SAVE_DIALOG);
      m_StorageArrayFacade = facade;
      setTitle(Resource.getString("SAVE_CONFIG_TITLE"));
      // The store returns an Object, so a cast is needed; it is null until a save has stored a
      // folder, and then the chooser keeps its default folder.
      File directory = (File) PreferenceStore.getInstance().get(PreferenceKeys.SAVECONFIGUI_DIR_KEY);
      if (directory != null)
         getPMJFileChooser().setCurrentDirectory(directory);
   }

   /**
    * Cancel closes; Save writes the script and closes once it is written.
    */
   public void actionPerformed(ActionEvent event)
   {
      // The superclass handles the button press first, so getResponse(), getDirectory() and
      // getFile() reflect the user's choice.
      super.actionPerformed(event);
      if (getResponse() != MessageBox.YES_RESPONSE)
      {
         dispose();
         return;
      }
      // The folder is stored before the write, so it is remembered even if the write fails.
      PreferenceStore.getInstance().put(PreferenceKeys.SAVECONFIGUI_DIR_KEY, getDirectory());
      // The file is read here on the event thread and held in a final local, because the anonymous
      // task needs it on its own thread.
      final File file = getFile();
      new AbstractTaskAdapter(this, new BusyWindow(this))
      {
         public void performOp() throws Exception
         {
            // PrintWriter does not throw on write failures, so the error flag is checked after
            // close; a failure becomes an IOException that displayError shows under the save
            // title.
            PrintWriter out = new PrintWriter(new FileWriter(file));
            ConfigurationScript.write(m_StorageArrayFacade, out);
            out.close();
            if (out.checkError())
               throw new IOException(SharedResource.getString("ERROR_WRITING_FILE"));
         }

         public void success()
         {
            // success() is the only path that disposes the dialog after a save.
            dispose();
         }

         public String getOperationText(Exception e)
         {
            return (Resource.getString("SAVE_CONFIG_TITLE"));
         }

         public void passwordCancel()
         {
         }
      }.start();
   }
}
