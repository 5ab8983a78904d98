package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.Convert;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The premium features dialog's panel that shows the storage array's feature enable identifier,
 * the identifier a feature key file is made for. The identifier can be selected and copied.
 */
public class PremiumFeaturesIdentifierPanel extends JPanel
{
   public PremiumFeaturesIdentifierPanel(StorageArrayInfo saInfo)
   {
      this(saInfo, Resource.getString("FEATURE_ENABLE_IDENTIFIER_LABEL"));
   }

   /**
    * @param label  The name the identifier is shown under.
    */
   protected PremiumFeaturesIdentifierPanel(StorageArrayInfo saInfo, String label)
   {
      super(new FlowLayout(FlowLayout.LEFT));
      JTextField identifier = new JTextField(Convert.toHexNoSpaces(saInfo.getBundle().getSa().getSafeId().getWorldWideName()));
      identifier.setEditable(false);
      JLabel identifierLabel = new JLabel(label);
      identifierLabel.setLabelFor(identifier);
      add(identifierLabel);
      add(identifier);
   }
}
