/*
 * Lists the storage array's premium features with their status and enables a feature from a key
 * file the user picks. The constructor builds a fixed layout: the feature enable identifier panel
 * on top, the feature list below, and Enable and Close buttons. initialize fills the list from the
 * facade's current array info. Enable opens a file chooser that starts in the directory remembered
 * in the preference store. It then runs a background task that reads the key file, validates the
 * array password and asks the array to enable the feature. On success, initialize runs again so
 * the list shows the new status.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration;

import zaltevo.shared.PreferenceStore;
import zaltevo.vAURORADemoSimAPI.factory.VariationFactory;
import zaltevo.vAURORADemoSimAPI.sam.jal.PremiumFeatureInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.shared.AbstractTaskAdapter;
import zaltevo.vAURORADemoSimAPI.shared.BusyWindow;
import zaltevo.vAURORADemoSimAPI.shared.MessageBox;
import zaltevo.vAURORADemoSimAPI.shared.PMJFileChooser;
import zaltevo.vAURORADemoSimAPI.shared.PreferenceKeys;
import zaltevo.vAURORADemoSimAPI.shared.wizard.ContentPanel;
import zaltevo.vAURORADemoSimAPI.shared.wizard.DialogPanel;
import zaltevo.v1050api07.symbol.FeatureKey;
import zaltevo.v1050api07.symbol.PremiumFeature;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Shows the storage array's premium features with their status and its feature enable
 * identifier, and enables a feature from a feature key file. A key file is a text file whose
 * first line is the number of the feature's capability; the array decides whether it takes it.
 */
public class PremiumFeatureDialog extends DialogPanel
{
   private StorageArrayFacade m_StorageArrayFacade;
   private JList m_FeatureList = new JList();
   private JButton m_EnableButton = new JButton(Resource.getString("PREMIUM_FEATURES_ENABLE"));

   public PremiumFeatureDialog(HelpBroker helpBroker, StorageArrayFacade facade)
   {
      // NO_BUTTONS leaves the button row empty; Enable and Close are added by hand at the end of
      // the constructor.
      super(NO_BUTTONS, false);
      m_StorageArrayFacade = facade;
      setHelpBroker(helpBroker);
      setTitle(Resource.getString("PREMIUM_FEATURES_TITLE"));

      ContentPanel content = new ContentPanel(false);
      content.setLayout(new BorderLayout(0, 6));
      content.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
      m_FeatureList.setVisibleRowCount(10);
      // The identifier panel is built once, from the info the facade holds when the dialog is
      // made; initialize does not rebuild it.
      content.add(VariationFactory.getPremiumFeaturesIdentifierPanel(facade.getStorageArrayInfo()), BorderLayout.NORTH);
      content.add(new JScrollPane(m_FeatureList), BorderLayout.CENTER);
      setContentPanel(content);

      addButton(m_EnableButton);
      addCloseButton();
   }

   /**
    * Shows the array's features as the array has them now.
    */
   protected void initialize()
   {
      // The features are read again on every call, so running initialize after an enable shows
      // whatever the facade's info now reports.
      StorageArrayInfo info = m_StorageArrayFacade.getStorageArrayInfo();
      PremiumFeature[] features = info.getBundle().getSa().getPremiumFeatures();
      String[] descriptions = new String[features.length];
      for (int i = 0; i < features.length; i++)
         descriptions[i] = new PremiumFeatureInfo(features[i], info).getDescriptionWithStatus();
      // Each entry is plain text, one per feature, in the array's order; the list keeps no link
      // back to the PremiumFeature objects.
      m_FeatureList.setListData(descriptions);
   }

   public void actionPerformed(ActionEvent event)
   {
      // Only the Enable button is handled here; every other source, such as Close, goes to
      // DialogPanel's own handling.
      if (event.getSource() != m_EnableButton)
      {
         super.actionPerformed(event);
         return;
      }
      PMJFileChooser chooser = new PMJFileChooser(getParentWindow(), (WindowListener) null,
         (File) PreferenceStore.getInstance().get(PreferenceKeys.FEATUREENABLEFILECHOOSER_DIR_KEY),
         PMJFileChooser.OPEN_DIALOG);
      chooser.setTitle(Resource.getString("PREMIUM_FEATURES_KEY_FILE_TITLE"));
      chooser.setVisible(true);
      // Any answer but YES, such as cancelling, leaves the stored directory and the array
      // untouched.
      if (chooser.getResponse() != MessageBox.YES_RESPONSE)
         return;
      // The directory is saved only after the user confirms, so the next Enable starts where this
      // file was found.
      PreferenceStore.getInstance().put(PreferenceKeys.FEATUREENABLEFILECHOOSER_DIR_KEY, chooser.getDirectory());
      final File keyFile = chooser.getFile();
      new AbstractTaskAdapter(getParentWindow(), new BusyWindow(getParentWindow()))
      {
         public void performOp() throws Exception
         {
            BufferedReader in = new BufferedReader(new FileReader(keyFile));
            String capability;
            try
            {
               // Only the first line counts; the finally block closes the reader even when reading
               // fails.
               capability = in.readLine();
            }
            finally
            {
               in.close();
            }
            FeatureKey key = new FeatureKey();
            // On an empty file, readLine gives null and String.valueOf turns it into "null", so
            // parseInt throws NumberFormatException. Spaces are trimmed first: a line of " 42 "
            // gives capability 42.
            key.getCapability().setValue(Integer.parseInt(String.valueOf(capability).trim()));
            // The password is checked before the array is asked to enable the feature; if the
            // check throws, enableFeature is never called.
            m_StorageArrayFacade.validatePassword();
            m_StorageArrayFacade.enableFeature(key);
         }

         public void success()
         {
            // Refreshes the list so the newly enabled feature's status shows.
            initialize();
         }

         public String getErrorText(Exception e)
         {
            // A first line that is not an integer gets the not-a-key-file message; any other
            // exception returns null here.
            return (e instanceof NumberFormatException ? Resource.getString("PREMIUM_FEATURES_NOT_A_KEY_FILE") : null);
         }

         public String getOperationText(Exception e)
         {
            return (Resource.getString("PREMIUM_FEATURES_TITLE"));
         }

         // Overridden with an empty body, so nothing is done at this point.
         public void passwordCancel()
         {
         }
      }.start();
   }
}
