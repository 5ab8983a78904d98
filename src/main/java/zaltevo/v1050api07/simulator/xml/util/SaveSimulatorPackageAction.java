/*
 * Adapts package saving to simulator packages: it sets its own name, icon and package extension
 * from resources, chooses which jars go into the package, and writes a readme and a start script
 * in the package file's folder. The readme and the script are created only when they are absent,
 * so a file already there is left as it is. The script runs the simulator server with
 * simstoload.txt from the bundled jre folder, and its file type, JRE path and classpath separator
 * depend on the operating system name.
 */
package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class SaveSimulatorPackageAction extends SavePackageAction
{
    public SaveSimulatorPackageAction()
    {
		putValue(Action.NAME,
					 UtilResource.getString("ACTION_SAVE_SIMULATOR")
        );
        putValue(Action.SMALL_ICON, 
							UtilResource.getIcon(getClass(), "ICON_SAVE_SIMULATOR")
        );
        // Sets the inherited package extension field from the resource bundle.
        m_PkgExtension = UtilResource.getString("SIMULATOR_PACKAGE_EXTENSION");
    }
    
    /**
     * See notes on SavePackageAction.getJarNames()
     */
    protected String[] getJarNames()
    {
			// Without a running simulator, the current document file is packaged as a second entry
			// after this class's jar, so a document file must exist in that case; otherwise only
			// the jar is listed.
			if (!isUseRunningSimulator()) {
				return new String[]{
					getJarPath(getClass()),
					getDocumentFile().getAbsolutePath()
				};
			}
			else {
				return new String[]{
					getJarPath(getClass()),
				};
			}
    }
    
    /**
     * don't want to create it if it exists.
     * So don't call super.createReadmeAndBat();
     */
    protected boolean createReadmeAndBat()
    {
        //determine the base name of the package file
        File zipName = getPackageFileName();
        // For a package named Demo.zip the base is Demo, which gives DemoReadme.txt and
        // StartDemo.bat or StartDemo.sh; the base name fills both readme placeholders.
        String baseName = zipName.getName();
        //truncate off after the last '.'
        baseName = baseName.substring(0, baseName.lastIndexOf('.'));

	//the base name goes into the readme for better help text
        Object[] tokens = {baseName, baseName};
        File readmeFile = new File(zipName.getParent()
                                +File.separator
                                + baseName
                                + "Readme.txt"
        );
        File bat;
	String command;
        

        // Each OS test is a substring match on OS_NAME. Windows gets a .bat with a jre/1.5 path
        // and ';' as separator, while Linux, SunOS and any other OS get a .sh with jre/bin and
        // ':'.
        if(OS_NAME.indexOf("Windows") != -1){
            bat = new File(zipName.getParent()
                                +File.separator
                /*In windows this file is called StartBaseNameOfZip.bat*/
                                + "Start" + baseName + ".bat"
                );
	
				// {0} is replaced by the package file name when the script is written, so the
				// package comes first on the classpath.
				command = "."+ FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "1.5" + FILE_SEPARATOR + "bin" +
                	FILE_SEPARATOR + "java -classpath {0};jhall.jar;. " +
                	"zaltevo.simulator.SimulatorServer "+
                	"/simstoload.txt"
       	;
        }//if(OS_NAME.indexOf("Windows") != -1){
        else if(OS_NAME.indexOf("Linux") != -1 ||OS_NAME.indexOf("SunOS") != -1){
            bat = new File(zipName.getParent()
                                +File.separator
                /*In Linux and SunOS this file is called StartBaseNameOfZip.sh*/
                                + "Start" + baseName +  ".sh"
                );
	    command = "."+ FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -classpath {0}:jhall.jar:. "
                +"zaltevo.simulator.SimulatorServer "
                +"/simstoload.txt";
        }//end Linux or SunOS
        else {
            bat = new File(zipName.getParent()
                                +File.separator
                /*In Other OSes this file is called StartBaseNameOfZip.sh*/
                                + "Start" + baseName +  ".sh"
            );
            //create sh file
            command = "."+ FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -classpath {0}:jhall.jar:. "
                +"zaltevo.simulator.SimulatorServer "
                +"/simstoload.txt";
        }
        try
        {
            // An existing readme or script is not overwritten.
            if ( readmeFile.exists() == false )
            {
                FileWriter writer = new FileWriter(readmeFile);
                try {
                writer.flush();
		writer.write(MessageFormat.format(UtilResource.getString("SIM_PACKAGE_README"),
				 tokens));
                } finally {
                writer.close();
                }
            }
    
            if ( bat.exists() == false )
            {
                FileWriter writer = new FileWriter(bat);
                try {
                writer.flush();
		// On Windows the echo-off line comes before the command; scripts for other systems start
		// with an empty line.
		if(OS_NAME.indexOf("Windows") != -1)
		    writer.write(UtilResource.getString("ECHO_OFF").trim());
		writer.write(NEWLINE);
                writer.write(MessageFormat.format(command,
					 new String[]{zipName.getName()}));
                } finally {
                writer.close();
                }
            }
        }
        catch (IOException ioe)
        {
            // An IO failure shows an error dialog and returns false; a readme already written
            // before the failure stays on disk.
            ExceptionHandler.displayMessage(true,
                    ioe,
                    UtilResource.getString("ERROR_CREATING_FILES"),
                    UtilResource.getString("ERROR_TITLE_DEFAULT"),
                    JOptionPane.ERROR_MESSAGE
            );
            return false;
        }
       
        return true;
    }//end boolean createReadmeAndBat()
}
