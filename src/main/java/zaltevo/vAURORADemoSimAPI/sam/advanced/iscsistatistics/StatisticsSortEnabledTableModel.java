/*
 * Turns a list of per-record maps into rows for a sortable table: setData looks up each column
 * name in every map and passes the built Object[] rows to the inherited setData. The overrides
 * report headers, count and types from the same names array, so the order given to the constructor
 * fixes both the headers and the cell order.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.iscsistatistics;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.shared.SortEnabledTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

class StatisticsSortEnabledTableModel extends SortEnabledTableModel
{
    private String[] m_columns;
    private String[] m_tooltips;
    /**
     * Reused across setData calls and cleared first, so each call replaces the previous rows
     * instead of appending to them.
     */
    private ArrayList m_rowList = new ArrayList();
    
    public StatisticsSortEnabledTableModel(String[] columns, String[] tooltips)
    {
        m_columns = columns;
        m_tooltips = tooltips;
        if (Trace.isTracing(94)) 
        {
            Trace.println(94, "columns = " + Arrays.asList(columns));
            Trace.println(94, "tooltips = " + Arrays.asList(tooltips));
        }
    }
    
    public String[] getTooltips()
    {
        return m_tooltips;
    }
    
    public String[] getColumns()
    {
        return m_columns;
    }
    
    public void setData(Vector iostats)
    {
        Trace.println(94, "setting table model data");

        //Build dataset for super class
        m_rowList.clear();
        for (int i=0; i < iostats.size(); i++)
        {
            Map record = (Map)iostats.get(i);
            Object[] row = new Object[m_columns.length];
            for (int j=0; j < m_columns.length; j++)
            {
                // Column names double as map keys: with columns [Name, Reads] and a record
                // {Name=a, Reads=5}, the row is [a, 5]; a key missing from the record leaves that
                // cell null.
                row[j] = record.get(m_columns[j]);
            }
            m_rowList.add(row);
        }
        if (Trace.isTracing(94))
            Trace.println(94, "rows = " + m_rowList);
        
        super.setData(m_rowList);
        
        Trace.println(94, "set table model data");
    }
    
    @Override
    public String getColumnName(int column)
    {
        return m_columns[column];
    }
    
    @Override
    public Class getColumnClass(int column)
    {
    	return (column == 0 ? String.class : Number.class);
    }
    
    @Override
    public int getColumnCount()
    {
        return m_columns.length;
    }
    
    @Override
    protected Object getColumnAt(Object row, int column)
    {
    	if (row != null){
    		Object[] arr = (Object[])row;
    		return arr[column];
    	}
    	return null;
    }
}
