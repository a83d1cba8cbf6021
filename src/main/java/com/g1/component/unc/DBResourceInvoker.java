package com.g1.component.unc;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.component.remote.RemoteComponentException;

import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Wrapper around the {@link MultiInstanceRemoteComponentManager} component
 */
public class DBResourceInvoker {

    /**
     * Failures in the public operations go to this log only at debug level; callers see them as
     * error elements in the returned XML.
     */
    private static final Log log = LogFactory.getLog(DBResourceInvoker.class);

    /**
     * Must be set before any public operation; otherwise every call reports an error element
     * instead of data.
     */
    private MultiInstanceRemoteComponentManager mgr;

    /**
     * Dependency setter for the remote component manager.
     * 
     * @param mgr The configured remote component manager
     */
    public void setRemoteComponentManager(MultiInstanceRemoteComponentManager mgr) {
        this.mgr = mgr;
    }

    /**
     * Returns an XML String of the properties that are stored
     * in the encapsulated remote manager
     * 
     * @param message - pass anything here, not used
     * @return an XML String that looks like:
     *     <properties name="usaCoder">
     *         <property key="key1">Value1</property>
     *         <property key="key2">Value2</property>
     *     </properties>
     */
    public String getAllDBProperties(String message)
    throws ParserConfigurationException {
        // Response root is GetAllPropertiesResponse; each registered name with properties adds one
        // properties child.
        Document result =
            DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .getDOMImplementation()
                .createDocument(null, "GetAllPropertiesResponse", null);

        try {
            // A name whose properties come back null is skipped and adds no element.
            for (String name : mgr.getRegisteredNames()) {
                Properties props = mgr.getProperties(name);
                if (props != null)
                    createPropertiesElement(result, name, props);
            }
        } catch (Exception e) {
            // Any failure stops the loop; properties elements already added stay in the response
            // next to the error element.
            if (log.isDebugEnabled())
                log.debug(e);

            createErrorElement(result, e);
        }

        StringWriter sw = new StringWriter();
        // Written as UTF-8 text, so the returned string is the whole serialized response document.
        XMLUtil.printNode(result, sw, "UTF-8");

        return sw.toString();
    }

    /**
     * Returns an XML String of a single collection of properties that are
     * stored in the encapsulated remote manager
     * 
     * @param nameOfProperties The name of the properties for which you are searching
     * @return an XML String that looks like:
     *     <properties name="usaCoder">
     *         <property key="key1">Value1</property>
     *         <property key="key2">Value2</property>
     *     </properties>
     *     or null if no properties are registered under that name
     */
    public String getDBProperties(String nameOfProperties)
    throws ParserConfigurationException {
        // Response root is GetPropertiesResponse, holding one properties element or one error
        // element.
        Document result =
            DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .getDOMImplementation()
                .createDocument(null, "GetPropertiesResponse", null);

        try {
             Properties props = mgr.getProperties(nameOfProperties);
             // An unknown name yields null rather than an empty response document.
             if (props == null)
                 return null;

             createPropertiesElement(result, nameOfProperties, props);


        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e);

            createErrorElement(result, e);
        }

        StringWriter sw = new StringWriter();
        XMLUtil.printNode(result, sw, "UTF-8");

        return sw.toString();
    }

    /**
     * Registers the properties contained in the xml under the name given
     * on its properties element
     * 
     * @param xml request containing a properties element
     * @return XML String holding an error message if registration failed
     * @throws ParserConfigurationException
     */
    public String registerDBProperties(String xml)
    throws ParserConfigurationException {
        // An empty RegisterPropertiesResponse means the registration went through; a failure adds
        // an error element.
        Document result =
            DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .getDOMImplementation()
                .createDocument(null, "RegisterPropertiesResponse", null);

        try {
            // Only the first properties child of the request root is read; malformed XML is caught
            // below as an error element.
            Node parent = XMLUtil.getChild(XMLUtil.createDocument(xml).getDocumentElement(), "properties");
            String resourceName = XMLUtil.getAttribute(parent, "name");

            // Registration needs a name attribute on the properties element itself.
            if (resourceName == null)
                throw new RemoteComponentException(
                "Must provide a name attribute on request element");

            Properties props = getProperties(parent);
            mgr.register(resourceName, props);

        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e);

            createErrorElement(result, e);
        }

        StringWriter sw = new StringWriter();
        XMLUtil.printNode(result, sw, "UTF-8");

        return sw.toString();
    }

    /**
     * Unregisters the properties with the given name
     * 
     * @param nameOfProperties The name of the properties that you want to 
     * unregister
     * @return XML String stating whether the properties were successfully unregistered,
     *     or an error message
     * @throws ParserConfigurationException
     */
    public String unregisterDBProperties(String nameOfProperties)
    throws ParserConfigurationException {
       // An empty UnregisterPropertiesResponse means success; any exception from the manager
       // becomes an error element.
       Document result =
            DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .getDOMImplementation()
                .createDocument(null, "UnregisterPropertiesResponse", null);

        try {
            mgr.unregister(nameOfProperties);
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e);

            createErrorElement(result, e);
        }

        StringWriter sw = new StringWriter();
        XMLUtil.printNode(result, sw, "UTF-8");

        return sw.toString();
    }

    /**
     * Updates the properties with given name with the properties contained in the
     * xml.
     * 
     * @param xml request containing a properties element
     * @return XML String holding an error message if the update failed
     * @throws ParserConfigurationException
     */
    public String updateDBProperties(String xml)
    throws ParserConfigurationException {
        // Same request format as registration, but the manager replaces properties already
        // registered under the name.
        Document result =
            DocumentBuilderFactory
                .newInstance()
                .newDocumentBuilder()
                .getDOMImplementation()
                .createDocument(null, "UpdatePropertiesResponse", null);

        try {
            Node parent = XMLUtil.getChild(XMLUtil.createDocument(xml).getDocumentElement(), "properties");
            String resourceName = XMLUtil.getAttribute(parent, "name");

            if (resourceName == null)
                throw new RemoteComponentException(
                "Must provide a name attribute on request element");

            Properties props = getProperties(parent);
            mgr.reregister(resourceName, props);
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.debug(e);

            createErrorElement(result, e);
        }

        StringWriter sw = new StringWriter();
        XMLUtil.printNode(result, sw, "UTF-8");

        return sw.toString();
    }

    /**
     * The error text is the exception's toString, so it carries the exception class name as well
     * as its message.
     */
    private void createErrorElement(Document doc, Exception e) {
        createErrorElement(doc, e.toString());
    }

    /*---------------------------------------------------------------------
     * Private helper methods
     *---------------------------------------------------------------------*/
    @SuppressWarnings("null")
    private Properties getProperties(Node parent)
    throws RemoteComponentException {
        // A request without a properties element ends here and is reported as an error element by
        // the caller.
        if (parent == null)
            throw new RemoteComponentException("No properties specified");

        // Each property child gives one entry: its key attribute as key and its text as value; a
        // repeated key keeps the last value.
        List<Node> propertyNodes = XMLUtil.getChildren(parent, "property");

        Properties props = new Properties();
        for (Node node : propertyNodes) {
            String key = XMLUtil.getAttribute(node, "key");
            String value = node.getTextContent();
            props.setProperty(key, value);
        }

        return props;
    }

    private void createPropertiesElement(Document doc, String name, Properties props) {
        Element properties = doc.createElement("properties");
        properties.setAttribute("name", name);
        doc.getDocumentElement().appendChild(properties);

        // Each property value is written as CDATA, so markup characters in values reach the client
        // unescaped.
        for (Object key : props.keySet()) {
            Element property = doc.createElement("property");
            properties.appendChild(property);
            property.setAttribute("key", key.toString());
            CDATASection cdata = doc.createCDATASection(props.getProperty((String) key));
            property.appendChild(cdata);
        }
    }

    /**
     * Error text is wrapped in CDATA and appended after any elements already under the root.
     */
    private void createErrorElement(Document doc, String message) {
        Element error = doc.createElement("error");
        CDATASection cdata = doc.createCDATASection(message);
        error.appendChild(cdata);
        doc.getDocumentElement().appendChild(error);
    }
}
