package zaltevo.dmv.internal;

/**
 * A node of the domain with the node it was put under.
 */
public class DomainNodeFamilyPair
{
   private DomainNode m_Parent;
   private DomainNode m_TheNode;

   public DomainNodeFamilyPair(DomainNode parent, DomainNode theNode)
   {
      m_Parent = parent;
      m_TheNode = theNode;
   }

   public DomainNode getTheNode()
   {
      return m_TheNode;
   }
}
