package com.g1.component.casing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the abstract parent class for Case subclasses.  It loads all the lookup
 * tables and contains general utility methods for casing operations such as
 * joining and splitting names.  This class must first be initialized with the
 * directory of the tables to use for casing (and RRPO abbreviation expansion) --
 * typically with a call to loadTables(tableDir)
 * 
 * Conventions:
 * 		Caller is responsible for single blank separating names in strings
 * 
 * Subclasses:
 * 		CaseCity
 * 		CaseFirm
 * 		CaseStreet
 * 		CaseOther 
 * 
 * Usage example:
 * Case.loadTables(myTableDirectory);
 * Case oldCase = Case.getInstance(myRunType);
 * HashableStringBuffer[] splitWords = Case.splitWords("JOHN O'DOE");
 * splitWords = Case.removePunctExceptAlphaNumeric(splitWords);
 * HashableStringBuffer newCase = oldCase.caseWords(splitWords);
 */
public abstract class Case implements CaseInterface, CaseInterfaceInputUpperCase {

	public static final HashableStringBuffer C_O = new HashableStringBuffer(3);
	//append C O with no space
	static {
		C_O.append("C O");		
	}
	
	public static final HashableStringBuffer C_O_SPACE = new HashableStringBuffer(4);
	//append C O with 1 space after
	static {
		C_O_SPACE.append("C O ");		
	}
	
	//Lookup and Result data positions in Base tables
	private static final int START_OF_BASE_LOOKUP = 0;
	private static final int END_OF_BASE_LOOKUP = 19;
	private static final int START_OF_BASE_LOOKUP_LEN = 21;
	private static final int END_OF_BASE_LOOKUP_LEN = 22;
	private static final int START_OF_BASE_RESULT = 24;
	private static final int START_OF_BASE_RESULT_LEN = 53; 
	private static final int END_OF_BASE_RESULT_LEN = 54; 
	private static final int START_OF_BASE_TYPE = 56;

	//Lookup and Result data positions in Firm tables
	private static final int START_OF_FIRM_LOOKUP = 0;
	private static final int END_OF_FIRM_LOOKUP = 99;
	private static final int START_OF_FIRM_RESULT = 100;

	//Lookup and Result data positions in Street tables
	private static final int START_OF_STREET_LOOKUP = 0;
	private static final int END_OF_STREET_LOOKUP = 19;
	private static final int START_OF_STREET_LOOKUP_LEN = 21;
	private static final int END_OF_STREET_LOOKUP_LEN = 22;
	private static final int START_OF_STREET_RESULT = 23;
	private static final int START_OF_STREET_RESULT_LEN = 44;
	private static final int END_OF_STREET_RESULT_LEN = 45;

	//System defined basedata.asc record type characters
	private static final Character TYPE_CITY = new Character('C');
	private static final Character TYPE_NAME = new Character('N');
	private static final Character TYPE_JOB = new Character('J');
	private static final Character TYPE_STREET = new Character('S');
	private static final Character TYPE_GENERIC = new Character(' ');
	private static final Character TYPE_GENERIC_NULL = new Character((char) 0);
	
	//Comment
	private static final Character TYPE_COMMENT = new Character('*');

	//Table/File Names
	private static final String BASE_TABLE = "BASEDATA.ASC";
	private static final String FIRM_TABLE = "FIRMDATA.ASC";
	private static final String STREET_TABLE_4_WORD = "4WORDDATA.ASC";
	private static final String STREET_TABLE_3_WORD = "3WORDDATA.ASC";
	private static final String STREET_TABLE_2_WORD = "2WORDDATA.ASC";
	private static final String STREET_TABLE_1_WORD = "1WORDDATA.ASC";
	  
	//BASE TABLE
	protected static final Map baseTableJobs = new HashMap(25);
	protected static final Map baseTableNames = new HashMap(150);
	protected static final Map baseTableStreets = new HashMap(300);
	protected static final Map baseTableCities = new HashMap(100);
	protected static final Map baseTableGeneric = new HashMap(2500);

	//Punct removed version of base tables
	protected static final Map baseTableJobsNoPunct = new HashMap(25);
	protected static final Map baseTableNamesNoPunct = new HashMap(150);
	protected static final Map baseTableStreetsNoPunct = new HashMap(300);
	protected static final Map baseTableCitiesNoPunct = new HashMap(100);
	protected static final Map baseTableGenericNoPunct = new HashMap(2500);

	//FIRM TABLE
	protected static final Map firmTable = new HashMap(10);
	 
	//STREET TABLE
	protected static final Map streetTable4Word = new HashMap(10);
	protected static final Map streetTable3Word = new HashMap(50);
	protected static final Map streetTable2Word = new HashMap(100);
	protected static final Map streetTable1Word = new HashMap(50);

	//DO NOT STANDARDIZE VERSIONS OF RRPO
	//PURPOSE IS TO CASE STREET NAMES ONLY 
	protected static final Map streetTable4WordNoStd = new HashMap(10);
	protected static final Map streetTable3WordNoStd = new HashMap(10);
	protected static final Map streetTable2WordNoStd = new HashMap(10);
	protected static final Map streetTable1WordNoStd = new HashMap(10);

	//Singleton instances
	private static Case caseFirm = new CaseFirm();
	private static Case caseStreet = new CaseStreet();
	private static Case caseCity = new CaseCity();
	private static Case caseOther = new CaseOther();

	//Punctuation to remove from source data
	private static final char[] PUNCT_CHARS = {'.', ',', '\''};

	//Don't instantiate this, use subclasses
	protected Case() {
	}

	//Returns the shared instance for the casing type; unknown types throw
	public static Case getInstance(char caseType) throws CasingException {
		switch (caseType) {
			case 'F':
				return caseFirm;
			case 'O':
				return caseOther;
			case 'C':
				return caseCity;
			case 'S':
				return caseStreet;
			default:
				throw new CasingException("Invalid casing type: " + caseType);
		}
	}

	//Loads all lookup tables from tableDir
	public static void loadTables(File tableDir) throws IOException, CasingException {
		loadBaseTable(tableDir);
		loadFirmTable(tableDir);
		loadStreetTables(tableDir);
	}

	//Loads the BASE table file
	private static void loadBaseTable(File tableDir) throws IOException, CasingException {
		BufferedReader file = null;
		try {
			file = new BufferedReader(new FileReader(new File(tableDir, BASE_TABLE)));
			while (file.ready()) {
				String line = file.readLine();
				// Lines of 24 characters or fewer are skipped, since the result field starts at
				// column 24. Blank lines are skipped too.
				if (line == null || (line.length() - 1) < START_OF_BASE_RESULT) {
					continue;
				}
				if (TYPE_COMMENT.equals(new Character(line.charAt(0)))) {
					continue;
				}
				//A record type other than City, Name, Job, Street, or Generic is an error
				Character type = (line.length() > START_OF_BASE_TYPE) ? new Character(line.charAt(START_OF_BASE_TYPE)) : TYPE_GENERIC;
				HashableStringBuffer lookup = getBaseLookup(line);
				HashableStringBuffer result = getBaseResult(line);
				// Both maps get the same key, so callers can switch between the punctuated and
				// unpunctuated result without a second lookup.
				HashableStringBuffer resultNoPunct = removePunct(result, PUNCT_CHARS);

				if (TYPE_CITY.equals(type)) {
					baseTableCities.put(lookup, result);
					baseTableCitiesNoPunct.put(lookup, resultNoPunct);
				} else if (TYPE_JOB.equals(type)) {
					baseTableJobs.put(lookup, result);
					baseTableJobsNoPunct.put(lookup, resultNoPunct);
				} else if (TYPE_NAME.equals(type)) {
					baseTableNames.put(lookup, result);
					baseTableNamesNoPunct.put(lookup, resultNoPunct);
				} else if (TYPE_STREET.equals(type)) {
					baseTableStreets.put(lookup, result);
					baseTableStreetsNoPunct.put(lookup, resultNoPunct);
				} else if (TYPE_GENERIC.equals(type) || TYPE_GENERIC_NULL.equals(type)) {
					baseTableGeneric.put(lookup, result);
					baseTableGenericNoPunct.put(lookup, resultNoPunct);
				} else {
					//TODO need to log error
					throw new CasingException("ZKP Basetable contains invalid record type: " + line);
				}
			}
		}
		finally {
			if (file != null) {
				file.close();
			}
		}
	}

	//Loads the FIRM table file
	private static void loadFirmTable(File tableDir) throws IOException {
		LineNumberReader file = new LineNumberReader(new FileReader(new File(tableDir, FIRM_TABLE)));
		while (file.ready()) {
			String line = file.readLine();
			// Firm records need text past column 100. Shorter lines are dropped without notice.
			if (line == null || (line.length() - 1) < START_OF_FIRM_RESULT) {
				continue;
			}
			if (TYPE_COMMENT.equals(new Character(line.charAt(0)))) {
				continue;
			}
			HashableStringBuffer lookup = getFirmLookup(line);
			HashableStringBuffer result = getFirmResult(line);
			firmTable.put(lookup, result);
		}
		file.close();
	}

	//Loads the STREET table files
	private static void loadStreetTables(File tableDir) throws IOException {
		// Each street file is read twice: once into the standardizing maps, and once into the
		// NoStd maps that keep only identity records.
		loadStreetTable(streetTable4Word, tableDir, STREET_TABLE_4_WORD, true);
		loadStreetTable(streetTable3Word, tableDir, STREET_TABLE_3_WORD, true);
		loadStreetTable(streetTable2Word, tableDir, STREET_TABLE_2_WORD, true);
		loadStreetTable(streetTable1Word, tableDir, STREET_TABLE_1_WORD, true);
		loadStreetTable(streetTable4WordNoStd, tableDir, STREET_TABLE_4_WORD, false);
		loadStreetTable(streetTable3WordNoStd, tableDir, STREET_TABLE_3_WORD, false);
		loadStreetTable(streetTable2WordNoStd, tableDir, STREET_TABLE_2_WORD, false);
		loadStreetTable(streetTable1WordNoStd, tableDir, STREET_TABLE_1_WORD, false);
	}

	//If allowStandardization = false don't add records where lookup and result do not match
	private static void loadStreetTable(Map map, File tableDir, String fileName, boolean allowStandardization) throws IOException {
		LineNumberReader file = new LineNumberReader(new FileReader(new File(tableDir, fileName)));
		while (file.ready()) {
			String line = file.readLine();
			if (line == null || (line.length() - 1) < START_OF_STREET_RESULT) {
				continue;
			}
			if (TYPE_COMMENT.equals(new Character(line.charAt(0)))) {
				continue;
			}
			HashableStringBuffer lookup = getStreetLookup(line);
			HashableStringBuffer result = getStreetResult(line);
			// With standardization off, only records whose lookup equals its result are kept. That
			// means a NoStd table can only case a street word, never replace it.
			if (allowStandardization || lookup.equals(result)) {
				map.put(lookup, result);
			}
		}
		file.close();
	}

	//Table.asc file line parsing
	private static HashableStringBuffer getFirmLookup(String line) {
		// Firm lookups are a fixed 100-column field (0..99) and are trimmed, unlike base and
		// street lookups, which are cut by their stored length.
		return new HashableStringBuffer(line.substring(START_OF_FIRM_LOOKUP, END_OF_FIRM_LOOKUP + 1).trim());
	}

	//Table.asc file line parsing
	private static HashableStringBuffer getFirmResult(String line)  {
		//System defined records may have bad lengths
		//trim bc engine may add extra space to normalize fixed field lengths
			return new HashableStringBuffer(line.substring(START_OF_FIRM_RESULT).trim());
	}

	//Table.asc file line parsing
	private static HashableStringBuffer getBaseLookup(String line) {
			int len;
			try
			{
				// Columns 21-22 hold the lookup length as two digits. For example "07" takes
				// columns 0..6 as the key. A non-numeric field falls back to the full 20-column
				// field.
				len = Integer.parseInt(line.substring(START_OF_BASE_LOOKUP_LEN, END_OF_BASE_LOOKUP_LEN + 1));
			}
			catch(NumberFormatException e)
			{
				e.getMessage();
				len = END_OF_BASE_LOOKUP + 1;
			}
			// The key is not trimmed, so its length field decides whether trailing blanks are part
			// of the key.
			return new HashableStringBuffer(line.substring(START_OF_BASE_LOOKUP, START_OF_BASE_LOOKUP + len));
	}

	//Table.asc file line parsing
	//System defined records may have bad lengths
	private static HashableStringBuffer getBaseResult(String line) {
		
			int len = 0;
			try
			{
				// Columns 53-54 hold the result length. For example "12" takes columns 24..35. A
				// non-numeric field falls back to 20 (END_OF_BASE_LOOKUP + 1), not the result
				// field width.
				len = Integer.parseInt(line.substring(START_OF_BASE_RESULT_LEN, END_OF_BASE_RESULT_LEN + 1));
			}
			catch(NumberFormatException e)
			{
				e.getMessage();
				len = END_OF_BASE_LOOKUP + 1;
			}
			//Drop the last character of the result if it is a blank
			if (Character.isWhitespace(line.charAt(START_OF_BASE_RESULT + len - 1))) {
				--len;
			}
			return new HashableStringBuffer(line.substring(START_OF_BASE_RESULT, START_OF_BASE_RESULT + len));
	}

	//Table.asc file line parsing
	//System defined records may have bad lengths
	private static HashableStringBuffer getStreetLookup(String line) {
			int len;
			try
			{
				// Street records put the lookup length at columns 21-22 and the result at column
				// 23, one column earlier than base records.
				len = Integer.parseInt(line.substring(START_OF_STREET_LOOKUP_LEN, END_OF_STREET_LOOKUP_LEN + 1));
			}
			catch(NumberFormatException e)
			{
				e.getMessage();
				len = END_OF_STREET_LOOKUP + 1;
			}
			return new HashableStringBuffer(line.substring(START_OF_STREET_LOOKUP, START_OF_STREET_LOOKUP + len));
	}

	//Table.asc file line parsing
	//System defined records may have bad lengths
	private static HashableStringBuffer getStreetResult(String line) {
			int len = 0;
			try
			{
				len = Integer.parseInt(line.substring(START_OF_STREET_RESULT_LEN, END_OF_STREET_RESULT_LEN + 1));
			}
			catch(NumberFormatException e)
			{
				e.getMessage();
				// A non-numeric result length falls back to 20, the lookup field width.
				len = END_OF_STREET_LOOKUP + 1;
			}
			return new HashableStringBuffer(line.substring(START_OF_STREET_RESULT, START_OF_STREET_RESULT + len));
	}
		
	/**
	 * Only word counts 1 to 4 have tables. Any other count returns null, so callers must check
	 * before calling get.
	 */
	protected static Map getStreetTable(int wordCount, boolean standardizeRRPO) {
		Map retValue;
		switch (wordCount) {
			case 1:
				retValue = standardizeRRPO ? streetTable1Word : streetTable1WordNoStd;
				break;
			case 2:
				retValue = standardizeRRPO ? streetTable2Word : streetTable2WordNoStd;
				break;
			case 3:
				retValue = standardizeRRPO ? streetTable3Word : streetTable3WordNoStd;
				break;
			case 4:
				retValue = standardizeRRPO ? streetTable4Word : streetTable4WordNoStd;
				break;
			default:
				retValue = null;
				break;
		}
		return retValue;
	}
	

	//Looks for the word in the two passed maps, falls back to general casing,
	//and returns the word itself if nothing else applies
	protected static HashableStringBuffer lookupMapsGeneralCaseBuffer(Map map1, Map map2, HashableStringBuffer word) {
		HashableStringBuffer resultString = lookupMapBuffer(map1, word);
		if (resultString == null) {
			resultString = lookupMapBuffer(map2, word);
		}
		if (resultString == null) {
			// General casing is tried only after both tables miss. The input word itself comes
			// back when that also gives null, so the result is never null.
			resultString = CaseGeneral.caseWord(word);
		}
		return (resultString == null) ? word : resultString;
	}

	//Looks for the word in the passed map, falls back to general casing,
	//and returns the word itself if nothing else applies
	protected static HashableStringBuffer lookupMapGeneralCaseBuffer(Map map, HashableStringBuffer word) {
		HashableStringBuffer resultString = lookupMapBuffer(map, word);
		if (resultString == null) {
			resultString = CaseGeneral.caseWord(word);
		}
		return (resultString == null) ? word : resultString;
	}

	//Looks for the key in the passed map; null or empty keys give null
	protected static HashableStringBuffer lookupMapBuffer(Map map, HashableStringBuffer key) {
		// Only null and zero-length keys short-circuit here. lookupMap below uses isBlank instead.
		return (key == null || key.length() == 0) ? null : (HashableStringBuffer) map.get(key);
	}

	//Looks for the string in the passed maps, return non-null value if found
	//Otherwise Cases the word if not found in either table
	protected static HashableStringBuffer lookupMaps(Map map1, Map map2, HashableStringBuffer word) {
		HashableStringBuffer resultString = lookupMap(map1, word);
		if (resultString == null) {
			resultString = lookupMap(map2, word);
		}
		if (resultString == null) {
			resultString = CaseGeneral.caseWord(word);
		}
		return (resultString == null) ? word : resultString;
	}

	//Looks for the string in the passed map, return non-null value if found
	//Otherwise returns null
	protected static HashableStringBuffer lookupMap(Map map, HashableStringBuffer key) {
		return (HashableStringBuffer.isBlank(key)) ? null : (HashableStringBuffer) map.get(key);
	}

	//Removes the standard punct from the strings
	public static HashableStringBuffer[] removePunctExceptAlphaNumeric(HashableStringBuffer[] words) {
		for (int i = 0; i < words.length; i++) {
			// The array is updated in place and returned. An element may be the same buffer it was
			// before.
			words[i] = removePunctExceptAlphaNumeric(words[i]);
		}
		return words;
	}

	//Removes the passed punct from the string
	public static HashableStringBuffer removePunct(HashableStringBuffer in, char[] punctChars) {
		// Every occurrence is removed, wherever it appears. For example "O'NEIL." with {'.', ',',
		// '\''} gives "ONEIL".
		HashableStringBuffer out = new HashableStringBuffer(in.length());
		char c;
		for (int i = 0; i < in.length(); i++) {
			c = in.charAt(i);
			boolean isPunct = false;
			for (int x = 0; x < punctChars.length; x++) {
				if (c == punctChars[x]) {
					isPunct = true;
					break;
				}
			}
			if (!isPunct) {
				out.append(c); //Keep it
			}
		}
		return out;
	}

	//Removes periods and commas not next to a digit (eg. 1,000 keeps its comma) and repeated spaces
	public static HashableStringBuffer removePunctExceptAlphaNumeric(HashableStringBuffer in) {
		//OPTIMIZATION:
		//If the string has none of the chars we're removing, no new
		//buffer allocation and copying is done
		boolean foundBadChar = false;
		int i;
		char c;
		char next;
		// prev starts as a blank, so a leading blank counts as repeated and is dropped, and a
		// leading '.' or ',' counts as having no digit before it.
		char prev = ' ';
		int len = in.length();
		HashableStringBuffer out = null;
		for (i = 0; i < len; i++) {
			if (i + 1 < len) {
				next = in.charAt(i + 1);
			} else {
				next = ' ';
			}
			c = in.charAt(i);
			// A period or comma survives when either neighbour is a digit. "1,000" and "2.5" keep
			// theirs, while "ST." loses the period. The end of the string counts as a blank
			// neighbour.
			if (((c == ' ') && (prev == ' ')) || 
				(((c == '.') || (c == ',')) && !Character.isDigit(prev) && !Character.isDigit(next))) 
			{
				foundBadChar = true;
				break;
			}
			prev = c;
		}

		// The first pass only finds the first character to drop. When nothing is found, the
		// caller's own buffer is returned uncopied, so callers must not assume a new object.
		if (foundBadChar) {
			out = new HashableStringBuffer(len);
			// Characters before i were already checked and all kept, so they are copied in one
			// block.
			out.append(in, 0, i);
			for (int j = i; j < len; j++) {
				if (j + 1 < len) {
					next = in.charAt(j + 1);
				} else {
					next = ' ';
				}
				c = in.charAt(j);
				if (((c == ' ') && (prev == ' ')) || 
					(((c == '.') || (c == ',')) && !Character.isDigit(prev) && !Character.isDigit(next))) 
				{
					//Skip it
				} else {
					out.append(c); //Keep it
				}
				// prev follows the input, not the output. In "A. B" the dropped '.' is still prev
				// for the blank, so the blank stays and the result is "A B".
				prev = c;
			}
		} else {
			out = in;
		}
		return out;
	}

	//Deletes any punctuation.  Adds a space in it's place, backing up over
	//any blanks justified to go in front of punctuation.
	public static HashableStringBuffer blankLeadingPunctInputUpperCase(HashableStringBuffer in, char[] exceptionPunctChars) {
		// Starting as if after a blank makes leading blanks and punctuation take the punctuation
		// path.
		boolean prevSpace = true;//In a leading situation, treat as space
		HashableStringBuffer temp = null;
		for (int inIndex = 0; inIndex < in.length(); inIndex++) {
			char c = in.charAt(inIndex);
			if (Character.isLetter(c)) {
				prevSpace = (c == ' ');
			} else {
				//Collape multiple spaces into one space
				if (c == ' ' && !prevSpace) {
					prevSpace = true;
				} else { //If there is 1 preceding space or the current character is a punctuation character
					if (isPunctChar(c, exceptionPunctChars)) {
						//In the event that punct character(s) in middle of name, build the StringBuffer up to & not including the
						//character we are about to put a space where.
						temp = new HashableStringBuffer(in.length());
						// Everything before the first punctuation is copied as is. The second loop
						// resumes from temp.length(), which is why the copy must end exactly at
						// inIndex.
						temp.append(in.subSequence(0, inIndex));
						break; //Rest of loop handled in the following loop
					}
				}
			}
		}
		//If temp is not null, punct exists in the string to be casted
		if (temp == null) {
			temp = in;
		} else { //Remove punct
			for (int inIndex = temp.length(); inIndex < in.length(); inIndex++) {
				char c = in.charAt(inIndex);
				if (Character.isLetter(c)) { //Must be uppercase bc the input has to be uppercase
					temp.append(c);
				} else {
					//It is already known that c at this inIndex is a punct char.  Replace it with 
					//a blank then go back and delete punct that may be pulled along with the one
					//we just changed to a blank
					boolean punctCharacter = isPunctChar(c, exceptionPunctChars);

					//If a punct character is found, replace with a blank
					if ((temp.length() > 0) && punctCharacter) {
						// Make sure the last character before punctuation is a blank
						temp.append(' ');

						// Set punctCharacter to true if there is punctuation before the period
						while (inIndex < in.length() && punctCharacter) {
							inIndex++;
							if (inIndex < in.length()) {
								c = in.charAt(inIndex);
								if (c != ' ') {
									punctCharacter = isPunctChar(c, exceptionPunctChars);
								}
							}
						}
					}

					if (!punctCharacter) {
						temp.append(Character.toUpperCase(c));
					}
				}
			}
		}
		HashableStringBuffer out = new HashableStringBuffer(in.length());
		//remove leading and trailing "-" from "-" surrounded by blanks adds a blank to output
		char c;
		char prev = ' ';
		// A '-' right after a blank (or at the start) is skipped. At each blank the output backs
		// up over trailing '-' characters, so "A- -B" becomes "A B".
		for (int i = 0; i < temp.length(); i++) {
			c = temp.charAt(i);
			if (((c == '-') && (prev == ' '))) {
				//skip the blank -
				prev = ' ';
			} else {
				out.append(c);
				prev = c;
			}
			if (c == ' ') {
				//Back up and remove leading -, drop trailing -'s, add back blank
				out.setLength(out.length() - 1);
				while (out.length() > 0 && (out.charAt(out.length() - 1) == '-')) {
					out.setLength(out.length() - 1);
				}
				out.append(' ');
			}
		}
		//Put the forward slash back in
		if (in.length() >= 3
			&& in.charAt(1) == '/'
			&& ((out.length() == 3
				&& C_O.isSubSequenceEqual(out, 0, 3))
				|| (out.length() >= 4
					&& C_O_SPACE.isSubSequenceEqual(out, 0, 4)))) {
			out.setCharAt(1, '/');
		}
		return out;
	}

	//Keeps uppercase letters and exception characters, replaces runs of punctuation
	//with a single blank and strips "-" at word boundaries
	public static HashableStringBuffer blankLeadingPunctInputMixedCase(HashableStringBuffer in, char[] exceptionPunctChars) {
		// Unlike the uppercase variant, only uppercase letters are kept directly. Lowercase
		// letters are appended uppercased unless they were swallowed in a punctuation run.
		HashableStringBuffer temp = new HashableStringBuffer(in.length());
		HashableStringBuffer out = new HashableStringBuffer(in.length());
		for (int inIndex = 0; inIndex < in.length(); inIndex++) {
			char c = in.charAt(inIndex);
			//Keep it
			if (Character.isUpperCase(c)) {
				temp.append(c);
			} else {
				//It is already known that c at this inIndex is a punct char.  Replace it with 
				//a blank then go back and delete punct that may be pulled along with the one
				//we just changed to a blank
				boolean punctCharacter = isPunctChar(c, exceptionPunctChars);

				//If a punct character is found, replace with a blank
				if ((temp.length() > 0) && punctCharacter) {
					// Make sure the last character before punctuation is a blank
					temp.append(' ');

					// Set punctCharacter to true if there is punctuation before the period
					while (inIndex < in.length() && punctCharacter) {
						inIndex++;
						if (inIndex < in.length()) {
							c = in.charAt(inIndex);
							if (c != ' ') {
								punctCharacter = isPunctChar(c, exceptionPunctChars);
							}
						}
					}
				}

				if (!punctCharacter) {
					temp.append(Character.toUpperCase(c));
				}
			}
		}
		//remove leading and trailing "-" from "-" surrounded by blanks adds a blank to output
		char c;
		char prev = ' ';
		for (int i = 0; i < temp.length(); i++) {
			c = temp.charAt(i);
			if (((c == '-') && (prev == ' '))) {
				//skip the blank -
				prev = ' ';
			} else {
				out.append(c);
				prev = c;
			}
			if (c == ' ') {
				//Back up and remove leading -, drop trailing -'s, add back blank
				out.setLength(out.length() - 1);
				while (out.length() > 0 && (out.charAt(out.length() - 1) == '-')) {
					out.setLength(out.length() - 1);
				}
				out.append(' ');
			}
		}
		//Put the forward slash back in
		if (in.length() >= 3
			&& in.charAt(1) == '/'
			&& ((out.length() == 3
				&& C_O.isSubSequenceEqual(out, 0, 3))
				|| (out.length() >= 4
					&& C_O_SPACE.isSubSequenceEqual(out, 0, 4)))) {
			out.setCharAt(1, '/');
		}

		return out;
	}

	//Look for punctuation and remove it from the string
	public static HashableStringBuffer blankLeadingPunct(HashableStringBuffer in, char[] exceptionPunctChars, boolean inputUpperCase) {
		if (inputUpperCase) {
			return blankLeadingPunctInputUpperCase(in, exceptionPunctChars);
		} else {
			return blankLeadingPunctInputMixedCase(in, exceptionPunctChars);
		}
	}

	//Checks for punctuation
	private static boolean isPunctChar(char c, char[] exceptionPunctChars) {
		boolean punctCharacter = true;
		// Letters and digits are never punctuation. Any other character, including a blank, is
		// punctuation unless listed in exceptionPunctChars.
		if (Character.isLetterOrDigit(c)) {
			punctCharacter = false;
		} else {
			for (int i = 0; i < exceptionPunctChars.length; i++) {
				if (exceptionPunctChars[i] == c) {
					punctCharacter = false;
					break;
				}
			}
		}
		return punctCharacter;
	}

	//Removes the passed punct chars at the start of each word
	public static HashableStringBuffer removeLeadingPunct(HashableStringBuffer in, char[] punctChars) {
		HashableStringBuffer out = new HashableStringBuffer(in.length());
		boolean leadingCharacter = true;
		for (int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			// Only the characters at the start of each word are checked. Once a kept character is
			// seen, the rest of the word is copied unchanged.
			if (leadingCharacter) {
				boolean isPunct = false;
				for (int x = 0; x < punctChars.length; x++) {
					if (c == punctChars[x]) {
						isPunct = true;
						break;
					}
				}
				if (!isPunct) {
					out.append(c); //Keep it
					leadingCharacter = false;
				}
			} else {
				out.append(c); //Keep it
			}
			// A blank or '&' starts a new word, so "&'A" drops the quote after the ampersand.
			if (c == ' ' || c == '&') {
				leadingCharacter = true;
			}
		}
		return out;
	}

	//Splits a string into words
	public static HashableStringBuffer[] splitWordsUpper(String inputString) {
		return splitWords(inputString.toUpperCase());
	}

	//Splits a string into words
	public static HashableStringBuffer[] splitWords(String in) {
		int len = in.length();
		int wordlen;
		int wordStart;
		HashableStringBuffer word = null;
		List wordsList = null;
		HashableStringBuffer[] words;

		//Look for a blank character in the input
		int index = 0;
		// The first word is found separately. A list is only allocated when a second word exists,
		// which saves the allocation in the common one-word case.
		for (; index < len; ++index) {
			if (Character.isWhitespace(in.charAt(index))) {
				wordlen = index;
				// Skip spaces
				while (++index < len && Character.isWhitespace(in.charAt(index))) {
				}
				word = new HashableStringBuffer(wordlen);
				word.append(in.substring(0, wordlen));
				// When only blanks follow the first word, the trailing blanks are dropped and the
				// input is treated as one word.
				if (index < len) {
					// The list capacity is a guess of one word per six characters plus two. It
					// grows if needed.
					wordsList = new ArrayList(len / 6 + 2);
					wordsList.add(word);
				}
				break;
			} else if (index == len - 1) {
				++index;
				wordlen = index;
				word = new HashableStringBuffer(wordlen);
				word.append(in.substring(0, wordlen));
				break;
			}
		}
		// An empty input leaves word null, so the result is a one-element array holding null.
		if (wordsList == null) { //Only one word
			words = new HashableStringBuffer[1];
			words[0] = word;
		} else {
			wordStart = index;
			for (int j = index; j < len; j++) {
				if (Character.isWhitespace(in.charAt(j))) {
					wordlen = j - wordStart;
					word = new HashableStringBuffer(wordlen);
					word.append(in.substring(wordStart, wordStart + wordlen));
					wordsList.add(word);
					while (++j < len && Character.isWhitespace(in.charAt(j))) {
					}
					wordStart = j;
				}
				// The last word has no trailing blank to end it, so it is added once j reaches the
				// final character.
				if (j == len - 1) {
					wordlen = len - wordStart;
					word = new HashableStringBuffer(wordlen);
					word.append(in.substring(wordStart, wordStart + wordlen));
					wordsList.add(word);
				}
			}
			words = new HashableStringBuffer[wordsList.size()];
			words = (HashableStringBuffer[]) wordsList.toArray(words);
		}
		return words;
	}

	//Splits a string buffer into words; a single word is returned as the passed buffer itself,
	//with trailing blanks cut off
	public static HashableStringBuffer[] splitWords(HashableStringBuffer in) {
		int len = in.length();
		int wordlen;
		int wordStart;
		HashableStringBuffer word = null;
		List wordsList = null;
		HashableStringBuffer[] words;

		//Look for a blank character in the input
		int index = 0;
		for (; index < len; ++index) {
			if (Character.isWhitespace(in.charAt(index))) {
				wordlen = index;
				// Skip spaces
				while (++index < len && Character.isWhitespace(in.charAt(index))) {
				}
				// When only blanks follow the first word, the caller's buffer is shortened in
				// place and returned as the single word. The caller sees its own buffer change.
				if (index >= len) {
					in.setLength(wordlen);
				} else {
					word = new HashableStringBuffer(wordlen);
					word.append(in.substring(0, wordlen));
				}
				break;
			} 
		}
		if (word == null) { //Only one word
			words = new HashableStringBuffer[1];
			words[0] = in;
		} else {
			wordsList = new ArrayList(len / 6 + 2);
			wordsList.add(word);

			wordStart = index;
			for (int j = index; j < len; j++) {
				if (Character.isWhitespace(in.charAt(j))) {
					wordlen = j - wordStart;
					word = new HashableStringBuffer(wordlen);
					// Each word is copied into a new buffer, so later words never share storage
					// with the input.
					word.append(in, wordStart, wordlen);
					wordsList.add(word);
					while (++j < len && Character.isWhitespace(in.charAt(j))) {

					}
					wordStart = j;
				}
				if (j == len - 1) {
					wordlen = len - wordStart;
					word = new HashableStringBuffer(wordlen);
					word.append(in, wordStart, wordlen);
					wordsList.add(word);
				}
			}
			words = new HashableStringBuffer[wordsList.size()];
			words = (HashableStringBuffer[]) wordsList.toArray(words);
		}
		return words;
	}

	//Splits a String Buffer into words and then converts it to uppercase
	public static HashableStringBuffer[] splitWordsUpper(HashableStringBuffer in) {
		// Uppercasing goes through a String, so the returned words never share storage with the
		// input buffer.
		return splitWords(in.toString().toUpperCase());
	}

	//Returns the words[start] .. words[end] concatenated together with a single space
	//Returns the word alone if start = end
	public static HashableStringBuffer concatStringArray(HashableStringBuffer[] words, int start, int end) {
		//Guard against bogus args and empty input
		if (start > end || start >= words.length || end >= words.length || start < 0 || end < 0) {
			return HashableStringBuffer.EMPTY_HSB;
		}
		if (start == end) {
			// A single word is returned as the array element itself, not a copy.
			return words[start];
		}
		HashableStringBuffer out = new HashableStringBuffer(19);
		for (int c1 = start; c1 < end; c1++) {
			// Empty words before the last are skipped so no double blanks appear. The last word is
			// appended even when empty, which can leave one trailing blank.
			if (words[c1].length() > 0) {
				out.append(words[c1], ' ');
			}
		}
		out.append(words[end]);
		return out;
	}

	//Find the first non-letter char
	public static int indexOfNonAlpha(HashableStringBuffer in) {
		// -1 means every character is a letter, including for an empty buffer.
		int index = -1;
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetter(in.charAt(i))) {
				index = i;
				break;
			}
		}

		return index;
	}

	//Find the first char that is neither letter nor digit
	public static int indexOfNonAlphaNumeric(HashableStringBuffer in) {
		int index = -1;
		for (int i = 0; i < in.length(); i++) {
			if (!Character.isLetterOrDigit(in.charAt(i))) {
				index = i;
				break;
			}
		}
		return index;
	}

	public static boolean isAlphaNumeric(HashableStringBuffer in) {
		// An empty buffer counts as alphanumeric.
		return (Case.indexOfNonAlphaNumeric(in) == -1);
	}

} // END OF FILE
