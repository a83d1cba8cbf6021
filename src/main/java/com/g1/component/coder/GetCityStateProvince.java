package com.g1.component.coder;

import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.dcg.component.ComponentException;

import java.util.List;

/**
 * All Address Coder implementations must implement this interface.
 * 
 */
public interface GetCityStateProvince extends GetCityStateProvinceFunctionInputs {
	/**
	 * Function to return a list of city state province information for a postal code.
	 * 
	 * @param gcspInput Input CityStateProvince
	 * @param gcspOptions Options
	 * @return List of CityStateProvince 
	 * @throws ComponentException when there is a runtime exception in the cleansing engine
	 */
	public List getCityStateProvince(GetCityStateProvinceFunctionInputs.Input gcspInput, GetCityStateProvinceFunctionInputs.Options gcspOptions) throws ComponentException;
}
