/*
 * Adds XML-tree helpers to the edit panel. It listens to text documents, turning any user edit
 * into a modification, and looks up related JDOM elements for name checks, numbering and drive
 * swaps. Lookups start from the edited node, or from the parent node when the card is a
 * NewTreeNodesCard. They then climb the tree to an enclosing node of a given type, usually ARRAY,
 * and search that node's element subtree. The parent card must be an EditTreeNodeCard and must be
 * set on the panel before these helpers are used.
 */
package zaltevo.v1050api07.simulator.gui;

import zaltevo.v1050api07.simulator.xml.XMLAttributeFilter;
import zaltevo.v1050api07.simulator.xml.XMLNameFilter;
import zaltevo.v1050api07.simulator.xml.XMLTreeModel;
import zaltevo.v1050api07.simulator.xml.XMLTreeNode;
import zaltevo.v1050api07.simulator.xml.XMLTypeFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;

import org.jdom.Element;
import org.jdom.filter.Filter;

////////////////////////////////////////////////////////////////////////////////////////////////////
// This class provides common functionality to the XML editing panels in the Simulator GUI.
////////////////////////////////////////////////////////////////////////////////////////////////////

public abstract class EditXMLObjectPanel extends EditObjectPanel implements DocumentListener
{
    // DocumentListener Interface
    public void changedUpdate(DocumentEvent e)
    {
        // All three document events go to one handler, so any insert, removal or attribute change
        // counts as an edit.
        textFieldChange();
    }
    public void insertUpdate(DocumentEvent e)
    {
        textFieldChange();
    }
    public void removeUpdate(DocumentEvent e)
    {
        textFieldChange();
    }

    //---------------------------------------------------------------------------------------------
    private void textFieldChange()
    {
        // Changes made while setObject fills the controls are ignored, and so are all changes when
        // the panel is not stand-alone.
        if (!isUpdatingPanel() && isStandAlone())
        {
            setModified(true);
        }
    }

    //---------------------------------------------------------------------------------------------
    protected final boolean isUniqueName(String name, String type)
    {
        ArrayList nameList;
        boolean isUnique = true;

        // Collects every element of the given type inside the enclosing storage array.
        nameList = getElementsByType(new XMLTypeFilter(type));

        // Locate the matching names.
        for (int i = 0; i < nameList.size(); i++)
        {
            // Compares the name attribute, so name must not be null; for example, the name Array1
            // gives false when an element named Array1 already exists.
            if (name.equals(((Element)nameList.get(i)).getAttributeValue("name")))
            {
                isUnique = false;
                break;
            }
        }
        return isUnique;
    }

    //---------------------------------------------------------------------------------------------
    protected final boolean isUniqueVolumeGroupLabel(String labelName, String attributeName)
    {
        ArrayList nameList;
        boolean isUnique = true;

        // attributeName is passed as the type for the filter, and matches compare the label
        // attribute rather than the name attribute.
        nameList = getElementsByType(new XMLTypeFilter(attributeName));

        // Locate the matching names.
        for (int i = 0; i < nameList.size(); i++)
        {
            if (labelName.equals(((Element)nameList.get(i)).getAttributeValue("label")))
            {
                isUnique = false;
                break;
            }
        }
        return isUnique;
    }

    //---------------------------------------------------------------------------------------------
    public final ArrayList getElementsByType(Filter filter)
    {
        EditTreeNodeCard parentCard;
        XMLTreeNode xmlTreeNode;
        ArrayList elementList = new ArrayList();

        parentCard = (EditTreeNodeCard) getParentCard();

        // A NewTreeNodesCard supplies its parent node as the starting point, because the new node
        // is not yet in the tree; otherwise the edited node is the start.
        if (parentCard instanceof NewTreeNodesCard)
            xmlTreeNode = (XMLTreeNode)((NewTreeNodesCard)parentCard).getParentNode();
        else
            xmlTreeNode = (XMLTreeNode)parentCard.getObject();

        // Locate the StorageArray node.
        while (xmlTreeNode.getType() != "ARRAY")
        {
            // Climbs one level at a time; reaching the root without finding an ARRAY node returns
            // the empty list.
            xmlTreeNode = (XMLTreeNode)xmlTreeNode.getParent();

            if (xmlTreeNode == null)
                return elementList;
        }

        // getDescendants walks the whole subtree below the array element and keeps only the nodes
        // the filter accepts.
        Iterator iterator = ((Element)xmlTreeNode.getUserObject()).getDescendants(filter);

        while (iterator.hasNext())
        {
            elementList.add(iterator.next());
        }

        return elementList;
    }

    //---------------------------------------------------------------------------------------------
    protected final Element getElement(Filter filter)
    {
        Element parentElement;

        // The search starts at the enclosing array element and works downward.
        parentElement = getAncestorByType("ARRAY");

        if (filter.matches(parentElement))
            return parentElement;

        // Searches depth-first and returns the first match, or null if there is none.
        return findMatchingElement(parentElement, filter);
    }

    //---------------------------------------------------------------------------------------------
    protected final Element getAncestorByType(String type)
    {
        EditTreeNodeCard parentCard;
        XMLTreeNode xmlTreeNode;

        parentCard = (EditTreeNodeCard) getParentCard();

        if (parentCard instanceof NewTreeNodesCard)
            xmlTreeNode = (XMLTreeNode)((NewTreeNodesCard)parentCard).getParentNode();
        else
            xmlTreeNode = (XMLTreeNode)parentCard.getObject();

        // Locate the ancestor node of the requested type.
        while (xmlTreeNode != null && !xmlTreeNode.getType().equals(type))
        {
            // Stops at the first node, starting with the start node itself, whose type equals the
            // requested one; yields null if no node matches.
            xmlTreeNode = (XMLTreeNode)xmlTreeNode.getParent();
        }

        // Get the Element associated with the ancestor node.
        return xmlTreeNode==null ? null : (Element)xmlTreeNode.getUserObject();
    }

    //---------------------------------------------------------------------------------------------
    protected final boolean isElementType(Element testElement, String testType)
    {
        // Compares the element's tag name, not an attribute.
        return testElement.getName().equals(testType);
    }

    //---------------------------------------------------------------------------------------------
    protected final ArrayList filterElementList(List sourceList, Filter filter)
    {
        // Returns a new list of the matching entries in source order; the source list is not
        // changed.
        ArrayList returnList = new ArrayList();

        for (int i=0; i< sourceList.size(); i++)
        {
            Object element = sourceList.get(i);

            if (filter.matches(element))
                returnList.add(element);
        }

        return returnList;
    }

    //---------------------------------------------------------------------------------------------
    private Element findMatchingElement(Element element, Filter filter)
    {
        List elementChildren;
        Element matchingElement = null;

        if (filter.matches(element))
            return element;

        elementChildren = element.getChildren();

        // The loop stops as soon as a child's subtree yields a match, so the first match in
        // pre-order wins; for children A (holding B) and C, where B and C both match, B is
        // returned.
        for (int i = 0; i < elementChildren.size() && matchingElement == null; i++)
        {
            matchingElement = findMatchingElement((Element)elementChildren.get(i), filter);
        }

        return matchingElement;
    }

    //---------------------------------------------------------------------------------------------
    protected void updateTreeNode(Element userObject)
    {
        // A new node wraps the element so that the parent card's tree model can compute its path
        // and fire a change event for it.
        XMLTreeNode tempNode = new XMLTreeNode(userObject);
        EditTreeNodeCard card = (EditTreeNodeCard)getParentCard();
        XMLTreeModel model = (XMLTreeModel) card.getTreeModel();
        model.fireTreeNodesChanged(new TreeModelEvent(tempNode, model.getTreePath(tempNode)));
    }

    //---------------------------------------------------------------------------------------------
    public int getFirstAvailableNumber(String baseName, String attribute)
    {
        int baseNameLength = baseName.length();
        int highestNameNum = 0;
        String fullName;
        ArrayList nameList;
        int nameIndex = 0;
        int namePrefixNumber;

        // Collects the elements that the name filter accepts for baseName and the given attribute
        // within the enclosing array.
        nameList = getElementsByType(new XMLNameFilter(baseName, attribute, true));

        while (nameIndex < nameList.size())
        {
            fullName = ((Element)nameList.get(nameIndex)).getAttributeValue("name");

            try
            {
                // Parses the text after the base name as a number; for base Volume- with names
                // Volume-1, Volume-3 and Volume-x, the x entry throws and is skipped, the highest
                // value is 3, and the result is 4.
                namePrefixNumber = Integer.parseInt(fullName.substring(baseNameLength));

                if (namePrefixNumber > highestNameNum)
                    highestNameNum = namePrefixNumber;
            }
            catch (NumberFormatException e)
            {
            }
            nameIndex++;
        }
        // The running maximum starts at 0, so an array with no numbered names yields 1.
        return highestNameNum + 1;
    }

    //---------------------------------------------------------------------------------------------
    protected boolean findReplacementDrive(Element replaceDrive)
    {
        Element matchingDrive = null;
        boolean foundReplacementDrive = false;
        // A missing or non-numeric used or size value makes parseInt throw, while a missing
        // fdeCapability or static attribute reads as false.
        int replaceUsedSize = Integer.parseInt(replaceDrive.getAttributeValue("used"));
        int replaceSize = Integer.parseInt(replaceDrive.getAttributeValue("size"));
        Boolean replaceFDE = Boolean.valueOf(replaceDrive.getAttributeValue("fdeCapability"));
        boolean isStatic = Boolean.valueOf(replaceDrive.getAttributeValue("static")).booleanValue();

        // Only a drive that holds used space needs a replacement.
        if (replaceUsedSize > 0)
        {
            int driveIndex = 0;
            List replacementList;

            // If the drive that is selected to be replaced is static, then the replacement drive should
            // also be static so get the matching drives from the drive tray, otherwise search the list
            // from the storage array.
            if (isStatic)
                replacementList = ((Element)replaceDrive.getParent()).getContent(new XMLAttributeFilter("used", "-1", "DRIVE"));
            else
                replacementList = getElementsByType(new XMLAttributeFilter("used", "-1", "DRIVE"));

            while (driveIndex < replacementList.size() && !foundReplacementDrive)
            {
                matchingDrive = (Element)replacementList.get(driveIndex);

                // A candidate must match in both size and FDE capability, and the first such drive
                // in list order is chosen.
                if (replaceSize == Integer.parseInt(matchingDrive.getAttributeValue("size")) &&
                    replaceFDE == Boolean.valueOf(matchingDrive.getAttributeValue("fdeCapability")).booleanValue())
                {
                    foundReplacementDrive = true;
                }
                driveIndex++;
            }

            // Replace the used size on the matching drive with the used size of the existing drive and
            // switch the used size of the existing drive to unused (-1) space.
            if (foundReplacementDrive)
            {
                // Swaps usage: for a drive with used 500 and size 1000, a spare of size 1000 takes
                // used 500 and the old drive becomes -1; without a match neither drive changes and
                // false is returned.
                matchingDrive.setAttribute("used", String.valueOf(replaceUsedSize));
                replaceDrive.setAttribute("used", "-1");
            }
        }
        else
        {
            // 'Empty' drives are simply over-written and no need for replacement.
            foundReplacementDrive = true;
        }
        return foundReplacementDrive;
    }

}
