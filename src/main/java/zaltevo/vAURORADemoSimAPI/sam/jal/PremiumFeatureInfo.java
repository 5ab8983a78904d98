package zaltevo.vAURORADemoSimAPI.sam.jal;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.v1050api07.symbol.PremiumFeature;

import java.text.MessageFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The PremiumFeatureInfo class extends the PremiumFeature class with additional
 * features to aid in the conversion between domain models.
 */
public class PremiumFeatureInfo extends PremiumFeature
{

    /**
     * String used to describe this capability value. This is returned from the
     * SamUtilities.getCapabilityDisplayString when this object is created in the
     * constructor. The getDescription method simply returns the value that was
     * saved during construction.
     *
     */
    private String m_Description;
    /**
     * Must not be null. getStatusIcon, createPartitonFeatureStatusDetails and most branches of
     * getStatusString read it directly.
     */
    private StorageArrayInfo m_StorageArrayInfo;

    /**
     * Copies pf through the superclass and fixes the description once. The status text and icon
     * are recomputed on every call from the current array info.
     */
    public PremiumFeatureInfo(PremiumFeature pf, StorageArrayInfo storageArrayInfo)
    {
        super(pf);
        m_StorageArrayInfo = storageArrayInfo;
        // Must follow super(pf), because the capability is read from the copied feature.
        m_Description = SamUtilities.getCapabilityDisplayString(getCapability().getValue());
    }

    /**
     * Returns a String that describes this premium feature.
     * 
     * @return a String describing this premium feature.
     */
    public String getDescription()
    {
        return (m_Description);
    }

    /**
     * Gets a string that describes this premium feature's status.
     */
    public String getStatusString()
    {
        // Slots left unset stay null. The snapshot case fills only slot 0.
        Object arglist[] = new Object[2]; //used for the messageformat.format
        StringBuffer bufStatus = new StringBuffer(128);
        // Checks run in a fixed order: non-compliance first, then out-of-limits for capabilities
        // 12, 13, 14, 16 and 17, then disabled. Only a compliant, in-limits, enabled feature
        // reaches the switch.
        int capabilityVal = getCapability().getValue();

        //string is set differently depending on which Capability is being represented.
        if (!getIsCompliant())
        {
            return Resource.getString("FEATURE_NONCOMPLIANT");
        }
        else if (!getIsWithinLimits()
                && (capabilityVal == 17
                || capabilityVal == 16
                || capabilityVal == 13
                || capabilityVal == 12
                || capabilityVal == 14))
        {
            //current polling logic does not differentiate between an object creation into compliance
            //so we check for non-compliant objects here if the premium feature is reported not within limits.
            return Resource.getString("FEATURE_NONCOMPLIANT");
        }
        else if (!getIsEnabled())
        {
            // Every other capability gets one disabled text. Capability 13 reads the array's
            // active flag instead.
            if (capabilityVal != 13)
            {
                return Resource.getString("FEATURE_DISABLED");
            }
            else
            {
                //Mirrors has 2 disabled states and needs to describe them in more detail
                if (m_StorageArrayInfo.getRemoteMirroringActive())
                {
                    return Resource.getString("REMOTE_MIRRORING_DISABLED_ACTIVATED");
                }
                else
                {
                    return Resource.getString("REMOTE_MIRRORING_DISABLED_DEACTIVATED");
                }
            }
        }
        //We know it's enabled and compliant
        //Calculate the numbers for X of Y only for PF's that it makes sense for
        else
        {
            // Each case appends its detail after the enabled text. The partition over-limit and
            // unknown paths return instead and drop the buffer.
            bufStatus.append(Resource.getString("FEATURE_ENABLED")); //Enabled assumed
            //Now set the rest of the description based on capability value
            switch (capabilityVal)
            {
                case 12: // snapshots
                    int snapshotVolCount = m_StorageArrayInfo.getSnapshotVolumeInfos().length;
                    arglist[0] = new Integer(snapshotVolCount);
                    // The singular key is used only for exactly one. Zero and two or more take the
                    // plural key.
                    if (1 == snapshotVolCount)
                    {
                        bufStatus.append(MessageFormat.format(Resource.getString("PREMIUM_FEATURE_SNAPSHOT_EXISTING"), arglist));
                    }
                    else
                    {
                        bufStatus.append(MessageFormat.format(Resource.getString("PREMIUM_FEATURE_SNAPSHOTS_EXISTING"), arglist));
                    }
                    break;
                case 13: // remote mirroring
                    if (m_StorageArrayInfo.getRemoteMirroringActive())
                    {
                        // X of Y: with 3 mirror proxy volumes and a limit of 8, the arguments are
                        // 3 and 8.
                        arglist[0] = new Integer(m_StorageArrayInfo.getMirrorProxyVolumeInfos().length);
                        arglist[1] = new Integer(m_StorageArrayInfo.getFeatureParameters().getMaxMirrors());
                        bufStatus.append(MessageFormat.format(Resource.getString("FEATURE_ACTIVATED_X_OF_Y_USED"), arglist));
                    }
                    else
                    {
                        bufStatus.append(Resource.getString("FEATURE_DEACTIVATED"));
                    }
                    break;
                case 14: // volume copy
                    int volumeCopyCount = m_StorageArrayInfo.getVolumeCopyInfos().length;
                    arglist[0] = new Integer(volumeCopyCount);
                    arglist[1] = new Integer(m_StorageArrayInfo.getFeatureParameters().getMaxVolCopys());
                    // Same singular rule as snapshots, but the limit is passed too.
                    if (1 == volumeCopyCount)
                    {
                        bufStatus.append(MessageFormat.format(Resource.getString("PREMIUM_FEATURE_VOLUME_COPY_EXISTING"), arglist));
                    }
                    else
                    {
                        bufStatus.append(MessageFormat.format(Resource.getString("PREMIUM_FEATURE_VOLUME_COPIES_EXISTING"), arglist));
                    }
                    break;
                // partition related capabilities
                case 2:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    // The test is strictly greater: 5 defined with a limit of 4 is non-compliant,
                    // while 4 of 4 still reports usage.
                    if (m_StorageArrayInfo.getDefinedPartitionCount() > m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount())
                    {
                        //there are more partitions than we are licensed for.
                        //return right away.
                        return (Resource.getString("FEATURE_NONCOMPLIANT"));
                    }
                    else
                    {
                        bufStatus.append(createPartitonFeatureStatusDetails());
                    }
                    break;
                // Capabilities 16 and 17 add no detail, so the result is only the enabled text.
                case 16: //no break
                case 17:
                    break;
                default:
                    //if we got here, something is wrong!
                    Trace.println(0, "Unknown Capability value in PremiumFeatureInfo.getStatusString");
                    // The partly built buffer is discarded and callers get the unknown text.
                    return (Resource.getString("UNKNOWN"));
            } //endswitch         
        } //end assumed to be enabled and compliant                
        //if we got here, then we have successfully nailed down the status.
        return (bufStatus.toString());
    } //end getStatusString

    /**
     * Gets a string which describes the premium feature and it's status
     */
    public String getDescriptionWithStatus()
    {
        // Recomputes the status each time, so it follows the current array info.
        return (MessageFormat.format(Resource.getString("FEATURE_DESCRIPTION_WITH_STATUS"), getDescription(), getStatusString()));
    }

    /**
     * Gets the icon that best represents the status of this premium feature.
     */
    public Icon getStatusIcon()
    {
        // Stays null for an unknown capability, so callers must accept a null icon.
        ImageIcon icon = null;
        switch (getCapability().getValue())
        {
            case 12:
                icon = getIsEnabled()
                        ? Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_ENABLED_ICON")
                        : Resource.getIcon(getClass(), "SNAPSHOT_LICENSE_DISABLED_ICON");
                break;
            case 13:
                boolean licenseEnabled = getIsEnabled();
                boolean remoteMirroringActive = m_StorageArrayInfo.getRemoteMirroringActive();
                // Four icons cover every pairing of license enabled and mirroring active.
                if (licenseEnabled && remoteMirroringActive)
                {
                    icon = Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_ACTIVATED_ICON");
                }
                else if (licenseEnabled && !remoteMirroringActive)
                {
                    icon = Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_ENABLED_DEACTIVATED_ICON");
                }
                else if (!licenseEnabled && remoteMirroringActive)
                {
                    icon = Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_ACTIVATED_ICON");
                }
                else
                {
                    icon = Resource.getIcon(getClass(), "REMOTE_MIRRORING_LICENSE_DISABLED_DEACTIVATED_ICON");
                }
                break;
            case 14:
                icon = getIsEnabled()
                        ? Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_ENABLED_ICON")
                        : Resource.getIcon(getClass(), "VOLUMECOPY_LICENSE_DISABLED_ICON");
                break;
            case 2:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                icon = getIsEnabled()
                        ? Resource.getIcon(getClass(), "STOR_PART_LICENSE_ENABLED_ICON")
                        : Resource.getIcon(getClass(), "STOR_PART_LICENSE_DISABLED_ICON");
                break;
            case 16:
                icon = getIsEnabled()
                        ? Resource.getIcon(getClass(), "MIXED_DRIVE_TYPES_LICENSE_ENABLED_ICON")
                        : Resource.getIcon(getClass(), "MIXED_DRIVE_TYPES_LICENSE_DISABLED_ICON");
                break;
            case 17:
                icon = getIsEnabled()
                        ? Resource.getIcon(getClass(), "GOLD_KEY_LICENSE_ENABLED_ICON")
                        : Resource.getIcon(getClass(), "GOLD_KEY_LICENSE_DISABLED_ICON");
                break;
            default:
                Trace.println(0, "Unknown Capability for PremiumFeatureInfo.getStatusIcon");
                break;
        }
        return (icon);
    } //end getStatusIcon

    /**
     * Returns a string representation of this PremiumFeatureInfo object.
     * 
     * @return a String representation of this object.
     */
    public String toString()
    {
        // Same text as getDescription, so anything that calls toString shows the description.
        return (m_Description);
    }

    /**
     * Creates the partition PF status details, shared by all the
     * partition related capabilities.
     */
    private String createPartitonFeatureStatusDetails()
    {
        Object arglist[] = new Object[2];  //used for the messageformat.format
        arglist[0] = new Integer(m_StorageArrayInfo.getDefinedPartitionCount());
        arglist[1] = new Integer(m_StorageArrayInfo.getFeatureParameters().getMaxPartitionCount());
        //Only report the X of Y status for the 'true' PF.
        String statusDetails;
        // Only the capability matching the first entry from JALUtil.getPartitionFeatures reports X
        // of Y; every other partition capability gets the superseded text. For example, 3 defined
        // with a limit of 8 gives the arguments 3 and 8.
        if (JALUtil.getPartitionFeatures(m_StorageArrayInfo, true)[0].getCapability().getValue() == getCapability().getValue())
        {
            //this is the 'true' PF that describes the current status.
            statusDetails = MessageFormat.format(Resource.getString("FEATURE_X_OF_Y_USED"), arglist);
        }
        else
        {
            //this feature is superceded by another.  Mark it as thus.
            statusDetails = Resource.getString("FEATURE_SUPERCEDED_IN_PARENTHESIS");
        }
        return (statusDetails);
    }
}
