package zaltevo.vAURORADemoSimAPI.sam.profile;

import zaltevo.shared.BytesToHexString;
import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.ControllerInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.JALUtil;
import zaltevo.vAURORADemoSimAPI.sam.jal.ProcessorMemoryDimmInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.shared.DocumentTableCell;
import zaltevo.vAURORADemoSimAPI.shared.DocumentWrapper;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Report and tree profile for processor memory DIMMs. Status counts are taken once, in the
 * constructor, so later changes to the status of the passed infos are not reflected in the counts,
 * tool tip or tree icon.
 */
public class ProcessorMemoryDimmProfile extends TrayComponentProfile
{
    /**
     *  Constructor.
     */
    public ProcessorMemoryDimmProfile( ProcessorMemoryDimmInfo[] processorMemoryDimmInfos, StorageArrayInfo storageArrayInfo )
    {
    	Trace.println (56, "inside constructor ProcessorMemoryDimmProfile ");
    	
        m_ProcessorMemoryDimmInfos = processorMemoryDimmInfos;
        m_StorageArrayInfo = storageArrayInfo;
        // The array and every element's status must be non-null, because the count loop
        // dereferences each one.
        updateProcessorMemoryDimmStatus();
    }

    /**
     *  Gets a bolean value telling whether all the processor memory dimm infos are optimal.
     */
    public boolean allComponentsAreOptimal()
    {
    	Trace.println (56, "inside allComponentsAreOptimal ");
        // Only status 1 adds to no counter, so this is true only when every DIMM has status 1. An
        // empty array also gives true.
        return ((m_FailedCount == 0) && (m_EmptyCount == 0)
        		&& (m_NotAvailableCount == 0) && (m_UnknownCount == 0));
    }

    /**
     *  Gets the aggregate component profiles; processor memory dimms have none.
     */
    
    public Vector getAggregateComponentProfiles()
    {
        return new Vector();
    }

    /**
     *  Gets the number of processor memory dimms.
     */
    public int getComponentCount()
    {
        return m_ProcessorMemoryDimmInfos.length;
    }

    /**
     *  Module method to provide ProcessorMemoryDimmInfos .
     */
    public Object[] getComponentInfos()
    {
        return m_ProcessorMemoryDimmInfos;
    }

    /**
     *  Gets the description for the report.
     */
    public String getDescription()
    {
    	// Only a count above one picks the plural key, so zero DIMMs read as singular.
    	if (m_ProcessorMemoryDimmInfos.length > 1 )
    	  return Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICES" );
    	  else
    		return Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE" );
    }

    /**
     *  Module method called to get the processor memory dimm device  component name for the component info.
     */
    public String getReportHeaderComponentName()
    {
    	if (m_ProcessorMemoryDimmInfos.length > 1 )
    	 return Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICES_COUNT" );
    	else
    		return Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_COUNT" );
    }

    /**
     *  Gets the proper icon URL for the report based on the statuses.
     */
    protected URL getReportHeaderIconURL()
    {
        // Uses the same all-optimal test as the tree icon and tool tip.
        if (allComponentsAreOptimal())
            return Resource.getIconURL( "CACHE_BACKUP_OPTIMAL_BULLET" );
        else
            return Resource.getIconURL( "CACHE_BACKUP_NATT_BULLET" );
    }

    /**
     *  Gets the status icon url for the report based on the status of each processor memory dimm.
     */
    protected URL getStatusIconURL(Object component)
    {
    	ProcessorMemoryDimmInfo processorMemoryDimmInfo = (ProcessorMemoryDimmInfo)component;
        Trace.println (56, "inside getStatusIconURL()");
        // Status 1 shows the optimal icon, and 0, 2 and 3 show needs-attention. Any other value is
        // traced and shown as optimal here, while the status count records it as not available, so
        // the header and tree icon still read not optimal.
        switch ( processorMemoryDimmInfo.getStatus().getValue() )
        {
	        case 0 :
	        case 2 :
	        	return Resource.getIconURL( "ICON_NEEDATT" );
	
	        case 1 :
	            return Resource.getIconURL( "ICON_OPTIMAL" );
	
	        case 3 :
	        	return Resource.getIconURL( "ICON_NEEDATT" );
	        	
	        default :
	        	Trace.println (56, "Unexpected Processor memory dimm device status : " + processorMemoryDimmInfo.getStatus().getValue());
	        	return Resource.getIconURL( "ICON_OPTIMAL" );
        }
    }

    /**
     *  Gets the table cells for the processor memory dimm component info that will be painted on the report.
     */
    protected DocumentTableCell[][] getTableFor( Object component , DocumentWrapper documentWrapper,int node_id)
    {
    	ProcessorMemoryDimmInfo processorMemoryDimmInfo = (ProcessorMemoryDimmInfo)component;
        String notAvailable = Resource.getString( "NOT_AVAILABLE" );
        int capacity = 0;
        String replacementPartNumber = null;
        String statusString = null;
        ControllerInfo controllerInfo = null;
        String location = null;
        String partNumber = null;
        String manufacturerPartNumber = null;
        String manufacturer = null;
        String serialNumber = null;
        String manufactureDate = null;
        
        Trace.println (56, "inside getTableFor()");
        statusString = processorMemoryDimmInfo.getStatusString();

        // Location is built only when both the parent controller and its ref token are present.
        // Otherwise it stays null and shows as not available.
        if ( processorMemoryDimmInfo.getParentController() != null )
        {
            if ( processorMemoryDimmInfo.getParentController().getRefToken() != null )
            {
                Object[] inserts = new Object[2];
                // If the controller cannot be resolved, the slot name reads UNKNOWN and the ref
                // token is traced in hex.
                controllerInfo = m_StorageArrayInfo.getControllerInfoFor( processorMemoryDimmInfo.getParentController() );
                if ( controllerInfo != null )
                     inserts[0] = getValidAttribute( controllerInfo.getControllerSlotName() );
                else
                {
                    inserts[0] = Resource.getString("UNKNOWN");
                    Trace.println (56, "Unexpected Processor memory dimms device controller reference : " + BytesToHexString.getHexString(processorMemoryDimmInfo.getParentController().getRefToken()));
                }
                // {0} of the location pattern is the controller slot name and {1} is this DIMM's
                // slot on that controller.
                inserts[1] = new Integer(processorMemoryDimmInfo.getDimmControllerSlot());
                
                location = MessageFormat.format( Resource.getString("PROCESSOR_MEMORY_DIMM_DEVICE_LOCATION_INFO"), inserts);
            }
        }
        
        if (processorMemoryDimmInfo != null)
        	{
        	  capacity = processorMemoryDimmInfo.getCapacityInMegabytes();
        	  replacementPartNumber = processorMemoryDimmInfo.getOemPartNumber();
        	  manufacturerPartNumber = processorMemoryDimmInfo.getManufacturerPartNumber();
        	  partNumber = processorMemoryDimmInfo.getPartNumber();
        	  serialNumber = processorMemoryDimmInfo.getSerialNumber();
        	  manufacturer = processorMemoryDimmInfo.getManufacturer();
        	  manufactureDate = JALUtil.getDateString(processorMemoryDimmInfo.getManufactureDate());
        	}
        
        // Label in column 0, value in column 1. Row order is status, location, capacity,
        // replacement part, manufacturer part, part, serial, manufacturer, date.
        final int ROWS = 9;
        final int COLUMNS = 2;
        DocumentTableCell[][] table = new DocumentTableCell[ROWS][COLUMNS];

        // Build the status cell
        table[0][0] = new DocumentTableCell( Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_STATUS" ) );
        // Only the status row gets attributes set to 1.
        table[0][0].setAttributes( 1 );
        statusString = getValidAttribute( statusString );
        table[0][1] = new DocumentTableCell( statusString );
        table[0][1].setIconURL( getStatusIconURL( processorMemoryDimmInfo ) );
        table[0][1].setAttributes( 1 );

        // Build processor memory dimm device location cell
        table[1][0] = new DocumentTableCell( Resource.getString("PROCESSOR_MEMORY_DIMM_DEVICE_LOCATION") );
        location = getValidAttribute( location );
        table[1][1] = new DocumentTableCell( location );
        
        //Build processor memory dimm capacity cell
        table[2][0] = new DocumentTableCell( Resource.getString("PROCESSOR_MEMORY_DIMM_DEVICE_CAPACITY") );
        // Zero or negative capacity shows as not available and is traced. For example, 4096 is
        // passed as an Integer, so a plain {0} in the pattern prints it with locale grouping, such
        // as "4,096".
        if (capacity > 0)
        	table[2][1] = new DocumentTableCell( MessageFormat.format(Resource.getString("PROCESSOR_MEMORY_DIMM_DEVICE_CAPACITY_IN_MB"),
    				new Integer( capacity)) 
    				);
        else
        {
        	table[2][1] = new DocumentTableCell( notAvailable );
        	Trace.println (56, "Unexpected processor memory dimm device capacity : " + capacity );
        }

        // Build the replacement part number cell
        table[3][0] = new DocumentTableCell( Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_REPLACEMENT_PART_NUMBER" ) );
        replacementPartNumber = getValidAttribute( replacementPartNumber );
        table[3][1] = new DocumentTableCell( replacementPartNumber );

        // Build the manufacturer part number cell
        table[4][0] = new DocumentTableCell( Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_MANUFACTURER_PART_NUMBER" ) );
        manufacturerPartNumber = getValidAttribute( manufacturerPartNumber );
        table[4][1] = new DocumentTableCell( manufacturerPartNumber );

        // Build the part number cell
        table[5][0] = new DocumentTableCell( Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_PART_NUMBER" ) );
        partNumber = getValidAttribute( partNumber );
        table[5][1] = new DocumentTableCell( partNumber );
        
        // Build the serial number cell
        table[6][0] = new DocumentTableCell( Resource.getString( "SERIAL_NUMBER" ) );
        serialNumber = getValidAttribute( serialNumber );
        table[6][1] = new DocumentTableCell( serialNumber );
        
        // Build the manufacturer  cell
        table[7][0] = new DocumentTableCell( Resource.getString( "PROCESSOR_MEMORY_DIMM_DEVICE_MANUFACTURER" ) );
        manufacturer = getValidAttribute( manufacturer );
        table[7][1] = new DocumentTableCell( manufacturer );
        
        // Build the date of manufacture cell
        table[8][0] = new DocumentTableCell( Resource.getString( "DATE_OF_MANUFACTURE" ) );
        manufactureDate = getValidAttribute( manufactureDate );
        table[8][1] = new DocumentTableCell( manufactureDate );
        
        Trace.println (56, "Exiting getTableFor()");
        return table;
    }

    /**
     *  Gets the tool tip for the tree node.
     */
    public String getToolTip()
    {
        // Built on first use and kept. It is cleared only by updateProcessorMemoryDimmStatus,
        // which only the constructor calls.
        if ( m_ToolTip == null )
        {
            if (allComponentsAreOptimal())
            	m_ToolTip = Resource.getString( "TOOL_TIP_PROCESSOR_DIMM_OPTIMAL" );
            else
            	m_ToolTip = Resource.getString( "TOOL_TIP_PROCESSOR_DIMM_NATT" );
        }
        return m_ToolTip;
    }

    /**
     *  Gets the tree icon for the tree node based on the status.
     */
    public Icon getTreeIcon()
    {
        // Cached the same way as the tool tip.
        if ( m_StatusIcon == null )
        {
            if (allComponentsAreOptimal())
                m_StatusIcon = Resource.getIcon( "CACHE_BACKUP_OPTIMAL_TREENODE" );
            else
                m_StatusIcon = Resource.getIcon( "CACHE_BACKUP_NATT_TREENODE" );
        }
        return m_StatusIcon;
    }

    //=====================================================================================
    //                                  Member methods
    //=====================================================================================

    /**
     *  Update the summary counts for processor dimm device  statuses.
     */
    private void updateProcessorMemoryDimmStatus()
    {
    	Trace.println (56, "inside updateProcessorMemoryDimmStatus()");
    	
        // Clearing the caches makes the tool tip and icon follow the recomputed counts.
        m_ToolTip = null;
        m_StatusIcon = null;
        m_EmptyCount = 0;
        m_FailedCount = 0;
        
        for (int i=0; i<m_ProcessorMemoryDimmInfos.length; i++ )
        {
	        switch ( m_ProcessorMemoryDimmInfos[i].getStatus().getValue() )
	        {
		        case 1 :
		            break;
		
		        case 3 :
		            m_FailedCount++;
		            break;
		
		        case 2 :
		            m_EmptyCount++;
		            break;
		
		        case 0 :
		        	m_UnknownCount++;
		        	break;
		        	
		        // Any status outside 0 to 3 is counted as not available.
		        default :
		        	m_NotAvailableCount++;
		        	break;
	        }
        }
        Trace.println (56, "Exiting updateProcessorMemoryDimmStatus()");
  
    }


    /**
     *  Return the attribute value or Resource.getString(NOT_AVAILABLE) if the 
     *	attribute value is null or empty.
    */
    private String getValidAttribute( String attributeValue )
    {
    	final String notAvailable = Resource.getString( "NOT_AVAILABLE" );
    	String validValue = attributeValue;
    	
    	// A whitespace-only value, such as "  ", also becomes NOT_AVAILABLE. A non-blank value is
    	// returned untrimmed.
    	if ( null == attributeValue || attributeValue.trim().equals("") )
    		validValue =  notAvailable;

    	return validValue;
    }
    
    //=====================================================================================
    //                                  Member variables
    //=====================================================================================

    /**
     *  Array of ProcessorMemoryDimmInfo objects
     */
    private ProcessorMemoryDimmInfo[] m_ProcessorMemoryDimmInfos;

    /**
     * Used only to resolve the parent controller's slot name for the location cell.
     */
    private StorageArrayInfo m_StorageArrayInfo;

    /**
     *  Tree icon based on status
     */
    private Icon m_StatusIcon;

    /**
     *  Number of failed processor memory dimms
     */
    private int m_FailedCount = 0;

    /**
     *  Number of empty processor memory dimm slots
     */
    private int m_EmptyCount = 0;

    /**
     * Number of all the other not-expected Statuses
     */
    private int m_NotAvailableCount = 0;
    
    /**
     * Number of all the other unknown values of processor memory dimm status
     */
    private int m_UnknownCount = 0;
    
    /**
     *  Tool tip for the tree node
     */
    private String m_ToolTip;
}
