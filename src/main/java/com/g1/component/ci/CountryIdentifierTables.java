package com.g1.component.ci;

import com.g1.cdq.util.StringUtil;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Fixed-width table: key in columns 0-6, test in 8-107 (trimmed), result from 108; only the first
 * result character is used.
 */
public final class CountryIdentifierTables {
	private static final int START_OF_KEY = 0;
	private static final int END_OF_KEY = 6;
	private static final int START_OF_TEST = 8;
	private static final int END_OF_TEST = 107;
	private static final int START_OF_RESULT = 108;

	private static final String COUNTRY_KEY = "CRCNT01";
	private static final String STATE_PROVINCE_KEY = "CRSTA01";
	private static final String ALT_STATE_PROVINCE_KEY = "PROV233";
	private static final String POSTAL_CODE_PATTERN_KEY = "CRPC001";

	private static CountryIdentifierTables instance;

	private final HashMap countryTable = new HashMap();
	private final HashMap stateProvinceTable = new HashMap();
	private final HashMap postalCodePatternTable = new HashMap();

	/**
	 * Loads the tables from the given table file. Only the first call creates
	 * the instance; later calls are ignored.
	 */
	protected static synchronized void createInstance(String tablePath) throws IOException {
		if (instance == null) {
			instance = new CountryIdentifierTables(tablePath);
		}
	}

	/**
	 * Returns the instance of the {@code CountryIdentifierTables} with which to
	 * look up needed data.
	 * 
	 * @return the loaded tables
	 * @throws CountryIdentifierException if the tables have not been created
	 */
	public static CountryIdentifierTables getInstance() throws CountryIdentifierException {
		if (instance == null) {
			throw new CountryIdentifierException("CIO was not configured properly");
		}
		return instance;
	}

	private CountryIdentifierTables(String tablePath) throws IOException {
		LineNumberReader file = null;
		try{
			file = new LineNumberReader(new FileReader(tablePath));
			while (file.ready()) {
				String line = file.readLine();
				// Shorter lines cannot hold a result and are skipped.
				if (line != null && line.length() - 1 >= START_OF_RESULT) {
					String key = line.substring(START_OF_KEY, END_OF_KEY + 1);
					if (COUNTRY_KEY.equals(key)) {
						// Stored stripped to match the stripped input at lookup time.
						countryTable.put(StringUtil.stripNonAlphaNumeric(getTest(line)), getResult(line));
					} else if (STATE_PROVINCE_KEY.equals(key)) {
						stateProvinceTable.put(getTest(line), getResult(line));
					} else if (ALT_STATE_PROVINCE_KEY.equals(key)) {
						// the state/province keys override the ALT_STATE_PROVINCE
						// keys
						String test = getTest(line);
						if (stateProvinceTable.get(test) == null) {
							String result = (String) stateProvinceTable.get(getResult(line));
							if (result != null) {
								stateProvinceTable.put(test, result);
							}
						}
					} else if (POSTAL_CODE_PATTERN_KEY.equals(key)) {
						postalCodePatternTable.put(getTest(line), getResult(line));
					}
				}
			}
		} finally {
			if (file != null) file.close();
		}
	}

	private static String getTest(String line) {
		return line.substring(START_OF_TEST, END_OF_TEST + 1).trim();
	}

	private static String getResult(String line) {
		return line.substring(START_OF_RESULT);
	}

	/** Returns the Country ID based on the specified country, if it exists. */
	public char getCodeByCountry(String country) {
		if (StringUtil.isBlank(country)) {
			return ' ';
		}
		return lookupMap(countryTable, StringUtil.stripNonAlphaNumeric(country));
	}

	/** Returns the Country ID based on the specified state/province, if it exists. */
	public char getCodeByStateProvince(String stateProvince) {
		if (StringUtil.isBlank(stateProvince)){
			return ' ';
		}
		return lookupMap(stateProvinceTable, stateProvince.trim());
	}

	/** Returns the Country ID based on the specified postal code, if it exists. */
	public char getCodeByPostalCode(String inputPostalCode) {
		String postalCode = inputPostalCode == null ? null : inputPostalCode.trim();
		if (StringUtil.isBlank(postalCode)){
			return ' ';
		}
		int len = postalCode.length();
		StringBuilder postalCodePattern = new StringBuilder(len);
		// Letters map to A, digits to N, others to space, so "K1A 0B1" becomes "ANA NAN".
		for (int i = 0; i < len; i++) {
			char c = postalCode.charAt(i);
			char temp;
			if (Character.isLetter(c)) {
				temp = 'A';
			} else if (Character.isDigit(c)) {
				temp = 'N';
			} else {
				temp = ' ';
			}
			postalCodePattern.append(temp);
		}
		String value = (String) postalCodePatternTable.get(postalCodePattern.toString());
		return (value == null ? ' ' : value.charAt(0));
	}

	/**
	 * Returns the country ID for the given key in the map if the key is not
	 * blank, or returns ' ' if the key is blank or no mapping is configured.
	 */
	private static char lookupMap(Map map, String key) {
		if (StringUtil.isBlank(key)) {
			return ' ';
		}
		// Table tests must be stored upper case, as only the lookup key is upper-cased.
		String value = (String) map.get(key.toUpperCase());
		return (value == null ? ' ' : value.charAt(0));
	}

}
