/*
 * A command-line tool that fetches the object graph from two controllers and prints every
 * difference between their drive lists, volume lists and storage array labels. main gets both
 * bundles through getObjectBundleFromController. It hands the drive and volume arrays to
 * compareDrives and compareVolumes, which bubble-sort a copy of each side by world wide name so
 * that matching positions pair up, then check each pair field by field. compareBytes,
 * areBytesEqual and toHex back the sorting, the equality checks and the hex dump of refs.
 * Mismatches only print messages; the process exits with status 1 only on bad arguments or a
 * failed fetch.
 */
package zaltevo.v1050api07.simulator;

import zaltevo.v1050api07.jrpc.RPCError;
import zaltevo.v1050api07.symbol.Drive;
import zaltevo.v1050api07.symbol.ObjectBundle;
import zaltevo.v1050api07.symbol.SYMbolAPIClientV1;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.Volume;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class connects to the specified controllers and retrieves the graph
 * from each.  It then compares the drive graphs and volume graphs to see if
 * they are equal.
 */

public class CompareObjectBundles
{
    /**
     * Maps a nibble value from 0 to 15 to its lowercase hex digit for toHex.
     */
    private static String[] m_HexTable =
    {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };

    /**
     * Main execution routine  Do not call directly: use java CompareObjectBundles
     */
    public static void main(String[] args)
    {
        ObjectBundle controllerAObjBundle, controllerBObjBundle;
        String controllerAip = null, controllerBip = null;

        // Anything other than exactly two arguments prints the usage and exits with status 1; the
        // first argument names controller A and the second controller B.
        if( null == args || 2 != args.length )
        {
            showUsage();
            System.exit( 1 );
        }
        controllerAip = args[0];
        controllerBip = args[1];

        CompareObjectBundles compare = new CompareObjectBundles();

        // get the graph from each controller
        controllerAObjBundle = compare.getObjectBundleFromController( controllerAip );
        controllerBObjBundle = compare.getObjectBundleFromController( controllerBip );
        // If either fetch fails it yields null, and the tool stops with status 1 before any
        // comparison; both fetches still run first, so both errors can print.
        if( controllerAObjBundle == null || controllerBObjBundle == null )
            System.exit( 1 );

        // compare drives
        if( !compare.compareDrives( controllerAObjBundle.getDrive(), controllerBObjBundle.getDrive() ) )
            System.out.println("Compare failed - drives are not equal");

        // compare volumes
        if( !compare.compareVolumes( controllerAObjBundle.getVolume(), controllerBObjBundle.getVolume() ) )
            System.out.println("Compare failed - volumes are not equal\n");

        // compare storage array labels
        if( !areBytesEqual(controllerAObjBundle.getSa().getSaData().getStorageArrayLabel().getValue(),
                 controllerBObjBundle.getSa().getSaData().getStorageArrayLabel().getValue()) )
            System.out.println("Compare failed - labels are not equal");

        // Reached whatever the comparisons found, because differences only print messages, so main
        // ends normally with exit status 0 even after a failed compare.
        System.out.println("CompareObjectBundles - done.\n\n");
    }
    /**
     * Returns true only when both arrays are null, or when both have the same length and every
     * paired drive matches on every checked field. It does not stop at the first mismatch:
     * rtnStatus is cleared and checking continues, so one run lists every differing field of every
     * drive.
     */
    private boolean compareDrives(Drive[] aDrives, Drive[] bDrives)
    {
        Drive[] sortedADrives, sortedBDrives;
        boolean rtnStatus = true;

        // are drives null?
        if( aDrives == null && bDrives == null )
        {
            // Two null arrays count as equal and print nothing, not even the pass message.
            return true;
        }
        else if( aDrives == null && bDrives != null )
        {
            // One side null and the other not is reported as a count mismatch, even when the
            // non-null array is empty.
            System.out.println("Compare failed - number of drives are not equal");
            return false;
        }
        else if( bDrives == null && aDrives != null )
        {
            System.out.println("Compare failed - number of drives are not equal");
            return false;
        }

        // are the arrays the same length?
        if( aDrives.length != bDrives.length )
        {
            // Arrays of different length fail at once, before sorting and without any per-drive
            // checks.
            System.out.println("Compare failed - number of drives are not equal");
            return false;
        }

        // sort the drives by world wide name
        sortedADrives = sortDrives( aDrives );
        // Both sides are sorted the same way, so index i pairs the drives that hold the same place
        // in world wide name order; if the two sets of names differ, the later pairs are shifted
        // and many fields fail together.
        sortedBDrives = sortDrives( bDrives );

        // individually compare each drive in the array
        for( int index = 0; index < sortedADrives.length; index++ )
        {
            // offline flag matches?
            if( sortedADrives[index].getOffline() != sortedBDrives[index].getOffline() )
            {
                System.out.println("Drive compare failed - offline not equal");
                rtnStatus = false;
            }

            //hot spare flag matches?
            if( sortedADrives[index].getHotSpare() != sortedBDrives[index].getHotSpare() )
            {
                System.out.println("Drive compare failed - hot spare not equal");
                rtnStatus = false;
            }

            // removed flag matches?
            if( (sortedADrives[index].getStatus().getValue() == 6) != (sortedBDrives[index].getStatus().getValue() == 6)  )
            {
                // Status value 6 is reduced to a yes/no on each side; any mismatch here also fails
                // the full status check below, so both messages print for the same drive.
                System.out.println("Drive compare failed - removed not equal");
                rtnStatus = false;
            }

            // available flag matches?
            if( sortedADrives[index].getAvailable() != sortedBDrives[index].getAvailable() )
            {
                System.out.println("Drive compare failed - available not equal");
                rtnStatus = false;
            }

            // PFA flag matches?
            if( sortedADrives[index].getPfa() != sortedBDrives[index].getPfa() )
            {
                // This is the only drive check that prints no message, so a difference in PFA
                // alone shows up only as the missing pass line.
                rtnStatus = false;
            }

            // drive ref token matches?
            if( !areBytesEqual( sortedADrives[index].getDriveRef().getRefToken() , sortedBDrives[index].getDriveRef().getRefToken()) )
            {
                // Refs are compared as raw token bytes through areBytesEqual, so tokens of
                // different length never match.
                System.out.println("Drive compare failed - drive ref not equal");
                rtnStatus = false;
            }

            // status flag matches?
            if( sortedADrives[index].getStatus().getValue() != sortedBDrives[index].getStatus().getValue() )
            {
                System.out.println("Drive compare failed - status not equal");
                rtnStatus = false;
            }

            // cause flag matches?
            if( sortedADrives[index].getCause().getValue() != sortedBDrives[index].getCause().getValue() )
            {
                System.out.println("Drive compare failed - cause not equal!!!!!!!!!!!!!");
                rtnStatus = false;
            }

            // slot matches?
            if( sortedADrives[index].getPhysicalLocation().getSlot() != sortedBDrives[index].getPhysicalLocation().getSlot() )
            {
                System.out.println("Drive compare failed - slot not equal");
                rtnStatus = false;
            }

            // tray ref matches?
            if( !areBytesEqual( sortedADrives[index].getPhysicalLocation().getTrayRef().getRefToken(),
                              sortedBDrives[index].getPhysicalLocation().getTrayRef().getRefToken())  )
            {
                System.out.println("Drive compare failed - tray ref not equal");
                rtnStatus = false;
            }

            // manufacturer matches?
            if( !sortedADrives[index].getManufacturer().equals( sortedBDrives[index].getManufacturer() ) )
            {
                System.out.println("Drive compare failed - manufacturer not equal");
                rtnStatus = false;
            }

            // manufacturer date matches?
            if( sortedADrives[index].getManufacturerDate() != sortedBDrives[index].getManufacturerDate() )
            {
                System.out.println("Drive compare failed - manufacturer date not equal");
                rtnStatus = false;
            }

            // product ID matches?
            if( !sortedADrives[index].getProductID().equals( sortedBDrives[index].getProductID() ) )
            {
                System.out.println("Drive compare failed - product ID not equal");
                rtnStatus = false;
            }

            // serial number matches?
            if( !sortedADrives[index].getSerialNumber().equals( sortedBDrives[index].getSerialNumber() ) )
            {
                System.out.println("Drive compare failed - serial number not equal");
                rtnStatus = false;
            }

            // software version matches?
            if( !sortedADrives[index].getSoftwareVersion().equals( sortedBDrives[index].getSoftwareVersion() ) )
            {
                System.out.println("Drive compare failed - firmware version not equal");
                rtnStatus = false;
            }

            // block size matches?
            if( sortedADrives[index].getBlkSize() != sortedBDrives[index].getBlkSize() )
            {
                System.out.println("Drive compare failed - block size not equal");
                rtnStatus = false;
            }

            // usable capacity matches?
            if( sortedADrives[index].getUsableCapacity() != sortedBDrives[index].getUsableCapacity() )
            {
                System.out.println("Drive compare failed - usable capacity not equal");
                rtnStatus = false;
            }

            // raw capacity matches?
            if( sortedADrives[index].getRawCapacity() != sortedBDrives[index].getRawCapacity() )
            {
                System.out.println("Drive compare failed - raw capacity not equal");
                rtnStatus = false;
            }

            // world wide name matches?
            
            if( !areBytesEqual( sortedADrives[index].getWorldWideName(), sortedBDrives[index].getWorldWideName() ) )
            {
                // Because both arrays are sorted by this name, a mismatch here means the two
                // controllers report different drive sets, not just a different order.
                System.out.println("Drive compare failed - world wide name not equal");
                rtnStatus = false;
            }

            // volume group matches?
            if( !areBytesEqual(sortedADrives[index].getCurrentVolumeGroupRef().getRefToken(),
                    sortedBDrives[index].getCurrentVolumeGroupRef().getRefToken()))
            {
                System.out.println("Drive compare failed - volume group ref not equal");
                // Prints side A's drive ref as spaced hex pairs through refToString, to identify
                // the drive whose group ref differs.
                System.out.println("      Drive ref = " + refToString( sortedADrives[index].getDriveRef() ) + "\n");
                rtnStatus = false;
            }
        }

        // did the compare pass?
        if( rtnStatus )
        {
            // The pass line prints only when every pair matched on every field.
            System.out.println("Compare passed for drives - number of drives = " + aDrives.length);
        }

        return rtnStatus;
    }

    /**
     * Works like compareDrives, applied to volumes: the same null and length rules, the same
     * sorting by world wide name, and every field checked without stopping at the first mismatch.
     */
    private boolean compareVolumes(Volume[] aVolumes, Volume[] bVolumes)
    {
        Volume[] sortedAVolumes, sortedBVolumes;
        boolean rtnStatus = true;

        // are volumes null?
        if( aVolumes == null && bVolumes == null )
        {
            return true;
        }
        else if( aVolumes == null && bVolumes != null )
        {
            System.out.println("Volume compare failed - number of volumes are not equal");
            return false;
        }
        else if( bVolumes == null && aVolumes != null )
        {
            System.out.println("Volume compare failed - number of volumes are not equal");
            return false;
        }

        // are the arrays the same length?
        if( aVolumes.length != bVolumes.length )
        {
            System.out.println("Volume compare failed - number of volumes are not equal");
            return false;
        }

        // sort the volumes by world wide name
        
        sortedAVolumes = sortVolumes( aVolumes );
        // Pairing by position relies on both copies being sorted the same way; volumes with equal
        // names keep their input order on each side.
        sortedBVolumes = sortVolumes( bVolumes );

        // individually compare each volume in the array
        for( int index = 0; index < sortedAVolumes.length; index++ )
        {
            // offline flag matches?
            if( sortedAVolumes[index].getOffline() != sortedBVolumes[index].getOffline() )
            {
                System.out.println("Volume compare failed - offline not equal");
                rtnStatus = false;
            }

            // extreme protection flag matches?
            if( sortedAVolumes[index].getExtremeProtection() != sortedBVolumes[index].getExtremeProtection() )
            {
                System.out.println("Volume compare failed - extreme protection not equal");
                rtnStatus = false;
            }

            // volume handle flag matches?
            if( sortedAVolumes[index].getVolumeHandle() != sortedBVolumes[index].getVolumeHandle() )
            {
                System.out.println("Volume compare failed - handle not equal");
                rtnStatus = false;
            }

            // RAID level flag matches?

            if( sortedAVolumes[index].getRaidLevel().getValue() != sortedBVolumes[index].getRaidLevel().getValue() )
            {
                System.out.println("Volume compare failed - RAID level not equal");
                rtnStatus = false;

            }

            // sector offset flag matches?
            if( sortedAVolumes[index].getSectorOffset() != sortedBVolumes[index].getSectorOffset() )
            {
                System.out.println("Volume compare failed - sector offset not equal");
                rtnStatus = false;
            }


            // world wide name matches?
            if( !areBytesEqual( sortedAVolumes[index].getWorldWideName() , sortedBVolumes[index].getWorldWideName()) )
            {
                System.out.println("Volume compare failed - world wide name not equal");
                rtnStatus = false;
            }
            // label matches?

            if( !areBytesEqual( sortedAVolumes[index].getLabel().getValue() , sortedBVolumes[index].getLabel().getValue()) )
            {
                System.out.println("Volume compare failed - label not equal");
                // On a label mismatch the handle and both labels are printed, the labels through
                // Arrays.toString as signed decimal byte values such as [65, 66].
                System.out.println("    Volume handle = "+ sortedAVolumes[index].getVolumeHandle());
                System.out.println("    Label 1 = " + java.util.Arrays.toString( sortedAVolumes[index].getLabel().getValue() ) );
                System.out.println("    Label 2 = " + java.util.Arrays.toString( sortedBVolumes[index].getLabel().getValue() ) );
                System.out.println(" \n");
                rtnStatus = false;
            }

            // block size flag matches?

            if( sortedAVolumes[index].getBlkSize() != sortedBVolumes[index].getBlkSize() )
            {
                System.out.println("Volume compare failed - block size not equal");
                rtnStatus = false;
            }

            // capacity matches?

            if( sortedAVolumes[index].getCapacity() != sortedBVolumes[index].getCapacity() )
            {
                System.out.println("Volume compare failed - capacity not equal");
                rtnStatus = false;
            }

            // recon priority matches?
            if( sortedAVolumes[index].getReconPriority() != sortedBVolumes[index].getReconPriority() )
            {
                System.out.println("Volume compare failed - recon priority not equal");
                rtnStatus = false;
            }

            // segment size matches?
            
            if( sortedAVolumes[index].getSegmentSize() != sortedBVolumes[index].getSegmentSize() )
            {
                System.out.println("Volume compare failed - segment size not equal");
                rtnStatus = false;
            }


            //action value matches?
            
            if( sortedAVolumes[index].getAction().getValue() != sortedBVolumes[index].getAction().getValue() )
            {
                System.out.println("Volume compare failed - action not equal");
                rtnStatus = false;
            }

            
            // Volume ref matches?

            if( !areBytesEqual( sortedAVolumes[index].getVolumeRef().getRefToken() , sortedBVolumes[index].getVolumeRef().getRefToken()) )
            {
                System.out.println("Volume compare failed - volume ref not equal");
                rtnStatus = false;
            }


            // status matches?

            if( sortedAVolumes[index].getStatus().getValue() != sortedBVolumes[index].getStatus().getValue() )
            {
                System.out.println("Volume compare failed - status not equal");
                rtnStatus = false;
            }

            // volume group ref matches?

            if( !areBytesEqual( sortedAVolumes[index].getVolumeGroupRef().getRefToken() , sortedBVolumes[index].getVolumeGroupRef().getRefToken()) )
            {
                System.out.println("Volume compare failed - volume group ref not equal");
                rtnStatus = false;
            }


        }   //    for loop

        // did the compare pass?

        if( rtnStatus )
        {
            // Reports the count from the sorted copy, which has the same length as both inputs
            // once the length check has passed.
            System.out.println("Compare passed for volumes - number of volumes = " + sortedAVolumes.length);
        }

        return rtnStatus;
    }

    /**
     * Returns a new array holding the same Volume objects in descending order of world wide name,
     * leaving the caller's array in its own order. Callers pass non-null arrays, having already
     * handled null before calling.
     */
    private Volume[] sortVolumes(Volume[] volumes)
    {
        Volume[] rtnVolumes;
        boolean swapped = true;
        // first allocate a new array to sort the elements
        if( volumes == null )
            rtnVolumes = new Volume[0];
        else
            rtnVolumes = new Volume[volumes.length];
        // copy elements to new array
        for( int index = 0; index < volumes.length; index++ )
            rtnVolumes[index] = volumes[index];

        // Bubble sort: passes repeat until one full pass makes no swap, so n volumes take at most
        // n passes, and an empty or one-element array finishes after a single pass.
        while( swapped )
        {
            swapped = false;
            // loop to sort volumes
            for( int index = 0; index < rtnVolumes.length - 1; index++ )
            {
                Volume first = rtnVolumes[index];
                Volume second = rtnVolumes[index + 1];

                // compare by world wide name
                if( 1 == compareBytes( first.getWorldWideName(), second.getWorldWideName()) )
                {
                    // compareBytes returns 1 when first's name is smaller at the first differing
                    // byte, so the larger name moves forward. Names starting 0x01 and 0x7f end up
                    // with 0x7f first, while 0x80 counts as -128 and sorts after both. Equal names
                    // return 0 and are never swapped.
                    rtnVolumes[index] = second;
                    rtnVolumes[index + 1] = first;
                    swapped = true;
                }
            }
        }

        // The swaps moved only references, so the Volume objects returned are the caller's own
        // objects.
        return rtnVolumes;
    }
    /**
     * Uses the same copy and bubble sort as sortVolumes, applied to drives by world wide name,
     * giving the same descending signed-byte order.
     */
    private Drive[] sortDrives(Drive[] drives)
    {
        Drive[] rtnDrives;
        boolean swapped = true;
        // first allocate a new array to sort the elements
        if( drives == null )
            rtnDrives = new Drive[0];
        else
            rtnDrives = new Drive[drives.length];
        // copy elements to new array
        for( int index = 0; index < drives.length; index++ )
            rtnDrives[index] = drives[index];

        while( swapped )
        {
            swapped = false;
            // loop to sort drives
            for( int index = 0; index < rtnDrives.length - 1; index++ )
            {
                Drive first = rtnDrives[index];
                Drive second = rtnDrives[index + 1];

                // compare by world wide name
                if( 1 == compareBytes( first.getWorldWideName(), second.getWorldWideName()) )
                {
                    rtnDrives[index] = second;
                    rtnDrives[index + 1] = first;
                    swapped = true;
                }
            }
        }

        return rtnDrives;
    }
    /**
     * Resolves the argument with InetAddress.getByName, so either a host name or a literal IP
     * works, opens a SYMbolAPIClientV1 on port 2463 and returns its object graph. Each caught
     * error prints a message and returns null, which main treats as fatal.
     */
    private ObjectBundle getObjectBundleFromController(String controllerIP)
    {
        try
        {
            System.out.println("Connecting to controller at " + controllerIP);
            InetAddress remoteHost = InetAddress.getByName( controllerIP );
            SYMbolAPIClientV1 client = new SYMbolAPIClientV1(remoteHost, 2463, true);
            System.out.println("Retrieving object graph\n");
            return client.getObjectGraph();
        }
        catch(UnknownHostException e)
        {
            // A host that cannot be resolved ends here, before any connection is tried.
            System.out.println("CompareObjectBundles - error connecting to controller!");
            return null;
        }
        catch(RPCError e)
        {
            System.out.println("CompareObjectBundles - error getting object graph!");
            return null;
        }
        catch(IOException e)
        {
            // I/O failures from opening the client or fetching the graph print the same message as
            // an RPC error.
            System.out.println("CompareObjectBundles - error getting object graph!");
            return null;
        }
    }
    private static void showUsage()
    {
        System.out.println("\n");
        System.out.println("Usage:");
        System.out.println("    CompareObjectBundles <controller A IP address> <controller B IP address>\n \n");
        return;
    }

    /**
     * Formats the whole ref token as spaced hex pairs; for a two-byte token 0x01, 0xA5 it returns
     * "01 a5 " with a trailing space.
     */
    private static String refToString(SYMbolRef ref)
    {
        return toHex(ref.getRefToken(), 0, ref.getRefToken().length);
    }

    /**
     * Emits two lowercase hex digits and a space for each byte from offset up to offset plus
     * length, a range that must lie inside buffer; the buffer is presized to three characters per
     * byte.
     */
    public static String toHex(byte[] buffer, int offset, int length)
    {
        StringBuffer hexString = new StringBuffer(3 * length);
        for(int byteno=offset; byteno < offset + length; byteno++)
        {
            // The shift works on a signed byte, so the mask drops the sign extension: 0xA5 is -91,
            // shifting gives -6, and masking leaves 10, the digit a; the low nibble 5 then
            // completes "a5 ".
            short hi = (short)((buffer[byteno] >> 4) & 0x0F);
            hexString.append(m_HexTable[hi]);
            short lo = (short)(buffer[byteno] & 0x0F);
            hexString.append(m_HexTable[lo] + " ");
        }
        return hexString.toString();
    }

    /**
     * Orders two arrays by their first differing byte, compared as signed values, returning -1
     * when a is larger, 1 when b is larger and 0 when all of a's bytes match. It walks only a's
     * length, so b needs at least that many bytes, and an a that is a prefix of a longer b returns
     * 0.
     */
    private static int compareBytes( byte[] a, byte[] b)
    {
        int len = a.length;

        for(int i=0; i < len; i++)
        {
            if( (a[i]) > (b[i]) )
                return -1;
            else if( (a[i]) < (b[i]) )
                return 1;
        }
        return 0;
    }

    /**
     * Null equals null, null never equals a non-null array, and arrays of different length never
     * match; otherwise it returns false at the first differing byte, and two empty arrays are
     * equal.
     */
    private static boolean areBytesEqual(byte[] a, byte[] b)
    {
        // are bytes null?
        if( a == null && b == null )
        {
            return true;
        }
        else if( a == null && b != null )
        {
            return false;
        }
        else if( b == null && a != null )
        {
            return false;
        }

        // are the arrays the same length?
        if( a.length != b.length )
            return false;

        // Compare each element
        for( int index = 0; index < a.length; index++ )
        {
            // Together, the greater-than and less-than tests reject any byte that differs.
            if( (a[index]) >  (b[index]))
                return false;
            else if( (a[index]) < (b[index]))
                return false;
        }

        return true;
    }

}
