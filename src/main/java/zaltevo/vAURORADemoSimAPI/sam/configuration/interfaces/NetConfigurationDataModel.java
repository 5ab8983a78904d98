package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import java.net.Inet4Address;
import java.net.Inet6Address;

/**
 * Holds the IPv4 and IPv6 network configuration of a controller port.
 */
public class NetConfigurationDataModel
{
    //----------------- INSTANCE Variables --------------------------------------
    
    protected String m_MacAddress;
    
    
    /**
     * Both address families start enabled and automatic. All addresses are null until set.
     */
    protected boolean m_EnabledIpv4         = true;
    protected boolean m_IsAutomaticIpv4     = true;
    protected Inet4Address m_Ipv4Address;
    protected Inet4Address m_Ipv4Subnet ;
    protected Inet4Address m_Ipv4Router;
    
    protected boolean m_EnabledIpv6     =  true;
    protected boolean m_IsAutomaticIpv6 = true;
    protected Inet6Address m_Ipv6Address;
    protected Inet6Address m_Ipv6Routable;
    protected Inet6Address m_Ipv6Router;

    private String m_ControllerName;

    private String m_PortName;
    //----------------- CONSTRUCTORS --------------------------------------------
    
    protected NetConfigurationDataModel(String controller, String port)
    {
        m_ControllerName = controller;
        m_PortName = port;
    }
    
    /**
     * Leaves the controller and port names null.
     */
    protected NetConfigurationDataModel()
    {
    }
    //----------------- METHODS -------------------------------------------------
    
    //----------------- Getter Methods ------------------------------------------
    /**
     * @return Returns the macAddress.
     */
    public String getMacAddress()
    {
        return m_MacAddress;
    }
    /**
     * @return Returns the controller.
     */
    public String getControllerName()
    {
        return m_ControllerName;
    }
    /**
     * @return Returns the portName.
     */
    public String getPortName()
    {
        return m_PortName;
    }
    /**
     * @return Returns the enabledIpv4.
     */
    public boolean isIpv4Enabled()
    {
        return m_EnabledIpv4;
    }
    /**
     * @param enabledIpv4 The enabledIpv4 to set.
     */
    public void setIpv4Enabled(boolean enabledIpv4)
    {
        m_EnabledIpv4 = enabledIpv4;
    }
    /**
     * @return Returns the isAutomaticIpv4.
     */
    public boolean isAutomaticIpv4()
    {
        return m_IsAutomaticIpv4;
    }
    /**
     * @param isAutomaticIpv4 The isAutomaticIpv4 to set.
     */
    public void setAutomaticIpv4(boolean isAutomaticIpv4)
    {
        m_IsAutomaticIpv4 = isAutomaticIpv4;
    }
    /**
     * @return Returns the ipv4Address.
     */
    public Inet4Address getIpv4Address()
    {
        return m_Ipv4Address;
    }
    /**
     * @param ipv4Address The ipv4Address to set.
     */
    public void setIpv4Address(Inet4Address ipv4Address)
    {
        m_Ipv4Address = ipv4Address;
    }
    /**
     * @return Returns the ipv4Subnet.
     */
    public Inet4Address getIpv4Subnet()
    {
        return m_Ipv4Subnet;
    }
    /**
     * @param ipv4Subnet The ipv4Subnet to set.
     */
    public void setIpv4Subnet(Inet4Address ipv4Subnet)
    {
        m_Ipv4Subnet = ipv4Subnet;
    }
    /**
     * @return Returns the ipv4Router.
     */
    public Inet4Address getIpv4Router()
    {
        return m_Ipv4Router;
    }
    /**
     * @param ipv4Router The ipv4Router to set.
     */
    public void setIpv4Router(Inet4Address ipv4Router)
    {
        m_Ipv4Router = ipv4Router;
    }
    /**
     * @return Returns the enabledIpv6.
     */
    public boolean isIpv6Enabled()
    {
        return m_EnabledIpv6;
    }
    /**
     * @param enabledIpv6 The enabledIpv6 to set.
     */
    public void setIpv6Enabled(boolean enabledIpv6)
    {
        m_EnabledIpv6 = enabledIpv6;
    }
    /**
     * @return Returns the isAutomaticIpv6.
     */
    public boolean isAutomaticIpv6()
    {
        return m_IsAutomaticIpv6;
    }
    /**
     * @param isAutomaticIpv6 The isAutomaticIpv6 to set.
     */
    public void setAutomaticIpv6(boolean isAutomaticIpv6)
    {
        m_IsAutomaticIpv6 = isAutomaticIpv6;
    }
    /**
     * @return Returns the ipv6Address.
     */
    public Inet6Address getIpv6Address()
    {
        return m_Ipv6Address;
    }
    /**
     * @param ipv6Address The ipv6Address to set.
     */
    public void setIpv6Address(Inet6Address ipv6Address)
    {
        m_Ipv6Address = ipv6Address;
    }
    /**
     * The routable address is one of the four addresses compared in equals().
     */
    public Inet6Address getIpv6Routable()
    {
        
        return m_Ipv6Routable;
    }

    public void setIpv6Routable(Inet6Address ipv6Routable)
    {
       m_Ipv6Routable = ipv6Routable;
        
    }
    /**
     * @return Returns the ipv6Router.
     */
    public Inet6Address getIpv6Router()
    {
        return m_Ipv6Router;
    }
    /**
     * @param ipv6Router The ipv6Router to set.
     */
    public void setIpv6Router(Inet6Address ipv6Router)
    {
        m_Ipv6Router = ipv6Router;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so collections and
     * equals(Object) still compare by identity. It compares only the four flags and the IPv4
     * address, IPv4 subnet, IPv6 address and routable address. The routers, MAC address and names
     * are ignored. This model's four compared addresses and netData must be non-null, or a
     * NullPointerException is thrown.
     */
    public boolean equals(NetConfigurationDataModel netData)
    {
        if ((m_EnabledIpv4 == netData.isIpv4Enabled()) &&
                (m_EnabledIpv6 == netData.isIpv6Enabled()) &&
                (m_IsAutomaticIpv4 == netData.isAutomaticIpv4()) &&
                (m_IsAutomaticIpv6 == netData.isAutomaticIpv6()) &&
                (m_Ipv4Address.equals(netData.getIpv4Address())) &&
                (m_Ipv4Subnet.equals(netData.getIpv4Subnet())) &&
                (m_Ipv6Address.equals(netData.getIpv6Address())) &&
                (m_Ipv6Routable.equals(netData.getIpv6Routable())))
        {
        	return true;
        }
        else
        {
        	return false;
        }
    }
}
