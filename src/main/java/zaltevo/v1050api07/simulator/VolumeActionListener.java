/*
 * Holds a caller-supplied argument; VolumeActionThread calls volumeFinished, which here does
 * nothing.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.symbol.Volume;

class VolumeActionListener
{
	Object m_UserArg;
	
	public VolumeActionListener(Object arg)
	{
		m_UserArg = arg;
	}
	
	public void volumeFinished( Volume p_Volume, boolean p_Status )
	{
		
	}
	
	public Object getUserArg()
	{
		return m_UserArg;
	}

}
