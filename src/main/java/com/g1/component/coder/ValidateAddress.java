package com.g1.component.coder;

import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.LicensedComponent;
import com.g1.component.core.coder.ValidateAddressConstants;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.util.List;

/**
 * All Address Coder implementations must implement this interface
 *
 */
public interface ValidateAddress extends ValidateAddressFunctionInputs, ValidateAddressConstants, LicensedComponent {
	/**
	 * Function to return a validated address.
	 * 
	 * @param vaInput Input
	 * @param vaOptions Options
	 * @param licenseMgr License for the country
	 * @return Validated address
	 * @throws ComponentException Generally a runtime exception
	 * @throws LicenseException License error
	 */
	public abstract List validateAddress(ValidateAddressFunctionInputs.Input vaInput, ValidateAddressFunctionInputs.Options vaOptions,
			License licenseMgr) throws ComponentException, LicenseException;
	
	/**
	 * Hook for pre-validate-address.
	 * @param vaOptions Options
	 * @throws ComponentException General exception
	 * @throws C1PException US engine error
	 */
	public abstract void preValidateAddress(ValidateAddressFunctionInputs.Options vaOptions) throws ComponentException, C1PException;
	

	/**
	 * Hook for post-validate-address.
	 * @param vaOptions Options
	 * @throws ComponentException General exception
	 */
	public abstract void postValidateAddress(ValidateAddressFunctionInputs.Options vaOptions) throws ComponentException;
	
}
