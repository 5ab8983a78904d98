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
 * Starts the simulator server, the CLI and the client for the jar that belongs to the open
 * document.
 */
public class RunDemoAction extends VetoableAction implements DocumentListener
{
    private static final String OS_NAME =               
		System.getProperty("os.name");
    
    private static String m_ClientExecCommand;   
    /**
     * The data dir is java.io.tmpdir, or user.home if that property is unset.
     */
    private static String m_CLIExecCommand = new String("java" + 
    		" -Dzaltevo.datadir=" + 
			System.getProperty("java.io.tmpdir", System.getProperty("user.home")) +
            " -Dzaltevo.dmv.featureOption=FULL_SA" +
    		" -Djavax.swing.adjustPopupLocationToFit=true" +
			" -classpath SMclient.jar" + File.pathSeparator + "jhall.jar" + File.pathSeparator + ". zaltevo.cli.CommandLineInterface" + 
			" -A localhost");
                        
    // command to run the simulator that has the default command to run the simulator server
    private static String m_SimulatorExecCommand = 
    		"java -classpath {0}" + File.pathSeparator + "{1}" + File.pathSeparator + " zaltevo.simulator.SimulatorServer /simstoload.txt";
    
    /**
     * Holds the last instance constructed, which getDefault returns.
     */
    private static RunDemoAction          m_DefaultRunDemoAction;
    private Process             m_ClientProcess;
    private Process				m_SimulatorServerProcess;
    private ProcessOutput 		m_ProcessOutput;
    
    public RunDemoAction()
    {
		// Every constructor rebuilds this static command, which replaces any value given to
		// setClientExecCommand before. The classpath separator is ';' on Windows and ':'
		// elsewhere.
		if (OS_NAME.indexOf("Windows") != -1) {
			m_ClientExecCommand = new String("java" + 
					" -Dzaltevo.datadir=" +
					System.getProperty("java.io.tmpdir", System.getProperty("user.home")) +
                    " -Dzaltevo.dmv.featureOption=FULL_SA" +
					" -Djavax.swing.adjustPopupLocationToFit=true" +
					" -DMANAGEMENT_APP_STARTUP_MODE=3 " +
					"-classpath SMclient.jar;jhall.jar;. zaltevo.dmv.MainScreen");
		} else {
			m_ClientExecCommand = new String("java" + 
					" -Dzaltevo.datadir=" +
					System.getProperty("java.io.tmpdir", System.getProperty("user.home")) +
                    " -Dzaltevo.dmv.featureOption=FULL_SA" +
					" -Djavax.swing.adjustPopupLocationToFit=true" +
					" -DMANAGEMENT_APP_STARTUP_MODE=3 " +
					"-classpath SMclient.jar:jhall.jar:. zaltevo.dmv.MainScreen");
		}
		
        
        putValue(Action.SMALL_ICON, UtilResource.getIcon(getClass(), "ICON_RUN_DEMO"));
        putValue(Action.NAME, UtilResource.getString("ACTION_RUN_DEMO"));
        putValue(Action.SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_RUN_DEMO"));
        setEnabled(false);
        
        DocumentAction.addDocumentListener(this);
        m_DefaultRunDemoAction = this;
    }
    
    public static RunDemoAction getDefault()
    {
        return m_DefaultRunDemoAction;
    }

    /**
     * exitValue throws IllegalThreadStateException while the process runs, which tests liveness
     * without blocking.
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
        // The output reader is stopped in every case, even when the simulator had already exited
        // or was never started.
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
            // Cleared so later checks report the simulator as not running. destroy does not wait
            // for the process to end.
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
    
    
    public final void actionPerformed(ActionEvent e)
    {
        // The support jars are checked first. Any running simulator is stopped before the document
        // is saved and launched again.
        if (shouldDoAction() && doDependantJarsExist())
        {
            shutdownSimulator();
        
            /* save the document before proceeding */
            if (DocumentAction.getSaveDocumentAction().optionalSaveDocument(2))
            {            
                StringBuffer                                fileStr = new StringBuffer(
                        DocumentAction.getDocumentFile().getAbsolutePath());
                
                // Replaces the text after the last dot with "jar", so "/d/demo.xml" gives
                // "/d/demo.jar". With no dot, lastIndexOf gives -1 and the whole path becomes
                // "jar".
                fileStr.replace(fileStr.toString().lastIndexOf(".") + 1,
                        fileStr.length(), "jar");
                
                File    file = new File(fileStr.toString());
    
                /* if the jar file exists, run it, otherwise, display a message that it doesn't */
                if (file.exists())
                {
                    // Runs in this order: the simulator starts first, the CLI is given up to 10
                    // seconds, and only then does the client start.
                    runSimulator();                
     				runCLI();
                    runClient();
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
            // {0} is the path of this class's jar and {1} is the document's jar. A pattern passed
            // to setSimulatorExecCommand follows MessageFormat rules, where single quotes escape
            // text.
            String[]            args = DocumentAction.formatCommand(m_SimulatorExecCommand,
                    new String[] { DocumentAction.getJarPath(getClass()), command.toString() });

            /* run the command in the same dir as this jar */
            m_SimulatorServerProcess = Runtime.getRuntime().exec(args, null,
                    new File(DocumentAction.getLoadPath(RunDemoAction.class)));
    
            // The process output is read continuously so the child does not block on a full pipe.
            m_ProcessOutput = new ProcessOutput(m_SimulatorServerProcess.getInputStream());
            m_ProcessOutput.start();
            new ProcessOutput(m_SimulatorServerProcess.getErrorStream()).start();
        }
        catch (IOException e)
        {
            ExceptionHandler.displayMessage(true, e,
                    UtilResource.getString("ERROR_RUN_DEMO_LOAD_SIMULATOR"),
                    UtilResource.getString("ERROR_TITLE_RUN_DEMO"), JOptionPane.WARNING_MESSAGE);
        }
    }
           
    /**
     * Blocks the caller for at most 10000 ms. If the join times out, the watcher thread keeps
     * polling every 100 ms until the CLI exits.
     */
    protected void runCLI()
    {	
        Thread      waitForDone = new Thread()
        {
            public void run()
            {
                boolean     done = false;
                Process     cli = null;
                ProcessOutput mOutput = null;
                try
                {
                    cli =
                            Runtime.getRuntime().exec(m_CLIExecCommand,
                            null, new File(DocumentAction.getLoadPath(RunDemoAction.class)));

                    mOutput = new ProcessOutput(cli.getInputStream());
                    mOutput.start();
                    new ProcessOutput(cli.getErrorStream()).start();
                }
                catch (IOException ioe)
                {
                    ExceptionHandler.displayMessage(
                            true,
                            ioe,
                            UtilResource.getString("ERROR_RUN_DEMO_LOAD_CLI"),
                            UtilResource.getString("ERROR_TITLE_RUN_DEMO"),
                            JOptionPane.WARNING_MESSAGE);
                    
                    return;
                }
                
                do
                {
                    try
                    {
                        cli.exitValue();
                        done = true;
                        
                        /* tell the output thread that it is done. */
                        mOutput.done();
                        mOutput.interrupt();
                    }
                    catch (IllegalThreadStateException e)
                    {
                        /* the process hasn't exited yet, sleep and then try again */
                        done = false;
                        
                        try
                        {
                            sleep(100);
                        }
                        catch (InterruptedException ie)
                        {
                            /* this outer thread was interrupted, this is an orderly shutdown so do it. */
                            done = true;
                        }
                    }
                }
                while(!done);
            }
        };
        
        waitForDone.start();
        
        try
        {
        	/* wait for 10 sec maximum for the cli to run */
            waitForDone.join(10000);
        }
        catch (InterruptedException e)
        {}
    }
    
    /**
     * exitValue throws while the client runs and the catch ignores it, so only one client runs at
     * a time. A client that exited with a negative code is not restarted.
     */
    protected void runClient()
    {	
        try
        {
            /* run the client if it hasn't been started or it exited with a non-negative value; if it is still running, exitValue throws and nothing is done */
            if (m_ClientProcess == null || m_ClientProcess.exitValue() >= 0)
            {
                m_ClientProcess = Runtime.getRuntime().exec(m_ClientExecCommand,
                        null, new File(DocumentAction.getLoadPath(RunDemoAction.class)));
                
                new ProcessOutput(m_ClientProcess.getInputStream()).start();
                new ProcessOutput(m_ClientProcess.getErrorStream()).start();
            }
        }
        catch (IllegalThreadStateException e)
        {}
        catch (IOException ioe)
        {
            ExceptionHandler.displayMessage(
                    true,
                    ioe,
                    UtilResource.getString("ERROR_RUN_DEMO_LOAD_CLIENT"),
                    UtilResource.getString("ERROR_TITLE_RUN_DEMO"),
                    JOptionPane.WARNING_MESSAGE);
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
    
    public static String getClientExecCommand() {
        return m_ClientExecCommand;
    }

    public static void setClientExecCommand(String clientExecCommand) {
        m_ClientExecCommand = clientExecCommand;
    }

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
    
    /**
     * The action is enabled while a document is open or modified and disabled when it is closed.
     * Saves do not change it.
     */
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
     * Finds the jar that holds this class through DemoAndClient's class loader and returns its
     * name without ".jar". So "jar:file:/opt/app/ed.jar!/zaltevo/.../RunDemoAction.class" gives
     * "ed". Outside a jar it returns ".".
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
    
    private boolean doDependantJarsExist()
    {
    	// Both jars must be in the load path. The first missing one is reported and stops the
    	// action.
    	File checkFile = new File(DocumentAction.getLoadPath(getClass()),
                "SMclient.jar");
    	if (!checkFile.exists()) {
            ExceptionHandler.displayMessage(true, null,
                    "SMclient.jar is not found.  Make sure that SMclient.jar is in the same directory as the Demo Configuration Editor and try again.",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	
    	checkFile = new File(DocumentAction.getLoadPath(getClass()),
    			"jhall.jar");
    	if (!checkFile.exists()) {
    		ExceptionHandler.displayMessage(true, null,
    				"jhall.jar is not found.  Make sure that jhall.jar is in the same directory as the Demo Configuration Editor and try again.",
    				"Error",
    				JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	return true;
    }
    
    /**
     * Copies a child process's output lines to standard output and to the output frame, at minimum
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
                    
                    // A failing output frame is only logged, and reading goes on.
                    ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().appendText(dateFormat.format(new Date()) + "\n\n", true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                reader = new BufferedReader(new InputStreamReader(m_InputStream));
                line = null;

                // The loop reads until end of stream, done() is called or the thread is
                // interrupted.
                while (!m_Done)
                {
                    line = reader.readLine();
                    
                    if (line != null)
                    {
                        System.out.println(line);
                        /* add the text to the output display */
                        try
                        {
                            ArraySimulatorOuputFrame.getDefaultArraySimulatorOuputFrame().appendText(line + "\n", true);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        /* if the line is null, then the stream has ended; stop reading */
                        sleep(INPUT_WAIT_TIME);
                        m_Done = true;
                    }
                }
            }
            catch (InterruptedException ie)
            {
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
