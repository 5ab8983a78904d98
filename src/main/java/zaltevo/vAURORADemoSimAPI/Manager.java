package zaltevo.vAURORADemoSimAPI;

import zaltevo.vAURORADemoSimAPI.sam.coupler.SADeviceCoupler;

/**
 * Entry point of the demo sim; all behaviour comes from SADeviceCoupler.
 */
public class Manager extends SADeviceCoupler {

}
