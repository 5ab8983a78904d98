package zaltevo.dmv.pm;

import zaltevo.dmv.internal.DomainChangeEvent;
import zaltevo.dmv.internal.DomainChangeListener;
import zaltevo.dmv.internal.DomainNode;
import zaltevo.dmv.internal.DomainNodeFamilyPair;
import zaltevo.dmv.internal.NodeAlertEvent;
import zaltevo.dmv.internal.NodeAlertListener;
import zaltevo.dmv.internal.NodeProvider;
import zaltevo.dmv.internal.SADeviceNode;
import zaltevo.shared.BytesToHexString;
import zaltevo.shared.PreferenceStore;
import zaltevo.trace.Trace;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class is intended to automatically collect and save support bundle data
 * files for storage subsystems that are added to the domain or that raise a
 * node alert.
 * The support bundle is identified by the name "BUNDLE.<WWN>.zip".
 * Before collecting the bundle, it checks whether there is a file exists with same
 * name. If exists, it checks the timestamp of it. Instead of collecting the
 * support bundle again, if the time difference is lesser than 72 hours,
 * the existing file is kept. Otherwise, collects the
 * bundle for the storage subsystem.
 * */

public class PMSupportBundleCollector
        implements
            NodeAlertListener,
            DomainChangeListener,
            PMConstants {

    /**
     * The startup pass runs on its own thread so the constructor does not block on the device scan
     * and the joins.
     */
    private static final String THREAD_NAME_FOR_ALL = "startSupportBundleCollectionForAll";
    private static final String THREAD_NAME_FOR_NEW = "startSupportBundleCollectionForNew";
    /**
     * The array WWN is appended to this name, so each per-array domain-change thread has a
     * distinct name.
     */
    private static final String THREAD_NAME_FOR_DOMAIN_CHANGED = "startSupportBundleCollectionForDomainChange";

    /**
     * Holds the WWNs of arrays with an alert-triggered collection in progress. Every access
     * synchronizes on the vector itself. A second alert for a WWN already queued is dropped, and
     * SupportBundleCollectionThread removes the WWN when it finishes.
     */
    private Vector m_DeviceQueue = new Vector(0);

    /**
     * To initialize the listeners
     *  1. If 'Support_Bundle_Updated_All' preference is empty, then support
     *     bundles are collected for all storage subsystems if they support this
     *     functionality.
     *  2. If 'Support_Bundle_Updated_All' preference is false, support bundles
     *     are collected for storage subsystems that have automatic data
     *     collection enabled.
     * @param nodeProvider is used to add the domain change listeners and the node
     * alert listeners.
     */

    public PMSupportBundleCollector(final NodeProvider nodeProvider) {
        // For the first time, if the preference does not exist.
        if (null == PreferenceStore.getInstance().get(
                "zaltevo.dmv.pm.Support_Bundle_Updated_All")) {
            // A missing preference means no startup pass has completed yet, so every array is
            // checked.
            Thread thread = new Thread(THREAD_NAME_FOR_ALL) {

                public void run() {
                    startSupportBundleCollectionForAll(nodeProvider);
                }
            };

            thread.start();
        } else if (!((Boolean) PreferenceStore.getInstance().get(
                "zaltevo.dmv.pm.Support_Bundle_Updated_All"))
                .booleanValue()) {

            // The preference is present and false. When it is true, neither startup pass runs. A
            // stored value that is not a Boolean throws ClassCastException on the cast above.
            Thread thread = new Thread(THREAD_NAME_FOR_NEW) {

                public void run() {
                    startSupportBundleCollectionForNew(nodeProvider);
                }
            };

            thread.start();

        }

        // Listeners are registered right after the startup thread starts, so events can arrive
        // while that pass is still running.
        nodeProvider.addDomainChangeListener(this);
        nodeProvider.addNodeAlertListener(this);
    }

    /**
     * This method will receive the domain change event and performs the following
     * task if the node in the event is an instance of SADeviceNode class.
     *   If automatic data collection is enabled for the array, collect the data
     *   and saves it to the respective directory. If a recent file already
     *   exists, it is not collected again.
     * @param event DomainChangeEvent is a class containing the information about
     *        the event which has been alerted.
     */

    public void domainChanged(DomainChangeEvent event) {

        // The time is taken once on entry, before any waiting below. The age check therefore uses
        // the arrival time of the event, not the time the WWN became available.
        final long currentTimeMillis = System.currentTimeMillis();

        if (Trace.isTracing(46)) {
            Trace.println(46,
                    "PMSupportBundleCollector received DomainChangeEvent"
                            + event);
        }

        if (event.getEventType() == 4) {
            return;
        }
        // Support data collection can be done only when new array is added
        // to the domain tree.
        if (event.getEventType() != 6) {
            return;
        }

        // Only events raised by a NodeProvider go further.
        if (!(event.getSource() instanceof NodeProvider)) {
            return;
        }
        if (event.getSource() instanceof NodeProvider) {

            DomainNode node = null;
            DomainNodeFamilyPair discoveredNodePairs[] = event
                    .getDiscoveredNodePairs();

            if (null != discoveredNodePairs && discoveredNodePairs.length > 0) {
                // When several pairs are discovered, only the last node is considered. The other
                // nodes get no bundle from this event.
                if (discoveredNodePairs.length == 1) {
                    node = discoveredNodePairs[0].getTheNode();
                } else if (discoveredNodePairs.length > 1) {
                    node = discoveredNodePairs[discoveredNodePairs.length - 1]
                            .getTheNode();
                }

                // Collect the support bundle for newly added arrays.
                if (!(node instanceof SADeviceNode)) {
                    if (Trace.isTracing(46)) {
                        Trace.println(46,
                                "This node is not an instance of SADeviceNode");
                    }
                    return;
                }

                // This is a final copy so the anonymous thread below can capture it.
                final DomainNode newlyAddedDomainNode = node;

                new Thread(THREAD_NAME_FOR_DOMAIN_CHANGED) {

                public void run() {
                boolean collectionRequired = true;

                // Check for collectionRequired only for an array until the wwid
                // is returned. This wwid is utilized in collectionRequired method
                boolean along_wait_for_control_card_swap = true;

                // The loop repeats only while reading the WWN throws NullPointerException, with a
                // 0.5 second sleep between tries. It runs on its own thread, so the thread that
                // delivered the event does not wait for the array details.
                while (along_wait_for_control_card_swap) {

                    // To get the information for the newly added array
                    String swName = "";

                    // Will get a NullPointerException if the wwid is not returned.
                    // So will put a sleep on the thread.
                    if (Trace.isTracing(46)) {
                        Trace.println(46,
                                "Waiting for the updation of newly added array");
                    }
                    try {
                        // This is a probe. A NullPointerException here means the details of the
                        // newly added array are not ready yet.
                        String wwid = ((SADeviceNode) newlyAddedDomainNode)
                                .getWorldWideName();
                    } catch (NullPointerException e) {
                        try {
                            // sleep the thread for 0.5 seconds
                            Thread.sleep(500);
                        } catch (InterruptedException e1) {
                            // Exception while sleeping the thread
                            if (Trace.isTracing(79)) {
                                Trace.println(79,
                                        "Exception occurred while sleeping the thread"
                                                + e);
                            }
                            // After an interrupted sleep, the loop retries at once without the
                            // half-second pause.
                            continue;
                        }
                        // Exception ocurred while getting the information for newly
                        // aadded array
                        if (Trace.isTracing(79)) {
                            Trace.println(
                                    79,
                                    "Exception ocurred while getting the information for newly aadded array"
                                            + e);
                        }
                        continue;
                    }

                    // Check if the collection is required or not.
                    collectionRequired = collectionRequired(
                            (SADeviceNode) newlyAddedDomainNode,
                            currentTimeMillis / 1000);

                    if (collectionRequired) {
                        // This outer thread waits for the bundle thread and then marks the startup
                        // pass as done.
                        Thread thread = new Thread(
                                THREAD_NAME_FOR_DOMAIN_CHANGED
                                        + newlyAddedDomainNode
                                                .getWorldWideName()) {

                            public void run() {
                                BundleThread bundleObj = new BundleThread(
                                        newlyAddedDomainNode);
                                bundleObj.mi_Thread.start();
                                try {
                                    bundleObj.mi_Thread.join();
                                } catch (InterruptedException e) {
                                    if (Trace.isTracing(79)) {
                                        Trace.println(46,
                                                "Exception occurred while joining the thread");
                                    }
                                }
                                // The preference is written even when the join was interrupted, so
                                // later starts skip the startup pass.
                                PreferenceStore
                                        .getInstance()
                                        .put(
                                                "zaltevo.dmv.pm.Support_Bundle_Updated_All",
                                                new Boolean(true));
                            }

                        };

                        thread.start();

                    }

                    // The loop exits after one successful read, whether or not a collection was
                    // started.
                    along_wait_for_control_card_swap = false;
                } // end of while(along_wait_for_control_card_swap)
                }
                }.start();

            } else {
                if (Trace.isTracing(46)) {
                    Trace.println(46,
                            "The discoverd node pair is null");
                }
                return;
            }
        }
    }

    /**
     * This method is used to check whether the automatic support data collection
     * capability is available for an array or not. Depending upon this, support data
     * collection will be performed. If the support bundle for the storage subsystem
     * is collected recently, then it is not collected again.
     * @param provider to refer the domain node
     */

    private void startSupportBundleCollectionForAll(NodeProvider provider) {

        BundleThread bundleObj = null;
        DomainNode[] nodes = provider.getNodes();
        ArrayList listNodes = new ArrayList();

        if (Trace.isTracing(46)) {
            Trace.println(46,
                    "Inside startSupportBundleCollectionForAll method");
        }

        // Loop for checking all the arrays
        for (int nodeCount = 0; nodeCount < nodes.length; nodeCount++) {

            // Node type STORAGE_ARRAY is cast to SADeviceNode below. collectionRequired also checks the
            // ENABLED preference, so this pass still skips arrays with the feature missing or
            // disabled.
            if (nodes[nodeCount].getNodeType() == DomainNode.STORAGE_ARRAY) {

                // To check if the file exists or not and if exists, whether
                // the time stamp is within 72 hours. If not so, support
                // bundle needs to be collected again.

                boolean collectionRequired = collectionRequired(
                        (SADeviceNode) nodes[nodeCount],
                        System.currentTimeMillis() / 1000);

                if (collectionRequired) {

                    if (Trace.isTracing(46)) {
                        Trace
                                .println(
                                        46,
                                        "This node is of type SADevice node and support bundle needs to be"
                                                + "collected for the node: "
                                                + nodes[nodeCount].getName());

                    }

                    // All bundle threads start before any join, so the collections run in
                    // parallel.
                    bundleObj = new BundleThread(nodes[nodeCount]);
                    bundleObj.mi_Thread.start();
                    listNodes.add(bundleObj);
                }
            }
        }

        // Join the threads for all the thread objects
        for (int i = 0; i < listNodes.size(); i++) {
            bundleObj = (BundleThread) listNodes.get(i);
            try {
                if (bundleObj.mi_Thread.isAlive()) {
                    bundleObj.mi_Thread.join();
                }
            } catch (InterruptedException e) {
                Trace
                        .println(79,
                                "Thread interrupted exception" + e);
            }
        }

        // This is set only after every join returns or is interrupted, so the startup pass is not
        // repeated on later starts.
        PreferenceStore.getInstance().put(
                "zaltevo.dmv.pm.Support_Bundle_Updated_All",
                new Boolean(true));

    } // end of startSupportBundleCollectionForAll()

    /**
     * This method is used to collect the support bundle for arrays which have the
     * capability for supporting automatic support data collection.
     * @param provider to refer the domain node
     */

    private void startSupportBundleCollectionForNew(NodeProvider provider) {
        SADeviceNode devNode = null;
        BundleThread bundleObj = null;
        DomainNode[] nodes = provider.getNodes();
        ArrayList listNodes = new ArrayList();
        boolean arraySkipped = false;

        // Loop for checking all the arrays
        for (int nodeCount = 0; nodeCount < nodes.length; nodeCount++) {
            // To check if the file exists or not and if exists, whether
            // the time stamp is within 72 hours. If not so, support
            // bundle needs to be collected again.

            if (nodes[nodeCount].getNodeType() == DomainNode.STORAGE_ARRAY) {

                devNode = (SADeviceNode) nodes[nodeCount];

                if (Trace.isTracing(46)) {
                    Trace
                            .println(
                                    46,
                                    "This node is of type SADevice node and support bundle needs to be "
                                            + "collected for the newly added node: "
                                            + devNode.getName());

                }

                // To check if the WWID is available or not. If WWID is not available
                // then it will be null. In this case, sleep the thread once and skip
                // the array if WWID is still not available.
                if (null == devNode || null == devNode.getWorldWideName()) {
                    try {
                        // sleep the thread for 1 second
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Exception while sleeping the thread
                        if (Trace.isTracing(79)) {
                            Trace.println(79,
                                    "Exception occurred while sleeping the thread"
                                            + e);
                        }
                        Thread.currentThread().interrupt();
                    }
                    if (null == devNode.getWorldWideName()) {
                        arraySkipped = true;
                        continue;
                    }
                }

                // A missing preference means the array does not support the feature
                boolean collectionSupported = Boolean.TRUE.equals(PreferenceStore
                        .getArrayPreference(BytesToHexString.getByteArray(devNode
                                .getWorldWideName()),
                                "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED"));

                // The && skips the file check when the feature is not enabled. collectionRequired
                // repeats the ENABLED check itself.
                collectionSupported = collectionSupported
                        && collectionRequired(devNode, System
                                .currentTimeMillis() / 1000);

                if (collectionSupported) {
                    bundleObj = new BundleThread(devNode);
                    bundleObj.mi_Thread.start();
                    listNodes.add(bundleObj);
                }
            }
        }

        // Join the threads for all the thread objects
        for (int i = 0; i < listNodes.size(); i++) {
            bundleObj = (BundleThread) listNodes.get(i);
            try {
                if (bundleObj.mi_Thread.isAlive()) {
                    bundleObj.mi_Thread.join();
                }
            } catch (InterruptedException e) {
                Trace.println(79,
                        "Exception while joining the thread");
            }
        }

        // This is written after all joins, with the same effect as in
        // startSupportBundleCollectionForAll. A skipped array leaves the pass to the next start.
        if (!arraySkipped) {
            PreferenceStore.getInstance().put(
                    "zaltevo.dmv.pm.Support_Bundle_Updated_All",
                    new Boolean(true));
        }

    } // end of startSupportBundleCollectionForNew()

    /**
     *  This method is used to receive the alert and based on that check whether
     *  a support data collection is required or not for a particular node.
     *  @param event used to get the information about the node related to the
     *  alert.
     */

    public void nodeAlerted(NodeAlertEvent event) {
        if (Trace.isTracing(46)) {
            Trace.println(46,
                    "PMSupportBundleCollector received NodeAlertEvent." + event);
        }

        // Only alert type 1 triggers a collection.
        if (event.getEventType() != 1) {
            return;
        }

        if (!(event.getSource() instanceof SADeviceNode)) {
            return;
        }

        String saWWN = ((SADeviceNode) event.getSource()).getWorldWideName();

        // The check and the add happen under the same lock as the removal, so at most one
        // collection thread runs per WWN at a time.
        synchronized (m_DeviceQueue) {
            if (m_DeviceQueue.isEmpty() || !(m_DeviceQueue.contains(saWWN))) {
                m_DeviceQueue.addElement(saWWN);
            } else {
                return;
            }
        }

        (new SupportBundleCollectionThread(event, saWWN)).start();
    }

    /**
     * This method checks whether the support bundle file exists for the given node.
     * If the file exists, it checks the file timestamp. If the time difference from
     * the given time is lesser than 72 hours, the existing file is kept. Otherwise,
     * the support bundle needs to be collected.
     * @param node the storage subsystem to check
     * @param timeMillis time in seconds, as an alert's time stamp, compared against the file timestamp
     *
     */

    private boolean collectionRequired(SADeviceNode node, long timeMillis) {

        /**
         * 1. For the preference, get <WWN>.AutomaticSupportDataCollection
         * _ENABLED and if it is missing or false, no need to collect. Otherwise
         * depending upon this flag value, decide to collect the data.
         *
         * 2. If the above preference is true, then determine the directory to
         * store the support bundle. For this, get the preference value from
         * <WWN>.AutomaticSupportDataCollection_DIR key. If this value is
         * empty/not available, then support data is collected.
         * Otherwise, proceed to the third step.
         *
         * * 3. Using the above preference value as the directory to save the
         * ZIP file, check for the file and timestamp of the file. If exist and
         * the difference from the given time and file's modified time
         * is less than 72 hours, then the bundle is not collected
         * again. Otherwise, bundle will be collected.
         *
         */

        if (Trace.isTracing(46)) {
            Trace.println(46, "[Enter] collectionRequired method.");
        }

        String bundleFileName = null;
        String bundleFileDir = null;

        File file = null;

        String arrayWWN = node.getWorldWideName();

        // A null value means the array lacks the feature, and false means it is disabled. Both
        // return false before any directory or file check.
        Boolean isVisible = (Boolean) PreferenceStore.getArrayPreference(
                BytesToHexString.getByteArray(node.getWorldWideName()),
                "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_ENABLED");

        if (null == isVisible) {
            if (Trace.isTracing(46)) {
                Trace
                        .println(46,
                                "The array does not support this feature. SAWWN:"
                                        + arrayWWN);
            }
            return false;
        }

        if (!isVisible.booleanValue()) {
            if (Trace.isTracing(46)) {
                Trace
                        .println(46,
                                "The array has disabled this feature. SAWWN:"
                                        + arrayWWN);
            }
            return false;
        }

        // Get the bundle file path and name
        bundleFileDir = (String) PreferenceStore
                .getArrayPreference(
                        BytesToHexString.getByteArray(node.getWorldWideName()),
                        "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR");
        if (Trace.isTracing(46)) {
            Trace.println(46,
                    "The path of existing bundle file is: " + bundleFileDir);
        }

        // No directory configured, so the bundle is collected
        if (bundleFileDir == null || bundleFileDir.length() == 0) {
            return true;
        }

        File bundleFilePath = new File(bundleFileDir);
        // A configured directory that does not exist also counts as "collect".
        if (!bundleFilePath.exists()) {
            if (Trace.isTracing(46)) {
                Trace
                        .println(46,
                                "The saved bundle data file directory does not exist: "
                                        + bundleFilePath);
            }
            return true;
        }

        // Create a file name
        bundleFileName = "BUNDLE." + arrayWWN + ".zip";
        file = new File(bundleFileDir, bundleFileName);

        boolean collectBundleAgain = false;

        // Take the time stamp of the file; the given time is scaled by 1000
        long fileTimeInMillis = file.lastModified();
        // File.lastModified returns 0 for a missing file, so the difference is then the full
        // scaled time and the age test passes.
        long timeDiff = timeMillis * 1000 - fileTimeInMillis;

        // Check for the time difference is at least 72 hours.
        if (timeDiff >= 259200000L) {
            // 259200000 ms = 72 h × 3600 s × 1000 ms.
            collectBundleAgain = true;
        }

        // Check if the file exists and abort if collection is not required
        if (file.exists() && file.isFile() && collectBundleAgain) {
            if (Trace.isTracing(46)) {
                Trace.println(46,
                        "Collect the support bundle for: " + arrayWWN);
            }
            return true;
        } else if (file.exists()) {
            if (Trace.isTracing(46)) {
                Trace.println(46, "[Exit] collectionRequired method.");
            }
            return false;
        }
        if (Trace.isTracing(46)) {
            Trace.println(46,
                    "Collect the support bundle for: " + arrayWWN);
        }

        return true;
    }

    /**
     * This class is intended to trigger the support data collection with a node alert
     * given to it.
     * */

    private class SupportBundleCollectionThread extends Thread {
        private NodeAlertEvent m_NodeAlertEvent;
        private String m_SaWWN;

        /**
         * The WWN is already in m_DeviceQueue when this thread is created, and run removes it on
         * each of its returns.
         */
        SupportBundleCollectionThread(NodeAlertEvent event, String saWWN) {
            this.m_NodeAlertEvent = event;
            this.m_SaWWN = saWWN;
            setName("MonitorSupportBundleCollectionThread_" + saWWN);
        }

        /**
         * Run method which collects the support data if it is required.
         */

        public void run() {
            String bundleFileName = null;
            String bundleFileDir = null;
            Object[] bundleFileArg = new Object[1];

            // The age check uses the alert's own timestamp, not the current time.
            long timeMillis = m_NodeAlertEvent.getAlertInfo().getTimeStamp();

            if (!shouldDoDataCollection(m_NodeAlertEvent, m_SaWWN, timeMillis)) {
                // To release the device queue
                synchronized (m_DeviceQueue) {
                    m_DeviceQueue.removeElement(m_SaWWN);
                    m_DeviceQueue.trimToSize();
                }
                return;
            }

            SADeviceNode devNode = (SADeviceNode) m_NodeAlertEvent.getSource();

            // Get the bundle file path and name
            bundleFileDir = (String) PreferenceStore
                    .getArrayPreference(
                            BytesToHexString
                                    .getByteArray(devNode.getWorldWideName()),
                            "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR");

            // Unlike collectionRequired, an empty directory here ends the thread without
            // collecting.
            if (bundleFileDir == null || bundleFileDir.length() == 0) {
                if (Trace.isTracing(46)) {
                    Trace.println(46,
                            "The bundle data file directory is not specified.");
                }
                // To release the device queue
                synchronized (m_DeviceQueue) {
                    m_DeviceQueue.removeElement(m_SaWWN);
                    m_DeviceQueue.trimToSize();
                }
                return;
            }

            bundleFileName = "BUNDLE." + m_SaWWN + ".zip";
            // The directory and the name are joined with no separator, so the directory preference
            // must already end with one.
            bundleFileArg[0] = bundleFileDir + bundleFileName;

            // Call the bundle collection method to collect the support bundle
            PMUtilities.bundleCollection(devNode, MessageFormat
                    .format(Resource.getString("PM_SUPPORT_BUNDLE_CMD"),
                            bundleFileArg), (String) bundleFileArg[0]);

            // To release the device queue
            synchronized (m_DeviceQueue) {
                m_DeviceQueue.removeElement(m_SaWWN);
                m_DeviceQueue.trimToSize();
            }

        } // end of run()

    } // end of class SupportBundleCollectionThread

    /**
     * This method checks whether the support data can be collected. This is used to
     * identify taking the support data in a thread or not.
     * @param event used to get the node of this event
     * @param saWWN saWWN to get the WWN details of the storage subsystem
     * @param timeMillis timeMillis to calculate the time duration.
     */

    private boolean shouldDoDataCollection(NodeAlertEvent event, String saWWN,
            long timeMillis) {

        // Check if the automatic support data collection is enabled for an array
        boolean collectionRequired = collectionRequired(
                (SADeviceNode) event.getSource(), timeMillis);
        if (collectionRequired == false) {
            return false;
        }

        return true;
    }

    /**
     * This class is used to trigger threads based on the bundle collection status
     */

    public class BundleThread implements Runnable {
        /**
         * This thread is public so callers can start and join it. Nothing runs until
         * mi_Thread.start() is called.
         */
        public Thread mi_Thread = null;
        private DomainNode mi_nodeAlerted;
        public BundleThread(DomainNode nodeAlerted) {
            String threadName = nodeAlerted.getWorldWideName();
            mi_nodeAlerted = nodeAlerted;
            // The thread is named after the array WWN.
            mi_Thread = new Thread(this,threadName);
        }
        public void run() {
            String bundleFileName = null;
            String bundleFileDir = null;
            Object[] bundleFileArg = new Object[1];


            String saWWN = mi_nodeAlerted.getWorldWideName();
            SADeviceNode devNode = (SADeviceNode) mi_nodeAlerted;

            // The bundle is put in the "monitor" subdirectory of the data directory.
            String dataFileDirProp = "zaltevo.datadir";
            String dataFileDirSubDir = "monitor";
            // The prefix ends with a separator so the file name can be appended. If zaltevo.datadir
            // is unset, the concatenation starts with the text "null".
            String bundleFileDirPrefix = System.getProperty(dataFileDirProp)
            + System.getProperty("file.separator") + dataFileDirSubDir
            + System.getProperty("file.separator");

            // Check whether bundle file directory exists or not
            File bundleFileDirFile = new File(bundleFileDirPrefix);
            Trace.println(46,
                    "inside PMSupportBundleCollector.run, dataFileDir" +
                    bundleFileDirFile);

            if(!bundleFileDirFile.exists())
            {
                Trace.println(46,
                        "inside PMSupportBundleCollector.run, dataFileDir (data/monitor)" +
                        " does not exist");

                // If the directory cannot be created, the thread returns without collecting.
                if (!bundleFileDirFile.mkdirs())
                {
                    Trace.println(46,
                            "inside PMSupportBundleCollector.run, make datafiledir directory failed" +
                            bundleFileDirFile);

                    return;
                }
            }

            // The folder saved by the Automatic Support Data Collection dialog (ending with a
            // separator), else data/monitor.
            bundleFileDir = (String) PreferenceStore.getArrayPreference(
                    BytesToHexString.getByteArray(saWWN),
                    "zaltevo.vAURORADemoSimAPI.sam.main.AutomaticSupportDataCollection_DIR");
            if (bundleFileDir == null || bundleFileDir.length() == 0)
                bundleFileDir = bundleFileDirPrefix;
            Trace.println( 46,
                    "Collector: inside run method, dataFilePath from pref key SUPPORT_BUNDLE_FILE_PATH: "
                    + bundleFileDir );

            bundleFileName = "BUNDLE." + saWWN + ".zip";
            bundleFileArg[0] = bundleFileDir + bundleFileName;
            Trace.println( 46,
                    "Collector: inside run method, dataFileArg: "
                    + bundleFileArg[0] );

            String command = MessageFormat.format( Resource.getString( "PM_SUPPORT_BUNDLE_CMD" ),
                    bundleFileArg );


            Trace.println( 46, "Collector: inside run method, command: " + command);
            // Call the bundle collection method to collect the support bundle
            Trace.println( 46,
                    "Collector: inside run method, calling PMUtilities.bundleCollection method");
            PMUtilities.bundleCollection( devNode, command, (String) bundleFileArg[0] );
            Trace.println( 46,
                    "Collector: inside run method, back from PMUtilities.bundleCollection method");
        }
    }
}
