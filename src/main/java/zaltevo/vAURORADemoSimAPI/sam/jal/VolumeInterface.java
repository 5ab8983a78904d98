package zaltevo.vAURORADemoSimAPI.sam.jal;

/**
 * A volume of any kind, as the dialogs show it.
 */
public interface VolumeInterface
{
    /**
     * The name the user gave the volume.
     */
    public String getDisplayLabel();
}
