package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A Number validator.
 */

public class NumberValidator extends ValueValidator
{
    /**
     * A null bound leaves that side unchecked.
     */
    private Number      m_Minimum       = null;
    private Number      m_Maximum       = null;

    /**
     * Instantiates a new NumberValidator.
     */
    public NumberValidator()
    {
    }

    /**
     * Instantiates a new NumberValidator.
     *
     * @param   minimum    the minimum allowable number value.
     * @param   maximum    the maximum allowable number value.
     *
     */
    public NumberValidator( Number   minimum,
                            Number   maximum )
    {
        m_Minimum = minimum;
        m_Maximum = maximum;
    }

    /**
     * Callback method used to dislplay and error message when
     * invalid input is entered.
     *
     * @param   component    the component object that has invalid input.
     *
     */

    @Override
    protected void invalidEdit( JComponent component )
    {
        JLabel                    label;
        String                    tempString  = "value";

        //
        // Get the label that this component is associated with.
        //
        label = (JLabel) component.getClientProperty( "labeledBy" );
        // In an editable combo box the edited component sits inside the JComboBox. The label is
        // then looked up on the parent.
        if(label == null && component.getParent() instanceof JComboBox)
        {
            label = (JLabel) ( (JComponent) (component.getParent()  ) ).getClientProperty( "labeledBy" );
        }

        if ( label != null )
        {
            tempString = label.getText();

            // Text from the last colon on is dropped and the rest lowercased, so "Volume Size:"
            // becomes "volume size". Without a colon the label text is used unchanged.
            int colonIndex = tempString.lastIndexOf( ':' );
            if ( colonIndex >= 0 )
            {
                tempString = tempString.substring( 0, colonIndex ).toLowerCase();
            }
        }

        // A missing bound is passed as null. The message chosen below decides which arguments it
        // shows.
        Object[]    messageArgs = { tempString,
                                    ( m_Minimum != null ) ? NumberFormat.getNumberInstance().format( m_Minimum ) : null,
                                    ( m_Maximum != null ) ? NumberFormat.getNumberInstance().format( m_Maximum ) : null };

        // Both bounds select the "between" message. No maximum selects "greater than", even when
        // the minimum is also null. Only a maximum selects "less than". A label reading "volume
        // size" shows no message at all.
        if ( ( m_Minimum != null ) && ( m_Maximum != null ) && 
             ( tempString.equals("volume size") == false ) )
        {
            ExceptionHandler.displayMessage( false, 
                                             null,
                                             UtilResource.getString( "ERROR_NUMBER_BETWEEN" ), 
                                             messageArgs, 
                                             UtilResource.getString( "ERROR_TITLE_DEFAULT" ),
                                             0);
        }
        else if ( ( m_Maximum == null ) && 
                  tempString.equals("volume size") == false )
        {
            ExceptionHandler.displayMessage( false, 
                                             null,
                                             UtilResource.getString( "ERROR_NUMBER_GREATER_THAN" ), 
                                             messageArgs, 
                                             UtilResource.getString( "ERROR_TITLE_DEFAULT" ),
                                             0);
        }
        else if ( tempString.equals("volume size") == false )
        {
            ExceptionHandler.displayMessage( false, 
                                             null,
                                             UtilResource.getString( "ERROR_NUMBER_LESS_THAN" ), 
                                             messageArgs, 
                                             UtilResource.getString( "ERROR_TITLE_DEFAULT" ),
                                             0);
        }
    }

    /**
     * Callback method used to report to the caller the validity of
     * the data entered.
     *
     * @param   inputString    the string that contains the edit value.
     * @return  valid          <b>true</b> if inputString is valid,
     *                         <b>false</b> otherwise.
     *
     */

    @Override
    public boolean isValid( String   inputString )
    {
        boolean    valid  = false;

        try
        {
            //
            // See whether it's a valid number by trying to convert it to a Number.
            // If an error is thrown, then we know it's not valid
            //
           ParsePosition position = new ParsePosition( 0 );
           Number    number = NumberFormat.getNumberInstance().parse( inputString, position );
           if ( ( number == null ) || ( position.getIndex() != inputString.length() ) )
           {
               throw new ParseException( "Unparseable number: \"" + inputString + "\"", position.getIndex() );
           }
           double    value = number.doubleValue();

            // Both bounds are inclusive and compared as doubles. With bounds 1 and 10, "10" is
            // valid and "10.5" is not.
            if ( ( ( m_Minimum == null ) || ( value >= m_Minimum.doubleValue() ) ) &&
                 ( ( m_Maximum == null ) || ( value <= m_Maximum.doubleValue() ) ) )
            {
                valid = true;
            }
        }
        catch ( ParseException  error )
        {
            // Unparseable input is logged to standard error and reported as invalid.
            System.err.println( error.getMessage() );
        }

        return valid;
    }

    /**
     * Gets the minimum number value.
     *
     * @return Number.... The minimum number value.
     *
     */

    public Number getMinimum()
    {
        return m_Minimum;
    }

    /**
     * Gets the minimum number value as a long.
     *
     * @return long... The minimum number value.
     *
     */

    public long getMinimumAsLong()
    {
        // Returns -1 when there is no minimum, which cannot be told apart from a real minimum of
        // -1.
        return ( ( m_Minimum != null ) ? m_Minimum.longValue() : -1 );
    }

    /**
     * Gets the minimum number value as an int.
     *
     * @return int... The minimum number value.
     *
     */

    public int getMinimumAsInt()
    {
        // Number.intValue narrows larger values. A Long minimum outside the int range comes back
        // with different digits.
        return ( ( m_Minimum != null ) ? m_Minimum.intValue() : -1 );
    }

    /**
     * Sets the minimum number value.
     *
     * @param   minimum    the minimum number value
     *
     */

    public void setMinimum( Number   minimum )
    {
        m_Minimum = minimum;
    }

    /**
     * Sets the minimum number value.
     *
     * @param   minimum    the minimum number value
     *
     */

    public void setMinimumAsLong( long   minimum )
    {
        m_Minimum = new Long( minimum );
    }

    /**
     * Sets the minimum number value.
     *
     * @param   minimum    the minimum number value
     *
     */

    public void setMinimumAsInt( int  minimum )
    {
        m_Minimum = new Integer( minimum );
    }

    /**
     * Gets the maximum number value.
     *
     * @return Number.... The maximum number value.
     *
     */

    public Number getMaximum()
    {
        return m_Maximum;
    }

    /**
     * Gets the maximum number value as a long.
     *
     * @return long... The maximum number value.
     *
     */

    public long getMaximumAsLong()
    {
        return ( ( m_Maximum != null ) ? m_Maximum.longValue() : -1 );
    }

    /**
     * Gets the maximum number value as an int.
     *
     * @return int... The maximum number value.
     *
     */

    public int getMaximumAsInt()
    {
        return ( ( m_Maximum != null ) ? m_Maximum.intValue() : -1 );
    }

    /**
     * Sets the maximum number value.
     *
     * @param   maximum    the maximum number value
     *
     */

    public void setMaximum( Number   maximum )
    {
        m_Maximum = maximum;
    }

    /**
     * Sets the maximum number value.
     *
     * @param   maximum    the maximum number value
     *
     */

    public void setMaximumAsLong( long   maximum )
    {
        m_Maximum = new Long( maximum );
    }

    /**
     * Sets the maximum number value.
     *
     * @param   maximum    the maximum number value
     *
     */

    public void setMaximumAsInt( int   maximum )
    {
        m_Maximum = new Integer( maximum );
    }
}
