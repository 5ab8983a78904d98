package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.v1050api07.symbol.Convert;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the panel of the premium features dialog that shows the array's feature enable
 * identifier (made by VariationFactory.getPremiumFeaturesIdentifierPanel); the real one is not
 * part of this project. It shows only the identifier, as hex.
 */
public class PremiumFeaturesIdentifierPanel extends JPanel
{
    public PremiumFeaturesIdentifierPanel(StorageArrayInfo saInfo)
    {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel(Convert.toHexNoSpaces(saInfo.getBundle().getSa().getSafeId().getWorldWideName())));
    }
}
