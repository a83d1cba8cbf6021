package com.g1.component.coder.usa.engine;

import com.g1.component.core.coder.CountryFormat;

import org.w3c.dom.Element;

/**
 * Maps one-letter country format codes to the names written for the United States; English is the
 * default.
 */
public class USACountryFormat extends CountryFormat {

	//////////////////////////////////////////////////////////////////////////
	//
	//              C O N S T A N T S
	//
	//////////////////////////////////////////////////////////////////////////

	// country names by format code: "E"nglish "F"rench "G"erman "S"panish "I"SO "U"PU
	public static final String OCF_ENGLISH = "United States of America";
	public static final String OCF_FRENCH = "Etats Unis D'Amerique";
	public static final String OCF_GERMAN = "Die Vereinigten Staaten";
	public static final String OCF_SPANISH = "Estados Unidos";
	public static final String OCF_ISO = "US";
	public static final String OCF_UPU = "USA";

	// prefix of the configuration keys
	public static final String OCF_PREFIX = "USCountryCode";

	//////////////////////////////////////////////////////////////////////////
	//
	//                L I F E   C Y C L E
	//
	//////////////////////////////////////////////////////////////////////////

	public USACountryFormat() {
		// put them into the map
		addFormat( "E", OCF_ENGLISH );
		addFormat( "F", OCF_FRENCH );
		addFormat( "G", OCF_GERMAN );
		addFormat( "S", OCF_SPANISH );
		addFormat( "I", OCF_ISO );
		addFormat( "U", OCF_UPU );
		System.out.println("in usa country format");
		setDefault( OCF_ENGLISH );
	}

	//////////////////////////////////////////////////////////////////////////
	//
	//         P U B L I C   I N S T A N C E   M E T H O D S
	//
	//////////////////////////////////////////////////////////////////////////

	// set the formats from the configuration
	public void setFormats( Element config ) {
		// Configuration keys begin with "USCountryCode" and are handed to the base class to add or
		// replace formats.
		setFormats( OCF_PREFIX, config );
	}

	/**
	 * Adds a format or replaces an existing one under the same code.
	 */
	void setFormat( String format, String country ) {
		addFormat( format, country );
	}

}
