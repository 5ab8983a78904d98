package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;

/**
 * Stand-in for the variant of PremiumFeaturesIdentifierPanel that VariationFactory makes for the
 * storage manager type "6"; the real one is not part of this project. It shows what the base
 * stand-in shows.
 */
public class PremiumFeaturesIdentifierPanelDell extends PremiumFeaturesIdentifierPanel
{
    public PremiumFeaturesIdentifierPanelDell(StorageArrayInfo saInfo)
    {
        super(saInfo);
    }
}
