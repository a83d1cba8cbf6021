package com.g1.component.coder;

import com.g1.component.core.coder.LicensedComponent;

/**
 * 
 * All Address Coder implementations must implement this interface.
 *
 */
public interface AddressCoder extends ValidateAddress, GetCityStateProvince, GetCandidateAddresses, GetPostalCodes, LicensedComponent {

}
