/*
 * Builds canned simulator data and small helpers: random byte arrays, drive channels with fixed
 * I/O statistics, drive channel ports tied to the bundle's controllers, and a null-aware byte
 * array comparison. Both drive channel builders take every statistics object from
 * createDriveChannelStatistics, which sets a time window ending now and zeroed error counts, and
 * then overwrite only the totals they need. The channel and port builders read controllers from
 * the ObjectBundle and index its first entry, so the bundle must hold at least one controller
 * before they are called.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Controller;
import zaltevo.v1050api07.symbol.DriveChannel;
import zaltevo.v1050api07.symbol.DriveChannelDegradeReason;
import zaltevo.v1050api07.symbol.DriveChannelErrorCounts;
import zaltevo.v1050api07.symbol.DriveChannelParent;
import zaltevo.v1050api07.symbol.DriveChannelParentType;
import zaltevo.v1050api07.symbol.DriveChannelPort;
import zaltevo.v1050api07.symbol.DriveChannelPortType;
import zaltevo.v1050api07.symbol.DriveChannelState;
import zaltevo.v1050api07.symbol.DriveChannelStatistics;
import zaltevo.v1050api07.symbol.LinkStatus;
import zaltevo.v1050api07.symbol.ObjectBundle;

/**
 * This class contains utility functions used by the Simulators
 */
public class Utilities
{
	/**
	 * Utility function to generate an array of random bytes
	 * 
	 * @param p_Size: Size of the byte array
	 * @return Byte array of random values
	 */
	public static byte [] createRandomByteArray(int p_Size)
	{
		// A zero size yields an empty array, and a negative size throws NegativeArraySizeException
		// before the loop runs.
		byte [] array = new byte[p_Size];
		
		
		for (int ii=0; ii<p_Size; ++ii)
		{
			// Math.random() is in [0, 1), so the product is in [0, 100) and the cast truncates it
			// to a byte from 0 to 99; for example 0.734 becomes 73.4 and then 73.
			array[ii] = (byte)(Math.random()*100);	
		}
		
		return array;
	}

	/**
	 * This is a utility function that can be used to do 
	 * Generic Drive Channel creation for the simulator
	 * @param bundle ObjectBundle that contains the array of Controllers that will be used to determine how many DriveChannels to create
	 * @return array of DriveChannel objects
	 */
	static DriveChannel [] createDriveChannelsGeneric(ObjectBundle bundle) 
	{
		Controller [] controllers = bundle.getController();
		// The channel count comes only from the first controller's drive interfaces, so a
		// controller with three interfaces gives three channels whatever the other controllers
		// report.
		DriveChannel [] driveChannels = new DriveChannel [controllers[0].getDriveInterfaces().length];

		for(int i = 0; i < driveChannels.length; i++)
		{
			
			//create one DriveChannel
			driveChannels[i] = new DriveChannel();
			
			// Channel numbers are one-based: array slot 0 holds channel 1.
			driveChannels[i].setChannel(i + 1);
			driveChannels[i].setState(new DriveChannelState(0));
			driveChannels[i].setReason(new DriveChannelDegradeReason(0));
			driveChannels[i].setDegradingController(controllers[0].getControllerRef());

			// Each channel gets its own statistics objects, and the totals 500 and 235 replace the
			// default of 186 set by createDriveChannelStatistics.
			DriveChannelStatistics channelStatisticsA = createDriveChannelStatistics();
			channelStatisticsA.setTotalIoCount(500);
			driveChannels[i].setStatsControllerA(channelStatisticsA);
			
			DriveChannelStatistics channelStatisticsB = createDriveChannelStatistics();
			channelStatisticsB.setTotalIoCount(235);
			driveChannels[i].setStatsControllerB(channelStatisticsB);
		}
		
		return driveChannels;
	}
	
	/**
	 * This function will generate 4 Drive Channels properly filled
	 * @param p_Bundle ObjectBundle that contains the Controllers
	 * @return array of 4 DriveChannel objects
	 */
	static DriveChannel [] createDriveChannels(ObjectBundle p_Bundle) 
	{
		
		// Unlike createDriveChannelsGeneric, the count is fixed at four whatever drive interfaces
		// the controllers report; only controllers[0] is read, as the degrading controller.
		DriveChannel [] driveChannels = new DriveChannel [4];

		//Get the controllers
		Controller [] controllers = p_Bundle.getController();
			
			
		//Create the first drive channel
		driveChannels[0] = new DriveChannel();
			
		driveChannels[0].setChannel(1);
		driveChannels[0].setState(new DriveChannelState(0));
		driveChannels[0].setReason(new DriveChannelDegradeReason(0));
		driveChannels[0].setDegradingController(controllers[0].getControllerRef());
		DriveChannelStatistics channelStatisticsA = createDriveChannelStatistics();
		channelStatisticsA.setTotalIoCount(500);

		driveChannels[0].setStatsControllerA(channelStatisticsA);
			
		DriveChannelStatistics channelStatisticsB = createDriveChannelStatistics();
		channelStatisticsB.setTotalIoCount(235);

		driveChannels[0].setStatsControllerB(channelStatisticsB);
			
		//Create the second drive channel
		driveChannels[1] = new DriveChannel();
			
		driveChannels[1].setChannel(2);
		driveChannels[1].setState(new DriveChannelState(0));
		driveChannels[1].setReason(new DriveChannelDegradeReason(0));
		driveChannels[1].setDegradingController(controllers[0].getControllerRef());
		// Later blocks reassign statsControllerA and statsControllerB to fresh objects from
		// createDriveChannelStatistics, so channels already filled keep the objects they were
		// given.
		DriveChannelStatistics statsControllerA = createDriveChannelStatistics();
		statsControllerA.setTotalIoCount(1083);
		// The error counts are fetched from the statistics object and changed in place rather than
		// replaced by a new object.
		DriveChannelErrorCounts errorCounts = statsControllerA.getErrorCounts();
		errorCounts.setTimeoutErrors(0);
		errorCounts.setControllerDetectedErrors(0);
		errorCounts.setDriveDetectedErrors(0);
		errorCounts.setLinkDownErrors(0);
		
		statsControllerA.setTotalIoErrorCount(0);
		driveChannels[1].setStatsControllerA(statsControllerA);
			
		DriveChannelStatistics statsControllerB = createDriveChannelStatistics();
		statsControllerB.setTotalIoCount(784);

		driveChannels[1].setStatsControllerB(statsControllerB);
			
		//Create the third drive channels
		driveChannels[2] = new DriveChannel();
			
		driveChannels[2].setChannel(3);
		driveChannels[2].setState(new DriveChannelState(0));
		driveChannels[2].setReason(new DriveChannelDegradeReason(0));
		driveChannels[2].setDegradingController(controllers[0].getControllerRef());
		statsControllerA = createDriveChannelStatistics();
		statsControllerA.setTotalIoCount(1534);
		// The total error count of 2 matches the two link-down errors set below, and controller
		// B's total of 1 matches its single timeout, so each total equals the sum of its error
		// categories.
		statsControllerA.setTotalIoErrorCount(2);
		errorCounts = statsControllerA.getErrorCounts();
		errorCounts.setLinkDownErrors(2);
		driveChannels[2].setStatsControllerA(statsControllerA);
			
		statsControllerB = createDriveChannelStatistics();
		statsControllerB.setTotalIoCount(1766);
		statsControllerB.setTotalIoErrorCount(1);
		errorCounts = statsControllerB.getErrorCounts();
		errorCounts.setTimeoutErrors(1);

		driveChannels[2].setStatsControllerB(statsControllerB);
			
		//Create the fourth drive channel
		driveChannels[3] = new DriveChannel();
			
		driveChannels[3].setChannel(4);
		driveChannels[3].setState(new DriveChannelState(0));
		driveChannels[3].setReason(new DriveChannelDegradeReason(0));
		driveChannels[3].setDegradingController(controllers[0].getControllerRef());
		statsControllerA = createDriveChannelStatistics();
		statsControllerA.setTotalIoCount(214);

		driveChannels[3].setStatsControllerA(statsControllerA);
			
		statsControllerB = createDriveChannelStatistics();
		statsControllerB.setTotalIoCount(123);

		driveChannels[3].setStatsControllerB(statsControllerB);
		
		return driveChannels;
	}
	
	/**
	 * Utility method to createDriveChannelStatistics
	 * @return DriveChannelStatistics
	 */
	private static DriveChannelStatistics createDriveChannelStatistics() 
	{
		DriveChannelStatistics channelStats = new DriveChannelStatistics();
		DriveChannelErrorCounts errorCounts = new DriveChannelErrorCounts();

		// Timestamps are in whole seconds: the window starts 87631 seconds before now and ends
		// now, so a call at 1000000 seconds gives start 912369 and end 1000000.
		long curTime = System.currentTimeMillis()/1000;
		channelStats.setStartTimeStamp(curTime - 87631);
		channelStats.setEndTimeStamp(curTime);
		
		channelStats.setTotalIoErrorCount(0);
		// 186 is only a default; both channel builders overwrite the total I/O count after this
		// returns.
		channelStats.setTotalIoCount(186);
		channelStats.setLinkStatus(new LinkStatus(1));
		
		channelStats.setErrorCounts(errorCounts);
		
		errorCounts.setTimeoutErrors(0);
		errorCounts.setControllerDetectedErrors(0);
		errorCounts.setDriveDetectedErrors(0);
		errorCounts.setLinkDownErrors(0);
		
		return channelStats;
	}

	/**
	 * Builds drive channel ports, each given a unique ref token drawn from refGenerator in port
	 * order. With more than one controller it returns four ports, otherwise two, both parented to
	 * controllers[0] with swapped ignored. In the four-port case port 0 always goes to controller
	 * 0 and port 3 to controller 1; swapped only exchanges the controllers of ports 1 and 2, so
	 * true gives port 1 to controller 0 and port 2 to controller 1, and false gives the reverse.
	 */
	static DriveChannelPort [] createDriveChannelPorts(ObjectBundle bundle,RefGenerator refGenerator, boolean swapped) 
	{
		DriveChannelPort [] driveChannelPorts;
		
		Controller [] controllers = bundle.getController();
		
		// Only controllers[0] and controllers[1] are used, so a bundle with three controllers
		// still gets four ports.
		if (controllers.length > 1)
		{
			driveChannelPorts = new DriveChannelPort[4];
			
			driveChannelPorts[0] = new DriveChannelPort();
			driveChannelPorts[0].setChannel(1);
			driveChannelPorts[0].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[0].setPortType(new DriveChannelPortType(3));
			DriveChannelParent parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
			parentType.setControllerRef(controllers[0].getControllerRef());
			driveChannelPorts[0].setParentType(parentType);
			
			driveChannelPorts[1] = new DriveChannelPort();
			driveChannelPorts[1].setChannel(2);
			driveChannelPorts[1].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[1].setPortType(new DriveChannelPortType(4));
			parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
			
			if(swapped) //port is connected to the opposite port
			{
				parentType.setControllerRef(controllers[0].getControllerRef());
			}
			else //port is not connected to the opposite port
			{
				parentType.setControllerRef(controllers[1].getControllerRef());
			}
			
			driveChannelPorts[1].setParentType(parentType);
			
			driveChannelPorts[2] = new DriveChannelPort();
			driveChannelPorts[2].setChannel(1);
			driveChannelPorts[2].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[2].setPortType(new DriveChannelPortType(1));
			parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
			
			if(swapped) //port is connected to the opposite port
			{
				parentType.setControllerRef(controllers[1].getControllerRef());
			}
			else //port is not connected to the opposite port
			{
				parentType.setControllerRef(controllers[0].getControllerRef());
			}
			
			driveChannelPorts[2].setParentType(parentType);
			
			driveChannelPorts[3] = new DriveChannelPort();
			driveChannelPorts[3].setChannel(2);
			driveChannelPorts[3].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[3].setPortType(new DriveChannelPortType(2));
			parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
	
			parentType.setControllerRef(controllers[1].getControllerRef());
			driveChannelPorts[3].setParentType(parentType);
			
		}
		else
		{
			// A single controller owns both ports here; an empty controller array reaches this
			// branch and throws on controllers[0].
			driveChannelPorts = new DriveChannelPort[2];
			
			driveChannelPorts[0] = new DriveChannelPort();
			driveChannelPorts[0].setChannel(1);
			driveChannelPorts[0].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[0].setPortType(new DriveChannelPortType(3));
			DriveChannelParent parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
			parentType.setControllerRef(controllers[0].getControllerRef());
			driveChannelPorts[0].setParentType(parentType);
			
			driveChannelPorts[1] = new DriveChannelPort();
			driveChannelPorts[1].setChannel(1);
			driveChannelPorts[1].getPortRef().setRefToken(refGenerator.getUniqueSYMbolRef().getRefToken());
			driveChannelPorts[1].setPortType(new DriveChannelPortType(4));
			parentType = new DriveChannelParent();
			parentType.setDriveChannelParent(new DriveChannelParentType(2));
			
			parentType.setControllerRef(controllers[0].getControllerRef());
			driveChannelPorts[1].setParentType(parentType);
		}
		
		return driveChannelPorts;
	}
	
	/**
	 * Returns true when both arrays are null, or when they have the same length and identical
	 * bytes at every index; returns false when exactly one is null or the lengths differ.
	 */
	public static boolean areBytesEqual(byte []p_StartVal, byte []p_StartValA)
	{
		if(null == p_StartVal && null == p_StartValA)
		{
			return true;
		}
		else if(null == p_StartVal && null != p_StartValA)
		{
			return false;
		}
		else if(null != p_StartVal && null == p_StartValA)
		{
			return false;
		}
		else if (p_StartVal.length != p_StartValA.length)
		{
			return false;
		}
		else
		{
			for (int ii=0; ii<p_StartVal.length;++ii)
			{
				// The two signed comparisons together reject any index where the bytes differ; for
				// {1, 2} and {1, 3} the loop returns false at index 1 through the second test.
				if (p_StartVal[ii] > p_StartValA[ii])
				{
					return false;
				}
				
				if (p_StartVal[ii] < p_StartValA[ii])
				{
					return false;
				}				
			}			
		}
		
		return true;
	}
	
}
