// Stand-in for the maker's utility library (not available): DOM parsing and child-value
// helpers, written from the callers in this tree.
package com.g1.cdq.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Static DOM helpers. "Child" always means a direct child element with the given tag name.
 */
public final class XMLUtil {

    private XMLUtil() {
    }

    /** Parses the XML read from in. */
    public static Document createDocument(Reader in)
            throws ParserConfigurationException, SAXException, IOException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(in));
    }

    /** Parses the XML text. */
    public static Document createDocument(String xml)
            throws ParserConfigurationException, SAXException, IOException {
        return createDocument(new StringReader(xml));
    }

    /** The first child element named tagName, or null. */
    public static Node getChild(Node parent, String tagName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && tagName.equals(n.getNodeName())) {
                return n;
            }
        }
        return null;
    }

    /** All child elements named tagName, in document order. */
    public static List<Node> getChildren(Node parent, String tagName) {
        List<Node> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && tagName.equals(n.getNodeName())) {
                result.add(n);
            }
        }
        return result;
    }

    /** The attribute's value, or null when the node is not an element or has no such attribute. */
    public static String getAttribute(Node node, String name) {
        if (!(node instanceof Element)) {
            return null;
        }
        Attr attr = ((Element) node).getAttributeNode(name);
        return attr == null ? null : attr.getValue();
    }

    /** The text of the child element childName, or null when there is none. */
    public static String getNodeValue(Element parent, String childName) {
        Node child = getChild(parent, childName);
        return child == null ? null : child.getTextContent();
    }

    /** The text of the child element childName, or defaultValue when there is none. */
    public static String getNodeValue(Element parent, String childName, String defaultValue) {
        String value = getNodeValue(parent, childName);
        return value == null ? defaultValue : value;
    }

    /** The first character of the child element's text, or defaultValue when missing or empty. */
    public static char getCharValue(Element parent, String childName, char defaultValue) {
        String value = getNodeValue(parent, childName);
        return value == null || value.isEmpty() ? defaultValue : value.charAt(0);
    }

    /** Writes node as XML text to out, declaring the given encoding. */
    public static void printNode(Node node, Writer out, String encoding) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, encoding);
            t.transform(new DOMSource(node), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
