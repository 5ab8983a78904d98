package zaltevo.cli;

import zaltevo.dmv.internal.NodeProvider;
import zaltevo.v1050api07.jrpc.RPCError;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The management domain of this program: the storage arrays of the hosts added to it, which the
 * client (zaltevo.dmv.MainScreen) manages. DemoAndClient adds the local host's arrays before it
 * starts the client.
 */
public class ConfigurationFiles
{
   private static NodeProvider m_NodeProvider = new NodeProvider();

   /**
    * @return  The nodes of the domain.
    */
   public static NodeProvider getNodeProvider()
   {
      return m_NodeProvider;
   }

   /**
    * @return  The port the agents and controllers of the domain are asked on: the system property
    *          Simulator.ServerPort, or 2463.
    */
   public static int getPort()
   {
      return Integer.getInteger("Simulator.ServerPort", 2463).intValue();
   }

   /**
    * Adds the storage arrays that the agent on host serves to the domain.
    */
   public void discoverDevices(String host) throws IOException, RPCError
   {
      m_NodeProvider.discoverStorageArrays(InetAddress.getByName(host), getPort());
   }
}
