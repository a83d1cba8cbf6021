/*
 * Collects vendor, software and mailer identification from a CanReportParmsDef at construction,
 * together with an end date 365 days past the creation time. generateReportMap then hands these
 * out with engine summary counters as a keyed map for a SERP report. The constructor fixes every
 * text value and the date, so each call builds a fresh map from the same stored values plus
 * whichever counter map it is given.
 */
package com.g1.component.coder.can;

import com.g1.component.coder.can.local.CanReportParmsDef;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class SERPFields {
	private String vendorName = "";
	private String softwareName = "";
	private String softwareVersion = "";
	public String mailerName = "";
	public String mailerName1 = "";
	public String mailerName2 = "";
	public String mailerCPC = "";
	/**
	 * Number of days added to the current date to form fiveDigitEndDate.
	 */
	private final static int FIVE_DIGIT_END_DATE_LENGTH = 365;
	private String fiveDigitEndDate = "";

	public SERPFields(CanReportParmsDef reportParmsDef)
			throws UnsupportedEncodingException {
		this.vendorName = reportParmsDef.a1VendorName;
		this.softwareName = reportParmsDef.a1SoftwareName;
		this.softwareVersion = reportParmsDef.a1SoftwareVersion;
		this.mailerName = reportParmsDef.mailerName;
		this.mailerName1 = reportParmsDef.mailerName1;
		this.mailerName2 = reportParmsDef.mailerName2;
		this.mailerCPC = reportParmsDef.mailerCPC;

		// The end date is computed once here from the system clock, so an instance used later
		// still reports the date relative to its creation.
		Date currentDate = new Date(System.currentTimeMillis());
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);

		fiveDigitEndDate = computeEndDate(calendar, FIVE_DIGIT_END_DATE_LENGTH);
	}

	/**
	 * Each of the six TOTAL_CAN_SERP_* keys must be present in summaryAccumalator: a missing key
	 * yields null, and intValue() then throws NullPointerException.
	 */
	public Map generateReportMap(Map<String, Integer> summaryAccumalator) {
		Map<String, Object> reportMap = new HashMap(20);

		reportMap.put("VENDOR_NAME", this.vendorName);
		reportMap.put("SOFTWARE_NAME", this.softwareName);
		reportMap.put("SOFTWARE_VERSION", this.softwareVersion);
		reportMap.put("MAILER_NAME", this.mailerName);
		reportMap.put("MAILER_NAME_1", this.mailerName1);
		reportMap.put("MAILER_NAME_2", this.mailerName2);
		reportMap.put("MAILER_CPC", this.mailerCPC);

		reportMap.put("TOTAL_INPUT",
				((Integer) summaryAccumalator.get("TOTAL_CAN_SERP_INPUT"))
						.intValue());

		reportMap.put("TOTAL_VALID_ON_INPUT",
				((Integer) summaryAccumalator.get("TOTAL_CAN_SERP_MATCHED"))
						.intValue());

		reportMap.put("QUESTIONABLE_APT",
				((Integer) summaryAccumalator
						.get("TOTAL_CAN_SERP_QUESTIONABLE_APT")).intValue());

		reportMap.put("QUESTIONABLE_RR",
				((Integer) summaryAccumalator
						.get("TOTAL_CAN_SERP_QUESTIONABLE_RR")).intValue());

		reportMap.put("EXCLUDED_APT",
				((Integer) summaryAccumalator
						.get("TOTAL_CAN_SERP_EXCLUDED_APT")).intValue());

		reportMap.put("TOTAL_CORRECTED",
				((Integer) summaryAccumalator.get("TOTAL_CAN_SERP_CORRECTED"))
						.intValue());

		reportMap.put("FIVE_DIGIT_END_DATE", this.fiveDigitEndDate);

		return reportMap;
	}

	private static String computeEndDate(Calendar cal, int days) {
		Calendar tempCal = (Calendar) cal.clone();
		// Field 5 is Calendar.DAY_OF_MONTH, and add() carries over into month and year. get(1) is
		// YEAR and get(2) is the zero-based MONTH, hence the +1. Parts are not zero-padded, so
		// month index 2 and day 7 print as year/3/7.
		tempCal.add(5, days);
		StringBuilder endDate = new StringBuilder();
		endDate.append(tempCal.get(1)).append("/").append(
				tempCal.get(2) + 1).append("/").append(
				tempCal.get(5));

		return endDate.toString();
	}
}
