package zaltevo.v1050api07.simulator.xml.util;

import zaltevo.simulator.DemoAndClient;
import zaltevo.v1050api07.simulator.gui.ArraySimulatorOuputFrame;
import zaltevo.v1050api07.simulator.gui.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Works like the demo action but starts only the simulator server. This action does not check the
 * support jars before running.
 */
public class RunSimulatorAction extends VetoableAction implements DocumentListener
{
    // command to run the simulator that has the default command to run the simulator server
    private static String m_SimulatorExecCommand = 
    		"java -classpath {0}" + File.pathSeparator + "{1}" + File.pathSeparator + " zaltevo.simulator.SimulatorServer /simstoload.txt";
    
    private static RunSimulatorAction          m_DefaultRunSimulatorAction;
    private Process				m_SimulatorServerProcess;
    private ProcessOutput 		m_ProcessOutput;
    
    public RunSimulatorAction()
    {        
        putValue(Action.NAME, UtilResource.getString("ACTION_RUN_SIMULATOR"));
        putValue(Action.SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_RUN_SIMULATOR"));
        setEnabled(false);
        
        DocumentAction.addDocumentListener(this);
        m_DefaultRunSimulatorAction = this;
    }
    
    public static RunSimulatorAction getDefault()
    {
        return m_DefaultRunSimulatorAction;
    }

    /**
     * Does not block: exitValue throws only while the process is still running.
     */
    public boolean isSimulatorRunning()
    {
        try
        {
            /* if the simulator process has been started, get the exit value.  If this is successful, then the simulator has exited.*/
            if (m_SimulatorServerProcess != null)
            {
                m_SimulatorServerProcess.exitValue();
            }
            
            /* this line is only reached if the simulator has never been started or it has exited. */
            return false;
        }
        catch (IllegalThreadStateException illegalState)
        {}
        
        return true;
    }
    
    /**
     * Shutdown the simulator if it is running
     * @return true if the simulator was running and has been shut down
     */
    public boolean shutdownSimulator()
    {
        // Stops the output reader in every case. The simulator is killed only if exitValue shows
        // it is still running.
        try
        {
            /* if the simulator process has been started, get the exit value.  If this is successful, then the simulator has exited.*/
            if (m_SimulatorServerProcess != null)
            {
                m_SimulatorServerProcess.exitValue();
            }
            
            /* this line is only reached if the simulator has never been started or it has exited. */
            return false;
        }
        catch (IllegalThreadStateException illegalState)
        {
            /* otherwise, just kill the simulator */
            m_SimulatorServerProcess.destroy();
            // Cleared so isSimulatorRunning reports false afterward.
            m_SimulatorServerProcess = null;
            return true;
        }
        finally
        {
            if (m_ProcessOutput != null)
            {
                m_ProcessOutput.done();
                m_ProcessOutput.interrupt();
                m_ProcessOutput = null;
            }
        }
    }
    
    
    /**
     * Any running simulator is stopped before the document is saved and a new one is launched.
     */
    public final void actionPerformed(ActionEvent e)
    {
        if (shouldDoAction())
        {
            shutdownSimulator();
        
            /* save the document before proceeding */
            if (DocumentAction.getSaveDocumentAction().optionalSaveDocument(2))
            {            
                StringBuffer                                fileStr = new StringBuffer(
                        DocumentAction.getDocumentFile().getAbsolutePath());
                
                // The document's extension after the last dot becomes "jar", so "/d/sim.xml" gives
                // "/d/sim.jar". A path with no dot becomes just "jar".
                fileStr.replace(fileStr.toString().lastIndexOf(".") + 1,
                        fileStr.length(), "jar");
                
                File    file = new File(fileStr.toString());
    
                /* if the jar file exists, run it, otherwise, display a message that it doesn't */
                if (file.exists())
                {
                    runSimulator();                
                }
                else
                {
                    ExceptionHandler.displayMessage(true, null, 
                            UtilResource.getString("ERROR_RUN_DEMO_FILE_NOT_FOUND"),
                            new File[] { file },
                            UtilResource.getString("ERROR_TITLE_RUN_DEMO"), 
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
    
    
    public void runSimulator()
    {
        try
        {
            /* build the command to be run */
            StringBuffer        command = new StringBuffer(DocumentAction.getDocumentFile().getAbsolutePath());
            
            command.replace(command.toString().lastIndexOf(".") + 1, command.length(), "jar");
            // {0} is the path of this class's jar and {1} is the document's jar. Each
            // whitespace-separated word of a pattern from setSimulatorExecCommand is formatted on
            // its own and follows MessageFormat quoting.
            String[]            words = DocumentAction.formatCommand(m_SimulatorExecCommand,
                    new String[] { DocumentAction.getJarPath(getClass()), command.toString() });

            /* run the command in the same dir as this jar */
            m_SimulatorServerProcess = new ProcessBuilder(words).directory(
                    new File(DocumentAction.getLoadPath(RunSimulatorAction.class)))
                    .redirectErrorStream(true).start();
    
            // The reader drains the merged process output and error streams so the simulator does
            // not stall on a full pipe.
            m_ProcessOutput = new ProcessOutput(m_SimulatorServerProcess.getInputStream());
            m_ProcessOutput.start();
        }
        catch (IOException e)
        {
            ExceptionHandler.displayMessage(true, e,
                    UtilResource.getString("ERROR_RUN_DEMO_LOAD_SIMULATOR"),
                    UtilResource.getString("ERROR_TITLE_RUN_DEMO"), JOptionPane.WARNING_MESSAGE);
        }
    }

    public static String getSimulatorExecCommand()
    {
        return m_SimulatorExecCommand;
    }

    public static void setSimulatorExecCommand(String simulatorExecCommand)
    {
        m_SimulatorExecCommand = simulatorExecCommand;
    }
    
    /**
     * Enabled on open or modification and disabled on close. Saves do not change it.
     */
    public void documentClosed(File documentFile)
    {
        setEnabled(false);
    }
    
    public void documentModified(File documentFile, boolean modified)
    {
        if (modified)
        {
            setEnabled(true);
        }
    }
    
    public void documentOpened(File documentFile)
    {
        setEnabled(true);
    }
    
    public void documentSaved(File documentFile)
    {
        /* doesn't matter if this is saved or not */
    }
    
    
    public void documentSavedAs(File documentFile)
    {
        /* doesn't matter if this is saved or not */
    }
    
    /**
     * Returns the base name of the jar that holds this class, for example "sim" for
     * ".../sim.jar!/...". Returns "." when the class is not loaded from a jar.
     */
    private String getJarPath()
    {
        StringBuffer        classPath = new StringBuffer(getClass().getName());
        int                 i;
        
        for (i = 0; i < classPath.length(); i++)
        {
            if (classPath.charAt(i) == '.')
            {
                classPath.setCharAt(i, '/');
            }
        }
        
        classPath. append(".class");
        
        String url = 
            DemoAndClient.class.getClassLoader().
                getResource(classPath.toString()).toString();

        url = url.substring(
            url.indexOf("file:/") + "file:/".length(), url.indexOf(classPath.toString())); 
        
        i = url.lastIndexOf(".jar!/");
        
        if (i != -1)
        {
            url = url.substring(url.lastIndexOf('/', i) + 1, i);
        }
        else
        {
            url = ".";
        }
        
        return url;
    }
    
    /**
     * Only jhall.jar is checked here. If it is missing, a message is shown and false is returned.
     */
    private boolean doDependantJarsExist()
    {
    	File checkFile = new File(DocumentAction.getLoadPath(getClass()),
    			"jhall.jar");
    	if (!checkFile.exists()) {
    		ExceptionHandler.displayMessage(true, null,
    				UtilResource.getString("JHALL_JAR_NOT_FOUND"), "Error",
    				JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	return true;
    }
    
    /**
     * Copies the simulator's output to standard output and to the output frame, at minimum
     * priority.
     */
    private class ProcessOutput extends Thread 
    {
        private static final int INPUT_WAIT_TIME = 100;
        private InputStream     m_InputStream;
        private boolean         m_Done = false;

        ProcessOutput(InputStream in)
        {
            m_InputStream = in;
            setPriority(MIN_PRIORITY);
        }
        
        public void done()
        {
            m_Done = true;
        }

        /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            try
            {
                BufferedReader      reader = null;
                String              line = null;

                /* write a timestamp header */
                try
                {
                    DateFormat			dateFormat = DateFormat.getDateTimeInstance();
                    
                    // Unlike the demo action, the header and each line end with the platform line
                    // separator rather than "\n".
                    ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().appendText(dateFormat.format(new Date()) + 
                    		System.getProperty("line.separator") + System.getProperty("line.separator"), true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                reader = new BufferedReader(new InputStreamReader(m_InputStream));
                line = null;

                // After end of stream the loop sleeps 100 ms between reads until done() or an
                // interrupt ends it.
                while (!m_Done)
                {
                    line = reader.readLine();
                    
                    if (line != null)
                    {
                        System.out.println(line);
                        /* add the text to the output display */
                        try
                        {
                            ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().appendText(line + System.getProperty("line.separator"), true);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        /* if the line is null, then the stream has ended; wait until told to stop */
                        sleep(INPUT_WAIT_TIME);
                    }
                }
            }
            catch (InterruptedException ie)
            {
                // An interrupt during the sleep is the normal stop signal from shutdownSimulator.
                m_Done = true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    m_InputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
