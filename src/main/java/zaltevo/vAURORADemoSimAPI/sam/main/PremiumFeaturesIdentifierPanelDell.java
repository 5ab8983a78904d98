package zaltevo.vAURORADemoSimAPI.sam.main;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;

/**
 * The feature enable identifier panel of the storage manager type "6" (VariationFactory): the same
 * identifier, under that variant's name for it.
 */
public class PremiumFeaturesIdentifierPanelDell extends PremiumFeaturesIdentifierPanel
{
   public PremiumFeaturesIdentifierPanelDell(StorageArrayInfo saInfo)
   {
      super(saInfo, Resource.getString("FEATURE_ENABLE_IDENTIFIER_LABEL_6"));
   }
}
