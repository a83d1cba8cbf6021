package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;

import java.util.Map;

/**
 * CoderOptions
 * 
 * This class converts Coder options from the supplied map to 
 * a Java primitive.
 */
 
public class CoderOptions implements CoderOptionConstants
{
	/**
	 * Backing option map; values are read as strings, so a non-String value under a key fails with
	 * ClassCastException in every getter.
	 */
	Map map;
	
	/**
	 * Sets the backing map 
	 */	
	public CoderOptions(Map map)
	{
		// Only checked when assertions are enabled; otherwise a null map fails later, on the first
		// lookup.
		assert map != null;
		this.map = map;
	}
	
	/**
	 * Get a string from the map.  If the key is not present, returns the default value.
	 * @param key The key to look up.
	 * @param defaultValue The default value.
	 * @return The value of the key.
	 */
	public String getString(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		// Blank values count as absent, so a key set to "" or spaces yields the default, unlike
		// the one-argument getString, which returns it as is.
		return StringUtil.isBlank(value) ? defaultValue : value;
	}
	
	/**
	 * Get a string from the map.  If the key is not present, returns null.
	 * @param key The key to look up.
	 * @return The value of the key or null if the key is not present.
	 */	
	public String getString(String key)
	{
		// No blank check here, so an empty or whitespace value is returned unchanged, and null
		// comes back for a missing key.
		return (String)map.get(key);
	}

	/**
	 * Converts a string to a boolean.
	 * The allowable values are "Y" and "N".
	 * @throw IllegalArgumentException If value is not "Y" or "N".
	 */
	public static boolean stringToBoolean(String key, String value)
	{
		// Matching is case sensitive: "y" or "yes" are rejected, not read as true.
		if ("Y".equals(value))
		{
			return true;
		}
		else if ("N".equals(value))
		{
			return false;
		}
		throw new IllegalArgumentException("Invalid Boolean option: " + key + '=' + value);		
	}
	
	/**
	 * Get a boolean from the map.  If the key is not present, returns the default 
	 * value.
	 * @param key The key to look up.
	 * @param defaultValue The default value.
	 * @return The value of the key.
	 * @throw IllegalArgumentException If the key is present and its value is not "Y" or "N".
	 */	
	public boolean getBoolean(String key, boolean defaultValue)
	{
		String value = (String)map.get(key);
		// A present but invalid value throws rather than falling back to the default; only blank
		// or missing values use the default.
		return StringUtil.isBlank(value) ? defaultValue : stringToBoolean(key, value); 
	}	
	
	public static int stringToInteger(String key, String value)
	{
		try
		{
			// parseInt does not trim, so " 5" is rejected; values outside the int range also fail
			// and are reported as an invalid option.
			int retval = Integer.parseInt(value);
			return retval;
		}
		catch (NumberFormatException nfe)
		{
			throw new IllegalArgumentException("Invalid Integer option: " + key + '=' + value);
		}		
	}
	
	public int getInteger(String key, int defaultValue)
	{
		String value = (String)map.get(key);
		// Blank or missing values give the default; anything else must parse or an
		// IllegalArgumentException is thrown.
		return StringUtil.isBlank(value) ? defaultValue : stringToInteger(key, value); 
	}	

	public static short stringToShort(String key, String value)
	{
		try
		{
			// Values outside -32768..32767, such as "40000", raise NumberFormatException and are
			// reported as invalid.
			short retval = Short.parseShort(value);
			return retval;
		}
		catch (NumberFormatException nfe)
		{
			throw new IllegalArgumentException("Invalid Short option: " + key + '=' + value);
		}		
	}
	
	public short getShort(String key, short defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : stringToShort(key, value); 
	}	
	
	/* Returns the value if it matches one of the legal values, ignoring case.
	 */
	private static String stringToValueFromList(String key, String value, String [] legalValues)
	{
		for (int i = 0 ; i < legalValues.length ; i++)
		{
			// The value is returned with its original case, so "e" passes against "E" but callers
			// receive "e", not the canonical form.
			if (legalValues[i].equalsIgnoreCase(value))
			{
				// A null value never matches, but getValueFromList filters blanks before this
				// point.
				return value;
			}
		}	
		throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
	} 	
	
	private String getValueFromList(String key, String defaultValue, String [] legalValues)
	{
		String value = (String)map.get(key);
		// Shared by the list-based getters; the legal values come from the constant arrays passed
		// in.
		return StringUtil.isBlank(value) ? defaultValue : stringToValueFromList(key, value, legalValues); 
	}
	
	public static String stringToCityNameFormat(String key, String value)
	{
		// Legal city name formats are exactly "S", "Y", "N" and "V", case sensitive.
		if ("S".equals(value))
		{
			return(value);
		}
		if ("Y".equals(value))
		{
			return(value);
		}
		if ("N".equals(value))
		{
			return(value);
		}
		if ("V".equals(value))
		{
			return(value);
		}
		throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
	}
	
	public String getStandardAddressFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		// The value is read twice; since it is already known to be non-blank, getString returns
		// the same value and the default is not used in this branch.
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToStandardAddressFormat(key, getString(key, defaultValue)); 
	}

	/**
	 * Get value of StandardAddressPMBLine Option
	 */
	public String getStandardAddressPMBLine(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToStandardAddressPMBLine(key, getString(key, defaultValue)); 
	}	
	
	public String getCityNameFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCityNameFormat(key, getString(key, defaultValue)); 
	}	
	
	public String getCanStandardAddressFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanStandardAddressFormat(key, getString(key, defaultValue)); 
	}
	
	/**
	 * Gets value of English Apartment Label Format Option
	 */
	public String getCanEnglishApartmentLabel(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanEnglishApartmentLabel(key, getString(key, defaultValue)); 
	}
	
	/**
	 * Gets value of French Apartment Label Format option
	 */
	public String getCanFrenchApartmentLabel(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanFrenchApartmentLabel(key, getString(key, defaultValue)); 
	}
	
	/**
	 * Get value of French format option
	 */
	public String getCanFrenchFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanFrenchFormat(key, getString(key, defaultValue)); 
	}
	
	/**
	 * Get Canadian Output City Format option	
	 */
	public String getCanOutputCityFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanOutputCityFormat(key, getString(key, defaultValue)); 
	}
	
	/**
	 * Get Canadian Dual Address Logic option
	 */
	 
	public String getCanDualAddressLogic(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanDualAddressLogic(key, getString(key, defaultValue)); 
	}

	public String getCanRuralRouteFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanRuralRouteFormat(key, getString(key, defaultValue)); 
	}

	public String getCanNonCivicFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanNonCivicFormat(key, getString(key, defaultValue)); 
	}
	
	public String getCanDeliveryOfficeFormat(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : 
			stringToCanDeliveryOfficeFormat(key, getString(key, defaultValue)); 
	}
	/**
	 * Get value for the preferred city option.
	 * @param key The option key
	 * @param defaultValue The default value
	 * @return The value of the Preferred City option.
	 * @throw IllegalArgumentException If the option is not in the 
	 *        set of allowed values.
	 */	 
	 
	public String getPreferredCity(String key, String defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue 
			: stringToCityOverrideOptions(key, getString(key, defaultValue));
	}	
	
	public static String stringToCityOverrideOptions(String key, String value)
	{
		String retValue;
		if ("P".equals(value))
		{
			retValue = value;
		}
		else if ("C".equals(value))
		{
			retValue = value;
		}
		else if ("Z".equals(value))
		{
			retValue = value;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}
	
	/**
	 * Validates the standard address format option
	 */
	public static String stringToStandardAddressFormat(String key, String value)
	{
		String retValue;
		if ("C".equals(value))
		{
			retValue = value;
		}
		else if ("S".equals(value))
		{
			retValue = value;
		}
		else if ("D".equals(value))
		{
			retValue = value;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}

	public static String stringToStandardAddressPMBLine(String key, String value)
	{
		String retValue;
		if ("N".equals(value))
		{
			retValue = value;
		}
		else if ("1".equals(value))
		{
			retValue = value;
		}
		else if ("2".equals(value))
		{
			retValue = value;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}
	
	/**
	 * Converts to an output mixed case boolean.
	 * @param key For error messaging.
	 * @param value The value to test: "M" or "U"
	 */
	public static boolean stringToOutputMixedCase(String key, String value)
	{
		if ("M".equals(value))
		{
			return true;
		}
		else if ("U".equals(value))
		{
			return false;
		}
		throw new IllegalArgumentException("Invalid " + key 
						+ " option value: " + value);
	}

	/**
	 * Get the output mixed case setting using the given key.
	 * @param key The option key
	 * @param defaultValue The default value
	 * @return True or false
	 * @throw IllegalArgumentException If the key is present and its value is
	 *        not "M" or "U"
	 */	 
	public boolean getOutputMixedCase(String key, boolean defaultValue)
	{
		String value = (String)map.get(key);
		return StringUtil.isBlank(value) ? defaultValue : stringToOutputMixedCase(key, value);
	}

	public String getMatchingStrictness(String key, String defaultValue)
	{
		// Case-insensitive list check, unlike the single-letter validators below, which are case
		// sensitive.
		return getValueFromList(key, defaultValue, MATCHING_STRICTNESS_LEGAL_VALUES);
	}

	public String getDualAddressLogic(String key, String defaultValue)
	{
		return getValueFromList(key, defaultValue, DUAL_ADDRESS_LEGAL_VALUES);
	}

	public String getOutputCountryFormat(String key, String defaultValue)
	{
		// Legal values come from CountryFormat, so the option accepts the same codes that
		// CountryFormat loads.
		return getValueFromList(key, defaultValue, CountryFormat.OCF_LEGAL_VALUES);
	}

	public String getDPVCondition(String key, String defaultValue)
	{
		return getValueFromList(key, defaultValue, DPV_CONDITON_LEGAL_VALUES);
	}

	public int getInternationalCityStreetSearching(String key, int defaultValue)
	{
		// A missing key returns the default unchecked by this range test only if it is in range;
		// an out-of-range default also throws.
		int value = getInteger(key, defaultValue);
		// Both bounds are inclusive, so 0 and 100 are accepted and 101 is rejected.
		if (value < 0 || value > 100)
		{
			throw new IllegalArgumentException("Option out of range (0 - 100): " + key + '=' + value);
		}	 
		return value;
	}
	
	/**
	 * Converts a string to a can standard address format
	 */
	public static String stringToCanStandardAddressFormat(String key, String value)
	{
		String retValue;
		if ("D".equals(value))
		{
			retValue = value;
		}
		else if ("I".equals(value))
		{
			retValue = value;
		}
		else if ("B".equals(value))
		{
			retValue = value;
		}
		else if ("S".equals(value))
		{
			retValue = value;
		}
		else if ("F".equals(value))
		{
			retValue = value;
		}
		else if ("E".equals(value))
		{
			retValue = value;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}

	/**
	 * Converts a string to a can english apartment label format
	 */
	public static String stringToCanEnglishApartmentLabel(
		String key,
		String value)
	{
		String inValue;
		
		// Blank input becomes "" so that it falls through to the invalid-option exception instead
		// of throwing a NullPointerException in toUpperCase.
		if (StringUtil.isBlank(value))
		{
			inValue = "";	
		}
		else
		{
			// Input is uppercased, so "apt" is accepted and returned as "APT". toUpperCase uses
			// the default locale.
			inValue = value.toUpperCase();
		}
		
		String retValue;
		
		if ("APT".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("APARTMENT".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("SUITE".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("UNIT".equals(inValue))
		{
			retValue = inValue;
		}
		else 
		{
			// The message shows the uppercased value, not the raw input.
			throw new IllegalArgumentException("Invalid option: " + key + '=' + inValue);
		}
		return retValue;
	}
	
	/**
	 * Converts a string to a can french apartment label format
	 */
	public static String stringToCanFrenchApartmentLabel(
		String key,
		String value)
	{
		String inValue;
		
		if (StringUtil.isBlank(value))
		{
			inValue = "";	
		}
		else
		{
			// Same normalization as the English labels: the case is folded, and the uppercase form
			// is both checked and returned.
			inValue = value.toUpperCase();
		}
		
		String retValue;
		
		if ("APP".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("APPARTEMENT".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("BUREAU".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("SUITE".equals(inValue))
		{
			retValue = inValue;
		}
		else if ("UNITE".equals(inValue))
		{
			retValue = inValue;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + inValue);
		}
		return retValue;
	}
	
	 /**
	  * Converts a string to a can french format
	  */
	 public static String stringToCanFrenchFormat(String key, String value)
	 {
		String retValue;
		if ("S".equals(value))
		{
			retValue = value;
		}
		else if ("D".equals(value))
		{
			retValue = value;
		}
		else if ("C".equals(value))
		{
			retValue = value;
		}
		else if ("T".equals(value))
		{
			retValue = value;
		}
		else 
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	 }
	 
	 /**
	  * Converts a string to a can Output City Format
	  */
	 public static String stringToCanOutputCityFormat(String key, String value)
	 {
	 	String retValue;
	 	if ("D".equals(value))
	 	{
	 		retValue = value;
	 	}
	 	else if ("I".equals(value))
		{
			retValue = value;
		}
		else if ("L".equals(value))
		{
			retValue = value;
		}
		else if ("M".equals(value))
		{
			retValue = value;
		}
		else if ("S".equals(value))
		{
			retValue = value;
		}
		else
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;	
	 }
	 
	 /**
	  * Converts a string to a canadian dual address logic
	  */
	 public static String stringToCanDualAddressLogic(String key, String value)
	 {
	 	String retValue;
	 	if ("D".equals(value))
	 	{
	 		retValue = value;
	 	}
	 	else if ("P".equals(value))
	 	{
	 		retValue = value;
	 	}
	 	else if ("S".equals(value))
	 	{
	 		retValue = value;
	 	}
	 	else
	 	{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
	 	}
	 	return retValue;
	 }
	 
	 public static String stringToCanRuralRouteFormat(String key, String value)
	{
		String retValue;
		if ("A".equals(value))
		{
			retValue = value;
		}
		else if ("S".equals(value))
		{
			retValue = value;
		}
		else if ("I".equals(value))
		{
			retValue = value;
		}
		else
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}

	public static String stringToCanNonCivicFormat(String key, String value)
	{
		String retValue;
		if ("A".equals(value))
		{
			retValue = value;
		}
		else if ("F".equals(value))
		{
			retValue = value;
		}
		else
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}

	public static String stringToCanDeliveryOfficeFormat(String key, String value)
	{
		String retValue;
		if ("I".equals(value))
		{
			retValue = value;
		}
		else if ("A".equals(value))
		{
			retValue = value;
		}
		else if ("S".equals(value))
		{
			retValue = value;
		}
		else
		{
			throw new IllegalArgumentException("Invalid option: " + key + '=' + value);
		}
		return retValue;
	}
}
