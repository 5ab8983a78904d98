/*
 * A card that stores a given parent node and hands its superclass the node returned by
 * createNewNode. Here that node is null, the card is always valid and never modified.
 */
package zaltevo.v1050api07.simulator.gui;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

public class NewTreeNodesCard extends EditTreeNodeCard {
  private MutableTreeNode m_ParentNode;

  public NewTreeNodesCard() {
    super();
  }

  public NewTreeNodesCard(TreeModel model) {
    super(model);
  }

  public void setObject(Object obj) {
    // Stored first, so an overriding createNewNode can read it through getParentNode.
    setParentNode((MutableTreeNode) obj);

    super.setObject(createNewNode());
  }

  protected MutableTreeNode createNewNode() {
    return null;
  }

  public boolean isCardValid() {
    return true;
  }

  public boolean isCardModified() {
    return false;
  }

  public MutableTreeNode getParentNode() {
    return m_ParentNode;
  }

  public void setParentNode(MutableTreeNode parentNode) {
    m_ParentNode = parentNode;
  }
}
