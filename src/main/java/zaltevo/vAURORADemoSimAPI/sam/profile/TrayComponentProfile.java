package zaltevo.vAURORADemoSimAPI.sam.profile;

import zaltevo.vAURORADemoSimAPI.shared.DocumentTableCell;
import zaltevo.vAURORADemoSimAPI.shared.DocumentWrapper;

import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;

/**
 * The profile of one kind of tray component (processor memory DIMMs, for example): its node in the
 * profile tree and its part of the storage array profile report.
 */
public abstract class TrayComponentProfile
{
    /** True when every component of the kind is optimal. */
    public abstract boolean allComponentsAreOptimal();

    /** The profiles of the parts of the components, shown below them. */
    public abstract Vector getAggregateComponentProfiles();

    public abstract int getComponentCount();

    /** The management objects of the components. */
    public abstract Object[] getComponentInfos();

    /** The name of the kind of component in the report. */
    public abstract String getDescription();

    /** The report header's name of the components, with their count. */
    public abstract String getReportHeaderComponentName();

    public abstract String getToolTip();

    public abstract Icon getTreeIcon();

    protected abstract URL getReportHeaderIconURL();

    /** The status icon of one component in the report. */
    protected abstract URL getStatusIconURL(Object component);

    /** The report's table of one component: rows of label and value cells. */
    protected abstract DocumentTableCell[][] getTableFor(Object component, DocumentWrapper documentWrapper, int node_id);
}
