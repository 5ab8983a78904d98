/*
 * Gathers a support bundle for one storage array into a given file and returns a numeric status
 * code.
 */
package zaltevo.vAURORADemoSimAPI.sam.advanced.gathersupportdata;

import zaltevo.services.sa.SupportBundleCollectionService;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;

import java.io.File;

/**
 * Local implementation of the <code>SupportBundleCollectionService</code>
 * interface.
 */
public class SASupportBundleCollectionService implements SupportBundleCollectionService
{
    private StorageArrayFacade m_Facade;

    public SASupportBundleCollectionService(StorageArrayFacade sa)
    {
        m_Facade = sa;
    }

    public int createSupportBundle(File location)
    {
        // run is called directly, not through a separate thread, so the gathering happens on the
        // calling thread. The return code is therefore final by the time getReturnCode is read.
        GatherSupportDataForService thread =
            new GatherSupportDataForService(m_Facade,location);
        try
        {
            thread.run();
        }
        catch(Exception e)
        {
            // any failure while gathering is reported as code 3
            return 3;
        }

        return  thread.getReturnCode();
    }
}
