/*
 * Table model with one row per reservation record. It asks the shared decoder to turn each
 * PRegistration into a volume row and passes the list to the inherited setData; resetData rebuilds
 * the rows from new data.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.shared.SortEnabledTableModel;
import zaltevo.v1050api07.symbol.PRegistration;

import java.util.Arrays;
import java.util.Vector;

class VolumeTableModel extends SortEnabledTableModel
{
    private PersistentReservationsDecoder m_Decoder;
    private Vector m_DecodedRegistrations;

    public VolumeTableModel(PersistentReservationsDecoder decoder, PRegistration[] prs, StorageArrayInfo saInfo)
    {
        m_Decoder = decoder;
        decodePRegistrations(prs, saInfo);
    }
    
    public int getColumnCount()
    {
        // Reports only the five headed slots, so a table shows those while the other slots stay in
        // each row for later use.
        return m_Decoder.getVolumeColumnCount();
    }
    
    public Object getColumnAt(Object row, int col)
    {
        return ((Object[])row)[col];
    }

    @Override
    public String getColumnName(int col)
    {
        return m_Decoder.getVolumeColumnName(col);
    }
    
    @Override
    public Class getColumnClass(int col)
    {
        return m_Decoder.getVolumeColumnClass(col);
    }
    
    public void resetData(PRegistration[] prs, StorageArrayInfo saInfo)
    {
        decodePRegistrations(prs, saInfo);
    }        
    
    private void decodePRegistrations(PRegistration[] prs, StorageArrayInfo saInfo)
    {
        // An empty record array gives an empty table.
        m_DecodedRegistrations = new Vector(prs.length);
        for (int i=0; i<prs.length; i++)
            m_DecodedRegistrations.addElement(m_Decoder.decodeVolumeEntry(prs[i], saInfo));

        // The rows are passed as a fixed-size list view of a fresh array.
        setData(Arrays.asList(m_DecodedRegistrations.toArray()));
    }
}
