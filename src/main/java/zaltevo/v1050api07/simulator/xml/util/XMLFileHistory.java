/*
 * Recent-files menu that fills itself from document events: files that are opened or saved under a
 * new name are inserted, and picking an entry reopens the file through the shared open action.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.FileHistory;

import java.io.File;

import javax.swing.JMenu;

public class XMLFileHistory 
extends FileHistory
implements DocumentListener
{

	
	/**
	 * Creates the history, calls open, then registers it for document events.
	 */
	public static void attachFileHistory(JMenu menu, int historySize, int maxDisplayLen)
	{
		XMLFileHistory history = new XMLFileHistory(menu, historySize, maxDisplayLen);
		history.open();
		
		DocumentAction.addDocumentListener(history);
	}
	
	
	
	
	
	public XMLFileHistory(JMenu historyMenu, int historySize, int displayLength)
	{
		super(historyMenu, historySize, displayLength);
	}

	@Override
	protected String getHistoryPreferencesPath()
	{
		// Stored in a file named .dce.cfg in the user's home directory.
		return System.getProperty("user.home") + 
		System.getProperty("file.separator") + ".dce.cfg";
	}

	@Override
	protected void openFile(File file)
	{
		DocumentAction.getOpenDocumentAction().openDocument(file);
	}

	public void documentClosed(File file)
	{
		;
	}

	public void documentModified(File file, boolean modified)
	{
		;
	}

	public void documentOpened(File file)
	{
		insert(file);
	}

	public void documentSaved(File file)
	{
		;
	}

	public void documentSavedAs(File file)
	{
		insert(file);
	}
}
