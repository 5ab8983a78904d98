package zaltevo.trace;

/**
 * The settings of Trace: tracing for all components, tracing per component number, and the file
 * that traces go to (none or empty: standard error).
 */
public class TraceConfiguration implements Cloneable {
    private boolean globalTracing;
    private boolean[] componentTracing = new boolean[128];
    private String traceFile;

    public boolean getGlobalTracing() {return globalTracing;}
    public void setGlobalTracing(boolean aValue) {globalTracing = aValue;}

    public boolean[] getComponentTracing() {return componentTracing;}
    public void setComponentTracing(int component, boolean aValue) {componentTracing[component] = aValue;}

    public String getTraceFile() {return traceFile;}
    public void setTraceFile(String aValue) {traceFile = aValue;}

    @Override
    public TraceConfiguration clone() {
        try {
            TraceConfiguration copy = (TraceConfiguration) super.clone();
            copy.componentTracing = componentTracing.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
