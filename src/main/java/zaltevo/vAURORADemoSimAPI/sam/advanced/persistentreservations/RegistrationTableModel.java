/*
 * Table model for the registrants of one volume. It takes that volume's decoded row, has the
 * shared decoder turn each stored PRegistrant into a five-cell row, and passes the list to the
 * inherited setData; resetData repeats this for another volume row.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.persistentreservations;

import zaltevo.vAURORADemoSimAPI.shared.SortEnabledTableModel;
import zaltevo.v1050api07.symbol.PRegistrant;

import java.util.Arrays;
import java.util.Vector;

class RegistrationTableModel extends SortEnabledTableModel
{
    private PersistentReservationsDecoder m_Decoder;
    private Vector m_DecodedRegistrants;

    public RegistrationTableModel(PersistentReservationsDecoder decoder, Object[] volumeRow)
    {
        m_Decoder = decoder;
        decodeRegistrants(volumeRow);
    }
    
    public int getColumnCount()
    {
        return m_Decoder.getRegistrationColumnCount();
    }
    
    public Object getColumnAt(Object row, int col) throws ArrayIndexOutOfBoundsException
    {
        return ((Object[])row)[col];
    }
    
    @Override
    public String getColumnName(int col)
    {
        return m_Decoder.getRegistrationColumnName(col);
    }
    
    @Override
    public Class getColumnClass(int col)
    {
        return m_Decoder.getRegistrationColumnClass(col);
    }
    
    public void resetData(Object[] volumeRow)
    {
        decodeRegistrants(volumeRow);
    }
    
    private void decodeRegistrants(Object[] volumeRow)
    {
        PRegistrant[] registrants;
        
        // A null volume row gives zero registrants and therefore an empty table.
        if (volumeRow != null)
          registrants = (PRegistrant[])volumeRow[PersistentReservationsDecoder.COL_REGISTRANTS];
        else
            registrants = new PRegistrant[0];
        
        m_DecodedRegistrants = new Vector(registrants.length);
        for (int i=0; i<registrants.length; i++)
            m_DecodedRegistrants.addElement(m_Decoder.decodeRegistrationEntry(registrants[i], volumeRow));

        setData(Arrays.asList(m_DecodedRegistrants.toArray()));
    }    
}
