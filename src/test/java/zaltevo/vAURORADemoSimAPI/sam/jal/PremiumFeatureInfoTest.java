package zaltevo.vAURORADemoSimAPI.sam.jal;

import static org.junit.Assert.assertEquals;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import zaltevo.v1050api07.symbol.PremiumFeature;

/**
 * The status text of the served array's premium features, as the premium features view shows it.
 */
public class PremiumFeatureInfoTest extends ServedArray {

    static PremiumFeatureInfo feature(StorageArrayInfo info, int capability) {
        for (PremiumFeature feature : info.getBundle().getSa().getPremiumFeatures())
            if (feature.getCapability().getValue() == capability)
                return new PremiumFeatureInfo(feature, info);
        return null;
    }

    @Test(timeout = 60000)
    public void enabledFeatureCountsItsUseAndDisabledOneSaysSo() throws Exception {
        StorageArrayInfo info = facade.getStorageArrayInfo();
        // Volume copies: how many the array has, of how many it may have.
        assertEquals(MessageFormat.format("Enabled ({0} of {1} volume copies used)", 4,
                info.getFeatureParameters().getMaxVolCopys()), feature(info, 14).getStatusString());
        assertEquals("Disabled", feature(info, 16).getStatusString());
    }

    /** The demo bundle's features are FeatureStates: each reads back once, with its own capability. */
    @Test(timeout = 60000)
    public void demoArrayListsEachOfItsFeaturesOnce() throws Exception {
        List<Integer> listed = new ArrayList<Integer>();
        for (PremiumFeature feature : serveDemo().getBundle().getSa().getPremiumFeatures())
            listed.add(feature.getCapability().getValue());
        assertEquals(Arrays.asList(12, 35, 7), listed);
    }
}
