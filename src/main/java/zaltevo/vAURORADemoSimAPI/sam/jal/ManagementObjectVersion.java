package zaltevo.vAURORADemoSimAPI.sam.jal;

/**
 * An object of a storage array's object graph, as the management client holds it.
 */
public interface ManagementObjectVersion
{
    /**
     * The reference the object is found by in the graph.
     */
    public ManagementObjectReference getReference();

    /**
     * True only for the storage array itself, the root of the graph.
     */
    public boolean isRoot();

    /**
     * Resolves the references the object holds to the other objects of the graph.
     */
    public void swizzleReferences(ObjectGraph graph);
}
