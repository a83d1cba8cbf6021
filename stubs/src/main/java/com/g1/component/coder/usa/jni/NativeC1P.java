// Stand-in for the native US address engine (JNI library, not available): a plain pure-Java
// engine that answers from a small reference table of its own, written from the callers in this
// tree (NativeC1PEngine and the buffer classes in coder.usa.engine.local).
package com.g1.component.coder.usa.jni;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.Predicate;

/**
 * Matches US addresses and looks up cities and ZIP Codes in the table file "usaddr.txt" under the
 * BASE_DB_PATH of its environment. Each table line is one house-number range of one street:
 * <pre>
 * ZIP|ZIP4|LOW|HIGH|PARITY (O, E or B)|PREDIR|NAME|SUFFIX|POSTDIR|CITY|ST|COUNTY|COUNTY NAME|
 * ROUTE|DISTRICT
 * </pre>
 * Lines starting with '#' are comments. Buffers are read and written at absolute offsets, in the
 * layout the Java side parses; strings are NUL-padded and blank one-byte codes are spaces. The
 * engine keeps no statistics, does no firm extraction and has no DPV, LACS, RDI, LOT or SuiteLink
 * data, and its release reply carries no database dates.
 */
public class NativeC1P {

    private static final String TABLE_FILE = "usaddr.txt";
    private static final String RELEASE = "0302";
    private static final String MOD_LEVEL = "01";

    /** Return code for a call made without its input or output buffer. */
    private static final long RC_NO_BUFFER = 1;

    private static final int MATCH_OUTPUT_SIZE = 5579;
    private static final int STACK_ENTRIES = 2842;
    private static final int ADDR_LINE = 2845;
    private static final int ADDR_LINE_SIZE = 272;
    private static final int MAX_STACK = 10;
    private static final int LOOKUP_OUTPUT_SIZE = 16125;

    /** Start and end of each run of one-byte fields in the match output. */
    private static final int[] MATCH_CHAR_RUNS = {0, 6, 11, 28, 40, 48, 1247, 1249, 1282, 1294,
        1462, 1470, 1594, 1602, 1624, 1625, 1643, 1645, 1648, 1656, 1683, 1687, 1850, 1851,
        1872, 1875, 1878, 1880, 1893, 1894, 1903, 1905, 1931, 1933, 1955, 1957, 2202, 2204,
        2841, 2842, 5565, 5577};

    private static final Map<String, String> SUFFIXES = pairs("STREET ST AVENUE AVE AV AVE ROAD RD"
        + " BOULEVARD BLVD DRIVE DR LANE LN COURT CT PLACE PL WAY WAY CIRCLE CIR PARKWAY PKWY"
        + " HIGHWAY HWY TERRACE TER");
    private static final Map<String, String> DIRECTIONS = pairs("NORTH N SOUTH S EAST E WEST W"
        + " NORTHEAST NE NORTHWEST NW SOUTHEAST SE SOUTHWEST SW");
    private static final Map<String, String> UNITS = pairs("APARTMENT APT SUITE STE UNIT UNIT"
        + " FLOOR FL ROOM RM BUILDING BLDG");

    private final Charset charset;
    private final List<Row> table = new ArrayList<>();

    /** Reads the reference table; a missing table file leaves the engine with no addresses. */
    public NativeC1P(Properties env) {
        String name = env.getProperty("CharsetName");
        charset = name == null ? StandardCharsets.ISO_8859_1 : Charset.forName(name);
        Path file = Paths.get(env.getProperty("BASE_DB_PATH", ""), TABLE_FILE);
        if (Files.isRegularFile(file)) {
            try {
                for (String line : Files.readAllLines(file, charset)) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        table.add(new Row(line.split("\\|", -1)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Drops the table. */
    public void unload() {
        table.clear();
    }

    public int offsetofSzStackEntries() {
        return STACK_ENTRIES;
    }

    public int offsetofAddrLine() {
        return ADDR_LINE;
    }

    public int sizeofMatchOutput() {
        return MATCH_OUTPUT_SIZE;
    }

    /**
     * Matches the FixedMatchInput against the table and fills the MatchOutput: cGenRC ' ' for one
     * address, 'M' with the candidate stack for several, and for none 'Z' (neither ZIP nor
     * city/state known), 'S' (street not there) or 'H' (house number in no range).
     */
    public long matchAddress(ByteBuffer extaParm, ByteBuffer extAddr2Parm, ByteBuffer extraData,
            ByteBuffer fixedMatchInput, ByteBuffer matchOut, long lFixedString, ByteBuffer stats,
            ByteBuffer counts) {
        if (fixedMatchInput == null || matchOut == null) {
            return RC_NO_BUFFER;
        }
        if (extAddr2Parm != null) {
            // nothing extracted: empty output fields and index, blank index codes
            clear(extAddr2Parm, 700, 1167);
            blank(extAddr2Parm, 1152, 1155);
            blank(extAddr2Parm, 1167, 1168);
        }
        ByteBuffer in = fixedMatchInput;
        ByteBuffer out = matchOut;
        clear(out, 0, MATCH_OUTPUT_SIZE);
        for (int i = 0; i < MATCH_CHAR_RUNS.length; i += 2) {
            blank(out, MATCH_CHAR_RUNS[i], MATCH_CHAR_RUNS[i + 1]);
        }
        put(out, 48, 3, MOD_LEVEL);                          // szSWModLvl
        put(out, 51, 5, RELEASE);                            // szSWRelNum

        Address a = parseAddress(get(in, 79, 101), get(in, 180, 101));
        String[] lastLine = parseLastLine(get(in, 382, 101), get(in, 68, 6));
        String zip = lastLine[0];
        String city = lastLine[1];
        String state = lastLine[2];
        put(out, 1338, 11, a.number);                        // szA1HouseNum
        put(out, 1349, 3, a.preDir);                         // szA1PreDir
        put(out, 1352, 46, a.name);                          // szA1StreetName
        put(out, 1398, 5, a.suffix);                         // szA1Sfx
        put(out, 1403, 3, a.postDir);                        // szA1PostDir
        put(out, 1406, 5, a.unitType);                       // szA1AptType
        put(out, 1411, 9, a.unitNum);                        // szA1AptNum

        List<Row> area = select(table, r -> r.zip.equals(zip) || (!city.isEmpty()
            && r.city.equals(city) && (state.isEmpty() || r.state.equals(state))));
        List<Row> street = select(area, r -> r.name.equals(a.name)
            && (a.suffix.isEmpty() || r.suffix.equals(a.suffix))
            && (a.preDir.isEmpty() || r.preDir.equals(a.preDir))
            && (a.postDir.isEmpty() || r.postDir.equals(a.postDir)));
        List<Row> hits = a.number.isEmpty() ? street : select(street, r -> r.holds(a.number));
        hits = narrow(hits, r -> r.zip.equals(zip));
        hits = narrow(hits, r -> r.city.equals(city));

        if (hits.size() == 1 && !a.number.isEmpty()) {
            putMatch(out, a, hits.get(0), zip);
        } else if (hits.size() > 1) {
            putByte(out, 0, 'M');                            // cGenRC
            putStd(out, 713, a.line());                      // the input, formatted
            putLastLine(out, hits);
            putDiffering(out, hits);
            int n = Math.min(hits.size(), MAX_STACK);
            put(out, STACK_ENTRIES, 3, String.valueOf(n));
            for (int i = 0; i < n; i++) {
                putCandidate(out, ADDR_LINE + i * ADDR_LINE_SIZE, a, hits.get(i));
            }
        } else {
            putByte(out, 0, area.isEmpty() ? 'Z' : street.isEmpty() ? 'S' : 'H');
            if (in.get(20) == 'N') {                         // cNormAddr: format the input
                putStd(out, 713, a.line());
                putLastLine(out, area);
            }
        }
        return 0;
    }

    /**
     * Looks up the cities of a ZIP Code (szZIP given) or the ZIP Codes of a "City, ST" (szCitySt
     * given). Unknown ZIP: cGenRC 'Z'; unknown city/state: cGenRC and cOutCityStRC 'B'.
     */
    public long cityLookup(ByteBuffer lookupInput, ByteBuffer lookupOutput, long lFixedString) {
        if (lookupInput == null || lookupOutput == null) {
            return RC_NO_BUFFER;
        }
        ByteBuffer out = lookupOutput;
        clear(out, 0, LOOKUP_OUTPUT_SIZE);
        blank(out, 0, 5);
        blank(out, 51, 52);
        blank(out, 72, 73);
        String zip = get(lookupInput, 0, 6);
        if (!zip.isEmpty()) {
            Map<String, Row> cities = new LinkedHashMap<>();
            for (Row r : select(table, x -> x.zip.equals(zip))) {
                cities.putIfAbsent(r.city + "|" + r.state, r);
            }
            if (cities.isEmpty()) {
                putByte(out, 0, 'Z');                        // cGenRC
                return 0;
            }
            List<Row> rows = new ArrayList<>(cities.values());
            putCity(out, 5, rows.get(0));
            put(out, 66, 6, zip);                            // szZIP
            int n = Math.min(rows.size(), 150);
            put(out, 6071, 4, String.valueOf(n));            // szCityEntries
            for (int i = 0; i < n; i++) {
                int at = 6075 + i * 67;
                putCity(out, at, rows.get(i));
                put(out, at + 61, 6, zip);
            }
            return 0;
        }
        String[] lastLine = parseLastLine(get(lookupInput, 6, 101), "");
        List<Row> rows = select(table, r -> !lastLine[1].isEmpty() && r.city.equals(lastLine[1])
            && r.state.equals(lastLine[2]));
        if (rows.isEmpty()) {
            putByte(out, 0, 'B');                            // cGenRC
            putByte(out, 4, 'B');                            // cOutCityStRC
            return 0;
        }
        TreeSet<String> zips = new TreeSet<>();
        for (Row r : rows) {
            zips.add(r.zip);
        }
        putCity(out, 5, rows.get(0));
        put(out, 66, 6, zips.first());                       // szZIP
        int n = Math.min(zips.size(), 999);
        put(out, 73, 4, String.valueOf(n));                  // szZIPEntries
        int i = 0;
        for (String z : zips) {
            if (i < n) {
                put(out, 77 + 6 * i++, 6, z);                // szOutZIP[i]
            }
        }
        return 0;
    }

    /** Writes the LACS seed header: zero counts, since the engine keeps no statistics. */
    public void getLacsSeedHdrCounts(byte[] stats, byte[] lacsHdrCounts) {
        Arrays.fill(lacsHdrCounts, (byte) '0');
    }

    /** Writes the DPV seed header: zero counts, since the engine keeps no statistics. */
    public void getDpvSeedHdrCounts(byte[] stats, byte[] dpvHdrCounts) {
        Arrays.fill(dpvHdrCounts, (byte) '0');
    }

    /** Any non-zero return code is an error. */
    public static void testRC(long rc) throws C1PException {
        if (rc != 0) {
            throw new C1PException("US address engine call failed, return code " + rc);
        }
    }

    private void putMatch(ByteBuffer out, Address a, Row r, String inputZip) {
        String dp = deliveryPoint(a.number);
        putByte(out, 2, '0');                                // cMatScore
        putByte(out, 27, checkDigit(r.zip + r.zip4 + dp));   // cDPBCChkDigit
        put(out, 28, 7, r.zip4 + dp);                        // szDPBC
        put(out, 35, 5, r.route);                            // szCRC
        putByte(out, 40, 'S');                               // cZIP4RecType
        String unit = join(a.unitType, a.unitNum);
        putStd(out, 713, join(a.number, r.street(), unit));  // szStdAddrLen, szStdAddr
        put(out, 815, 11, a.number);                         // szSAHouseNum
        putStreet(out, 826, a.number, r);                    // szSALeadDir .. szSAStrNoApt
        put(out, 957, 5, a.unitType);                        // szSAAptType
        put(out, 962, 9, a.unitNum);                         // szSAAptNum
        put(out, 971, 14, unit);                             // szSAAptTypNum
        putStd(out, 1014, join(a.number, r.street(), unit)); // szBaseAddrLen, szBaseAddr
        putStreet(out, 1116, a.number, r);                   // szBaseLeadDir .. szBaseAddrNoApt
        put(out, 1602, 11, String.valueOf(r.low));           // szPriHseRngLow
        put(out, 1613, 11, String.valueOf(r.high));          // szPriHseRngHi
        putByte(out, 1624, r.parity);                        // cPriOddEven
        putByte(out, 1650, r.zip.equals(inputZip) ? 'C' : 'A'); // cZIPStatus: verified, corrected
        putLastLine(out, List.of(r));
        String csz = r.state + " " + r.zip + "-" + r.zip4;
        put(out, 1731, 44, r.city + " " + csz);              // szLongCSZ
        put(out, 1775, 29, r.shortCity() + " " + csz);       // szShortCSZ
        put(out, 2015, 4, r.county);                         // szFIPSCountyNum
        put(out, 2019, 26, r.countyName);                    // szCountyNam
        put(out, 2045, 3, r.district);                       // szCongressDist
    }

    /** One MultiAnswer entry of the candidate stack. */
    private void putCandidate(ByteBuffer out, int at, Address a, Row r) {
        String dp = a.number.isEmpty() ? "" : deliveryPoint(a.number);
        putByte(out, at, ' ');                               // cRC
        putByte(out, at + 1, ' ');                           // cProbCorr
        putByte(out, at + 2, 'S');                           // cUSPSRecType
        putByte(out, at + 3, ' ');                           // cDefMatch
        String std = join(a.number, r.street(), a.unitType, a.unitNum);
        put(out, at + 4, 65, std);                           // szStdAddr
        put(out, at + 69, 3, String.format("%02d", Math.min(std.length(), 64)));
        put(out, at + 72, 11, String.valueOf(r.low));        // szPriHseRngLow
        put(out, at + 83, 11, String.valueOf(r.high));       // szPriHseRngHi
        putByte(out, at + 94, r.parity);                     // cPriOddEven
        putByte(out, at + 113, ' ');                         // cSecOddEven
        put(out, at + 155, 29, r.city);                      // szLongCityNam
        put(out, at + 184, 14, r.shortCity());               // szShortCityNam
        put(out, at + 227, 3, r.state);                      // szStateAbbr
        put(out, at + 230, 6, r.zip);                        // szZIP
        put(out, at + 236, 5, r.zip4);                       // szZIP4
        put(out, at + 241, 3, dp);                           // szDPBCAddOn
        putByte(out, at + 244, dp.isEmpty() ? ' ' : checkDigit(r.zip + r.zip4 + dp));
        put(out, at + 245, 5, r.route);                      // szCRC
        put(out, at + 250, 4, r.county);                     // szCountyNum
        put(out, at + 254, 3, r.district);                   // szCongressDist
        putByte(out, at + 271, ' ');                         // cScore
    }

    /** An address line and its two-digit length field just before it. */
    private void putStd(ByteBuffer out, int lengthAt, String line) {
        put(out, lengthAt, 3, String.format("%02d", Math.min(line.length(), 98)));
        put(out, lengthAt + 3, 99, line);
    }

    /** Lead dir, name, suffix, trail dir, full street, street without unit (SA and Base layout). */
    private void putStreet(ByteBuffer out, int at, String number, Row r) {
        put(out, at, 3, r.preDir);
        put(out, at + 3, 29, r.name);
        put(out, at + 32, 5, r.suffix);
        put(out, at + 37, 3, r.postDir);
        put(out, at + 40, 40, r.street());
        put(out, at + 80, 51, join(number, r.street()));
    }

    /** City, state and final ZIP, each only where all the given rows agree on it. */
    private void putLastLine(ByteBuffer out, List<Row> rows) {
        if (rows.isEmpty()) {
            return;
        }
        Row first = rows.get(0);
        if (rows.stream().allMatch(r -> r.city.equals(first.city) && r.state.equals(first.state))) {
            put(out, 1804, 29, first.city);                  // szLongCityNam
            put(out, 1833, 14, first.shortCity());           // szShortCityNam
            put(out, 1847, 3, first.state);                  // szStateAbbr
        }
        if (rows.stream().allMatch(r -> r.zip.equals(first.zip))) {
            put(out, 1725, 6, first.zip);                    // szFinalZIP
        }
    }

    /** Flags the street parts the candidates differ in; lists their ZIP Codes if those differ. */
    private void putDiffering(ByteBuffer out, List<Row> rows) {
        Row first = rows.get(0);
        putByte(out, 1290, same(rows, r -> r.preDir.equals(first.preDir)));   // cMltLeadDir
        putByte(out, 1291, same(rows, r -> r.name.equals(first.name)));       // cMltStrNam
        putByte(out, 1292, same(rows, r -> r.suffix.equals(first.suffix)));   // cMltStrSfx
        putByte(out, 1293, same(rows, r -> r.postDir.equals(first.postDir))); // cMltTrailDir
        TreeSet<String> zips = new TreeSet<>();
        rows.forEach(r -> zips.add(r.zip));
        int i = 0;
        for (String z : zips) {
            if (zips.size() > 1 && i < 4) {
                put(out, 1701 + 6 * i++, 6, z);              // szMultZIP1 .. szMultZIP4
            }
        }
    }

    /** Long name, short name, state and city type, as LookupOutput and MultiCities lay them out. */
    private void putCity(ByteBuffer out, int at, Row r) {
        put(out, at, 29, r.city);
        put(out, at + 29, 14, r.shortCity());
        put(out, at + 43, 3, r.state);
        putByte(out, at + 46, 'V');
    }

    private void put(ByteBuffer buf, int at, int width, String value) {
        byte[] b = value.getBytes(charset);
        int n = Math.min(b.length, width - 1);
        for (int i = 0; i < width; i++) {
            buf.put(at + i, i < n ? b[i] : 0);
        }
    }

    private void putByte(ByteBuffer buf, int at, char c) {
        buf.put(at, String.valueOf(c).getBytes(charset)[0]);
    }

    /** Reads a NUL-ended string field, trimmed and upper-cased. */
    private String get(ByteBuffer buf, int at, int width) {
        int end = at;
        while (end < at + width && buf.get(end) != 0) {
            end++;
        }
        byte[] b = new byte[end - at];
        for (int i = 0; i < b.length; i++) {
            b[i] = buf.get(at + i);
        }
        return new String(b, charset).trim().toUpperCase();
    }

    private static void clear(ByteBuffer buf, int from, int to) {
        for (int i = from; i < to; i++) {
            buf.put(i, (byte) 0);
        }
    }

    private static void blank(ByteBuffer buf, int from, int to) {
        for (int i = from; i < to; i++) {
            buf.put(i, (byte) ' ');
        }
    }

    /**
     * Picks the address line (the first of the two that starts with a house number) and takes a
     * unit from the other line when that line holds only a unit.
     */
    private static Address parseAddress(String line1, String line2) {
        boolean firstIsAddress = !words(line1).isEmpty() && words(line1).get(0).matches("\\d.*");
        boolean secondIsAddress = !words(line2).isEmpty() && words(line2).get(0).matches("\\d.*");
        Address a = new Address(!firstIsAddress && secondIsAddress ? line2 : line1);
        Address other = new Address(!firstIsAddress && secondIsAddress ? line1 : line2);
        if (a.unitType.isEmpty() && other.name.isEmpty() && other.number.isEmpty()) {
            a.unitType = other.unitType;
            a.unitNum = other.unitNum;
        }
        return a;
    }

    /**
     * Splits "CITY ST [ZIP]" (commas allowed) into {ZIP, city, state}; the ZIP field of the input
     * wins over one in the line.
     */
    private static String[] parseLastLine(String citySt, String zip) {
        List<String> w = words(citySt);
        if (!w.isEmpty() && w.get(w.size() - 1).matches("\\d{5}(-?\\d{4})?")) {
            String lineZip = w.remove(w.size() - 1).substring(0, 5);
            zip = zip.isEmpty() ? lineZip : zip;
        }
        String state = "";
        if (w.size() > 1 && w.get(w.size() - 1).matches("[A-Z]{2}")) {
            state = w.remove(w.size() - 1);
        }
        zip = zip.length() > 5 ? zip.substring(0, 5) : zip;
        return new String[] {zip, String.join(" ", w), state};
    }

    /** Upper-case words, with periods dropped and commas as separators. */
    private static List<String> words(String s) {
        List<String> w = new ArrayList<>();
        for (String t : s.toUpperCase().replace(".", "").replace(',', ' ').trim().split("\\s+")) {
            if (!t.isEmpty()) {
                w.add(t);
            }
        }
        return w;
    }

    /** The last two digits of the house number. */
    private static String deliveryPoint(String number) {
        String n = "0" + number;
        return n.substring(n.length() - 2);
    }

    /** The barcode check digit: the digit that makes the sum of all digits a multiple of 10. */
    private static char checkDigit(String digits) {
        int sum = 0;
        for (char c : digits.toCharArray()) {
            sum += Character.isDigit(c) ? c - '0' : 0;
        }
        return (char) ('0' + (10 - sum % 10) % 10);
    }

    private static List<Row> select(List<Row> rows, Predicate<Row> p) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** ' ' when every row passes, 'Y' otherwise. */
    private static char same(List<Row> rows, Predicate<Row> p) {
        return rows.stream().allMatch(p) ? ' ' : 'Y';
    }

    /** The rows that pass, or all of them when none does. */
    private static List<Row> narrow(List<Row> rows, Predicate<Row> p) {
        List<Row> out = select(rows, p);
        return out.isEmpty() ? rows : out;
    }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (!p.isEmpty()) {
                b.append(b.length() > 0 ? " " : "").append(p);
            }
        }
        return b.toString();
    }

    /** Maps each word of "WORD ABBR WORD ABBR ..." and each abbreviation to the abbreviation. */
    private static Map<String, String> pairs(String list) {
        Map<String, String> m = new HashMap<>();
        String[] w = list.split(" ");
        for (int i = 0; i < w.length; i += 2) {
            m.put(w[i], w[i + 1]);
            m.put(w[i + 1], w[i + 1]);
        }
        return m;
    }

    /** An address line split into house number, directionals, street name, suffix and unit. */
    private static final class Address {
        String number = "";
        String preDir = "";
        String name = "";
        String suffix = "";
        String postDir = "";
        String unitType = "";
        String unitNum = "";

        Address(String line) {
            List<String> w = words(line);
            for (int i = 0; i < w.size(); i++) {
                String t = w.get(i);
                if (UNITS.containsKey(t) || t.startsWith("#")) {
                    unitType = t.startsWith("#") ? "#" : UNITS.get(t);
                    String num = t.startsWith("#") ? t.substring(1) + " " : "";
                    unitNum = (num + String.join(" ", w.subList(i + 1, w.size()))).trim();
                    w = new ArrayList<>(w.subList(0, i));
                    break;
                }
            }
            if (!w.isEmpty() && w.get(0).matches("\\d{1,9}")) {
                number = w.remove(0);
            }
            if (w.size() > 1 && DIRECTIONS.containsKey(w.get(w.size() - 1))) {
                postDir = DIRECTIONS.get(w.remove(w.size() - 1));
            }
            if (w.size() > 1 && SUFFIXES.containsKey(w.get(w.size() - 1))) {
                suffix = SUFFIXES.get(w.remove(w.size() - 1));
            }
            if (w.size() > 1 && DIRECTIONS.containsKey(w.get(0))) {
                preDir = DIRECTIONS.get(w.remove(0));
            }
            name = String.join(" ", w);
        }

        String line() {
            return join(number, preDir, name, suffix, postDir, unitType, unitNum);
        }
    }

    /** One house-number range of the reference table. */
    private static final class Row {
        final String zip;
        final String zip4;
        final int low;
        final int high;
        final char parity;
        final String preDir;
        final String name;
        final String suffix;
        final String postDir;
        final String city;
        final String state;
        final String county;
        final String countyName;
        final String route;
        final String district;

        Row(String[] f) {
            zip = f[0].trim();
            zip4 = f[1].trim();
            low = Integer.parseInt(f[2].trim());
            high = Integer.parseInt(f[3].trim());
            parity = f[4].trim().charAt(0);
            preDir = f[5].trim();
            name = f[6].trim();
            suffix = f[7].trim();
            postDir = f[8].trim();
            city = f[9].trim();
            state = f[10].trim();
            county = f[11].trim();
            countyName = f[12].trim();
            route = f[13].trim();
            district = f[14].trim();
        }

        boolean holds(String number) {
            int n = Integer.parseInt(number);
            return n >= low && n <= high && (parity == 'B' || (n % 2 == 0) == (parity == 'E'));
        }

        String street() {
            return join(preDir, name, suffix, postDir);
        }

        String shortCity() {
            return city.length() > 13 ? city.substring(0, 13).trim() : city;
        }
    }
}
