package zaltevo.dmv.internal;

import java.net.InetAddress;
import java.util.Arrays;

/**
 * One way to reach a storage array: the host and port of an agent or controller that serves it,
 * and the array's world wide name, to bind to it there.
 */
public class SALinkPathImpl
{
   private InetAddress m_Address;
   private int m_Port;
   private byte[] m_WorldWideName;

   public SALinkPathImpl(InetAddress address, int port, byte[] worldWideName)
   {
      m_Address = address;
      m_Port = port;
      m_WorldWideName = worldWideName;
   }

   public InetAddress getAddress()
   {
      return m_Address;
   }

   public int getPort()
   {
      return m_Port;
   }

   public byte[] getWorldWideName()
   {
      return m_WorldWideName;
   }

   public boolean equals(Object other)
   {
      if (!(other instanceof SALinkPathImpl))
         return false;
      SALinkPathImpl path = (SALinkPathImpl) other;
      return m_Address.equals(path.m_Address) && m_Port == path.m_Port
             && Arrays.equals(m_WorldWideName, path.m_WorldWideName);
   }

   public int hashCode()
   {
      return m_Address.hashCode() + m_Port + Arrays.hashCode(m_WorldWideName);
   }
}
