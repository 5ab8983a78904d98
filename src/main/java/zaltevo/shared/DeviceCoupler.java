package zaltevo.shared;

/**
 * The link between the management client and the management software of one kind of device.
 */
public interface DeviceCoupler
{
}
