package zaltevo.dmv.internal;

/**
 * A node of the management domain: a storage array or another device.
 */
public abstract class DomainNode
{
   /** The node type of a storage array. */
   public static final int STORAGE_ARRAY = 2;

   /** Status: the node answers and was read. */
   public static final int OPTIMAL = 1;
   /** Status: the node does not respond. */
   public static final int UNRESPONSIVE = 4;

   public abstract String getName();

   /**
    * @return  STORAGE_ARRAY (2) for a storage array.
    */
   public abstract int getNodeType();

   /**
    * @return  OPTIMAL (1), or UNRESPONSIVE (4) for a node that does not respond.
    */
   public abstract int getStatus();

   /**
    * @return  The world wide name in hex, or null for a node that has none.
    */
   public String getWorldWideName()
   {
      return null;
   }
}
