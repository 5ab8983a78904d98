package zaltevo.dmv;

import zaltevo.dmv.internal.SADeviceNode;

import java.awt.Window;

import javax.help.HelpBroker;

/**
 * The launch pad's naming of storage arrays: the arrays of the domain, the one chosen renamed.
 */
public class TALPNameArrayDialog extends TALPSelectArrayDialog
{
   public TALPNameArrayDialog(Window parent, DeviceModel deviceModel, ToolsMenuHandler toolsMenuHandler,
                              EditMenuHandler editMenuHandler, HelpBroker helpBroker)
   {
      super(parent, 2, deviceModel, (DeviceNode) deviceModel.getDeviceTreeModel().getRoot(),
            toolsMenuHandler, editMenuHandler, helpBroker);
   }

   /**
    * Opens the rename dialog of the array chosen.
    */
   protected void arraySelected(SADeviceNode node)
   {
      getEditMenuHandler().renameStorageArray(node);
   }
}
