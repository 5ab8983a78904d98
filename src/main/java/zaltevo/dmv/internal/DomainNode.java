package zaltevo.dmv.internal;

/**
 * A node of the management domain: a storage array or another device.
 */
public abstract class DomainNode
{
   /** The node type of a storage array. */
   public static final int STORAGE_ARRAY = 2;

   public abstract String getName();

   /**
    * @return  STORAGE_ARRAY (2) for a storage array.
    */
   public abstract int getNodeType();

   /**
    * @return  The world wide name in hex, or null for a node that has none.
    */
   public String getWorldWideName()
   {
      return null;
   }
}
