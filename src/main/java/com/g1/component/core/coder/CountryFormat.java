/*
 * Maps output country format codes to country name strings, keeping both the configured text and
 * an upper-cased copy of each. setFormats fills both maps from a configuration element, one value
 * per legal code, and the getFormat lookups read them back. A missing code falls back to the entry
 * for DEFAULT, then to the value given to setDefault, which stays null if setDefault is never
 * called.
 */
package com.g1.component.core.coder;

import com.g1.cdq.util.XMLUtil;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Country Format conveys output country format parameters for use with 
 * the Coder.
 */
 public class CountryFormat
{
	public static final String ENGLISH = "E";
	public static final String FRENCH = "F";
	public static final String GERMAN = "G";
	public static final String SPANISH = "S";
	public static final String ISO = "I";
	public static final String UPU = "U";
	public static final String DEFAULT = "E";
	
	/**
	 * CoderOptions.getOutputCountryFormat also checks option values against these codes, ignoring
	 * case.
	 */
	static final String[] OCF_LEGAL_VALUES = {ENGLISH, SPANISH, FRENCH, GERMAN, ISO, UPU};
	
	private Map formats; 
	private Map upperCaseFormats;
	private String defaultCountry;

	{
		formats = new HashMap();
		upperCaseFormats = new HashMap();
	}
	
	protected void addFormat(String format, String country)
	{
		formats.put(format, country);
		// country must be non-null here; setFormats throws before it can pass a missing value.
		upperCaseFormats.put(format, country.toUpperCase());
	}


	public void setDefault(String defaultCountry)
	{
		this.defaultCountry = defaultCountry;
	}

	public String getFormat(String format, boolean mixedCase)
	{
		Map formatToUse = mixedCase ? formats : upperCaseFormats;
		String country = (String)formatToUse.get(format);		
		// For example, if no entry exists for code "X", the entry for "E" is used instead.
		if (country == null)
		{
			country = (String)formatToUse.get(DEFAULT);
			if (country == null)
			{
				country = defaultCountry;
			}			
		}
		return country;
	}

	/**
	 * Reads only the mixed-case map, like getFormat(format, true).
	 */
	public String getFormat(String format)
	{
		String country = (String)formats.get(format);
		if (country == null)
		{
			country = (String)formats.get(DEFAULT);
			if (country == null)
			{
				country = defaultCountry;
			}
		}
		return country;		
	}
	
	protected void setFormats(String prefix, Element config)
	{
		String [] ocfKeys = OCF_LEGAL_VALUES;
		for (int i = 0 ; i < ocfKeys.length ; i++)
		{
			String key = ocfKeys[i];
			// For example, prefix "ocf" and code "F" give the lookup "ocf.F".
			String lookup = prefix + '.' + key;
			String value = XMLUtil.getNodeValue(config, lookup);
			if (value == null)
			{
				throw new IllegalArgumentException("Configuration does not specify a value for: "+ lookup);
			}
			else
			{
				addFormat(key, value);
			}
		}		
	}
 }
