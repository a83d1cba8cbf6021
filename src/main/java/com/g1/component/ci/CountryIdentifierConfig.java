package com.g1.component.ci;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.component.ConfigurationException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CountryIdentifierConfig {
  private static final Log log = LogFactory.getLog(CountryIdentifierConfig.class);

  /**
   * These match the interface's coder constants; the switch below accepts only these three.
   */
  public static final char USA_CODER = 'U';
  public static final char CAN_CODER = 'C';
  public static final char INT_CODER = 'I';
  
  public String         charsetName     = "US-ASCII";
  public Map            homeCountries   = new HashMap();

  /**
   * Keeps the defaults: US-ASCII and an empty home-country map.
   */
  public CountryIdentifierConfig() {
    super();
  }

  public CountryIdentifierConfig(Element config) {
    super();
    charsetName   = XMLUtil.getNodeValue(config, "CharsetName", charsetName);
    homeCountries = loadHomeCountries((Element)XMLUtil.getChild(config,"home_countries"));
  }
  
  /**
   * Load the homeCountry list from the Component Configuration.
   * If the list is found it will override the existing algorithm.
   */
  private static Map loadHomeCountries(Element configuration) {
    Map map = new HashMap();

    for (Node countryNode:XMLUtil.getChildren(configuration,"country")) {
      try {
        String name = countryNode.getTextContent();
        // Only the first character of the attribute counts, so "USA" stores 'U'. The element's
        // text content is used as the key as is, so whitespace around the name becomes part of it.
        String coderStr = XMLUtil.getAttribute(countryNode,"coder");
        if (coderStr == null || coderStr.length() == 0) {
          // Caught just below, so a missing or empty coder skips only this entry.
          throw new ConfigurationException("Invalid coder attributte for country " + name);
        }
        else {
          char c = coderStr.charAt(0);
          switch (c) {
            case CAN_CODER:
            case INT_CODER:
            case USA_CODER: 
              // A repeated country name replaces the earlier entry.
              map.put(name, new Character(c));
              break;
            default: 
              log.error("Invalid Home Country Entry for Country: " + name +" cid='" + c + "'.  Entry skipped.");
              break;
          }//end switch
        }//end if-else
      }
      catch (ConfigurationException e) {
        log.error("Home Country Configuration error. Entry skipped.", e);
      }
    }

    if (map.size() == 0) {
      log.warn("No Home Country Entries found in Configuration - using alternate algorithm.");
    }
    
    return Collections.unmodifiableMap(map);
  }
  
}
