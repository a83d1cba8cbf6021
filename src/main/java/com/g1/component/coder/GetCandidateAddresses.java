package com.g1.component.coder;

import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.dcg.component.ComponentException;

import java.util.List;

/**
 * 
 *
 * All Address Coder implementations must implement this interface
 *
 */
public interface GetCandidateAddresses extends GetCandidateAddressesFunctions {
	/**
	 * Function to return a list of candidate addresses for a partial address.
	 * 
	 * @param gcInput Partial address
	 * @param gcOptions Options
	 * @return List of candidate addresses
	 * @throws ComponentException when there is a runtime exception in the cleansing engine
	 */
	public abstract List getCandidateAddresses(GetCandidateAddressesFunctions.Input gcInput, GetCandidateAddressesFunctions.Options gcOptions) throws ComponentException;
}
