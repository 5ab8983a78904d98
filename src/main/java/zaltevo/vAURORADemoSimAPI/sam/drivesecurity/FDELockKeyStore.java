/*
 * Persists one wrapped lock key plus storage-array identity to an XML file and reads it back
 * lazily. saveWrappedLockKey builds a DOM tree (version, SAID, user label, timestamp, then the key
 * ID and the hex-encoded wrapped key) and writes it after a hand-written XML declaration and
 * DOCTYPE. The SAID, user label, timestamp and wrapped-key getters share the m_IsFileRead flag:
 * the first of them to run parses the file with a validating parser and traverse fills every
 * cached field, so later calls return those values without touching the file. setStorageArrayInfo
 * must be called before saving, or the SAID and label elements are written empty.
 */
package zaltevo.vAURORADemoSimAPI.sam.drivesecurity;

import zaltevo.trace.Trace;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.util.SamUtilities;
import zaltevo.vAURORADemoSimAPI.shared.Utilities;
import zaltevo.v1050api07.symbol.WrappedLockKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 Object that represents the lockkey file available on the system.
 It handles the reading from and writing of the wrappedlockkey data
 to and from the file.
 */
public class FDELockKeyStore
{

    //instance variables
    private StorageArrayInfo m_StorageArrayInfo;
    /**
     * Rebuilt by traverse from the two text values inside the wrapped-lock-key element; stays null
     * if that element is missing or has fewer than two non-empty children.
     */
    private WrappedLockKey m_WrappedLockKey;
    private File m_LockKeyFile;
    private String m_StorageArrayUserLabel;
    private String m_StorageArrayID;
    /**
     * Kept as the formatted text read from the file; it is never parsed back into a Date.
     */
    private String m_TimeStamp;
    /**
     * Lazy-load guard set only after a successful parse; a failed read leaves it false, so the
     * next getter retries the file, and a later save does not reset it, so values already read are
     * not refreshed.
     */
    private boolean m_IsFileRead;

    /**
     Constructor
     @param lockKeyFile
     
     */
    public FDELockKeyStore(File lockKeyFile)
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside the FDELockKeyStore constructor");
        }
        // Only the file reference is stored; nothing is read or written until a getter or
        // saveWrappedLockKey is called.
        m_LockKeyFile = lockKeyFile;       
    }

    /**
     The method to set the StorageArrayinfo 
     @param storageArrayInfo.
     
     */
    public void setStorageArrayInfo(StorageArrayInfo storageArrayInfo)
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside the setStorageArrayInfo method");
        }
        // Used only by saveWrappedLockKey to fill the SAID and user label elements; it is read at
        // save time, not copied here.
        this.m_StorageArrayInfo = storageArrayInfo;
    }
    
    /**
     Method to save the wrappedlockkey and the storagearray information to the lockkey file
     @param wrappedLockKey
     
     */
    public void saveWrappedLockKey(WrappedLockKey wrappedLockKey)
            throws IOException
    {
        TransformerFactory tfFactory = null;
        Document myDoc = null;
        Transformer transFormer = null;
        //get an instance of Documentbuilderfactory
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                .newInstance();
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside the saveWrappedLockKey method ---The WrappedLockkey need to be saved to the file");
        }
        DocumentBuilder docBuilder = null;
        try
        {
            //get an instance of DocumentBuilder
            docBuilder = docBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException pce)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "An exception has occurred" + pce.getMessage());
            }
            // Configuration failures are reported to callers only as IOException, matching the
            // method's declared throws.
            throw new IOException();

        }
        //create an instance of DOM
        myDoc = docBuilder.newDocument(); 
        tfFactory = TransformerFactory.newInstance();  
        /* Create the element to store the version value of the xml file */
        Element rootEle = myDoc.createElement(Resource.getString("XML_SECURITY_LOCK_KEY_TAG"));
        // The version element is written first but traverse never reads it back.
        Element lockKeyVersionEle = myDoc.createElement(Resource.getString("XML_LOCK_KEY_VERSION_TAG"));
        lockKeyVersionEle.appendChild(myDoc.createTextNode(Resource.getString("XML_LOCK_KEY_VERSION_VALUE")));
        rootEle.appendChild(lockKeyVersionEle);
        
        /* Create the elements to store the values of the storage array info
         like SAID and the userLabel of the storge array
         */
        
        if (null != m_StorageArrayInfo)
        {
            // The array world wide name is stored as text via SamUtilities.byteToString and is
            // later returned by getSAID exactly as written, without decoding.
            Element SAIDEle = myDoc.createElement(Resource.getString("XML_SAID_TAG"));            
            byte[] saidBytes = m_StorageArrayInfo.getWorldWideName();
            String sAID = SamUtilities.byteToString(saidBytes, false); 
            SAIDEle.appendChild(myDoc.createTextNode(sAID));            
            rootEle.appendChild(SAIDEle);

            Element saUserLabelEle = myDoc.createElement(Resource.getString("XML_SAUSERLABEL_TAG"));
            saUserLabelEle.appendChild(myDoc.createTextNode(m_StorageArrayInfo.getUserAssignedLabel()));
            rootEle.appendChild(saUserLabelEle);
        }
        else
        {
            // With no array info the SAID and label elements are still written, but empty;
            // traverse skips elements that have no child node, so after a reload getSAID and
            // getSAUserLabel return null.
            Element SAIDEle = myDoc.createElement(Resource.getString("XML_SAID_TAG"));           
            rootEle.appendChild(SAIDEle);
            
            Element saUserLabelEle = myDoc.createElement(Resource.getString("XML_SAUSERLABEL_TAG"));
            
            rootEle.appendChild(saUserLabelEle);
        }
        // SHORT date and LONG time in the default locale, so the stored text depends on the locale
        // of the machine that saved it.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.LONG);
        Element timeStampEle = myDoc.createElement(Resource.getString("XML_TIMESTAMP_TAG"));
        timeStampEle.appendChild(myDoc.createTextNode(df.format(new Date())));        
        rootEle.appendChild(timeStampEle);
        
        /* 
         Create the elements to store the values of the wrappedlockkey like
         Lockkey Identifer and hex encoded string of the WrappedLockkey
         */
        Element wrappedLockKeyEle = myDoc.createElement(Resource.getString("XML_WRAPPED_LOCK_KEY_TAG"));
        
        Element lockKeyIdEle = myDoc.createElement(Resource.getString("XML_LOCK_KEY_ID_TAG"));
        // The lock key ID bytes are decoded as UTF-8 text; traverse re-encodes that text with
        // Utilities.getUTF8EncodedBytes.
        lockKeyIdEle.appendChild(myDoc.createTextNode(Utilities.getStringFromUTF8EncodedBytes(wrappedLockKey.getLockKeyID())));
        
        Element encryptedWrappedLockKeyEle = myDoc.createElement(Resource.getString("XML_ENCRYPTED_WRAPPED_LOCK_KEY_TAG"));
        encryptedWrappedLockKeyEle.appendChild(myDoc.createTextNode(SamUtilities.byteToString(wrappedLockKey.getWrappedLockKey(), false)));
        
        // The ID must come before the encrypted key: traverse takes the first collected value as
        // the ID and the second as the key bytes.
        wrappedLockKeyEle.appendChild(lockKeyIdEle);
        wrappedLockKeyEle.appendChild(encryptedWrappedLockKeyEle);
        rootEle.appendChild(wrappedLockKeyEle);        
        // The root is attached only after all children are built, so the document has one root
        // element.
        myDoc.appendChild(rootEle);
        OutputStreamWriter osw = null;
        try
        {
            transFormer = tfFactory.newTransformer();
            // Using the indent property to make a human readable file
            transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The transformer's own declaration is suppressed because the declaration and DOCTYPE
            // are written by hand below; the DOCTYPE, which carries the internal DTD the reader
            // validates against, must sit between the declaration and the root element.
            transFormer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                    "yes");
            // Opening the stream truncates or creates the file, so a failure later in this block
            // can leave it partly written.
            osw = new OutputStreamWriter(new FileOutputStream(m_LockKeyFile), "UTF8");
            osw.append(Resource.getString("XML_DECLARATION") + System.getProperty("line.separator"));
            osw.append(MessageFormat.format(Resource.getString("DOCTYPE_DECLARATION"), 
                    Resource.getString("INTERNAL_DTD_DECLARATION")) + System.getProperty("line.separator"));
            Result result = new StreamResult(osw);
            Source srcObj = new DOMSource(myDoc);
            // The DOM is serialized into the same UTF-8 writer, after the two header lines already
            // appended.
            transFormer.transform(srcObj, result);
        }
        catch (TransformerException _te)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "An exception has occurred"
                        + _te.getMessage());
            }
            throw new IOException();
        }
        finally
        {
            try
            {
                if (null != osw)
                {
                    // Closing the writer flushes the transformed output, so the file is complete
                    // only once this succeeds.
                    osw.close();
                }

                if (Trace.isTracing(104))
                {
                    Trace.println(104, "The WrappedLockkey has been successfully saved to the file");
                }
            }
            catch (IOException ioe)
            {
                if (Trace.isTracing(79))
                {
                    Trace.println(79, "Failed to close "
                        + m_LockKeyFile.getName());
                    Trace.printStackTrace(79, ioe);
                }
                throw new IOException();
            }

        }
    }

    /**
     Method to read the values of all the data stored in the lockkey file
     */
    private void readFromLockKeyFile()
            throws IOException
    {
        Document myDoc = null;
        //get an instance of Documentbuilderfactory        
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();              
        // Whitespace-only text between elements is dropped, which needs the DTD that validation
        // supplies; it keeps indentation text from becoming first children that traverse or
        // getElementValues would read as values.
        docBuilderFactory.setIgnoringElementContentWhitespace(true);
        // Validation is checked against the DTD embedded in the DOCTYPE written by
        // saveWrappedLockKey.
        docBuilderFactory.setValidating(true);
        
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside the readFromlockKeyFile method -" +
                "--Reading from the lockkey file" + m_LockKeyFile.getName());
        }
        DocumentBuilder docBuilder = null;
        try
        {
            // the file carries its own DTD, so external entities are not needed
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            //get an instance of DocumentBuilder
            docBuilder = docBuilderFactory.newDocumentBuilder();
            // Each of the three callbacks logs and throws, so even a validation warning aborts the
            // parse, and the catch below turns it into an IOException.
            docBuilder.setErrorHandler(new ErrorHandler() {

                public void warning(SAXParseException e)
                        throws SAXException
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79, 
                                "Warning reported after while reading from the file at line"
                                + e.getLineNumber() + "." + e.getMessage());
                    }
                    throw new SAXException();
                }

                public void error(SAXParseException e)
                        throws SAXException
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79, 
                                "Error reported after while reading from the file at line"
                                + e.getLineNumber() + "." + e.getMessage());
                    }
                    throw new SAXException();
                }

                public void fatalError(SAXParseException e)
                        throws SAXException
                {
                    if (Trace.isTracing(79))
                    {
                        Trace.println(79, 
                                "Fatal error reported after while reading from the file at line"
                                + e.getLineNumber() + "." + e.getMessage());
                    }

                    throw new SAXException();
                }
            });
        }
        catch (ParserConfigurationException pce)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, 
                        "Exception reported after while reading from the file"
                        + pce.getMessage());
            }
            throw new IOException();

        }      
        try
        {            
            // An I/O failure while opening or reading the file propagates directly as the method's
            // IOException.
            myDoc = docBuilder.parse(m_LockKeyFile);
            Element eleDoc = myDoc.getDocumentElement();
            // traverse looks only at the root's direct children, so the file layout must match
            // what saveWrappedLockKey writes.
            traverse(eleDoc);
            // Set only after traverse returns, so a failed parse leaves the flag false and the
            // cached fields possibly partly filled.
            m_IsFileRead = true;
            if (Trace.isTracing(104))
            {
                Trace.println(104,"The lockkey has been successfully read");
            }
        }
        catch (SAXException sae)
        {
            if (Trace.isTracing(79))
            {
                Trace.println(79, "Exception occurred while reading from the file "+sae.getMessage());
            }
            throw new IOException();
        }
    }

     /**
     Method that returns the values of the Node element
     @param parent
     */
    public List getElementValues(Node parent) {
        
        // Never returns null; a null parent or one without children yields an empty list.
        List elementValues = new ArrayList();
        if (null != parent && parent.hasChildNodes()) 
        {
            for (Node child = parent.getFirstChild(); null != child; child = child.getNextSibling())
            {
            	 
                // Element children with no child node are skipped, so values shift down: if the ID
                // element were empty, the encrypted key text would become index 0.
                if (child.getNodeType() == Node.ELEMENT_NODE && null!=child.getFirstChild())
                {
                        // Takes the node value of the first child only, which for a text child is
                        // the element's text.
                        elementValues.add(child.getFirstChild().getNodeValue());	           
                }
            } 
        }
      
       return elementValues;
    }

    /**
     Method to traverse through the document tree and store the values into the
     respective instance variables
     @param hde
     */
    public void traverse(Node hde)
            throws UnsupportedEncodingException
    {
       List elementValues = null;
        NodeList nodes = hde.getChildNodes();
       
        // Known tags are matched against names from Resource; unknown elements, including the
        // version element, are ignored, and a repeated tag overwrites the earlier value.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && null!=node.getFirstChild())
            {
                if (node.getNodeName().equals(
                        Resource.getString("XML_SAID_TAG")))
                {                   
                    m_StorageArrayID = node.getFirstChild().getNodeValue();
                } 
                else if (node.getNodeName().equals(Resource.getString("XML_SAUSERLABEL_TAG")))
                {                   
                    m_StorageArrayUserLabel = node.getFirstChild().getNodeValue();
                }
               
                else if (node.getNodeName().equals(Resource.getString("XML_TIMESTAMP_TAG")))
                {                   
                    m_TimeStamp = node.getFirstChild().getNodeValue();
                }
                else if (node.getNodeName().equals(Resource.getString("XML_WRAPPED_LOCK_KEY_TAG")))
                {
                    // Example: with children ID "K1" and key "0aff", the list is ["K1", "0aff"],
                    // giving ID bytes from "K1" and key bytes {10, -1}.
                    elementValues = getElementValues(node);
                    // With fewer than two values the lock key is not rebuilt and keeps any earlier
                    // value, which is null on the first read.
                    if(null != elementValues && elementValues.size() >=2)
                    {
                        m_WrappedLockKey = new WrappedLockKey();
                        m_WrappedLockKey.setLockKeyID(Utilities.getUTF8EncodedBytes((String) elementValues.get(0)));
                        m_WrappedLockKey.setWrappedLockKey(HexStringToByte((String) elementValues.get(1)));
                    }                    
                }
            }
        }
    }
    /*
     *Returns the value of the storage array ID
     */
    String getSAID()
            throws IOException
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside getSAID method");
        }
        // Lazy read shared by all four getters; whichever runs first loads every field at once.
        if (!m_IsFileRead)
        {
            readFromLockKeyFile();
        }
        return m_StorageArrayID;
    }

    /*
     *Returns the value of the storage array Userlabel
     */
    String getSAUserLabel()
            throws IOException
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside getSAUserLabel method");
        }
        if (!m_IsFileRead)
        {
            readFromLockKeyFile();
        }
        return m_StorageArrayUserLabel;

    }        

    /*
     *Returns the value of the timestamp stored in the lockkey file
     */
    String getTimeStamp()
            throws IOException
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside getTimeStamp method");
        }
        if (!m_IsFileRead)
        {
            readFromLockKeyFile();
        }
        return m_TimeStamp;
    }

    /*
     Returns the value of the WrappedLockkey
     @return wrappedLockKey.
     */
    public WrappedLockKey getWrappedLockKey()
            throws IOException
    {
        if (Trace.isTracing(104))
        {
            Trace.println(104, "Inside getWrappedLockKey method");
        }
        if (!m_IsFileRead)
        {
            readFromLockKeyFile();
        }
        // May be null if the file had no complete wrapped-lock-key element.
        return m_WrappedLockKey;
    }

    /**
     Convert the hex string to bytes
     @param input
     @return output.
     */
    private byte[] HexStringToByte(String input)
    {
        // Reads the string as pairs of hex digits, one byte per pair; an odd trailing character is
        // dropped because len / 2 rounds down.
        int len = input.length();
        byte[] output = new byte[len / 2];
        for (int i = 0; i < output.length; i++)
        {
            // Example: "0aFF" gives substrings "0a" = 10 and "FF" = 255, and the byte cast turns
            // 255 into -1; a non-hex pair throws NumberFormatException.
            output[i] = (byte) Integer.parseInt((input.substring(2 * i, 2 * i + 2)), 16);
        }
        return output;
    }
}
