/*
 * Builds the C6P match request buffer for address validation. Engine-wide settings are copied from
 * CANConfig, and per-request options are mapped to single-character flags, where a "D" or "I"
 * option value is translated and other values pass through as their first character. Address
 * fields are then copied from the input, and the request may be logged or dumped. When SERP is
 * enabled, many flags are overwritten with fixed values just before serialization, and the
 * caller's options object is changed as well.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.can.engine.local.CanMatchInput;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class C6PMatchInput
{
	private CANConfig config;
    private String charset;
	private static final Log log = LogFactory.getLog(C6PMatchInput.class);
	/**
	 * Read once at class load; fieldLogger is null unless the system property is "true".
	 */
	private static final boolean logFields = Boolean.getBoolean("uam.can.log.c6p.io");
	private FieldLogger fieldLogger = logFields ? FieldLogger.getLogWarnInstance(log): null;

	public C6PMatchInput(CANConfig config, String charset)
	{
		this.config = config;
        this.charset = charset;
	}

	public byte[] toBytes(ValidateAddressFunctionInputs.Options options, ValidateAddressFunctionInputs.Input input) throws UnsupportedEncodingException
	{
		CANConfig localConfig = config;

		CanMatchInput mi = new CanMatchInput(charset);
		mi.cFunc = localConfig.correctOrValidate;
		mi.cEnviron = localConfig.onlineOrBatch;
		mi.szIOModuleNam = localConfig.ioModuleName;
		mi.cUseAdrBlk = localConfig.useInputAddressBlock;
		mi.cFixedCntry = localConfig.fixedFieldCountry;
		mi.cFixedPC = localConfig.fixedFieldPostalCode;
		mi.cFixedCity = localConfig.fixedFieldCity;
		mi.cFixedProv = localConfig.fixedFieldStateProvince;
		mi.cFixedAddr = localConfig.fixedFieldStreetAddress;
		mi.cIntProdFlg = localConfig.internationalProductFlag;
		mi.cOvrFlow = localConfig.overflowRules;
		mi.cExtra = localConfig.extraInformationHandling;

		mi.cAccents = options.outputMultinationalCharacters ? 'Y' : 'N';

		// "D" defers to the generic cityNameFormat ("V" turns the alternate city flag on);
		// otherwise the CAN alias boolean decides.
		if ("D".equals(options.canOutputCityFormat))
		{
			if ("V".equals(options.cityNameFormat))
				mi.cAltCityFlg = 'Y';
			else
				mi.cAltCityFlg = 'N';
		}
		else if (options.canOutputCityAlias)
		{
			mi.cAltCityFlg = 'Y';
		}
		else
		{
			mi.cAltCityFlg = 'N';
		}

		// "D" picks S or B from the generic standard address format, and "I" maps to 'D'. Any
		// other value is sent as its first character, so an empty string would throw.
		if ("D".equals(options.canStandardAddressFormat))
		{
			if ("S".equals(options.standardAddressFormat))
				mi.cAptFormat = 'S';
			else
				mi.cAptFormat = 'B';
		}
		else if ("I".equals(options.canStandardAddressFormat))
		{
			mi.cAptFormat = 'D';
		}
		else
		{
			mi.cAptFormat = options.canStandardAddressFormat.charAt(0);
		}

		mi.szEngApt = options.canEnglishApartmentLabel;
		mi.szFrnApt = options.canFrenchApartmentLabel;
		mi.cFrenchFmt = options.canFrenchFormat.charAt(0);
		// The language flag is set only for French format 'T': blank canLanguage gives ' ' and
		// anything else 'F'. Other formats leave the CanMatchInput default.
		if (mi.cFrenchFmt == 'T')
		{
			if (StringUtil.isBlank(input.canLanguage))
				mi.cLanguage = ' ';
			else
				mi.cLanguage = 'F';
		}

		// Under "D", both "N" and "S" map to 'S' and every other value to 'P'.
		if ("D".equals(options.canDualAddressLogic))
		{
			if ("N".equals(options.dualAddressLogic))
				mi.cStreetSwap = 'S';
			else if ("S".equals(options.dualAddressLogic))
				mi.cStreetSwap = 'S';
			else
				mi.cStreetSwap = 'P';
		}
		else
		{
			mi.cStreetSwap = options.canDualAddressLogic.charAt(0);
		}

		mi.cBoxOnly = 'N';
		mi.cHousePCFlg = options.canPreferHouseNum ? 'Y' : 'N';
		mi.cSSLVRFlg = options.canSSLVRFLG ? 'Y' : 'N';

		// "I" is translated to 'D' here and for delivery office below; other values pass through
		// as their first character.
		if ("I".equals(options.canRuralRouteFormat))
			mi.cAssRtDelv = 'D';
		else
			mi.cAssRtDelv = options.canRuralRouteFormat.charAt(0);

		if ("I".equals(options.canDeliveryOfficeFormat))
			mi.cAssDelvOff = 'D';
		else
			mi.cAssDelvOff = options.canDeliveryOfficeFormat.charAt(0);

		mi.cNonCivic = options.canNonCivicFormat.charAt(0);
		mi.szPkdAdd1 = "100";
		mi.szPkdAdd2 = "100";

		mi.szPriAddr = input.addressLine1;
		mi.szSecAddr = StringUtil.concatinate(input.addressLine2, input.addressLine3, input.addressLine4, " ", 100);
		// input.city must be non-null here.
		mi.szCity = input.city.toUpperCase();
		mi.szProvince = input.stateProvince;
		mi.szPostalCode = StringUtil.stripNonAlphaNumeric(input.postalCode);

		mi.szLVRName = input.firmName;
		
		// Logging and the first dump happen before any SERP override, so they show the
		// pre-override flags.
		if (fieldLogger != null) fieldLogger.logPublicMemberFields(mi); 

		if(ComponentUtil.DUMP_C6P_FIELDS){
            writeDebugInputFields(mi);
        }

		if (options.canEnableSERP)
            overrideWithSERPOptions(options, mi);

		return mi.toBytes();
	}

    /**
     * Replaces most flags with fixed values and sets two output options on the caller's options
     * object. It dumps again, so the debug file holds both the pre- and post-override requests.
     */
    private CanMatchInput overrideWithSERPOptions(ValidateAddressFunctionInputs.Options options, CanMatchInput mi)
    {

       options.outputStandardAddress = true;
       options.outputPostalData = true;
       mi.cFunc = 'C';
       mi.cEnviron = 'R';
       mi.cBoxOnly = 'N';
       mi.cStreetSwap = 'S';
       mi.cAccents = 'N';
       mi.szIOModuleNam = "C6IOBAT";
       mi.cUseAdrBlk = 'N';
       mi.cFixedCntry = 'Y';
       mi.cFixedPC = 'Y';
       mi.cFixedCity = 'Y';
       mi.cFixedProv = 'Y';
       mi.cFixedAddr = 'Y';
       mi.cAltCityFlg = 'Y';
       mi.cAptFormat = 'D';
       mi.cAssRtDelv = 'A';
       mi.cNonCivic = 'A';
       mi.cAssDelvOff = 'A';
       mi.cFrenchFmt = 'D';
       mi.cOvrFlow = 'O';
       mi.cLanguage = ' ';
       mi.szFrnApt = "";
       mi.cSSLVRFlg = 'N';
       mi.szPkdAdd1 = "100";
       mi.szPkdAdd2 = "100";

       if(ComponentUtil.DUMP_C6P_FIELDS){
         writeDebugInputFields(mi);
       }

       return mi;

    }

    private void writeDebugInputFields(CanMatchInput mi){

      StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
      debugInfo.append("VALIDATE ADDRESS request at:- " + new Date().toString() + "\n");
      debugInfo.append("VALIDATE ADDRESS" + " -" + "Input fields to C6P Engine:- >>" + " \n" + mi.toString() + "\n" );
      FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }
}
