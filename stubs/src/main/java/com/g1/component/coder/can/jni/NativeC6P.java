// Stand-in for the native Canadian address engine (C6P), which is not available: plain Java that
// answers from a small reference table of its own instead of the postal databases.
package com.g1.component.coder.can.jni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Canadian address engine. The reference table is BASE_DB_PATH/addresses.txt, one address a line:
 * {@code postal code|province|city|house number|street name|street suffix|direction|firm}
 * ('#' starts a comment line). Buffers are read and written with absolute offsets in the layout
 * of CanMatchInput, CanMatchOutput (with CanMultiAnswer stack entries) and CanLookupIO.
 */
public class NativeC6P {

    /** Return codes: everything answered, or the reference table could not be read. */
    private static final long RC_OK = 0;
    private static final long RC_NO_TABLE = 1;

    private static final String TABLE_FILE = "addresses.txt";
    private static final String RELEASE = "03.01.02";
    private static final String DB_VERSION = "REFERENCE TABLE";
    private static final int MAX_STACK = 10;

    // CanMatchInput (428 bytes)
    private static final int IN_FIRM = 62;          // szLVRName[51]
    private static final int IN_PRI_ADDR = 113;     // szPriAddr[101]
    private static final int IN_SEC_ADDR = 214;     // szSecAddr[101]
    private static final int IN_CITY = 315;         // szCity[51]
    private static final int IN_PROVINCE = 366;     // szProvince[51]
    private static final int IN_POSTAL = 417;       // szPostalCode[11]

    // CanMatchOutput (7137 bytes); single-byte codes 93..106 run from cValCorCode to cPostalSource
    private static final int OUT_SIZE = 7137;
    private static final int OUT_REL_MOD_NUM = 84;  // [9]
    private static final int OUT_VAL_COR_CODE = 93;
    private static final int OUT_GEN_RC = 94;
    private static final int OUT_LVR_RC = 98;
    private static final int OUT_POSTAL_RC = 100;
    private static final int OUT_LAST_CODE = 106;
    private static final int OUT_CPC_REC_TYPE = 107; // [3]
    private static final int OUT_URB_RUR_FOR_RC = 110;
    private static final int OUT_FINAL_POSTAL = 111; // [7]
    private static final int OUT_SA_HOUSE_NUM = 120; // [11]
    private static final int OUT_SA_STR_NAM = 131;  // [31]
    private static final int OUT_SA_STR_SFX = 162;  // [7]
    private static final int OUT_SA_TRAIL_DIR = 169; // [3]
    private static final int OUT_PROVINCE_ABBR = 258; // [3]
    private static final int OUT_LONG_CITY = 261;   // [31]
    private static final int OUT_MED_CITY = 292;    // [19]
    private static final int OUT_SHORT_CITY = 311;  // [14]
    private static final int OUT_LVR_NAM = 325;     // [61]
    private static final int OUT_DB_VER = 515;      // [16]
    private static final int OUT_HOUSE_NUM = 542;   // [11] parsed input
    private static final int OUT_STREET_NAM = 553;  // [31]
    private static final int OUT_SUFFIX = 584;      // [7]
    private static final int OUT_TRAIL_DIR = 591;   // [3]
    private static final int OUT_ADD_ANZ = 680;     // [51]
    private static final int OUT_STD_ADDR1 = 731;   // [99], followed by cTrunc1
    private static final int OUT_TRUNC1 = 830;
    private static final int OUT_TRUNC2 = 930;
    private static final int OUT_EXTRA_ADDR = 931;  // [99], followed by cTruncExtra
    private static final int OUT_TRUNC_EXTRA = 1030;
    private static final int OUT_SA_FULL_STR_NAM = 1031; // [44]
    private static final int OUT_SA_STR_NO_APT = 1075;   // [52]
    private static final int OUT_LONG_CSP = 1127;   // [44]
    private static final int OUT_SHORT_CSP = 1171;  // [29]
    private static final int OUT_SERP_ADDR1 = 1214; // [100]
    private static final int OUT_SERP_CITY = 1414;  // [31]
    private static final int OUT_SERP_PROVINCE = 1445; // [31]
    private static final int OUT_SERP_POSTAL = 1476;   // [8]
    private static final int OUT_STACK_ENTRIES = 1484; // [3]
    private static final int OUT_STACK = 1487;
    private static final int STACK_ENTRY_SIZE = 565;

    // CanMultiAnswer stack entry, relative to its start
    private static final int MA_POSTAL = 0;         // [7]
    private static final int MA_PROV = 7;           // [3]
    private static final int MA_STREET = 10;        // [31]
    private static final int MA_MATCH_STREET = 41;  // [31]
    private static final int MA_SUFFIX = 72;        // [7]
    private static final int MA_TRAIL_DIR = 79;     // [3]
    private static final int MA_STREET_TYPE_LANG = 82;
    private static final int MA_CITY = 83;          // [31]
    private static final int MA_MATCH_CITY = 114;   // [31]
    private static final int MA_SHORT_CITY = 145;   // [14]
    private static final int MA_MEDIUM_CITY = 159;  // [19]
    private static final int MA_LO_HOUSE = 239;     // [7]
    private static final int MA_HI_HOUSE = 246;     // [7]
    private static final int MA_EO_IND = 253;
    private static final int MA_LO_SUFFIX = 254;
    private static final int MA_HI_SUFFIX = 259;
    private static final int MA_LVR_NAME = 278;     // [61]
    private static final int MA_BASIC_ADDR1 = 463;  // [51]

    // CanLookupIO (3931 bytes); the request part ends at 35
    private static final int LK_SIZE = 3931;
    private static final int LK_REQ_POSTAL = 0;     // [7]
    private static final int LK_STREET_COUNT = 8;   // [5]
    private static final int LK_SEQ_NUM = 14;       // [6]
    private static final int LK_LAST_REC = 20;
    private static final int LK_REPLY = 35;         // szMasterFileDate[21] onwards
    private static final int LK_RTN_CODE = 56;
    private static final int LK_RTN_PROV = 57;      // [3]
    private static final int LK_STREETS = 121;
    private static final int STREET_INFO_SIZE = 127;
    private static final int MAX_STREETS = 30;
    private static final int DEFAULT_STREET_COUNT = 5;

    // StreetInfo entry with its civic part, relative to its start
    private static final int SI_CITY = 0;           // [31]
    private static final int SI_LO_HOUSE = 31;      // [10]
    private static final int SI_HI_HOUSE = 41;      // [10]
    private static final int SI_EO_IND = 51;
    private static final int SI_C_IND = 52;
    private static final int SI_STREET = 53;        // [31]
    private static final int SI_SUFFIX = 84;        // [7]
    private static final int SI_DIR = 91;           // [3]
    private static final int SI_STR_FLG = 116;

    /** Street words written out in full, with their standard abbreviations. */
    private static final Map<String, String> ABBREVIATIONS = Map.ofEntries(
            Map.entry("STREET", "ST"), Map.entry("AVENUE", "AVE"), Map.entry("ROAD", "RD"),
            Map.entry("DRIVE", "DR"), Map.entry("BOULEVARD", "BLVD"), Map.entry("CRESCENT", "CRES"),
            Map.entry("COURT", "CRT"), Map.entry("PLACE", "PL"), Map.entry("TERRACE", "TERR"),
            Map.entry("HIGHWAY", "HWY"), Map.entry("PARKWAY", "PKY"), Map.entry("SQUARE", "SQ"),
            Map.entry("EAST", "E"), Map.entry("WEST", "W"), Map.entry("NORTH", "N"),
            Map.entry("SOUTH", "S"));
    private static final Set<String> SUFFIXES = Set.of("ST", "AVE", "RD", "DR", "BLVD", "CRES",
            "CRT", "PL", "TERR", "HWY", "PKY", "SQ", "LANE", "WAY");
    private static final Set<String> DIRECTIONS = Set.of("E", "W", "N", "S", "NE", "NW", "SE", "SW");

    private final Charset charset;
    /** The reference table, or null when it could not be read. */
    private final List<Address> addresses;

    public NativeC6P(Properties env) {
        String charsetName = env.getProperty("CharsetName");
        charset = Charset.forName(charsetName != null ? charsetName : "ISO-8859-1");
        addresses = load(new File(env.getProperty("BASE_DB_PATH", ""), TABLE_FILE));
    }

    /**
     * Matches the address in {@code in} against the reference table and writes the result to
     * {@code out}: one address is a match, several are a multiple match with a candidate stack,
     * none is a failure naming the street or the house number.
     */
    public long canMatchAddress(ByteBuffer in, ByteBuffer out, long lFixedString) {
        if (addresses == null) {
            return RC_NO_TABLE;
        }
        String firm = getString(in, IN_FIRM, 51);
        Street street = Street.parse(getString(in, IN_PRI_ADDR, 101));
        String city = key(getString(in, IN_CITY, 51));
        String province = key(getString(in, IN_PROVINCE, 51));
        String postal = postalKey(getString(in, IN_POSTAL, 11));

        List<Address> found = addresses.stream()
                .filter(a -> street.matches(a, true)).collect(Collectors.toList());
        found = narrow(found, postal, a -> a.postal);
        found = narrow(found, city, a -> key(a.city));
        found = narrow(found, province, a -> a.province);

        clear(out, 0, OUT_SIZE);
        putString(out, OUT_REL_MOD_NUM, 9, RELEASE);
        putString(out, OUT_DB_VER, 16, DB_VERSION);
        for (int i = OUT_VAL_COR_CODE; i <= OUT_LAST_CODE; i++) {
            putChar(out, i, ' ');
        }
        putChar(out, OUT_URB_RUR_FOR_RC, ' ');
        putChar(out, OUT_TRUNC1, ' ');
        putChar(out, OUT_TRUNC2, ' ');
        putChar(out, OUT_TRUNC_EXTRA, ' ');
        putString(out, OUT_ADD_ANZ, 51, " ".repeat(50));
        putString(out, OUT_HOUSE_NUM, 11, street.house);
        putString(out, OUT_STREET_NAM, 31, street.name);
        putString(out, OUT_SUFFIX, 7, street.suffix);
        putString(out, OUT_TRAIL_DIR, 3, street.direction);
        putString(out, OUT_EXTRA_ADDR, 99, getString(in, IN_SEC_ADDR, 101).toUpperCase());

        if (found.size() == 1) {
            writeMatch(out, found.get(0), street, firm, city, postal);
        } else {
            putChar(out, OUT_VAL_COR_CODE, 'N');
            putString(out, OUT_SERP_CITY, 31, city);
            putString(out, OUT_SERP_PROVINCE, 31, province);
            putString(out, OUT_SERP_POSTAL, 8, postal);
            if (found.isEmpty()) {
                boolean streetKnown = addresses.stream().anyMatch(a -> street.matches(a, false));
                putChar(out, OUT_GEN_RC, streetKnown ? 'H' : 'S');
            } else {
                writeCandidates(out, found);
            }
        }
        return RC_OK;
    }

    /**
     * Reverse lookup by postal code: one entry per street of that postal code (house range and
     * parity), a page of at most szStreetCount entries per call. szSeqNum carries the number of
     * entries already delivered, so calling again with the same buffer gives the next page.
     */
    public long canRevLookup(ByteBuffer io, long lFixedString) {
        if (addresses == null) {
            return RC_NO_TABLE;
        }
        String postal = postalKey(getString(io, LK_REQ_POSTAL, 7));
        String count = getString(io, LK_STREET_COUNT, 5);
        int pageSize = count.isEmpty() ? DEFAULT_STREET_COUNT : Math.min(Integer.parseInt(count), MAX_STREETS);
        String seq = getString(io, LK_SEQ_NUM, 6);
        int done = seq.isEmpty() ? 0 : Integer.parseInt(seq);

        Map<String, Range> streets = new LinkedHashMap<>();
        for (Address a : addresses) {
            if (a.postal.equals(postal)) {
                String streetKey = a.city + '|' + a.street + '|' + a.suffix + '|' + a.direction;
                streets.computeIfAbsent(streetKey, k -> new Range(a)).add(Integer.parseInt(a.house));
            }
        }

        clear(io, LK_REPLY, LK_SIZE);
        if (streets.isEmpty()) {
            putChar(io, LK_RTN_CODE, 'Z');
            return RC_OK;
        }
        List<Range> all = new ArrayList<>(streets.values());
        int end = Math.min(done + pageSize, all.size());
        putChar(io, LK_RTN_CODE, ' ');
        putString(io, LK_RTN_PROV, 3, all.get(0).address.province);
        for (int i = done; i < end; i++) {
            Range r = all.get(i);
            int base = LK_STREETS + (i - done) * STREET_INFO_SIZE;
            putString(io, base + SI_CITY, 31, r.address.city);
            putString(io, base + SI_LO_HOUSE, 10, String.valueOf(r.low));
            putString(io, base + SI_HI_HOUSE, 10, String.valueOf(r.high));
            putChar(io, base + SI_EO_IND, r.parity);
            putChar(io, base + SI_C_IND, 'Y');
            putString(io, base + SI_STREET, 31, r.address.street);
            putString(io, base + SI_SUFFIX, 7, r.address.suffix);
            putString(io, base + SI_DIR, 3, r.address.direction);
            putChar(io, base + SI_STR_FLG, ' ');
        }
        putString(io, LK_SEQ_NUM, 6, String.format("%05d", end));
        putChar(io, LK_LAST_REC, end >= all.size() ? 'Y' : 'N');
        return RC_OK;
    }

    /** Throws on a non-zero return code of this engine. */
    public static void testRC(long rc) throws CANException {
        if (rc == RC_NO_TABLE) {
            throw new CANException("C6P: the reference table " + TABLE_FILE + " under BASE_DB_PATH cannot be read");
        } else if (rc != RC_OK) {
            throw new CANException("C6P: return code " + rc);
        }
    }

    private void writeMatch(ByteBuffer out, Address a, Street street, String firm, String city, String postal) {
        boolean corrected = !a.postal.equals(postal) || !key(a.city).equals(city)
                || (street.suffix.isEmpty() && !a.suffix.isEmpty())
                || (street.direction.isEmpty() && !a.direction.isEmpty());
        putChar(out, OUT_VAL_COR_CODE, corrected ? 'C' : 'V');
        if (!firm.isEmpty()) {
            if (key(firm).equals(key(a.firm))) {
                putString(out, OUT_LVR_NAM, 61, a.firm);
            } else {
                putChar(out, OUT_LVR_RC, 'M');
            }
        }
        putString(out, OUT_CPC_REC_TYPE, 3, a.recordType());
        putString(out, OUT_FINAL_POSTAL, 7, a.postal);
        putString(out, OUT_SA_HOUSE_NUM, 11, a.house);
        putString(out, OUT_SA_STR_NAM, 31, a.street);
        putString(out, OUT_SA_STR_SFX, 7, a.suffix);
        putString(out, OUT_SA_TRAIL_DIR, 3, a.direction);
        putString(out, OUT_PROVINCE_ABBR, 3, a.province);
        putString(out, OUT_LONG_CITY, 31, a.city);
        putString(out, OUT_MED_CITY, 19, a.city);
        putString(out, OUT_SHORT_CITY, 14, a.city);
        putString(out, OUT_STD_ADDR1, 99, a.line());
        putString(out, OUT_SA_FULL_STR_NAM, 44, join(a.street, a.suffix, a.direction));
        putString(out, OUT_SA_STR_NO_APT, 52, a.line());
        String formattedPostal = a.postal.substring(0, 3) + ' ' + a.postal.substring(3);
        putString(out, OUT_LONG_CSP, 44, a.city + ' ' + a.province + "  " + formattedPostal);
        putString(out, OUT_SHORT_CSP, 29, shorten(a.city, 13) + ' ' + a.province + "  " + formattedPostal);
        putString(out, OUT_SERP_ADDR1, 100, a.line());
        putString(out, OUT_SERP_CITY, 31, a.city);
        putString(out, OUT_SERP_PROVINCE, 31, a.province);
        putString(out, OUT_SERP_POSTAL, 8, a.postal);
    }

    private void writeCandidates(ByteBuffer out, List<Address> found) {
        putChar(out, OUT_GEN_RC, 'M');
        boolean postalsDiffer = found.stream().map(a -> a.postal).distinct().count() > 1;
        putChar(out, OUT_POSTAL_RC, postalsDiffer ? 'M' : ' ');
        putString(out, OUT_CPC_REC_TYPE, 3, found.get(0).recordType());
        int n = Math.min(found.size(), MAX_STACK);
        putString(out, OUT_STACK_ENTRIES, 3, String.valueOf(n));
        for (int i = 0; i < n; i++) {
            Address a = found.get(i);
            int base = OUT_STACK + i * STACK_ENTRY_SIZE;
            putString(out, base + MA_POSTAL, 7, a.postal);
            putString(out, base + MA_PROV, 3, a.province);
            putString(out, base + MA_STREET, 31, a.street);
            putString(out, base + MA_MATCH_STREET, 31, a.street);
            putString(out, base + MA_SUFFIX, 7, a.suffix);
            putString(out, base + MA_TRAIL_DIR, 3, a.direction);
            putChar(out, base + MA_STREET_TYPE_LANG, ' ');
            putString(out, base + MA_CITY, 31, a.city);
            putString(out, base + MA_MATCH_CITY, 31, a.city);
            putString(out, base + MA_SHORT_CITY, 14, a.city);
            putString(out, base + MA_MEDIUM_CITY, 19, a.city);
            putString(out, base + MA_LO_HOUSE, 7, a.house);
            putString(out, base + MA_HI_HOUSE, 7, a.house);
            putChar(out, base + MA_EO_IND, Integer.parseInt(a.house) % 2 == 0 ? 'E' : 'O');
            putChar(out, base + MA_LO_SUFFIX, ' ');
            putChar(out, base + MA_HI_SUFFIX, ' ');
            putString(out, base + MA_LVR_NAME, 61, a.firm);
            putString(out, base + MA_BASIC_ADDR1, 51, a.line());
        }
    }

    /** Keeps the addresses whose field equals the input value, unless none does or it is blank. */
    private static List<Address> narrow(List<Address> list, String value, Function<Address, String> field) {
        if (value.isEmpty()) {
            return list;
        }
        List<Address> kept = list.stream().filter(a -> field.apply(a).equals(value)).collect(Collectors.toList());
        return kept.isEmpty() ? list : kept;
    }

    private static List<Address> load(File file) {
        try {
            List<Address> list = new ArrayList<>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    list.add(new Address(line.split("\\|", -1)));
                }
            }
            return list;
        } catch (IOException e) {
            return null;
        }
    }

    /** Upper case, words separated by single spaces, punctuation dropped. */
    private static String key(String s) {
        return s.toUpperCase().replaceAll("[^\\p{L}0-9]+", " ").trim();
    }

    private static String postalKey(String s) {
        return s.toUpperCase().replaceAll("[^A-Z0-9]", "");
    }

    private static String join(String... parts) {
        return Arrays.stream(parts).filter(p -> !p.isEmpty()).collect(Collectors.joining(" "));
    }

    private static String shorten(String s, int length) {
        return s.length() > length ? s.substring(0, length) : s;
    }

    /** Reads a NUL-terminated string field, trimmed. */
    private String getString(ByteBuffer b, int offset, int width) {
        int length = 0;
        while (length < width && b.get(offset + length) != 0) {
            length++;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = b.get(offset + i);
        }
        return new String(bytes, charset).trim();
    }

    /** Writes a string field, cut to leave room for the NUL and NUL-padded to its width. */
    private void putString(ByteBuffer b, int offset, int width, String s) {
        byte[] bytes = s.getBytes(charset);
        int length = Math.min(bytes.length, width - 1);
        for (int i = 0; i < width; i++) {
            b.put(offset + i, i < length ? bytes[i] : 0);
        }
    }

    private static void putChar(ByteBuffer b, int offset, char c) {
        b.put(offset, (byte) c);
    }

    private static void clear(ByteBuffer b, int from, int to) {
        for (int i = from; i < to; i++) {
            b.put(i, (byte) 0);
        }
    }

    /** One line of the reference table. */
    private static final class Address {
        final String postal;
        final String province;
        final String city;
        final String house;
        final String street;
        final String suffix;
        final String direction;
        final String firm;

        Address(String[] f) {
            postal = postalKey(f[0]);
            province = f[1].trim();
            city = f[2].trim();
            house = f[3].trim();
            street = f[4].trim();
            suffix = f[5].trim();
            direction = f[6].trim();
            firm = f.length > 7 ? f[7].trim() : "";
        }

        String line() {
            return join(house, street, suffix, direction);
        }

        /** Canada Post record type: a firm (large volume receiver) or a plain street address. */
        String recordType() {
            return firm.isEmpty() ? "11" : "B1";
        }
    }

    /** The input street line split into house number, street name, suffix and direction. */
    private static final class Street {
        String house = "";
        String name = "";
        String suffix = "";
        String direction = "";

        static Street parse(String line) {
            List<String> words = new ArrayList<>();
            for (String word : key(line).split(" ")) {
                if (!word.isEmpty()) {
                    words.add(ABBREVIATIONS.getOrDefault(word, word));
                }
            }
            Street s = new Street();
            if (!words.isEmpty() && words.get(0).matches("[0-9]+")) {
                s.house = words.remove(0);
            }
            if (words.size() > 1 && DIRECTIONS.contains(words.get(words.size() - 1))) {
                s.direction = words.remove(words.size() - 1);
            }
            if (words.size() > 1 && SUFFIXES.contains(words.get(words.size() - 1))) {
                s.suffix = words.remove(words.size() - 1);
            }
            s.name = String.join(" ", words);
            return s;
        }

        /** Same street; a suffix, direction or house number left out of the input matches any. */
        boolean matches(Address a, boolean withHouse) {
            return key(a.street).equals(name)
                    && (suffix.isEmpty() || suffix.equals(a.suffix))
                    && (direction.isEmpty() || direction.equals(a.direction))
                    && (!withHouse || house.isEmpty() || house.equals(a.house));
        }
    }

    /** The house numbers of one street within a postal code. */
    private static final class Range {
        final Address address;
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        char parity;

        Range(Address address) {
            this.address = address;
        }

        void add(int house) {
            low = Math.min(low, house);
            high = Math.max(high, house);
            char p = house % 2 == 0 ? 'E' : 'O';
            parity = parity == 0 || parity == p ? p : 'B';
        }
    }
}
