/*
 * Holds the casing character set name, ISO8859_1 unless a config element's CharsetName value
 * replaces it.
 */
package com.g1.component.casing;

import com.g1.cdq.util.XMLUtil;

import org.w3c.dom.Element;

public class CasingConfig
{
  public String charsetName = "ISO8859_1";

  public CasingConfig ()
  {
  }

  public CasingConfig (Element config)
  {
    charsetName = XMLUtil.getNodeValue (config, "CharsetName", charsetName);
  }
}
