/*
 * Declares the three calls a model panel offers, two of which take an untyped map.
 */
package zaltevo.vAURORADemoSimAPI.sam.configuration.interfaces;

import java.util.Map;

public interface ModelPanelInterface
{
  public boolean updateModel(Map additionalInfoMap);
  public boolean isReadyToUpdateModel();
  public void refresh(Map additionalInfoMap);
}
