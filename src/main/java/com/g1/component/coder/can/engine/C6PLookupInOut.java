/*
 * Builds the C6P engine request buffer for two postal-code lookups: city/province by postal code,
 * and candidate addresses by postal code. It then turns the engine's reply buffer back into output
 * records. The caller encodes a request with toBytes, runs the engine, and passes the return code
 * and the same buffer to the matching getOutput. getOutput may call c6p.revLookup several times on
 * that buffer to fetch further pages of up to five street entries, using the cumulative sequence
 * number to work out how many entries each page holds. When ComponentUtil.DUMP_C6P_FIELDS is set,
 * both directions are also written out as debug text.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.can.engine.local.CanLookupIO;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class C6PLookupInOut
{
	private static final Log log = LogFactory.getLog(C6PLookupInOut.class);

	private CANConfig config;
	private String charset;
	private C6PEngine c6p;
	/**
	 * Page size. It is the street count sent in every request, and the per-page count assumed when
	 * the returned sequence number cannot be parsed.
	 */
	private static final int MAX_ALLOWABLE_STREET_INFO_SIZE=5; // current allows maximum up to 5
    private static final String MAX_ALLOWABLE_STREET_INFO_SIZE_STRING = String.valueOf(MAX_ALLOWABLE_STREET_INFO_SIZE);
    /**
     * Zero-padded form ("005"), compared as a string with szSeqNum.
     */
    private static final String MAX_ALLOWABLE_STREET_INFO_SIZE_LEAD_ZEROS = "00"+MAX_ALLOWABLE_STREET_INFO_SIZE_STRING;

    public C6PLookupInOut(CANConfig config, C6PEngine c6p, String charset)
    {
        this.config = config;
        this.c6p = c6p;
        this.charset = charset;
    }

	public byte[] toBytes(GetCityStateProvinceFunctionInputs.Input input) throws UnsupportedEncodingException
	{
		CanLookupIO li = new CanLookupIO(charset);
		// City/province requests take the street-output flag from config, whereas candidate
		// requests always send a blank flag.
		li.cStreetInfo = config.includeStreetOutput;
		li.szStreetCount = MAX_ALLOWABLE_STREET_INFO_SIZE_STRING;
		li.szReqPostalCode = input.postalCode;
        if(ComponentUtil.DUMP_C6P_FIELDS){
            writeDebugInputFieldsForCityProvince(li);
        }
		return li.toBytes();
	}

	public byte[] toBytes(GetCandidateAddressesFunctions.Input input) throws UnsupportedEncodingException
    {
        CanLookupIO li = new CanLookupIO(charset);
        li.cStreetInfo = ' ';
        li.szStreetCount = MAX_ALLOWABLE_STREET_INFO_SIZE_STRING;
        li.szReqPostalCode = input.postalCode;
        // A fresh candidate request starts all three sequence fields at zero.
        li.szSeqNum  = "00000";
        li.szSeqNumC = "00000";
        li.szSeqNumN = "00000";

        if(ComponentUtil.DUMP_C6P_FIELDS){
            writeDebugInputFieldsForCandidateAddr(li);
        }

        return li.toBytes();
    }

	/**
	 * Decodes the buffer in the same layout the city/province path uses (third argument true)
	 * before applying the check.
	 */
	protected boolean isDatabaseError(long rc, byte[] ioBytes) throws UnsupportedEncodingException
	{
		CanLookupIO lo = new CanLookupIO(ioBytes, charset, true);
		return isDatabaseError(rc, lo);
	}

	/**
	 * A zero return code with a blank first city, province and master file date and a blank return
	 * code is read as a missing or invalid database. Any non-blank value among these means the
	 * reply is treated normally.
	 */
	private static boolean isDatabaseError(long rc, CanLookupIO lo)
	{
		return rc == 0 &&
		StringUtil.isBlank(lo.streetInfos[0].szRtnCity) &&
		StringUtil.isBlank(lo.szRtnProv) &&
		StringUtil.isBlank(lo.szMasterFileDate) &&
		lo.cRtnCode == ' ';
	}

	public GetCityStateProvinceFunctionInputs.Output getOutput(GetCityStateProvinceFunctionInputs.Options options, GetCityStateProvinceFunctionInputs.Input input, long rc, byte[] ioBytes) throws CANException, UnsupportedEncodingException
	{
		GetCityStateProvinceFunctionInputs.Output output = new GetCityStateProvinceFunctionInputs.Output();

		CanLookupIO lo = new CanLookupIO(ioBytes, charset, true);

        if(ComponentUtil.DUMP_C6P_FIELDS){
            writeDebugOutputFieldsForCityProvince(lo);
        }

		// Checked before any paging, so a bad database surfaces as an exception rather than as an
		// empty output.
		if (isDatabaseError(rc, lo))
			throw new CANException("CAN : Invalid or missing database");
		
		int MAX_RECORDS = options.maximumResults;
		// Holds city+province keys only, to skip duplicates. It grows in step with output, so its
		// size also stands for the number of records produced.
		List list = new ArrayList(3);
		String prevSequence = null;
		boolean overflow = false;
		int totalReadPriorPasses = 0;
		// Each pass consumes one page. Paging stops on a non-blank return code, on overflow, or
		// once maximumResults records are held.
		while (lo.cRtnCode == ' ' && !overflow && list.size() < MAX_RECORDS)
		{
			int count;
			// szSeqNum is cumulative, so subtracting what earlier passes read gives this page's
			// count. For example, seq "7" after a first pass that read 5 gives 2.
			try {count = Integer.parseInt(lo.szSeqNum) - totalReadPriorPasses;}
			catch (NumberFormatException e)
			{
				log.debug("C6PGetCityStateProvince NumberFormatException ( " + e.getMessage() +") processing " + lo.szReqPostalCode);
				// An unparsable sequence is treated as a full page.
				count = MAX_ALLOWABLE_STREET_INFO_SIZE;
			}

			// If the sequence has not advanced since the previous pass, the engine returned
			// nothing new, so stop. The exceptions are a full page (count 5) or a sequence of
			// exactly "005", where the same value is accepted.
			if (lo.szSeqNum.equals(prevSequence) && count != MAX_ALLOWABLE_STREET_INFO_SIZE && !lo.szSeqNum.equals(MAX_ALLOWABLE_STREET_INFO_SIZE_LEAD_ZEROS))
			{
				log.debug("C6PGetCityStateProvince failed to retrieve additional data for " + lo.szReqPostalCode);
				break;
			}
			prevSequence = lo.szSeqNum;

			int i;
			// i survives the loop because the number of entries actually consumed feeds
			// totalReadPriorPasses.
			for (i = 0 ; i< count && list.size() < MAX_RECORDS ; i++)
			{
				String city = lo.streetInfos[i].szRtnCity;
				if (StringUtil.isBlank(city))
				{
					log.debug("C6PGetCityStateProvince encountered blank city processing " + lo.szReqPostalCode);
					// A blank city ends the page early; later slots on this page are not read.
					break;
				}

				// The key is the city directly followed by the province, with no separator.
				String result = new StringBuffer(33)
									.append(city)
									.append(lo.szRtnProv)
									.toString();
				// A city/province pair already seen on any page is dropped, so only the first
				// street entry for each pair yields a record.
				if (!list.contains(result))
				{
					list.add(result);
					output.add(newOutputRecord(options, lo, i));
				}
			}
			// Adds i rather than count, so an early stop for a blank city or the result limit
			// lowers the running total.
			totalReadPriorPasses += i;
			// The last-record flag 'Y' ends paging without another engine call.
			if (lo.cLastRec == 'Y')
				break;

			// revLookup rewrites ioBytes in place with the next page, so the buffer must be
			// decoded again.
			c6p.revLookup(ioBytes, 0);
			lo = new CanLookupIO(ioBytes, charset, true);
			// String comparison. A sequence lower than the previous one ends the loop, and this
			// newly fetched page is not processed.
			if (lo.szSeqNum.compareTo(prevSequence) < 0)
			{
				overflow = true;
				log.debug("C6PGetCityStateProvince overflow getting output for " + lo.szReqPostalCode);
			}
		}

		// A failure record is added only when nothing was collected; results found before a
		// non-blank return code are returned without one.
		if (lo.cRtnCode != ' ' && list.isEmpty())
		{
			output.add(newFailureRecord(input, lo));
		}

		return output;
	}

	public GetCandidateAddressesFunctions.Output getOutput(GetCandidateAddressesFunctions.Options options, GetCandidateAddressesFunctions.Input input, long rc, byte[] ioBytes) throws CANException, UnsupportedEncodingException
    {
        // Decoded with the third argument false, unlike the city/province path.
        CanLookupIO lo = new CanLookupIO(ioBytes, charset, false);

        if(ComponentUtil.DUMP_C6P_FIELDS){
            writeDebugOutputFieldsForCandidateAddr(lo);
        }

        if (isDatabaseError(rc, lo))
            throw new CANException("CAN : Invalid or missing database");
        
        GetCandidateAddressesFunctions.Output output = new GetCandidateAddressesFunctions.Output();
        String prevSequence = null;
        boolean overflow = false;
        int totalReadPriorPasses = 0;
        // There is no maximumResults limit here: every page is read until the last record, a
        // non-blank code or overflow.
        while (lo.cRtnCode == ' ' && !overflow )
        {
            int count;
            try {count = Integer.parseInt(lo.szSeqNum) - totalReadPriorPasses;}
            catch (NumberFormatException e)
            {
                log.debug("C6PGetCandidates NumberFormatException ( " + e.getMessage() +") processing " + lo.szReqPostalCode);
                count = MAX_ALLOWABLE_STREET_INFO_SIZE;
            }

            if (lo.szSeqNum.equals(prevSequence) && count != MAX_ALLOWABLE_STREET_INFO_SIZE && !lo.szSeqNum.equals(MAX_ALLOWABLE_STREET_INFO_SIZE_LEAD_ZEROS))
            {
                log.debug("C6PGetCandidates failed to retrieve additional data for " + lo.szReqPostalCode);
                break;
            }
            prevSequence = lo.szSeqNum;

            int i;
            for (i = 0 ; i< count ; i++)
            {
                String city = lo.streetInfos[i].szRtnCity;
                if (StringUtil.isBlank(city))
                {
                    log.debug("C6PGetCandidates encountered blank city processing " + lo.szReqPostalCode);
                    break;
                }

                // No de-duplication here: each non-blank entry becomes a record. The high-rise
                // flag comes from the page-level LVR name, so it applies to every entry on the
                // page.
                output.add(newOutputRecord(options, lo, i, "APARTMENT BLDG".equals(lo.szLVRName)));
            }
            totalReadPriorPasses += i;
            if (lo.cLastRec == 'Y')
                break;

            c6p.revLookup(ioBytes, 0);
            lo = new CanLookupIO(ioBytes, charset, false);
            if (lo.szSeqNum.compareTo(prevSequence) < 0)
            {
                overflow = true;
                log.debug("C6PGetCandidates overflow getting output for " + lo.szReqPostalCode);
            }
        }

        // Unlike the city/province path, the failure record is appended even after records were
        // collected.
        if (lo.cRtnCode != ' ')
        {
            output.add(newFailureRecord(input,lo));
        }

        return output;
    }

	private GetCandidateAddressesFunctions.OutputRecord newOutputRecord(GetCandidateAddressesFunctions.Options options, CanLookupIO lo, int streetInfosIndex, boolean isHighRise)
    {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        record.postalCode = lo.szReqPostalCode;
        record.city = lo.streetInfos[streetInfosIndex].szRtnCity;
        record.stateProvince = lo.szRtnProv;
        record.country = "CAN";
        record.processedBy = "CAN";
        record.houseNumberHigh = lo.streetInfos[streetInfosIndex].szHiHouse;
        record.houseNumberLow = lo.streetInfos[streetInfosIndex].szLoHouse;
        record.houseNumberParity = lo.streetInfos[streetInfosIndex].cEOInd;
        record.matchLevel = 'A';
        if(lo.streetInfos[streetInfosIndex].civicData != null)
        {
           if (isHighRise)
            record.recordType = "HighRise";
           else {
             if(!StringUtil.isBlank(lo.streetInfos[streetInfosIndex].civicData.szRteInf))
                 record.recordType = "RRHighwayContract";
             else if("PO BOX".equalsIgnoreCase(lo.streetInfos[streetInfosIndex].civicData.szStreetName))
                 record.recordType = "PostOfficeBox";
             else
                 record.recordType = "Normal" ;
           }

            StringBuffer addressLine1 = new StringBuffer(lo.streetInfos[streetInfosIndex].civicData.szStreetName);
            if(!StringUtil.isBlank(lo.streetInfos[streetInfosIndex].civicData.szSuffix))
                addressLine1.append(' ').append(lo.streetInfos[streetInfosIndex].civicData.szSuffix);
            if(!StringUtil.isBlank(lo.streetInfos[streetInfosIndex].civicData.szDir))
                addressLine1.append(' ').append(lo.streetInfos[streetInfosIndex].civicData.szDir);
            if(!StringUtil.isBlank(lo.streetInfos[streetInfosIndex].civicData.szRteInf))
                addressLine1.append(' ').append(lo.streetInfos[streetInfosIndex].civicData.szRteInf);
            record.addressLine1 = addressLine1.toString();
            record.unitNumberHigh = lo.streetInfos[streetInfosIndex].civicData.szHiApt;
            record.unitNumberLow = lo.streetInfos[streetInfosIndex].civicData.szLoApt;
        }
        else if(lo.streetInfos[streetInfosIndex].nonCivicData != null) {
            if ("PO BOX".equalsIgnoreCase(lo.streetInfos[streetInfosIndex].nonCivicData.szKeyword))
                record.recordType =  "PostOfficeBox";
            else
                record.recordType =  "GeneralDelivery";
            record.addressLine1 = lo.streetInfos[streetInfosIndex].nonCivicData.szKeyword;
        }
        return record;
    }

	/**
	 * The country comes from config for these options, whereas candidate records hard-code "CAN".
	 */
	private GetCityStateProvinceFunctionInputs.OutputRecord newOutputRecord(GetCityStateProvinceFunctionInputs.Options options, CanLookupIO lo, int streetInfosIndex)
	{
		GetCityStateProvinceFunctionInputs.OutputRecord record = new GetCityStateProvinceFunctionInputs.OutputRecord();
		record.postalCode = lo.szReqPostalCode;
		record.city = lo.streetInfos[streetInfosIndex].szRtnCity;
		record.stateProvince = lo.szRtnProv;
		record.country = config.getCountry(options);
		record.processedBy = "CAN";
		return record;
	}

	/**
	 * Return code 'Z' maps to an unrecognized postal code; any other code is reported with its
	 * character in the description. The postal code is taken from the caller's input, not from the
	 * engine's echo.
	 */
	private static GetCandidateAddressesFunctions.OutputRecord newFailureRecord(GetCandidateAddressesFunctions.Input input, CanLookupIO lo)
    {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        record.status = "F";
        record.postalCode = input.postalCode;
        record.processedBy = "CAN";
        if (lo.cRtnCode == 'Z')
        {
            record.statusCode = "UnrecognizedPostalCode";
            record.statusDescription = "Postal code not found";
        }
        else
        {
            record.statusCode = "UnableToLookup";
            record.statusDescription = "Unexpected return code: " + lo.cRtnCode;
        }
        return record;
    }

	private static GetCityStateProvinceFunctionInputs.OutputRecord newFailureRecord(GetCityStateProvinceFunctionInputs.Input input, CanLookupIO lo)
	{
		GetCityStateProvinceFunctionInputs.OutputRecord record = new GetCityStateProvinceFunctionInputs.OutputRecord();
		record.status = "F";
		record.postalCode = input.postalCode;
		record.processedBy = "CAN";
		if (lo.cRtnCode == 'Z')
		{
			record.statusCode = "UnrecognizedPostalCode";
			record.statusDescription = "Postal code not found";
		}
		else
		{
			record.statusCode = "UnableToLookup";
			record.statusDescription = "Unexpected return code: " + lo.cRtnCode;
		}
		return record;
	}


    /**
     * Input dumps open with a separator line and a start time, and output dumps close with an end
     * time and a separator, so each request's dump is bracketed in the FieldsWriterUtil output.
     */
    private void writeDebugInputFieldsForCandidateAddr(CanLookupIO li){

      StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
      debugInfo.append("GET CANDIDATE ADDRESS request Starts at:- " + new Date().toString() + "\n");
      debugInfo.append("GET CANDIDATE ADDRESS" + " -" + "Input to C6P Engine:- >>" + " \n" + li.toString() + "\n" );
      FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }

    private void writeDebugInputFieldsForCityProvince(CanLookupIO li){

      StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
      debugInfo.append("GET CITY STATE PROVINCE request Starts at:- " + new Date().toString() + "\n");
      debugInfo.append("GET CITY STATE PROVINCE" + " -" + "Input fields to C6P Engine:- >>" + " \n" + li.toString() + "\n" );
      FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }

    private void writeDebugOutputFieldsForCandidateAddr(CanLookupIO lo){

        StringBuilder debugInfo = new StringBuilder("GET CANDIDATE ADDRESS" + " - " + "output fields from C6P Engine:- >>" + " \n" + lo.toString() + "\n" );
        debugInfo.append("GET CANDIDATE ADDRESS request Ends at:- " + new Date().toString() + "\n");
	    debugInfo.append( "\n=============================================================================\n");
        FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }

    private void writeDebugOutputFieldsForCityProvince(CanLookupIO lo){

        StringBuilder debugInfo = new StringBuilder("GET CITY STATE PROVINCE" + " - " + "output fields from C6P Engine:- >>" + " \n" + lo.toString() + "\n" );
        debugInfo.append("GET CITY STATE PROVINCE request Ends at:- " + new Date().toString() + "\n");
	    debugInfo.append( "\n=============================================================================\n");
        FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }
}
