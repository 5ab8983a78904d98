/*
 * Saves the configuration as a jar through JarUpdate. It writes config.xml with the pretty-printed
 * document, one serialized .dat bundle for each child of the root element, and then simstoload.txt
 * with one ArraySimulator line per .dat. Both passes number the children from 1 in the same order,
 * so each line names the entry written for its child. Before the jar is closed, a running demo or
 * simulator is stopped and the code waits one second; the finally block restarts whichever one was
 * stopped. The constructor registers this instance as the save action that Save As calls after
 * choosing a file.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.ArraySimulator;
import zaltevo.v1050api07.simulator.CreateBundleFromXML;
import zaltevo.v1050api07.simulator.CreateDemoBundle;
import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Save the configuration to disk
 */
public class SaveXMLDocumentAction extends SaveDocumentAction {
    
    public SaveXMLDocumentAction()  {
        putValue(Action.SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_SAVE_CONFIG"));
				setSaveDocumentAction(this);
    }
    
    /**
     * Actually go through the steps of saving this configuration
     */
    protected boolean saveDocumentImpl() {

	// These flags record which process was stopped, so that the finally block restarts the same
	// one.
	boolean success = true, shutdownSimulator = false, shutdownDemo = false;

	// Cleared first, so that a failure to start this save does not cancel an earlier one.
	m_JarUpdate = null;
	try {
	    m_JarUpdate = new JarUpdate(getDocumentFile(), null);
	    //write out the config xml file
	    if (saveConfiguration()) 
            {     
		//write out the list of sims that will need to be loaded
                success = saveSimsToLoad(m_JarUpdate);
            
                // The chained assignment sets both flags from the demo's shutdown result. The
                // plain simulator is tried only when that result is false, so at most one of the
                // two is stopped.
                if ( shutdownSimulator = shutdownDemo = RunDemoAction.getDefault().shutdownSimulator() );
		else if ( shutdownSimulator = RunSimulatorAction.getDefault().shutdownSimulator() );
                if ( shutdownSimulator )
                {
                    try
                    {
			//wait for the shutdown to go through
                        Thread.currentThread().sleep(WAIT_FOR_PROCESS_TO_END);
                    }
                    catch ( InterruptedException ie )
                    {
                    }
                }
            
                // The jar is closed only after the stop and the wait. Returning here still runs
                // the finally block, which does the restart.
                m_JarUpdate.close();
                
                return success;
                
                } else {
		    // False means a .dat entry failed and its error dialog was already shown; nothing is
		    // stopped in this case.
		    success = false;
		}
	} catch (IOException ioe) {
	    ExceptionHandler.displayMessage(true,
					     ioe,
					     UtilResource.getString("ERROR_CANNOT_SAVE"),
					     new Object[] {
				getDocumentFile().getName()
	    },
					     UtilResource.getString("ERROR_TITLE_DEFAULT"),
					     JOptionPane.ERROR_MESSAGE
	    );
	    
	    // m_JarUpdate is null only if the JarUpdate constructor threw, and then there is nothing
	    // to cancel.
	    if (m_JarUpdate != null)
	        m_JarUpdate.cancel();
	    success = false;
	} finally {
            //restart the sim that was stopped, if any
            if ( shutdownDemo )
                RunDemoAction.getDefault().runSimulator();
            else if ( shutdownSimulator )
                RunSimulatorAction.getDefault().runSimulator();
	}
	return success;
    }//end boolean saveDocumentImpl();
    
    /**
     * Milliseconds to sleep after stopping a simulator.
     */
    private static final int WAIT_FOR_PROCESS_TO_END  = 1000;
    
    private JarUpdate m_JarUpdate;
    
    private static final String END_OF_LINE = System.getProperty("line.separator");

    private static final String
	SIMS_TO_LOAD_HEADER = "#       ****AUTOMATICALLY GENERATED**** " + END_OF_LINE +
	"# Please edit with the Demo Configuration Editor"+ END_OF_LINE +
	"#" + END_OF_LINE;

    protected static String getSimsToLoadFileName() {return SIMS_TO_LOAD_NAME;}
    
    private static final String SIMS_TO_LOAD_NAME = "simstoload.txt";
    
    private static final String DAT_FILE_NAME = "{0}_{1}.dat";
    
    public static String getDatFileName(String devName, int compId) {
        // For example, "Array One" with 2 gives "Array_One_2.dat"; MessageFormat formats the
        // number using the default locale's digit grouping.
        return MessageFormat.format(DAT_FILE_NAME,
									new Object[] {
		devName.replace(' ', '_'),
		new Integer(compId)
	    }
        );
    }//end String getDatFileName(String devName, int compId)
    
    protected static boolean saveSimsToLoad(JarUpdate update) throws IOException {

	// Starts at 1 and advances in the same child order as saveDatFiles, so the names here match
	// the .dat entries.
	int conCnt = 1;

	Document doc = (Document)getDocument();
	Element rootNode = doc.getRootElement();
	List children = rootNode.getChildren();
	Iterator itt = children.iterator();
	
	update.getOutputStream().putNextEntry(new JarEntry(getSimsToLoadFileName()));
	OutputStreamWriter osw =  new OutputStreamWriter(update.getOutputStream());
	PrintWriter out = new PrintWriter(new BufferedWriter(osw));
	
	out.print(SaveXMLDocumentAction.SIMS_TO_LOAD_HEADER);
	while (itt.hasNext()) {
	    Element node = (Element)itt.next();
	    // A line looks like the ArraySimulator class name followed by " /Array_One_1.dat".
	    out.println(ArraySimulator.class.getName()
			+ " /"
			+ getDatFileName(node.getAttributeValue("name"), conCnt));
	    conCnt++;
	}//end while (itt.hasNext())
	
	
	out.flush();
	// Closing the writer also closes the jar stream beneath it, so this must be the last entry
	// written.
	out.close();
	
	return true;
    }//end boolean saveSimsToLoad()
    
    /**
     * Write out the xml configuration file
     */
    protected boolean saveConfiguration() throws IOException {
        
        Document doc = (Document)this.getDocument();
        
        org.jdom.output.XMLOutputter out =  new org.jdom.output.XMLOutputter(
                org.jdom.output.Format.getPrettyFormat()
        );
        JarOutputStream outStream = m_JarUpdate.getOutputStream();
	
	// config.xml goes into the jar before any .dat entry.
	outStream.putNextEntry(new JarEntry("config.xml"));
	out.output(doc, outStream);
        outStream.flush();
        
	return saveDatFiles();
    }//end boolean saveConfiguration()
    
    protected boolean saveDatFiles() {


	int conCnt = 1;
	JarOutputStream outStream = m_JarUpdate.getOutputStream();

        Document doc = (Document)this.getDocument();
        Element rootNode = doc.getRootElement();
        List children = rootNode.getChildren();
        Iterator itt = children.iterator();
        
	while (itt.hasNext()) {
        
	  CreateBundleFromXML cBun = new CreateBundleFromXML();

	  Element comp = (Element)itt.next();
	  
	  //write out the saved entrys
	  try {
	    outStream.putNextEntry(
                    new JarEntry(SaveXMLDocumentAction.getDatFileName(
                            comp.getAttributeValue("name"),
                            conCnt
                    ))
            );
	    
	    // A new ObjectOutputStream for each entry writes its own stream header at the start of
	    // that entry, so each .dat can be read on its own.
	    cBun.createBundle(comp, new ObjectOutputStream(outStream) );
	  
	  } catch (IOException ioe){
            
	    ExceptionHandler.displayMessage(true,
					    ioe,
					    UtilResource.getString("ERROR_SAVING_COMPONENT"),
					    new Object[] {
		this.getDocumentFile().getName(),
		SaveXMLDocumentAction.getDatFileName(comp.getAttributeValue("name"),
								 conCnt
		)//end SaveXMLDocumentAction.getDatFileName(conCnt)
		
	    },
					    UtilResource.getString("ERROR_TITLE_DEFAULT"),
					    JOptionPane.ERROR_MESSAGE
	    );
	    // An IO failure stops at the failing component; a CreateBundleException below only shows a
	    // dialog and carries on, and the counter still advances so later names stay aligned.
	    return false;
	    }
	    catch (CreateDemoBundle.CreateBundleException cbe) {
	      ExceptionHandler.displayMessage(true,
					      cbe,
					      UtilResource.getString("ERROR_SAVING"),
					      UtilResource.getString("ERROR_TITLE_DEFAULT"),
					      JOptionPane.ERROR_MESSAGE
	      );
	    }//end catch (CreateBundleException cbe)
	  conCnt++;
	}//end while (itt.hasNext())
        
        return true;
    }//end boolean saveDatFiles()
    
}//end class SaveXMLDocumentAction
