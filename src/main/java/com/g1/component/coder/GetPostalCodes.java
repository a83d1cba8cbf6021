package com.g1.component.coder;

import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.dcg.component.ComponentException;

import java.util.List;

/**
 * Get Postal Codes Interface.
 * 
 *  All Address Coder implementations must implement this interface.
 *
 */
public interface GetPostalCodes extends GetPostalCodesFunctionInputs {
	/**
	 * Return a List of Postal Codes for City, State, Province and Country.
	 * 
	 * @param gcpInput Input
	 * @param gcpOptions Options
	 * @return list of postal codes for City, state, province and country
	 * @throws ComponentException when there is a runtime exception in the cleansing engine
	 * @throws CountryIdentifierException when there is an error getting the country information
	 */
	public List getPostalCodes(GetPostalCodesFunctionInputs.Input gcpInput, GetPostalCodesFunctionInputs.Options gcpOptions) throws ComponentException, CountryIdentifierException;
}
