package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.ChannelPorts;
import zaltevo.v1050api07.symbol.FibreInterface;
import zaltevo.v1050api07.symbol.FibreTopologyType;
import zaltevo.v1050api07.symbol.IOInterfaceType;
import zaltevo.v1050api07.symbol.IOInterfaceTypeData;
import zaltevo.v1050api07.symbol.InterfaceSpeed;
import zaltevo.v1050api07.symbol.LinkStatus;
import zaltevo.v1050api07.symbol.SFPPort;
import zaltevo.v1050api07.symbol.SpeedControl;

/**
 * Builds simulated fibre interface records. Drive and host interfaces share one node-name field,
 * so the order of calls decides which interfaces get the same node name.
 */
public class CreateBasicObjectBundle
{
  /**
   * Drive side: fixed loop ID 15 and speed control 2. The port ID comes from the shelf.
   */
  IOInterfaceTypeData createFibreDriveInterface(int _preferredChannel, int _currentChannel, int shelfId, boolean _matchLastNodeName)
  {
    FibreInterface fibre = new FibreInterface();

    fibre.setChannel(_currentChannel);
    fibre.setLoopID(15); //15
    fibre.setSpeed(200);
    // Copies the loop ID, so it must follow setLoopID; here both end up 15.
    fibre.setHardAddress(fibre.getLoopID());

    //node names
    if( null == m_lastNodeName || !_matchLastNodeName ) {
      // A new name is made on the first call or when matching is off. With matching on, the name
      // from the last drive or host call is reused, whichever came last.
      m_lastNodeName = getUniqueEightByteName();
    }
    fibre.setNodeName(m_lastNodeName);
    fibre.setPortName(getUniqueEightByteName());
    fibre.setPortId(new byte[3]);
    // The result is cast to a byte, so only shelfId 0 to 15 stay distinct: 3 gives 0x30, 16 wraps
    // to 0x00.
    fibre.getPortId()[2] = (byte)(shelfId * 16);

    fibre.setTopology(new FibreTopologyType(_preferredChannel)); //this is actually the topology type
    fibre.setPart("HPFC-5100");
    fibre.setRevision(11);
    fibre.setChanMiswire( false );
    fibre.setEsmMiswire(false);
    fibre.setLinkStatus(new LinkStatus(1));
    fibre.setIsDegraded(false);
    fibre.setSpeedControl(new SpeedControl(2));
    fibre.setMaxSpeed(200);
    fibre.setSpeedNegError(false);
    fibre.setReserved1(new byte[12]); //12hex 00
    fibre.setDdsChannelState(0);
    fibre.setDdsStateReason(0);
    fibre.setDdsStateWho(0);
    fibre.setIsLocal(true);

    //interface ref
    fibre.getInterfaceRef().setRefToken(getUniqueSYMbolRef().getRefToken());
    //channel ports, 4 port setup
    ChannelPorts[] chanPorts = new ChannelPorts[4];
    // Four ports, SFP numbers 1 to 4 at indexes 0 to 3.
    ChannelPorts uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(1));
    chanPorts[0] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(2));
    chanPorts[1] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(3));
    chanPorts[2] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(4));
    chanPorts[3] = uiChanPort;
    fibre.setChannelPorts(chanPorts);

    fibre.setCurrentInterfaceSpeed(new InterfaceSpeed(3));
    fibre.setMaximumInterfaceSpeed(new InterfaceSpeed(3));

    fibre.getPhysicalLocation().setSlot(1);
    // Random, so each call gets a different tray reference.
    fibre.getPhysicalLocation().getTrayRef().setRefToken(Utilities.createRandomByteArray(20));
    fibre.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
    fibre.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
    fibre.getPhysicalLocation().setLocationPosition(1);

    IOInterfaceType interfaceType = new IOInterfaceType();
    interfaceType.setValue(2);

    IOInterfaceTypeData ret = new IOInterfaceTypeData();
    ret.setFibre(fibre);
    ret.setInterfaceType(interfaceType);
    return ret;
  }

  /**
   * Shared by both create methods; null until the first call.
   */
  byte[] m_lastNodeName = null;
  IOInterfaceTypeData createFibreHostInterface(int _preferredChannel, int _currentChannel, int loopId, boolean _matchLastNodeName){
    FibreInterface fibre = new FibreInterface();

    fibre.setChannel(_currentChannel);
    fibre.setLoopID(loopId);
    fibre.setSpeed(200);
    fibre.setHardAddress(fibre.getLoopID());

    //node names
    if( null == m_lastNodeName || !_matchLastNodeName ) {
      m_lastNodeName = getUniqueEightByteName();
    }
    fibre.setNodeName(m_lastNodeName);
    fibre.setPortName(getUniqueEightByteName());
    fibre.setPortId(new byte[3]);
    // Same byte wrap as the drive side: loopId 15 gives 0xF0, loopId 16 gives 0x00.
    fibre.getPortId()[2] = (byte)((loopId) * 16);
    fibre.setTopology(new FibreTopologyType(_preferredChannel)); //this is actually the topology type
    fibre.setPart("HPFC-5100");
    fibre.setRevision(11);
    fibre.setChanMiswire( false );
    fibre.setEsmMiswire(false);
    fibre.setLinkStatus(new LinkStatus(1));
    fibre.setIsDegraded(false);
    // The only setting that differs from the drive side, apart from the loop ID and port ID
    // source.
    fibre.setSpeedControl(new SpeedControl(4));
    fibre.setMaxSpeed(200);
    fibre.setSpeedNegError(false);
    fibre.setReserved1(new byte[12]); //12hex 00
    fibre.setDdsChannelState(0);
    fibre.setDdsStateReason(0);
    fibre.setDdsStateWho(0);
    fibre.setIsLocal(true);

    //interface ref
    fibre.getInterfaceRef().setRefToken(getUniqueSYMbolRef().getRefToken());
    //channel ports, 4 port setup
    ChannelPorts[] chanPorts = new ChannelPorts[4];
    ChannelPorts uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(1));
    chanPorts[0] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(2));
    chanPorts[1] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(3));
    chanPorts[2] = uiChanPort;
    uiChanPort = new ChannelPorts();
    uiChanPort.setManuallyBypassed(false);
    uiChanPort.setSpeedDetError(false);
    uiChanPort.setPortNumber(new SFPPort(4));
    chanPorts[3] = uiChanPort;
    fibre.setChannelPorts(chanPorts);


    fibre.setCurrentInterfaceSpeed(new InterfaceSpeed(3));
    fibre.setMaximumInterfaceSpeed(new InterfaceSpeed(3));

    fibre.getPhysicalLocation().setSlot(1);
    fibre.getPhysicalLocation().getTrayRef().setRefToken(Utilities.createRandomByteArray(20));
    fibre.getPhysicalLocation().getLocationParent().getRefType().setValue(0);
    fibre.getPhysicalLocation().getLocationParent().setSymbolRef(m_RefGenerator.getUniqueSYMbolRef());
    fibre.getPhysicalLocation().setLocationPosition(1);

    IOInterfaceType interfaceType = new IOInterfaceType();
    interfaceType.setValue(2);

    IOInterfaceTypeData ret = new IOInterfaceTypeData();
    ret.setFibre(fibre);
    ret.setInterfaceType(interfaceType);
    return ret;
  }

  protected int ipIntegerFromBytes(byte[] _bytes)
  {
    // Needs at least four bytes. _bytes[0] is the low byte. The & 0xFF stops sign extension:
    // {192,168,1,10} gives 0x0A01A8C0.
    int ip = ((_bytes[3] & 0xFF) << 24) | ((_bytes[2] & 0xFF) << 16) | ((_bytes[1] & 0xFF) << 8) | (_bytes[0] & 0xFF);
    return ip;
  }

  protected String ipStringFromInt(int _ip)
  {
    String ip = String.valueOf((_ip>>24) & 0xFF) + "." + String.valueOf((_ip>>16) & 0xFF)+
        "." + String.valueOf((_ip>>8) & 0xFF) + "." + String.valueOf(_ip& 0xFF);
    return ip;
  }
  protected RefGenerator m_RefGenerator = new RefGenerator(2143658709213l);
}
