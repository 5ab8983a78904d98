package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.vAURORADemoSimAPI.shared.BaseResource;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.PremiumFeature;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the storage array objects: error texts of return codes, dates, position names and
 * the partition premium features.
 */
public class JALUtil
{
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/jal/InfoStrings";

    /**
     * The capabilities that set how many storage partitions an array may have.
     */
    private static final int[] PARTITION_CAPABILITIES = {2, 7, 8, 9, 10, 11};

    private JALUtil() {}

    /**
     * The text of a return code in the default locale; every code without a text of its own gets
     * the same unknown-code text, which is how ReturnCodeValidation finds them.
     */
    public static String getValidationErrorString(JALReturnCode returnCode)
    {
        String text = Resource.getString("RETURN_CODE_" + returnCode.getValue());
        if (text == null)
            text = Resource.getString("RETURN_CODE_UNKNOWN");
        return (text);
    }

    /**
     * The English text of a return code, for reports; see getValidationErrorString.
     */
    public static String getEnglishErrorString(JALReturnCode returnCode)
    {
        String text = BaseResource.getEnglishString("RETURN_CODE_" + returnCode.getValue(), BUNDLE_NAME);
        if (text == null)
            text = BaseResource.getEnglishString("RETURN_CODE_UNKNOWN", BUNDLE_NAME);
        return (text);
    }

    /**
     * A date the array reports in milliseconds since 1970 (the manufacture date of a DIMM); empty
     * for 0, which the array reports when it does not know the date.
     */
    public static String getDateString(long milliseconds)
    {
        if (milliseconds == 0)
            return ("");
        return (DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(milliseconds)));
    }

    /**
     * The position of a component: the text of key with the component's slot as {0} and args from
     * {1} on.
     */
    public static String getPositionName(ComponentWithLocation component, String key, String[] args)
    {
        Object[] inserts = new Object[args.length + 1];
        inserts[0] = new Integer(component.getLocationInfo().getSlot());
        System.arraycopy(args, 0, inserts, 1, args.length);
        return (MessageFormat.format(Resource.getString(key), inserts));
    }

    /**
     * The array's hosts whose host type index names none of the array's host types.
     *
     * @return  The hosts (Host objects).
     */
    public static ArrayList getHostsWithInvalidHostTypes(StorageArrayInfo info)
    {
        ArrayList hosts = new ArrayList();
        int hostTypes = info.getBundle().getSa().getHostPortType().length;
        Host[] all = info.getBundle().getStoragePoolBundle().getHost();
        for (int i = 0; i < all.length; i++)
        {
            if (all[i].getHostTypeIndex() < 0 || all[i].getHostTypeIndex() >= hostTypes)
                hosts.add(all[i]);
        }
        return (hosts);
    }

    /**
     * The array's premium features that set its storage partition limit, the highest capability
     * first: that one sets the limit in force.
     *
     * @param enabledOnly  True to leave out the features that are not enabled.
     */
    public static PremiumFeature[] getPartitionFeatures(StorageArrayInfo info, boolean enabledOnly)
    {
        List features = new ArrayList();
        PremiumFeature[] all = info.getBundle().getSa().getPremiumFeatures();
        for (int i = 0; i < all.length; i++)
        {
            int capability = all[i].getCapability().getValue();
            for (int j = 0; j < PARTITION_CAPABILITIES.length; j++)
            {
                if (capability == PARTITION_CAPABILITIES[j] && (all[i].getIsEnabled() || !enabledOnly))
                    features.add(all[i]);
            }
        }
        PremiumFeature[] result = (PremiumFeature[]) features.toArray(new PremiumFeature[features.size()]);
        Arrays.sort(result, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                return (((PremiumFeature) b).getCapability().getValue() - ((PremiumFeature) a).getCapability().getValue());
            }
        });
        return (result);
    }
}
