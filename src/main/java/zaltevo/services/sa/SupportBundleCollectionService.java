package zaltevo.services.sa;

import java.io.File;

/**
 * The service that saves a storage array's support data into a file.
 */
public interface SupportBundleCollectionService
{
    /**
     * @param location  The file the support data is written to.
     * @return  0 when it was written; another code tells why not.
     */
    public int createSupportBundle(File location);
}
