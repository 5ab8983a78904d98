/*
 * Converts the array's persistent reservation records into Object[] rows for display and export.
 * decodeVolumeEntry builds one volume row, and decodeRegistrationEntry later builds one row per
 * registrant from that volume row, reading the reservation type and holder stored in it. Localized
 * headings, yes/no words and type labels are looked up once per instance, and the label tables are
 * indexed directly by the enum values the records return. The column count and name methods expose
 * only the heading arrays, so volume rows carry extra slots that callers use but that have no
 * heading.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.VolumeInterface;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.v1050api07.symbol.ITNexus;
import zaltevo.v1050api07.symbol.PRegistrant;
import zaltevo.v1050api07.symbol.PRegistration;
import zaltevo.v1050api07.symbol.ReservationTypeID;
import zaltevo.v1050api07.symbol.SCSIInitiatorPortId;
import zaltevo.v1050api07.symbol.UnicodeTranslator;

public class PersistentReservationsDecoder
{
    /**
     * Indexes into a volume row: slots 0 to 4 have headings, slots 5 to 8 hold raw objects for
     * registrant decoding and export, and VOL_COLUMN_COUNT sizes the row.
     */
    public static final int COL_VOLUME               =  0;
    public static final int COL_LUN                  =  1;
    public static final int COL_REGISTRANT_COUNT     =  2;
    public static final int COL_RESERVATION_TYPE     =  3;
    public static final int COL_PTPL                 =  4;
    public static final int COL_VOLUME_INTERFACE     =  5;
    public static final int COL_REGISTRANTS          =  6;
    public static final int COL_HOLDING_ITNEXUS      =  7;
    public static final int COL_RESERVATION_TYPE_ID  =  8;
    public static final int VOL_COLUMN_COUNT         =  9;

    /**
     * Indexes into a registration row; they reuse the same numbers as the volume indexes but apply
     * to a different array.
     */
    public static final int COL_INTERFACE_TYPE       =  0;
    public static final int COL_HOST_PORT            =  1;
    public static final int COL_ASSOCIATED_HOST      =  2;
    public static final int COL_CONTROLLER_PORT      =  3;
    public static final int COL_HOLDS_RES            =  4;
    
    private final String[] m_VolumeColumnHeadings = new String[]
    {
        Resource.getString("VOL_COL_HEADING_VOLUME_NAME"),
        Resource.getString("VOL_COL_HEADING_LUN"),
        Resource.getString("VOL_COL_HEADING_REGISTRATIONS"),
        Resource.getString("VOL_COL_HEADING_RESERVATION_TYPE"),
        Resource.getString("VOL_COL_HEADING_PERSISTENT"),
    };
    
    private final String[] m_RegistrationColumnHeadings = new String[]
    {
        Resource.getString("REG_COL_HEADING_INTERFACE_TYPE"),
        Resource.getString("REG_COL_HEADING_HOST_PORT"),
        Resource.getString("REG_COL_HEADING_ASSOCIATED_HOST"),
        Resource.getString("REG_COL_HEADING_CONTROLLER_PORTS"),
        Resource.getString("REG_COL_HEADING_HOLDS_RES")
    };
    
    private final String NO  = Resource.getGlobalString("NO");
    private final String YES = Resource.getGlobalString("YES");
    
    /**
     * Indexed by the reservation type value, so that value must lie from 0 to 6; index 0 is the
     * no-reservation label.
     */
    private final String[] m_ReservationTypes = new String[]
    {   
     /*0*/ Resource.getGlobalString("NONE"),
     /*1*/ Resource.getString("RES_TYPE_WE"),
     /*2*/ Resource.getString("RES_TYPE_EA"),
     /*3*/ Resource.getString("RES_TYPE_WE_RO"),
     /*4*/ Resource.getString("RES_TYPE_EA_RO"),
     /*5*/ Resource.getString("RES_TYPE_WE_AR"),
     /*6*/ Resource.getString("RES_TYPE_EA_AR")
    };

    /**
     * Indexed by the initiator port's interface type value, which must lie from 0 to 5.
     */
    private final String[] m_InterfaceTypes = new String[]
    {   
     /*0*/ Resource.getGlobalString("NOT_AVAILABLE"),
     /*1*/ Resource.getString("INTERFACE_TYPE_SCSI"),
     /*2*/ Resource.getString("INTERFACE_TYPE_FIBRE"),
     /*3*/ Resource.getString("INTERFACE_TYPE_SATA"),
     /*4*/ Resource.getString("INTERFACE_TYPE_SAS"),
     /*5*/ Resource.getString("INTERFACE_TYPE_ISCSI")
    };

    
    public Object[] decodeVolumeEntry(PRegistration pr, StorageArrayInfo saInfo)
    {
        Object[] row = new Object[VOL_COLUMN_COUNT];

        //- Get volume interface
        VolumeInterface vi = saInfo.getVolumeInterfaceFor(pr.getVolumeRef());
        row[COL_VOLUME_INTERFACE] = vi;

        //- Get the volume name (if found, null ref for dead volumes)        
        if (vi != null)
            row[COL_VOLUME] = vi.getDisplayLabel();
        else
            row[COL_VOLUME] = new String();
                
        //- Get the volume LUN
        row[COL_LUN] = new Integer(pr.getLun());
        
        //- Get the Registrant Count
        row[COL_REGISTRANT_COUNT] = new Integer(pr.getRegistrantList().getRegistrant().length);
        
        //- Get the Reservation Type
        row[COL_RESERVATION_TYPE] = m_ReservationTypes[pr.getReservationTypeID().getValue()];
        // The raw type ID is kept beside its label because decodeRegistrationEntry switches on its
        // numeric value.
        row[COL_RESERVATION_TYPE_ID] = pr.getReservationTypeID();
        
        //- Persistent through power loss?
        if (pr.getPtpl_A())
            row[COL_PTPL] = YES;
        else
            row[COL_PTPL] = NO;
        
        //- The Registrants themselves (a PRegistrant[] array)
        row[COL_REGISTRANTS] = pr.getRegistrantList().getRegistrant();
        
        //- ITNexus of the holder of persistent volume reservation
        row[COL_HOLDING_ITNEXUS] = pr.getHoldingITNexus();
        
        return row;
    }
    
    public int getVolumeColumnCount()
    {
        return m_VolumeColumnHeadings.length;
    }
    
    public String getVolumeColumnName(int col)
    {
        return m_VolumeColumnHeadings[col];
    }
    
    /**
     * LUN and registrant count report Integer to match the Integer objects stored in those slots;
     * every other column, including the unheaded slots, reports String.
     */
    public Class getVolumeColumnClass(int col)
    {
        Class colClass;
        
        switch (col)
        {
            case COL_LUN:
            case COL_REGISTRANT_COUNT:
                colClass = Integer.class;
                break;

            default:
                colClass = String.class;
        }
        
        return colClass;
    }

//-------------------------------------------------------------------------------------------------
    
    public Object[] decodeRegistrationEntry(PRegistrant reg, Object[] volumeRow)
    {
        // Sized from the heading array, so a registration row has five cells and no extra slots.
        Object[] row = new Object[m_RegistrationColumnHeadings.length];

        ITNexus itnexus = reg.getItNexus();
        // The nexus and its initiator port are dereferenced without checks, so each registrant
        // must carry both.
        SCSIInitiatorPortId initiatorPortId = itnexus.getInitiatorPortId();

        //- Interface type (iscsi, fibre)
        row[COL_INTERFACE_TYPE] = m_InterfaceTypes[initiatorPortId.getIoInterfaceType().getValue()];
        
        //- Host Port
        row[COL_HOST_PORT] = SamUtilities.getHostPortLabel(initiatorPortId);        

        //- Associated Host - from the HostLabel field
        row[COL_ASSOCIATED_HOST] = UnicodeTranslator.getString(itnexus.getHostLabel().getValue());
        
        //- Controller Port
        row[COL_CONTROLLER_PORT] = SamUtilities.getHostPortLabel(itnexus.getTargetPortId());

        //- Are we the current reservation holder (based on reservation type)
        ReservationTypeID resTypeID = (ReservationTypeID)volumeRow[COL_RESERVATION_TYPE_ID];
        // Only types 1 to 4 compare this registrant's nexus with the stored holder; any value
        // outside 1 to 6, including 0, marks it as not holding.
        switch (resTypeID.getValue())
        {
            case 1:
            case 2:
            case 3:
            case 4:
                if (isReservationHolder(itnexus, (ITNexus)volumeRow[COL_HOLDING_ITNEXUS]))
                    row[COL_HOLDS_RES] = YES;
                else
                    row[COL_HOLDS_RES] = NO;

                break;

            case 5:
            case 6:
                row[COL_HOLDS_RES] = YES; //for both of these types, all registrants are considered res holders
                break;
    
            default:
                row[COL_HOLDS_RES] = NO;
        }        
        
        return row;
    }
    
    public int getRegistrationColumnCount()
    {
        return m_RegistrationColumnHeadings.length;
    }
    
    public String getRegistrationColumnName(int col)
    {
        return m_RegistrationColumnHeadings[col];
    }
    
    public Class getRegistrationColumnClass(int col)
    {
        //all registration columns are treated as String.class for sorting
        return String.class;
    }


    /**
     * Two nexuses match only when their initiator port labels are equal and their target port
     * labels are equal; the initiator check runs first and returns false early. resHolder must be
     * non-null, because it is dereferenced directly.
     */
    private boolean isReservationHolder(ITNexus curReg, ITNexus resHolder)
    {
        if (!SamUtilities.getHostPortLabel(curReg.getInitiatorPortId()).equals(
             SamUtilities.getHostPortLabel(resHolder.getInitiatorPortId())))
             return false;
        
        return SamUtilities.getHostPortLabel(curReg.getTargetPortId()).equals(
                 SamUtilities.getHostPortLabel(resHolder.getTargetPortId()));        
    }    
}
