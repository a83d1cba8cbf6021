/*
 * Gathers the header and total fields of a SERP summary report. The constructor copies vendor,
 * software and mailer names from a CanReportParmsDef record and fixes an end date.
 * generateReportMap then puts those values and six counters from a summary map into a new map
 * under report keys.
 */
package com.g1.component.coder.can.engine;

import com.g1.component.coder.can.engine.local.CanReportParmsDef;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class SERPFields {
	/**
	 * Number of days added to the construction-time date to get the five-digit end date.
	 */
	private static final int FIVE_DIGIT_END_DATE_LENGTH = 365;
	private String vendorName = "";
	private String softwareName = "";
	private String softwareVersion = "";
	public String mailerName = "";
	public String mailerName1 = "";
	public String mailerName2 = "";
	public String mailerCPC = "";
	private String fiveDigitEndDate  = "";

	public SERPFields(CanReportParmsDef parmsRecord)
			throws UnsupportedEncodingException {
		vendorName = parmsRecord.a1VendorName;
		softwareName = parmsRecord.a1SoftwareName;
		softwareVersion = parmsRecord.a1SoftwareVersion;
		mailerName = parmsRecord.mailerName;
		mailerName1 = parmsRecord.mailerName1;
		mailerName2 = parmsRecord.mailerName2;
		mailerCPC = parmsRecord.mailerCPC;
		Date currentDate = new Date(System.currentTimeMillis());
		Calendar cal = new GregorianCalendar();		
		cal.setTime(currentDate);		
		// The end date is fixed once here, at construction, so every map produced by this instance
		// carries the same date.
		fiveDigitEndDate = computeEndDate(cal, FIVE_DIGIT_END_DATE_LENGTH);		
	}
	
	public Map generateReportMap(Map<String,Integer> summaryAccumalator) {		
		
		Map reportMap = new HashMap(20);
		reportMap.put("VENDOR_NAME", vendorName);
		reportMap.put("SOFTWARE_NAME", softwareName);
		reportMap.put("SOFTWARE_VERSION", softwareVersion);
		reportMap.put("MAILER_NAME", mailerName);
		reportMap.put("MAILER_NAME_1", mailerName1);
		reportMap.put("MAILER_NAME_2", mailerName2);
		reportMap.put("MAILER_CPC", mailerCPC);
		//min data
		reportMap.put("TOTAL_INPUT",summaryAccumalator.get("TOTAL_CAN_SERP_INPUT").intValue());
		reportMap.put("TOTAL_VALID_ON_INPUT",summaryAccumalator.get("TOTAL_CAN_SERP_MATCHED").intValue());
		reportMap.put("QUESTIONABLE_APT",summaryAccumalator.get("TOTAL_CAN_SERP_QUESTIONABLE_APT").intValue());
		reportMap.put("QUESTIONABLE_RR",summaryAccumalator.get("TOTAL_CAN_SERP_QUESTIONABLE_RR").intValue());
		reportMap.put("EXCLUDED_APT",summaryAccumalator.get("TOTAL_CAN_SERP_EXCLUDED_APT").intValue());
		reportMap.put("TOTAL_CORRECTED",summaryAccumalator.get("TOTAL_CAN_SERP_CORRECTED").intValue());			
		//five digit date
		reportMap.put("FIVE_DIGIT_END_DATE",fiveDigitEndDate);

		return reportMap;
	}
	
	/**
	 * Works on a clone so the caller's calendar is left unchanged; adding days rolls over months
	 * and years. Calendar months start at zero, hence the +1, so month index 2 prints as 3; no
	 * part is zero-padded.
	 */
	private static String computeEndDate(Calendar cal, int duration) {
		
		Calendar endDate = (Calendar) cal.clone();
		
		endDate.add(Calendar.DAY_OF_MONTH, duration);
		String endDateStr = endDate.get(Calendar.YEAR)+"/"
				+(endDate.get(Calendar.MONTH)+1)+"/"
				+endDate.get(Calendar.DAY_OF_MONTH);
		return endDateStr;

	}

}
