/*
 * Supplies three placeholder address coders, one each for US, Canadian and international
 * addresses, that do no address work. Each coder is built once in the constructor, and its getter
 * returns that same instance. Every lookup it answers returns canned output that ComponentUtil
 * builds from the coder's label and option name, so callers get a disabled-processing result
 * instead of an engine call.
 */
package com.g1.component.coder;

import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.util.ArrayList;
import java.util.List;

public class DisabledCoderFactory {

    private AddressCoder usaCoder;
    private AddressCoder canCoder;
    private AddressCoder intlCoder;

    /**
     * Each label is paired with an option name, and the pair is the same kind CANCoder passes to
     * ComponentUtil for its own disabled output, for example CAN with PerformCanadianProcessing.
     */
    public DisabledCoderFactory() {
	this.usaCoder = new DisabledCoder("USA", "PerformUSProcessing");
	this.canCoder = new DisabledCoder("CAN", "PerformCanadianProcessing");
	this.intlCoder = new DisabledCoder("INT", "PerformInternationalProcessing");
    }

    public AddressCoder getUSACoder() {
	return usaCoder;
    }

    public AddressCoder getCANCoder() {
	return canCoder;
    }

    public AddressCoder getINTLCoder() {
	return intlCoder;
    }
    
    /**
     * Holds only the two strings, so one instance can serve every call.
     */
    private static class DisabledCoder implements AddressCoder {

        private String componentLabel;
        private String optionName;

        DisabledCoder(String componentLabel, String optionName) {
            this.componentLabel = componentLabel;
            this.optionName = optionName;
        }

        /**
         * Ignores the input, the options and the license manager, so this path never raises a
         * LicenseException.
         */
        @Override
        public List validateAddress(ValidateAddressFunctionInputs.Input input, ValidateAddressFunctionInputs.Options options,
            License licenseMgr) throws ComponentException, LicenseException {

            return ComponentUtil.getDiabledVAOutput(componentLabel, optionName);
        }

        @Override
        public void preValidateAddress(ValidateAddressFunctionInputs.Options options) throws ComponentException {
        	// nothing to do
        }
        
        @Override
        public void postValidateAddress(ValidateAddressFunctionInputs.Options options) throws ComponentException {
        	// nothing to do
        }

        @Override
        public List getCityStateProvince(
            GetCityStateProvinceFunctionInputs.Input input,
            GetCityStateProvinceFunctionInputs.Options options) throws ComponentException {

            return ComponentUtil.getDiabledGCSPOutput(componentLabel, optionName);
        }

        @Override
        public List getCandidateAddresses(
            GetCandidateAddressesFunctions.Input input,
            GetCandidateAddressesFunctions.Options options) throws ComponentException {

            return ComponentUtil.getDiabledGCAOutput(componentLabel, optionName);
        }
        
        /**
         * Unlike the other lookups, this one builds no disabled record; each call returns a new
         * empty list.
         */
        @Override
        public List getPostalCodes(
                GetPostalCodesFunctionInputs.Input input,
                GetPostalCodesFunctionInputs.Options options) throws ComponentException,
                CountryIdentifierException {
            		// return empty list
                    return new ArrayList<>(0);
        }

        /**
         * Returns an empty string rather than null, unlike CANCoder before setFeatureCode is
         * called.
         */
        @Override
        public String getFeatureCode() {
            return "";
        }
    }
}
