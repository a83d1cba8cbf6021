/*
 * Turns city-state-province and postal-code lookup requests into the byte buffer that the engine's
 * city lookup reads, by filling a LookupInput encoded with the given charset. The city path sends
 * the start of the postal code, and the postal-code path sends city and state joined together.
 * When field dumping is on, the filled fields are logged as the start of a request block, and
 * C1PLookupOutput later writes the matching end entry.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.usa.engine.local.LookupInput;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/** This class builds the C1P engine input for city and postal code lookups of US addresses
 */
public class C1PLookupInput {
	private String charset;
	
	public C1PLookupInput(String charset) {
		this.charset = charset;
	}

	/**
	 * postalCodeFlow is true only when C1PLookupOutput runs its match-back lookup, and it stops
	 * that nested lookup from opening a second log block inside the postal-code request's block.
	 */
	byte[] toBytes(GetCityStateProvinceFunctionInputs.Input in,
			GetCityStateProvinceFunctionInputs.Options options, boolean postalCodeFlow)
		throws UnsupportedEncodingException 
	{
		LookupInput li = new LookupInput(charset); 
    	// 'X' asks the engine for vanity city names, and a blank leaves them out.
    	if (options.outputVanityCity) {
    		li.cVanCityNam  = 'X';
    	} else {
    		li.cVanCityNam  = ' ';
    	}
    	// Only the five-digit ZIP part is sent, so "12345-6789" becomes "12345".
    	li.szZIP = StringUtil.substring(in.postalCode, 0, 5);
    	
    	if(ComponentUtil.DUMP_C1P_FIELDS && !postalCodeFlow) {
    		writeDebugInputFieldsForCityProvince(li);
    	}
    	
		return li.toBytes();
	}
	
	byte[] toBytes(GetPostalCodesFunctionInputs.Input in, GetPostalCodesFunctionInputs.Options options) 
			throws UnsupportedEncodingException 
	{
		LookupInput li = new LookupInput(charset); 
    	if (options.outputVanityCity) {
    		li.cVanCityNam  = 'X';
    	} else {
    		li.cVanCityNam  = ' ';
    	}
    	// City and state are joined with ", " as the separator into the single city-state field.
    	li.szCitySt = StringUtil.concatinate(
    			in.city, in.stateProvince, ", ");
    	
    	if(ComponentUtil.DUMP_C1P_FIELDS) {
			writeDebugInputFieldsForPostalCode(li);
		}
    	return li.toBytes();
	}
	
	private void writeDebugInputFieldsForPostalCode(LookupInput li) {
		StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
		debugInfo.append("GET POSTAL CODE request starts at:- " + (new Date()).toString() + "\n");
		debugInfo.append("GET POSTAL CODE -Input fields to C1P Engine:- >> \n" + li.toString() + "\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
	
	private void writeDebugInputFieldsForCityProvince(LookupInput li) {
		StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
		debugInfo.append("GET CITY STATE PROVINCE request starts at:- " + (new Date()).toString() + "\n");
		debugInfo.append("GET CITY STATE PROVINCE -Input fields to C1P Engine:- >> \n" + li.toString() + "\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
}
