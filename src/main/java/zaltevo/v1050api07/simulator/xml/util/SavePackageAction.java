package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.v1050api07.simulator.gui.BasicProgressStatus;
import zaltevo.v1050api07.simulator.gui.ExceptionHandler;
import zaltevo.v1050api07.simulator.gui.ProgressIndicator;
import zaltevo.v1050api07.simulator.gui.SimConfigurationFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.jdom.Document;
import org.jdom.Element;

public class SavePackageAction extends DocumentAction implements DocumentListener
{
    private File m_PackageFile = null;
    private boolean m_UseAutoDiscovery = true;
    private boolean m_UseRunningSimulator = false;
    private String m_StorageManagerNumber = ""; 
    
    protected static final String NEWLINE = System.getProperty("line.separator");
	protected static final String FILE_SEPARATOR = System.getProperty("file.separator");    
    protected static final String OS_NAME = System.getProperty("os.name");
    protected static final String BUILD_NUMBER_FILE = "build_number";

    protected String m_PkgExtension;
    
    private String m_DemoExec;
    private String m_CLIExec;
    private String m_JreCopyExec;
    private String m_JhallCopyExec;
    private String m_CopyKeyFiles;
    private String m_LanguageCopyExec;
    
    /**
     * Constructor
     */
    public SavePackageAction()
    {
        putValue(Action.SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_SAVE_PACKAGE"));
        putValue(Action.NAME, UtilResource.getString("ACTION_SAVE_PACKAGE"));
        m_PkgExtension = UtilResource.getString("PACKAGE_EXTENSION");
        addDocumentListener(this);
        // The action is enabled only while a document file exists; documentOpened and
        // documentClosed keep this in step.
        setEnabled(getDocumentFile() != null);

        // Cache the storage manager number for later use..
        m_StorageManagerNumber = getStorageManagerNumber();
        
        // Setup demo Exec String for Windows
        if (OS_NAME.indexOf("Windows") != -1) 
        {
            // {0} is filled with the package jar's file name in createReadmeAndBat. All paths are
            // relative, so the script must be run from the folder holding that jar, jhall.jar,
            // language.jar and the copied jre.
            m_DemoExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "1.5" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "javaw" +
                " -Ddevmgr.datadir=. -Ddevmgr.dmv.featureOption=FULL_SA -classpath \"{0}\";jhall.jar;.;language.jar zaltevo.simulator.DemoAndClient " + m_StorageManagerNumber;
                     
            // Bat command for starting SmcliXXXgui  
            m_CLIExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "1.5" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java" +  
                " -Ddevmgr.dmv.featureOption=FULL_FEATURE -DMANAGEMENT_APP_STARTUP_MODE=3 -Ddevmgr.datadir=. -classpath \"{0}\";jhall.jar;.;" +
                " zaltevo.cli.CommandLineInterface %1 %2 %3 %4 %5 %6 %7 %8 %9";
        }
        // Setup demo Exec String for systems other than Windows, Linux and Solaris
        else if ((OS_NAME.indexOf("Linux") == -1) && (OS_NAME.indexOf("SunOS") == -1))
        {
            // Shell script for Starting dmvXXXgui
            m_DemoExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -Ddevmgr.datadir=. -Ddevmgr.dmv.featureOption=FULL_SA -classpath \"{0}\":jhall.jar:." +
                " zaltevo.simulator.DemoAndClient";
                
            // Shell script for Starting SMcliXXXgui
            m_CLIExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -Ddevmgr.dmv.featureOption=FULL_FEATURE -DMANAGEMENT_APP_STARTUP_MODE=3 -Ddevmgr.datadir=. -classpath \"{0}\":jhall.jar:." +
                ": zaltevo.cli.CommandLineInterface $1 $2 $3 $4 $5 $6 $7 $8 $9";
        }
        // Setup demo Exec String for Linux and Solaris
        else                    
        {
            // Only this form and the Windows form put language.jar on the classpath and pass the
            // storage manager number; the branch above gets neither.
            m_DemoExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -Ddevmgr.datadir=. -Ddevmgr.dmv.featureOption=FULL_SA -classpath \"{0}\":jhall.jar:.:language.jar" +
                " zaltevo.simulator.DemoAndClient " + m_StorageManagerNumber;
                
            // Shell script for Starting SMcliXXXgui
            m_CLIExec =  "." + FILE_SEPARATOR + "jre" + FILE_SEPARATOR + "bin" + FILE_SEPARATOR + "java -Ddevmgr.dmv.featureOption=FULL_FEATURE -DMANAGEMENT_APP_STARTUP_MODE=3 -Ddevmgr.datadir=. -classpath \"{0}\":jhall.jar:." +
                ": zaltevo.cli.CommandLineInterface $1 $2 $3 $4 $5 $6 $7 $8 $9";
        }
        
        // Setup the command to use to copy files. 
        if (OS_NAME.indexOf("Windows") != -1) 
        {
        	// xcopy copies the contents of jre into {0}, so copyFiles passes the jre subfolder as
        	// the destination. The cp forms copy the jre directory itself, so they are given the
        	// parent folder.
        	m_JreCopyExec = "xcopy .\\jre\\* \"{0}\" /E /Y /I";
        	m_JhallCopyExec = "xcopy .\\jhall.jar \"{0}\" /I /Y";
        	m_CopyKeyFiles = "xcopy .\\keyFiles\\*.key \"{0}\" /I /Y";
        	m_LanguageCopyExec = "xcopy .\\language.jar \"{0}\" /I /Y";
        }
        else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
        {
        	m_JreCopyExec = "cp -rf ./jre {0}";
        	m_JhallCopyExec = "cp -rf ./jhall.jar {0}";
        	// Run without a shell, so a *.key pattern would not be expanded: the folder's content
        	// is copied.
        	m_CopyKeyFiles = "cp -rf ./keyFiles/. {0}";
        	m_LanguageCopyExec = "cp -rf ./language.jar {0}";
        }
        else
        {
        	m_JreCopyExec = "cp -rf ./jre {0}";
        	m_JhallCopyExec = "cp -rf ./jhall.jar {0}";
        	m_CopyKeyFiles = "cp -rf ./keyFiles/. {0}";
        	m_LanguageCopyExec = "cp -rf ./language.jar {0}";
        }
    }

    
    /**
     * Method to get the version of the software we are running and extract the storage manager number out of it. 
     * 
     * @return the versioned value of the storage manager number.
     */
    protected String getStorageManagerNumber()
    {
    	String storageMgrNum = "";
    	String buildNumber = "00.00.00.00";
    	
        // build_number is resolved against the working directory. If the file is missing or
        // unreadable, or its first line is absent, the default build number is used.
        try
        {
            // Need to read the build_number file...
        	BufferedReader br = new BufferedReader(new FileReader(BUILD_NUMBER_FILE));
        	String line = br.readLine();
        	if (line != null)
        	{
        		buildNumber = line;
        	}
        	br.close();
        }
        catch(IOException e)
        {
        	// just leave the buildNumber as the default value....
        }
        
        storageMgrNum = 	buildNumber.substring(7, 8);
        
        return storageMgrNum;
    }// end getStorageManagerNumber
    
    
    /**
     * Returns the jars to package into a package file.
     */
    protected String[] getJarNames()
    {
        // When the running simulator is used, the document file is left out, and addCustomEntries
        // writes its state as dat entries instead. savePackage opens every name returned here as a
        // JarFile.
        if (!m_UseRunningSimulator)
        {
            return new String [] {UtilResource.getString("CLIENT_JAR"),
                                  getJarPath(getClass()),
                                  getDocumentFile().getAbsolutePath()};
        }
        
        return new String [] {UtilResource.getString("CLIENT_JAR"), 
                              getJarPath(getClass())};
    }
    
    /**
     * Returns the name of the simulator jar file: the jar the editor runs from or, when it runs
     * from a folder of classes, a jar made of that folder.
     */
    static public String getJarPath(Class theClass)
    {
        File location = new File(getLoadPath(theClass), DocumentAction.getJarPath(theClass));
        if (location.isDirectory())
        {
            try
            {
                File jar = File.createTempFile("dce", ".jar");
                jar.deleteOnExit();
                JarUpdate update = new JarUpdate(jar, null);
                addFolder(update, location, "");
                update.close();
                return jar.getPath();
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
        }
        return location.getPath();
    }

    private static void addFolder(JarUpdate theUpdate, File theFolder, String thePrefix) throws IOException
    {
        File [] files = theFolder.listFiles();
        for (int index = 0; index < files.length; index++)
        {
            if (files[index].isDirectory())
            {
                addFolder(theUpdate, files[index], thePrefix + files[index].getName() + "/");
            }
            else
            {
                theUpdate.addFile(thePrefix + files[index].getName(), new FileInputStream(files[index]));
            }
        }
    }

    /**
     * Adds 'dat' files and the sims-to-load file to the package output stream
     * when the running simulator is used.
     */
    protected void addCustomEntries(JarUpdate theUpdate)
    {
        if (m_UseRunningSimulator)
        {
            // Entry names are numbered from 1, while bundle slots start at 0: the first system
            // gets dat number 1 and bundle slot 0.
            int datFileCount = 1;
            JarOutputStream jarOutputStream = theUpdate.getOutputStream();
            SaveObjectBundle objectBundle = new SaveObjectBundle();
            objectBundle.init();

            // Iterate through the names of all systems:
            for (Iterator itNames = ((Document)getDocument()).getRootElement().getChildren().iterator(); itNames.hasNext();)
            {
                Element systemElement = (Element)itNames.next();
            
                // Write out the contents of the system's .dat file to the output stream.
                try
                {
                    jarOutputStream.putNextEntry(new JarEntry(
                        SaveXMLDocumentAction.getDatFileName(systemElement.getAttributeValue("name"), datFileCount)));
                    objectBundle.write(datFileCount - 1, jarOutputStream);
                    datFileCount++;
                }
                catch (IOException exception)
                {
                    // datFileCount is not yet incremented here, so the message names the entry
                    // that failed. Returning skips the remaining systems and the sims-to-load
                    // entry.
                    ExceptionHandler.displayMessage(true,
                                                 exception,
                                                 UtilResource.getString("ERROR_SAVING_PACKAGE_FILE"),
                                                 new Object [] {getDocumentFile().getName(), 
                                                                SaveXMLDocumentAction.getDatFileName(systemElement.getAttributeValue("name"), datFileCount)},
                                                 UtilResource.getString("ERROR_TITLE_DEFAULT"),
                                                 JOptionPane.ERROR_MESSAGE);
    
                    // Bail.
                    return;
                }
            }// end for
            
            // save our Sims_To_Load.ser file into the jar so we don't have to disturb the user config tree.
            try
            {
                // A failure here is only printed; the caller still closes the package normally.
                SaveXMLDocumentAction.saveSimsToLoad( theUpdate);
            } 
            catch (IOException e)
            {
                e.printStackTrace();
            }
                
        }
    }
    

    /**
     * Method to create the package/demo file, the start script & the read me file.
     */
    protected final void savePackage()
    {
        // Save the document if needed.
        if (DocumentAction.getSaveDocumentAction().optionalSaveDocument())
        {
            // It was saved or didn't need to be
        }
        
        // Get the package file name
        m_PackageFile = getPackageFile("jar", UtilResource.getString("DESCRIPTION_PACKAGE_FILES"));
            
        // m_UseRunningSimulator is read only after getPackageFile, because the chooser's checkbox
        // sets it there. When it is true, the document is not saved again, since its content comes
        // from the running simulator.
        if( m_PackageFile != null &&
            (m_UseRunningSimulator || DocumentAction.getSaveDocumentAction().saveDocument()))
        {
            // Open all current jar files to be used to generate the package file
            String [] jarFileNames = getJarNames();
            
            // This totals entry counts, not bytes: JarFile.size() is the number of entries, so the
            // progress scale runs in entries.
            int totalNumBytes = 0;
            JarFile [] jarFiles = new JarFile[jarFileNames.length];
            
            for (int index = 0; index < jarFileNames.length; index++)
            {
                try
                {
                	// The jar constructor is given the full path of the file.
                	if(OS_NAME.indexOf("Windows") != -1)
	                {
                		// Get the absolute path...
	                	File file = new File(jarFileNames[index]);
	                	String path = file.getAbsolutePath();    
	                	jarFiles[index] = new JarFile(path);
	                	
	                }
                	else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
                    {
                    	// Get the absolute path...
	                	File file = new File(jarFileNames[index]);
	                	String path = file.getAbsolutePath();
	                	path = "/" + path;       
	                	jarFiles[index] = new JarFile(path);
                   	}
                    else
                    {
                    	File file = new File(jarFileNames[index]);
	                	String path = file.getAbsolutePath();
	                	path = "/" + path;       
	                	jarFiles[index] = new JarFile(path);
                    }
                    
                    // Add in the number of entries for the progress bar.
                    totalNumBytes += jarFiles[index].size();
                }
                catch (IOException exception)
                {
                    for (int opened = 0; opened < index; opened++)
                    {
                        try
                        {
                            jarFiles[opened].close();
                        }
                        catch (IOException closeException)
                        {
                        }
                    }

                    // One jar that cannot be opened aborts the whole save, before any output is
                    // written.
                    ExceptionHandler.displayMessage(true,
                                                 exception,
                                                 UtilResource.getString("ERROR_CANNOT_OPEN_JAR"), 
                                                 new String [] {jarFileNames[index], (new File(jarFileNames[index])).getAbsoluteFile().getAbsolutePath()}, 
                                                 UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                                                 JOptionPane.ERROR_MESSAGE);
    
                    // Bail.
                    return;
                }
            }
    
            // Start a 'progress' monitor
            BasicProgressStatus  progressStatus = new BasicProgressStatus (totalNumBytes, 
                                                              UtilResource.getString("PROGRESS_INDICATOR_STATUS"));
    
            // No dat file names are passed, so the worker skips addFiles; dat content only comes
            // in through addCustomEntries.
            Thread backgroundThread = new Thread(new JarUpdateRunnable(progressStatus, null, jarFiles));
     
            (new ProgressIndicator(SwingUtilities.getWindowAncestor(ExceptionHandler.getFocusOwner()), 
                                   UtilResource.getString("PROGRESS_INDICATOR_TITLE"), 
                                   progressStatus, 
                                   backgroundThread)).start();
          
            // copy the content in \jre to package path
            if (!copyFiles())
            {
                ExceptionHandler.displayMessage(true,
                        null,
                        UtilResource.getString("ERROR_COPYING_FILES"), 
                        UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                        JOptionPane.ERROR_MESSAGE);

                    // Bail.
                    return;

            }
            // create the read me file and bat file
            if (!createReadmeAndBat())
            {
                ExceptionHandler.displayMessage(true,
                        null,
                        UtilResource.getString("ERROR_COPYING_FILES"), 
                        UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                        JOptionPane.ERROR_MESSAGE);

                    // Bail.
                    return;

            }
            
        }// end if
    }// end savePackage


    /**
     * Returns the file to use for saving a package file.
     */
    protected File getPackageFile(String theFileExtension, String theTypeDescription)
    {
        // Returns null when the user cancels, declines to save an unsaved document, or the save
        // fails; savePackage then does nothing.
        PackageChooser fileChooser = new PackageChooser();
        SimConfigurationFileFilter fileFilter = new SimConfigurationFileFilter();
        File returnFile = null;
        File file = getDocumentFile();

        if (file == null)
        {
            // check for the user...we must resolve their answer properly
            if (JOptionPane.showConfirmDialog(null, UtilResource.getString("CONFIRM_SAVE_PACKAGE")) != JOptionPane.YES_OPTION)
            {
                // they say no...so just return out of everything.
                return file;
            }
            // they said yes, but we must be able to save
            if (!DocumentAction.getSaveDocumentAction().saveDocument())
            {
                // they said yes...but apparently it wouldn't save.
                return file;
            }
            else
            {
                // they said yes and yes it was saved fine.. 
                // so we will adjust our original file value
                file = getDocumentFile();
            }
        }

        // The dot is searched for in the whole absolute path, so a dot in a directory name is used
        // when the file name has none. For example, "/x/lab.xml" becomes "/x/lab" plus
        // PACKAGE_EXTENSION plus ".xml".
        StringBuffer sbNameToUse = new StringBuffer(getDocumentFile().getAbsolutePath());
        int dotIndex = sbNameToUse.lastIndexOf(".");
        
        // Insert the package extension before the dot in the filename - if we can't that's OK.
        if (dotIndex != -1)
        {
            sbNameToUse.insert(dotIndex, m_PkgExtension);
        }
        
        fileFilter.addExtension(theFileExtension);
        fileFilter.setDescription(theTypeDescription);
        fileChooser.setFileFilter(fileFilter);

        fileChooser.setSelectedFile(new File(sbNameToUse.toString()));
        
        // Loops until a file is accepted. Answering NO on the overwrite prompt clears returnFile
        // and shows the chooser again.
        while (returnFile == null)
        {
            
            if (fileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
            {
                return null;
            }
            
            returnFile = fileChooser.getSelectedFile();

            // JFileChooser won't return the extension in cases where one wasn't explicitly typed in.  In those cases
            // we may need to add in the extension.

            if (!returnFile.getName().endsWith("." + theFileExtension))
            {
                // A typed "lab" becomes "lab.jar". The suggested name ends in ".xml", so it also
                // gets ".jar" appended.
                returnFile = new File(returnFile.getAbsolutePath() + "." + theFileExtension);
            }

            if (returnFile.exists() == true)
            {
                int overwriteResult = JOptionPane.showConfirmDialog(ExceptionHandler.getFocusOwner(), 
                                                                 MessageFormat.format(UtilResource.getString("CONFIRM_FILE_EXISTS"), 
                                                                                      new String[] {returnFile.getName()}));

                // CANCEL or closing the prompt aborts. YES keeps returnFile and ends the loop.
                if (overwriteResult == JOptionPane.CANCEL_OPTION || overwriteResult == JOptionPane.CLOSED_OPTION)
                {
                    return null;
                }

                // User pressed NO.
                if (overwriteResult == JOptionPane.NO_OPTION)
                {
                    returnFile = null;
                }
            }
        }

        return returnFile;
    }
    
    /**
     * Method to copy the jre package from gui and the jhall.jar to the location where
     * the user sets to save as the generated dmv package type
     */
    private boolean copyFiles()
    {
        // Copy the key files, the language jar and the jhall jar too.
        File jhallJar = new File(m_PackageFile.getParent() + File.separator + UtilResource.getString("JHALL_JAR"));
        // This names a file literally called "*.key", so exists() is false unless such a file is
        // present. Its parent, the keyFiles folder, is the copy destination.
        File keyFiles = new File(m_PackageFile.getParent() + File.separator + "keyFiles" + File.separator + "*.key");
        File languageJar = new File(m_PackageFile.getParent() + File.separator + "language.jar");
        File jreFile;

        if (OS_NAME.indexOf("Windows") != -1) 
        {
            // On Windows the destination is the jre subfolder, because xcopy copies contents.
            // Elsewhere cp -r creates jre inside the parent.
            jreFile = new File(m_PackageFile.getParent() + File.separator + "jre");
        }
        else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
        {
            jreFile = new File(m_PackageFile.getParent());
        }
        else
        {
            jreFile = new File(m_PackageFile.getParent());
        }
        
        try
        {      
            if (OS_NAME.indexOf("Windows") != -1) 
            {
                // On Windows the jre is copied only when the jre folder is absent. Other systems
                // copy it every time, with -f overwriting.
                if (!jreFile.exists())
                {
                    jreFile.mkdirs();
                    // runCopy returns once the command has started. Only a failure to launch
                    // reaches the catch below.
                    runCopy(m_JreCopyExec, jreFile.getAbsolutePath());
                }
            }
            else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
            {
                runCopy(m_JreCopyExec, jreFile.getAbsolutePath());
            }
            else
            {
                runCopy(m_JreCopyExec, jreFile.getAbsolutePath());
            }
        
            // A file already present at the destination is not copied again.
            if (!jhallJar.exists())
            {
                runCopy(m_JhallCopyExec, jhallJar.getParent());
            }
            
            if(!languageJar.exists())
            {
            	runCopy(m_LanguageCopyExec, languageJar.getParent());
            }

            if (!keyFiles.exists())
            {
                if (OS_NAME.indexOf("Windows") != -1) 
                {
                    runCopy(m_CopyKeyFiles, keyFiles.getParent());
                }
                else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
                {
                    runCopy(m_CopyKeyFiles, keyFiles.getParent());
                }
                else
                {
                    runCopy(m_CopyKeyFiles, keyFiles.getParent());
                }
            }
        }
        catch (IOException exception)
        {
            ExceptionHandler.displayMessage(true,
                                            exception,
                                            UtilResource.getString("ERROR_COPYING_FILES"), 
                                            UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                                            JOptionPane.ERROR_MESSAGE);

            // Bail.
            return false;
         }
        
        return true;
    }

    private static void runCopy(String theExec, String theTarget) throws IOException
    {
        String [] command = formatCommand(theExec, new String [] {theTarget});
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read off the event-dispatching thread, so the copy neither stalls on a
        // full pipe nor holds up the editor's window.
        new Thread()
        {
            public void run()
            {
                try
                {
                    InputStream output = process.getInputStream();
                    byte [] buffer = new byte[4096];
                    while (output.read(buffer) != -1)
                    {
                    }
                    output.close();
                }
                catch (IOException exception)
                {
                    exception.printStackTrace();
                }
            }
        }.start();
    }

    private void copyKeyFile(String copyExec, File keyFile) 
    {
       String copyKey;
       if (keyFile == null) {
           System.out.println("Not a valid key file");
           return;
       }
       
       if (copyExec == null) {
           System.out.println("Copy String is null");
           return;
       }
       copyKey = MessageFormat.format(copyExec, new String[] {keyFile.getParent()});
       
       try {
           Runtime.getRuntime().exec(copyKey);
           return;
       } 
       catch (IOException exception)
       {
           ExceptionHandler.displayMessage(true,
                   exception,
                   UtilResource.getString("ERROR_COPYING_FILES"), 
                   UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                   JOptionPane.ERROR_MESSAGE);
           return;
       }
    }    
    /**
     * Method to create the read me file and the start bat file for the generated package type
     */
    protected boolean createReadmeAndBat()
    {        
        String originalPackageFile = m_PackageFile.getName();
        // The readme text receives the same trimmed name as both {0} and {1}.
        String [] startBatNReadmeName = new String[2];
        // m_PackageFile always ends in "." plus the extension from getPackageFile, so location is
        // never -1 here. For example, "Lab.jar" gives "Lab", which leads to LabReadme.txt,
        // StartLab and SMcliLab, with .bat on Windows and .sh elsewhere.
        int location = originalPackageFile.lastIndexOf('.');
        String extNameTrimed = originalPackageFile.substring(0, location);
        startBatNReadmeName[0] = extNameTrimed;
        startBatNReadmeName[1] = extNameTrimed;
       
        File readmeFile = new File(m_PackageFile.getParent() + File.separator + extNameTrimed + "Readme.txt");
        File startBatFile;
        // A cli script startup file is created too.
        File cliTBatFile;
        
        if (OS_NAME.indexOf("Windows") != -1) 
        {
            startBatFile =  new File(m_PackageFile.getParent() + File.separator + "Start" + extNameTrimed + ".bat");
            cliTBatFile =  new File(m_PackageFile.getParent() + File.separator + "SMcli" + extNameTrimed + ".bat");
        }
        else if ((OS_NAME.indexOf("Linux") != -1) || (OS_NAME.indexOf("SunOS") != -1))
        {
            startBatFile =  new File(m_PackageFile.getParent() + File.separator + "Start" + extNameTrimed + ".sh");
            cliTBatFile =  new File(m_PackageFile.getParent() + File.separator + "SMcli" + extNameTrimed + ".sh");
        }
        else
        {
            startBatFile =  new File(m_PackageFile.getParent() + File.separator + "Start" + extNameTrimed + ".sh");
            cliTBatFile =  new File(m_PackageFile.getParent() + File.separator + "SMcli" + extNameTrimed + ".sh");
        }
        
        try
        {
            // Existing readme and script files are kept as they are; only missing ones are
            // written, so saving next to an earlier package leaves its scripts in place.
            if (!readmeFile.exists())
            {
                FileWriter readmeWriter = new FileWriter(readmeFile);
                try
                {
                    readmeWriter.flush();
                    readmeWriter.write(MessageFormat.format(UtilResource.getString("DEMO_PACKAGE_README"),startBatNReadmeName));
                }
                finally
                {
                    readmeWriter.close();
                }
            }
            
            if (!startBatFile.exists())
            {
                FileWriter startBatWriter = new FileWriter(startBatFile);
                try
                {
                    startBatWriter.flush();
                    // Only the Windows script starts with the echo-off line; on other systems the
                    // script begins with an empty line.
                    if (OS_NAME.indexOf("Windows") != -1)
                    {
                        startBatWriter.write(UtilResource.getString("ECHO_OFF").trim());
                    }
                    startBatWriter.write(NEWLINE);
                    startBatWriter.write(MessageFormat.format(m_DemoExec,new String [] {m_PackageFile.getName()}));
                }
                finally
                {
                    startBatWriter.close();
                }
            }
            
            // Script for running SMcli out of the package file.
            if (!cliTBatFile.exists())
            {
                FileWriter cliBatWriter = new FileWriter(cliTBatFile);
                try
                {
                    cliBatWriter.flush();
                    // The CLI script has no leading line. Its %1 to %9 or $1 to $9 pass the script's
                    // arguments through to the command line interface.
                    cliBatWriter.write(MessageFormat.format(m_CLIExec,new String [] {m_PackageFile.getName()}));
                }
                finally
                {
                    cliBatWriter.close();
                }
            }   
        }
        catch (IOException exception)
        {
            ExceptionHandler.displayMessage(true,
                                         exception,
                                         UtilResource.getString("ERROR_CREATING_FILES"), 
                                         UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                                         JOptionPane.ERROR_MESSAGE);

            // Bail.
            return false;
         }
        
        return true;
    }
    
    /**
     * Implements the <code>ActionListener</code> interface.
     * 
     * @param theEvent - the event that was fired, ignored
     */
    public final void actionPerformed(ActionEvent theEvent)
    {
        if (shouldDoAction())
        {
            savePackage();
        }
    }
    
    /**
     * Implements the <code>DocumentListener</code> interface.
     * 
     * @param theFile - the file being closed
     */
    public void documentClosed(File theFile)
    {
        setEnabled(false);
    }
    
    /**
     * Implements the <code>DocumentListener</code> interface.
     * 
     * @param theFile - the file being opened
     */
    public void documentOpened(File theFile)
    {
        setEnabled(true);
    }
    
    /**
     * Implements the <code>DocumentListener</code> interface.
     * 
     * @param theFile - the file being modified
     * @param theIsChanged - true if the file has changes waiting to be saved, false otherwise
     */
    public void documentModified(File theFile, boolean theIsChanged) {}
    
    /**
     * Implements the <code>DocumentListener</code> interface.
     * 
     * @param theFile - the file being saved
     */
    public void documentSaved(File theFile) {}
    
    /**
     * Implements the <code>DocumentListener</code> interface.
     * 
     * @param theFile - the file being saved as
     */
    public void documentSavedAs(File theFile) {}
    
    
    /**
     * Package chooser class.
     */
    private class PackageChooser extends JFileChooser
    {
        /**
         * Both checkboxes are created in createDialog, which super.showSaveDialog calls, so they
         * are set before showSaveDialog reads them.
         */
        JCheckBox m_AutoDiscoveryCheckbox;
        JCheckBox m_UseSimulatorCheckbox;
        
        /**
         * Creates a subclassed dialog with the checkboxes attached.
         */
        protected JDialog createDialog(Component theParent) throws HeadlessException
        {
            // Create a text pane with the international help text.
            JTextPane helpField = new JTextPane();
            
            GridBagConstraints gridBagConstraints;
            
            JPanel autoDiscoveryPanel = new JPanel();
        
            autoDiscoveryPanel.setLayout(new GridBagLayout());
            
            // Create the auto-discovery checkbox.
            m_AutoDiscoveryCheckbox = new JCheckBox(UtilResource.getString("DISPLAY_AUTO_DISCOVERY_CHECKBOX_LABEL"), m_UseAutoDiscovery);
            
            m_AutoDiscoveryCheckbox.setToolTipText(UtilResource.getString("TOOLTIP_AUTO_DISCOVERY_CHECKBOX"));
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(0, 0, 0, 6);
            autoDiscoveryPanel.add(m_AutoDiscoveryCheckbox, gridBagConstraints);
        
            m_UseSimulatorCheckbox = new JCheckBox(UtilResource.getString("USE_SIMULATOR_CHECKBOX_LABEL"), m_UseRunningSimulator);
                        
            m_UseSimulatorCheckbox.setToolTipText(UtilResource.getString("TOOLTIP_USE_SIMULATOR_CHECKBOX"));
            // The running-simulator option can only be ticked while RunDemoAction reports a
            // running simulator.
            m_UseSimulatorCheckbox.setEnabled(RunDemoAction.getDefault().isSimulatorRunning());
        
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.insets = new Insets(0, 6, 0, 0);
            gridBagConstraints.weightx = 1.0f;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            autoDiscoveryPanel.add(m_UseSimulatorCheckbox, gridBagConstraints);        
            
            helpField.setFont(new Font("Arial", Font.PLAIN, 11));
            helpField.setEditable(false);        
            helpField.setBackground(UIManager.getDefaults().getColor("Label.background"));        
            helpField.setText(UtilResource.getString("SAVE_PACKAGE_HELP"));
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 2;
            gridBagConstraints.insets = new Insets(0, 0, 12, 12);
            autoDiscoveryPanel.add(helpField, gridBagConstraints);
            
            Box autoDiscoveryBox = Box.createHorizontalBox();
            autoDiscoveryBox.add(autoDiscoveryPanel);
            autoDiscoveryBox.setBorder(new EmptyBorder(0, 99, 0, 0));

            JDialog dialog = super.createDialog(theParent);
            
            // The checkbox panel goes below the standard chooser content, and pack resizes the
            // dialog to fit it.
            dialog.getContentPane().add(autoDiscoveryBox, BorderLayout.SOUTH);
            
            dialog.pack();
            
            return dialog;
        }

        /**
         * Displays the save dialog and returns the result.
         */
        public int showSaveDialog(Component theParent) throws HeadlessException
        {
            // Checkbox states are copied back whatever the result, so a cancelled dialog still
            // changes both flags.
            int result = super.showSaveDialog(theParent);
            
            // Get the state of the checkboxes.
            m_UseRunningSimulator = m_UseSimulatorCheckbox.isSelected();
            m_UseAutoDiscovery = m_AutoDiscoveryCheckbox.isSelected();
        
            return result;
        }
    }
    
    
    /**
     * Writes the package jar off the event-dispatching thread. It reads m_PackageFile,
     * m_UseAutoDiscovery and m_UseRunningSimulator from the enclosing action while running, so
     * these must not change during the write.
     */
    private class JarUpdateRunnable implements Runnable
    {
        private BasicProgressStatus  m_BasicProgressStatus;
        private String [] m_DatFileNames;
        private JarFile [] m_Jars;
        
        /**
         * Runnable class to perform the JarUpdate *outside* the event-dispatching
         * thread so the UI can be updated properly.  Create an instance of this
         * class and then 'Thread' it and a windowed 'progress' monitor will
         * appear for the user to watch.
         */
        JarUpdateRunnable(BasicProgressStatus  theBasicProgressStatus, 
                          String [] theDatFileNames, 
                          JarFile [] theJars)
        {
            m_BasicProgressStatus  = theBasicProgressStatus;
            m_DatFileNames = theDatFileNames;
            m_Jars = theJars;
        }
        
        /**
         * Implements the Runnable interface called to do the JarUpdate.
         */
        public void run()
        {
            ProgressJarUpdate update = null;
            
            // The manifest is built before the update is created, because ProgressJarUpdate takes
            // it at construction.
            Manifest mf = new Manifest();
            Attributes att = mf.getMainAttributes();
            
            att.put(Attributes.Name.MANIFEST_VERSION, UtilResource.getString("MANIFEST_VERSION"));
            att.put(Attributes.Name.CLASS_PATH, UtilResource.getString("MANIFEST_CLASS_PATH"));
            att.put(Attributes.Name.MAIN_CLASS, UtilResource.getString("MANIFEST_MAIN_CLASS"));
            att.put(Attributes.Name.SPECIFICATION_TITLE, UtilResource.getString("MANIFEST_FILE_TYPE"));
     
            try
            {
                update = new ProgressJarUpdate(m_PackageFile, mf);
                
                update.setProgressStatus(m_BasicProgressStatus);
        
                if (m_DatFileNames != null)
                {
                    update.addFiles(m_DatFileNames);
                }
        
                if (m_Jars != null)
                {
                    update.addJars(m_Jars);
                }

                // The marker entry has no content; its presence alone records that auto discovery
                // is on.
                if (m_UseAutoDiscovery)
                {
                    // Set usage of auto discovery to true..
                    update.getOutputStream().putNextEntry(new JarEntry(UtilResource.getString("USE_AUTO_DISCOVERY_JAR_ENTRY_TITLE")));
                }                
                
                // This is where our dat files and sims to load file are added...
                addCustomEntries(update);
        
                // The update is closed only after every entry has been added. On cancellation or
                // an I/O error it is cancelled instead.
                update.close();
            }
            catch (JarUpdate.CanceledException exception)
            {
                // update is null when the ProgressJarUpdate constructor itself threw.
                if (update != null)
                {
                    update.cancel();
                }
            }
            catch (IOException exception)
            {
                ExceptionHandler.displayMessage(true,
                                             exception,
                                             UtilResource.getString("ERROR_CANNOT_SAVE_PACKAGE"), 
                                             UtilResource.getString("ERROR_TITLE_DEFAULT"), 
                                             JOptionPane.ERROR_MESSAGE);
            
                if (update != null)
                {
                    update.cancel();
                }
            }        
        }
    }

    protected boolean isUseRunningSimulator()
    {
        return m_UseRunningSimulator;
    }

    protected File getPackageFileName()
    {
        return m_PackageFile;
    }
}
