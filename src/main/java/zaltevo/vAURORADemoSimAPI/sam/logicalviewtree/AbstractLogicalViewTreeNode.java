package zaltevo.vAURORADemoSimAPI.sam.logicalviewtree;

import zaltevo.vAURORADemoSimAPI.sam.jal.VolumeInfo;
import zaltevo.vAURORADemoSimAPI.shared.BaseResource;

import java.text.MessageFormat;

/**
 * Base of the nodes of the logical view tree; here only the text that tells which long-running
 * operation runs on a volume.
 */
public abstract class AbstractLogicalViewTreeNode
{
    private static final String BUNDLE_NAME = "zaltevo/vAURORADemoSimAPI/sam/logicalviewtree/LogicalViewStrings";

    /**
     * The name of the operation running on the volume, as its tool tip shows it.
     */
    public static String getVolumeActionForToolTips(VolumeInfo volume)
    {
        int action = volume.getAction().getValue();
        String text = BaseResource.getString("VOLUME_ACTION_" + action, BUNDLE_NAME);
        if (text == null)
            text = MessageFormat.format(BaseResource.getString("VOLUME_ACTION_UNKNOWN", BUNDLE_NAME), new Object[] {String.valueOf(action)});
        return (text);
    }
}
