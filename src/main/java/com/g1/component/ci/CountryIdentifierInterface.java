package com.g1.component.ci;

import com.g1.component.Status;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.core.coder.StandardAddress;

/**
 * Country IDs are single characters; ' ' means undetermined after all checks.
 */
public interface CountryIdentifierInterface {

	/**
	 * The country ID value that selects the USA coder.
	 */
	public static final char USA_CODER = 'U';

	/**
	 * The country ID value that selects the Canada coder.
	 */
	public static final char CAN_CODER = 'C';

	/**
	 * The country ID value that selects the international coder.
	 */
	public static final char INT_CODER = 'I';

	/**
	 * The country ID value that indicates that multiple coders match.
	 */
	public static final char MULTIPLE_CODERS = 'M';

	/**
	 * The country ID value that indicates that no coder applies.
	 */
	public static final char NO_CODER = 'N';

	/**
	 * Determines the country ID based on the standard address fields <b>and the
	 * USACoder</b>. The logic for determining the country ID is as follows:
	 * <ol>
	 * <li>Try the country field for matching country
	 * <li>Try the state/province field for matching state/province
	 * <li>Try the usaCoder
	 * <li>Try the code based on the postal code pattern
	 * </ol>
	 * 
	 * <p>
	 * If none of these checks determine a country, then it falls
	 * to the default home country.
	 * </p>
	 * 
	 * @param address
	 *          The standard address populated with the base data.
	 * @param usaCoder
	 *          An instance of a UsaCoder to run a validate US Last Line check.
	 * 
	 * @return The country ID.
	 */
	public char getCountryIdentification(StandardAddress address, USACoder usaCoder) throws CountryIdentifierException;

	/**
	 * Same as the two-argument form with a null USACoder and the default home country.
	 */
	public char getCountryIdentification(StandardAddress address) throws CountryIdentifierException;
	/**
	 * Determines the country ID based on the standard address fields. The logic
	 * for determining the country ID is as follows:
	 * <ol>
	 * <li>Try the country field for matching country
	 * <li>Try the state/province field for matching state/province
	 * <li>Try the code based on the postal code pattern
	 * </ol>
	 * 
	 * <p>
	 * If none of these checks determine a country, then it falls
	 * to the default using the specified home country.
	 * </p>
	 * 
	 * @param address
	 *          The address with the information from which to make the
	 *          determination.
	 * @param defaultCountry
	 *          A default home Country for the caller.  Used when country ID is not determined from the other determinate pieces of the standard address.
	 * 
	 * @return The country ID.
	 */
	public char getCountryIdentification(StandardAddress address, String defaultCountry) throws CountryIdentifierException;

	/**
	 * Same as the two-argument form with the USACoder, falling back to the specified home
	 * country when no check determines a country.
	 */
	public char getCountryIdentification(StandardAddress address, String homeCountry, USACoder usaCoder) throws CountryIdentifierException;

	/**
	 * Determines the country ID based ONLY on a postal code, by matching the
	 * pattern of letters and digits of the postal code against the configured
	 * postal code patterns.
	 * 
	 * <p>
	 * If no pattern determines a country, then ' ' is returned.
	 * </p>
	 * 
	 * @param postalCode
	 *          the postal code from which to determine a country ID
	 * 
	 * @return The country ID.
	 */
	public char getCountryIdentification(String postalCode) throws CountryIdentifierException;

	/**
	 * Result holder that adds the country ID to the shared status fields.
	 */
	public static class Output extends Status{

	    public char countryID;

	}
	
}
