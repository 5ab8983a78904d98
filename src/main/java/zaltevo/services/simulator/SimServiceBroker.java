package zaltevo.services.simulator;

import zaltevo.simulator.SimulatorInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The service broker.
 */
public class SimServiceBroker {

    //----------------
    // member data
    //----------------

    static SimServiceBroker		m_StaticBroker = null;

    /**
     * Key: device; value: another hashtable that contains a mapping of
     * service names to service instances for the given device.
     */
    private Hashtable			m_ServiceDictionary = new Hashtable();

    //----------------
    // static methods
    //----------------

    /**
     * Returns the default (static) broker instance.
     *
     * @return the default broker instance
     */
    public static SimServiceBroker getDefaultBroker() {
        // The broker is created on the first call. Every later call returns the same instance.
        if (m_StaticBroker == null)
            m_StaticBroker = new SimServiceBroker();

        return m_StaticBroker;
    }

    //----------------
    // constructors
    //----------------

    private SimServiceBroker() {
    }

    //----------------
    // methods
    //----------------

    /**
     * Gets the devices supporting the given service name.
     *
     * @param serviceName
     *            the name of the desired service
     * @return the devices supporting the given service name, or an
     *         empty array if none are available
     */
    public SimulatorInterface[] devicesSupportingService(String serviceName) {
        // A device is listed if its own table has an entry under serviceName.
        Vector matching = new Vector();
        Hashtable services = null;
        SimulatorInterface device = null;
        // Devices are Hashtable keys, so they are matched by equals and hashCode. The order of the
        // result follows key enumeration and is unspecified.
        Enumeration e = m_ServiceDictionary.keys();

        while (e.hasMoreElements()) {
            device = (SimulatorInterface)e.nextElement();
            services = (Hashtable)m_ServiceDictionary.get(device);

            // if this device can supply the desired service, add it to the vector
            if (services.containsKey(serviceName))
                matching.add(device);
        }

        // If no device matches, the result is an empty array, never null.
        SimulatorInterface devs[] = new SimulatorInterface[matching.size()];
        matching.toArray(devs);

        return devs;
    }

    /**
     * Gets the device service with the given name
     *
     * @param serviceName
     *            the name of the desired service
     * @param dev
     *            the device the caller is requesting service from
     * @return the device service with the given name, or null if not found
     */
    public Object getServiceForDevice(String serviceName, SimulatorInterface dev) {
        // A null dev throws NullPointerException from Hashtable.get.
        Hashtable deviceEntry = (Hashtable)m_ServiceDictionary.get(dev);

        if (deviceEntry != null)
            return deviceEntry.get(serviceName);

        // null means either the device is unknown or it lacks this service. Callers cannot tell
        // which.
        return null;
    }

    /**
     * Defines a new service with the given name supported by the given
     * device.
     *
     * @param serviceName
     *            the name of the service
     * @param dev
     *            the device supporting this service
     * @param service
     *            the object implementing the interface (should not be null)
     */
    public void defineService(String serviceName, SimulatorInterface dev, Object service) {
        // A null dev throws NullPointerException here, because Hashtable accepts no null keys.
        Hashtable deviceEntry = (Hashtable)m_ServiceDictionary.get(dev);

        // new device -> needs its own service list
        if (deviceEntry == null) {
            deviceEntry = new Hashtable();
            // Devices are only ever added. Nothing in this class removes a device or a service.
            m_ServiceDictionary.put(dev, deviceEntry);
        }

        // Defining the same name again replaces the earlier service. A null serviceName or service
        // throws NullPointerException.
        deviceEntry.put(serviceName, service);
    }
}
