/*
 * Opens a configuration document either from a plain XML file or from the config.xml entry inside
 * a jar, parses it with JDOM and returns a copy reduced to elements and attributes. Opening plain
 * XML, or a jar whose manifest main attributes hold the value "Package", marks the document
 * modified and clears its file in a task queued on the Swing event thread.
 */
package zaltevo.v1050api07.simulator.xml.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class OpenXMLDocumentAction extends OpenDocumentAction
{    
    public static final String  JAR_EXTENSION = "jar";
    public static final String  XML_EXTENSION = "xml";
    public static final String  CONFIGURATION_FILENAME = "config.xml";
    
    public OpenXMLDocumentAction()
    {
        super(new String[] { XML_EXTENSION, JAR_EXTENSION }, UtilResource.getString("DESCRIPTION_CONFIG_FILES"));
        
        putValue(Action.SHORT_DESCRIPTION, UtilResource.getString("TOOLTIP_OPEN_CONFIG"));
        
        setOpenDocumentAction(this);
    }
  
    protected Object readDocument(File destFile) throws IOException
    {
        Document   doc = null;
        boolean modified = false;
        
        try
        {
            SAXBuilder  builder = new SAXBuilder();
            // Whitespace between elements is dropped, and external entities are not resolved.
            builder.setIgnoringElementContentWhitespace(true);
            /* external entities are not needed for configuration files */
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            /* if this is a jar file, get only the data in the config.xml part of the jar */
            if (destFile.getName().endsWith(JAR_EXTENSION))
            {
                JarFile jar = null;
                jar = new JarFile(destFile);
                try
                {
                
                if (jar.getManifest() != null && 
                        jar.getManifest().getMainAttributes().containsValue("Package"))
                {
                    JOptionPane.showMessageDialog(null, UtilResource.getString("MESSAGE_OPEN_PACKAGE"));
                    modified = true;
                }
                
                // The parse finishes before the finally block closes the jar.
                doc = builder.build(jar.getInputStream(jar.getEntry(CONFIGURATION_FILENAME)));
                }
                finally
                {
                    jar.close();
                }
            }
            else
            {
                doc = builder.build(destFile);
                modified = true;
            }
            
            if (modified)
            {
                // Runs later on the Swing event thread, not within this call.
                SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                DocumentAction.setModified(true);
                                setDocumentFile(null);
                            }   
                        });
            }
            
            // The old root is replaced by the filtered copy.
            doc.setRootElement(filterUnusedElements(doc.getRootElement()));
        }
        catch (JDOMException jde)
        {
            // Only the message is kept, not the JDOMException as cause.
            throw new IOException(jde.getMessage());
        }
        
        return doc;
    }
    
    /**
     * Copies names, attributes and element children recursively, dropping text, comments and other
     * non-element content: <a x="1">hi<b/><!--c--></a> becomes <a x="1"><b/></a>. Elements are
     * rebuilt from their local name alone, with no namespace.
     */
    private Element filterUnusedElements(Element elem)
    {
        List        children = elem.getChildren();
        Iterator    childIter = children.iterator();
        List        attrs = elem.getAttributes();
        Iterator    attrIter = attrs.iterator();
        Element     newElem = new Element(elem.getName());
        
        while(attrIter.hasNext())
        {
            Attribute   attr = (Attribute)attrIter.next();
            // Detached first because a JDOM attribute may have only one parent.
            attrIter.remove();
            newElem.setAttribute(attr);
        }
        
        while(childIter.hasNext())
        {
            newElem.addContent(filterUnusedElements((Element)childIter.next()));
        }
        
        return newElem;
    }    
}
