package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.DriveInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.ManagementOperationFailedException;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.util.BackgroundTaskAdapter;
import zaltevo.vAURORADemoSimAPI.sam.util.ConfirmationDialog;
import zaltevo.vAURORADemoSimAPI.shared.TextAreaNoFocus;
import zaltevo.vAURORADemoSimAPI.shared.wizard.MessagePanel;
import zaltevo.v1050api07.symbol.DriveRef;
import zaltevo.v1050api07.symbol.DriveRefList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This class displays a dialog that gives information regarding a secure erase of drives along with the drives that are going to be
 * erased and prompts the user to confirm the secure erase operation.The class also perfroms the 
 * reprovison drive operation on the selected drives.A dialog imformatively
 * shows the completion or on the other hand an error.....
 * 
 *
 */
public class ConfirmSecureEraseDialog
{
  /**
   * Preferred size given to the confirmation dialog just before it is shown; nothing here enforces
   * it as a minimum.
   */
  private static final int DIALOG__MINIMUM_WIDTH  = 450;
  private static final int DIALOG__MINIMUM_HEIGHT = 430;
  private static final String m_HelpTopic = "fde_secure_erase_confirm";
  private ConfirmationDialog m_ConfirmationDialog;
  private HelpBroker m_HelpBroker;
  
  private DriveInfo[] m_DriveInfos;
  private StorageArrayFacade m_Facade;
  private Window m_Parent;
  
  /**
   * Constructs a ConfirmSecureEraseDialog instance with the specified parent,storage array facade,help broker and
   * an array of drives that are going to be erased.
   * 
   * @param parent The dialog which will own this dialog
   * @param facade The StorageArrayFacade object associated with this dialog
   * @param broker The HelpBroker object that is be used for bringing up help pages associated with this dialog
   * @param driveInfoArray An array of selected drives that are to be printed in the information table of the dialog...
   */
  public ConfirmSecureEraseDialog(Window parent, StorageArrayFacade facade, HelpBroker broker,DriveInfo[] driveInfoArray)
  {
	  m_Parent=parent;
	  m_Facade=facade;
	  m_HelpBroker=broker;
	  m_DriveInfos=driveInfoArray;
	  if(Trace.isTracing(104))
      {
        Trace.println(104,  "Inside the ConfirmSecureEraseDialog constructor");
      }
	  // The dialog is built and shown from inside the constructor, so creating an instance is
	  // enough to start the confirm-then-erase flow.
	  buildDialog();
  }
  
  /**
   * This method builds the main dialog that shows an informative message,along with a table of the drives that will be erased.It activates
   * the ConfirmationDialog that asks the user for confirmation for this operation.If user want to continue,then it invokes secureErase method
   * that performs the reprovision drive operation.If the operation is successful,then it shows the Complete 
   * dialog else it shows the corresponding Error Dialog.   
   * 
   */
  private void buildDialog()
  {
	  if(Trace.isTracing(104))
      {
        Trace.println(104, "Inside the buildDialog method---Building the GUI components for the Dialog ");
      }
	  JPanel content;
	  TextAreaNoFocus m_TextPane;
	  JLabel m_Label;
	  JScrollPane driveScroller;
	  JList driveList;
	  Vector driveInfoContainer = new Vector();
	  driveList = new JList();
	  m_ConfirmationDialog=new ConfirmationDialog(m_Parent, Resource.getString( "SECURE_ERASE_DIALOG_TITLE" ),null, UIManager.getIcon("OptionPane.warningIcon"), m_HelpTopic, m_HelpBroker, true);
	  content= new JPanel(new GridBagLayout());
	  m_TextPane=new TextAreaNoFocus(m_ConfirmationDialog.getContentPane().getBackground(), Resource.getString("SECURE_ERASE_DIALOG_MESSAGE"));
	  GridBagConstraints tempConstraints;
	  tempConstraints= new GridBagConstraints();
	  tempConstraints.gridx=0;
	  tempConstraints.gridy=0;
	  tempConstraints.fill =GridBagConstraints.HORIZONTAL;
	  tempConstraints.anchor =GridBagConstraints.NORTH;
	  tempConstraints.weightx=1;
	  tempConstraints.insets = new Insets(0, 18, 0, 18);
	  content.add(m_TextPane,tempConstraints);
	  
	  m_Label=new JLabel(Resource.getString("SECURE_ERASE_DIALOG_LIST_LABEL"));
	  m_Label.setDisplayedMnemonic(Resource.getChar("SECURE_ERASE_DIALOG_LIST_LABEL_MNEMONIC"));
	  GridBagConstraints tempConstraints1= new GridBagConstraints();
	  tempConstraints1.gridx=0;
	  tempConstraints1.gridy=GridBagConstraints.RELATIVE;
	  tempConstraints1.gridwidth=1;
	  tempConstraints1.fill= GridBagConstraints.HORIZONTAL;
	  tempConstraints1.anchor= GridBagConstraints.NORTH;
	  tempConstraints1.weightx=1;
	  tempConstraints1.insets = new Insets(0, 18, 0, 18);
	  content.add(m_Label,tempConstraints1);
	  
	  // Drives are listed in the order of the array passed in, and the same order is used later
	  // for the refs. A null array throws here; an empty one gives an empty list.
	  for(int i=0;i<m_DriveInfos.length;i++)
	  {
		  driveInfoContainer.addElement(m_DriveInfos[i]);
	  }
	  driveList.setCellRenderer(new DriveListCellRenderer());
	  // This model reports no row as selected, so the list is only a read-only display of the
	  // drives to be erased.
	  driveList.setSelectionModel(new DriveListSelectionModel());
	  driveList.setListData(driveInfoContainer);
	  driveList.setEnabled(true);
	  driveList.setBackground(m_ConfirmationDialog.getContentPane().getBackground());
	  // The vertical scrollbar is always shown, so the list width does not change as drives are
	  // added.
	  driveScroller=new JScrollPane(driveList,ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      m_Label.setLabelFor(driveScroller);
	  GridBagConstraints tempConstraints2=new GridBagConstraints();
	  tempConstraints2.gridx=0;
	  tempConstraints2.gridy= GridBagConstraints.RELATIVE;
	  tempConstraints2.fill= GridBagConstraints.HORIZONTAL;
	  tempConstraints2.anchor= GridBagConstraints.NORTH;
	  tempConstraints2.weightx=1;
	  tempConstraints2.insets = new Insets(6, 18, 0, 18);
	  content.add(driveScroller,tempConstraints2);
	  
	  m_ConfirmationDialog.addMessageComponent(content);
	  m_ConfirmationDialog.addMessage(Resource.getString("SECURE_ERASE_DIALOG_STRING"));
	  // The erase starts only from windowClosed, which fires after the dialog is disposed, and
	  // only if the user confirmed. Cancelling or closing the dialog any other way erases nothing.
	  m_ConfirmationDialog.addWindowListener(new WindowAdapter()
	  {
		  public void windowClosed(WindowEvent e)
		  {
			  // The event source is cast to ConfirmationDialog; this listener must only be added
			  // to that dialog.
			  if ((( ConfirmationDialog ) e.getSource() ).wasConfirmed() )
		      {
		        secureErase();
		      }
	      
		  }
	  });
	  // Set before setVisible so the first layout uses this size.
	  m_ConfirmationDialog.setPreferredSize(new Dimension(DIALOG__MINIMUM_WIDTH,DIALOG__MINIMUM_HEIGHT));
	  m_ConfirmationDialog.setVisible(true);
      
   }
  
  /**
   * This method performs the Reprovision drive operation.It first copies the drive refs into an 
   * array of DriveRef,and then it passes this array to the DriverRefList structure.The method
   * then issues the reprovisionDrive Facade call. 
   *
   */
  private void secureErase()
  {
	   if(Trace.isTracing(104))
	     {
	       Trace.println(104, "Inside the secureErase method ");
	     }
	   // The reprovision call runs through BackgroundTaskAdapter. Its success and displayError
	   // overrides below decide which dialog follows.
	   new BackgroundTaskAdapter( m_Parent, m_Facade )
       {
		   DriveRefList mi_DriveRefList;
		   DriveRef[]  mi_DriveRef;
		   public void passwordCancel(){};
		   //This method starts the main reprovisionDrive Facade call.
		   public void performOp() throws Exception
		   {
			   if(Trace.isTracing(104))
			     {
			       Trace.println(104, "Inside the performOp method--- Sending the reprovision drive Facade call ");
			     }
			   
			   mi_DriveRefList=new DriveRefList();
			   // Refs are gathered when the task runs, from the same array the list shows, in the
			   // same order. Index i in the request matches row i in the list.
			   mi_DriveRef=new DriveRef[m_DriveInfos.length];
			   for(int i=0;i<m_DriveInfos.length;i++)
			   {
				   mi_DriveRef[i]=m_DriveInfos[i].getDriveRef();
			   }
			   mi_DriveRefList.setDriveRef(mi_DriveRef);
			   m_Facade.reprovisionDrive(mi_DriveRefList);

		   }
		   //This method closes the confirm secure erase dialog and shows the complete dialog.
		   public void success()
		   {
			   if(Trace.isTracing(104))
			     {
			       Trace.println(104, "Inside the success method--- Closing the confirm secure erase dialog and show the complete dialog ");
			     }
			  
			   // The confirmation dialog is sent a closing event before the completion dialog
			   // appears, so the two are not shown together.
			   m_ConfirmationDialog.dispatchEvent(new WindowEvent(m_ConfirmationDialog,WindowEvent.WINDOW_CLOSING));
			   secureEraseCompleteDialog();
		   }
		// This method handles any errors which may occur during the secure erase drives operation.   
		   public void displayError(Exception e)
		   {
			   if(Trace.isTracing(104))
			     {
			       Trace.println(104, "Inside displayError ---Displaying the error that occured during the Reprovision Drives Operation");
			     }
			   
			   // Array management failures get the fixed secure-erase error dialog, and the return
			   // code goes only to the trace. Any other exception falls through to the default
			   // handler, which receives the exception itself.
			   if ( e instanceof ManagementOperationFailedException )
               {
                 ManagementOperationFailedException opException = ( ManagementOperationFailedException ) e;
                 if(Trace.isTracing(79))
		         {
                   Trace.println( 79, "An exception has occured with a return code value of " + (opException.getJALReturnCode()).getValue() + ". Hence unable to reprovison the drives selected in the storage array.Try doing the operation again" );
		         }
                 secureEraseErrorDialog();
               }
               else
               {
            	 if(Trace.isTracing(79))
		         {
                   Trace.println( 79, "An exception has occured " + e.getMessage());
		         }
            	 super.displayError( e );
               }
		   }
       }.start();
      }
  /**
   * This method displays the dialog that indicates reprovison drives operation has been completed.
   * 
   */
  private void secureEraseCompleteDialog()
  {
	  String title = Resource.getString( "SECURE_ERASE_COMPLETE_DIALOG_TITLE");
      String message = Resource.getString("SECURE_ERASE_COMPLETE_DIALOG_MESSAGE");
      if(Trace.isTracing(104))
      {
        Trace.println(104, " Dialog shown telling that the drives have been reprovisioned successfully.");
      }
      (new MessagePanel(title, message, 3, 3, true)).showDialog(m_Parent, true);
  }
  /**
   * This method displays an appropriate error dialog if there is any error during the reprovisionDrive operation. 
   *
   */
  private void secureEraseErrorDialog()
  {
	  String title = Resource.getString( "SECURE_ERASE_ERROR_DIALOG_TITLE");
      String message = Resource.getString("SECURE_ERASE_ERROR_DIALOG_MESSAGE");
      if(Trace.isTracing(104))
      {
        Trace.println(104, "Dialog shown to tell that an error has occured. Hence unable to reprovision the drives.Try doing the operation again");
      }
      (new MessagePanel(title, message, 4, 3, true)).showDialog(m_Parent, true);
  }
  /**
   * Inner class for creating custom cell renderer for the list in the Secure erase dialog.
   * 
   *
   */
  private class DriveListCellRenderer extends DefaultListCellRenderer
  {
		/**
		 * value must be a DriveInfo, or the cast below throws ClassCastException. Each row shows
		 * only the tray and slot of the drive.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus)
		{
			 
				Component superComponent = super.getListCellRendererComponent(list, value,index, isSelected, cellHasFocus);
				DriveInfo driveInfo = null;
				driveInfo = (DriveInfo) value;
				String driveLocation;
				String msg = Resource.getString("SECURE_ERASE_DIALOG_LIST_TRAY_SLOT");
		        String args[] = { null, null };
		        // Fills the two placeholders of the resource pattern. Tray 2, slot 5 gives the
		        // arguments "2" and "5".
		        args[0] = Integer.toString(( driveInfo).getLocationInfo().getTrayInfo().getTrayId() );
		        args[1] = Integer.toString(driveInfo.getLocationInfo().getSlot() );
		        driveLocation=MessageFormat.format(msg, args);
				// DefaultListCellRenderer returns itself, so setting the colour and border on this
				// also styles the returned component.
				this.setForeground(Color.GRAY);
				this.setBorder(new EmptyBorder(0, 0, 0, 0));
				((JLabel) superComponent).setText(driveLocation);
				
		   return   superComponent;
			
		}
  }
  /**
   * Inner class for creating custom ListSelectionModel for the list in the Secure erase dialog.
   * 
   * This inner class will basically override the isSelectedIndex method to disallow the user from 
   * selecting any row on the table. 
   * 
   *
   */
  private class DriveListSelectionModel extends DefaultListSelectionModel
  {
	  /**
	   * Always false, so the renderer never gets isSelected true and no row is drawn highlighted.
	   * Clicks may still change the inherited selection state, but it is never shown.
	   */
	  public boolean isSelectedIndex(int index)
	  {
		return false;
	  }
  }
}
