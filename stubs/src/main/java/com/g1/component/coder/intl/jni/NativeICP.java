// Stand-in for the native international address engine (ICP), which is not available: plain Java
// that answers from a small reference table of its own instead of the postal databases.
package com.g1.component.coder.intl.jni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * International address engine. The reference table is BASE_DB_PATH/addresses.txt, one address a
 * line: {@code ISO code|UPU code|country|other country names (comma-separated)|postal code|city|
 * state|street line|house number|street name|street type} ('#' starts a comment line). The
 * buffer has the IntMatchInOut layout: the request up to offset 2289, the reply after it, ending
 * with a stack of IntMultiAnswer candidates.
 */
public class NativeICP {

    /** Return codes: everything answered, or the reference table could not be read. */
    private static final long RC_OK = 0;
    private static final long RC_NO_TABLE = 1;

    private static final String TABLE_FILE = "addresses.txt";
    private static final String RELEASE = "01.07.04";
    private static final int MAX_STACK = 10;

    // Request part
    private static final int IN_CNTRY = 549;        // szCntry[51]
    private static final int IN_PC = 600;           // szPC[11]
    private static final int IN_CITY = 611;         // szCity[51]
    private static final int IN_STATE = 662;        // szState[51]
    private static final int IN_FIRM = 713;         // szFirm[51]
    private static final int IN_STREET1 = 865;      // szStreet1..5[101]
    private static final int IN_ADR_BLK1 = 1370;    // szAdrBlk1..9[101]
    private static final int LINE_WIDTH = 101;

    // Reply part
    private static final int OUT_START = 2289;
    private static final int SIZE = 10397;
    private static final int OUT_REL_MOD_NUM = 2457;   // [9]
    private static final int OUT_CNTRY_IRC = 2466;     // six input codes up to cPCCityIRC
    private static final int OUT_REC_ORC = 2472;
    private static final int OUT_CNTRY_ORC = 2473;
    private static final int OUT_CITY_ORC = 2474;
    private static final int OUT_STATE_ORC = 2475;
    private static final int OUT_PC_ORC = 2476;
    private static final int OUT_STREET_ORC = 2477;
    private static final int OUT_PC_CITY_ORC = 2478;
    private static final int OUT_EXTRA_INFO_RC = 2479;
    private static final int OUT_HOUSE_NUM_RC = 2480;
    private static final int OUT_STREET_NAM_RC = 2481;
    private static final int OUT_STREET_TYP_RC = 2482;
    private static final int OUT_GRAMMAR_RC = 2489;    // last of the element codes
    private static final int OUT_MATCH_SCORE = 2490;   // [6]
    private static final int OUT_CNTRY_LEVEL = 2496;
    private static final int OUT_CNTRY_ENGLISH = 2503; // [51]
    private static final int OUT_CNTRY_UPU = 2707;     // [4]
    private static final int OUT_CNTRY_ISO = 2711;     // [3]
    private static final int OUT_PC = 2714;            // [11]
    private static final int OUT_CITY = 2725;          // [51]
    private static final int OUT_STATE = 2776;         // [51]
    private static final int OUT_FIRM_NAME = 2827;     // [33]
    private static final int OUT_STREET1 = 3066;       // szOutStreet1..4[101], szOutStreet5[51]
    private static final int OUT_EXTRA_INFO = 4430;    // [101]
    private static final int OUT_HOUSE_NUM = 4554;     // [11]
    private static final int OUT_STREET_NAM = 4565;    // [100]
    private static final int OUT_STREET_TYP = 4665;    // [21]
    private static final int OUT_FIRM_NAME_LONG = 5052; // [61]
    private static final int OUT_HEXACLE_STATUS = 5260;
    private static final int OUT_STACK_ENTRIES = 5264; // [3]
    private static final int OUT_STACK = 5267;
    private static final int STACK_ENTRY_SIZE = 513;

    // IntMultiAnswer stack entry, relative to its start
    private static final int MA_MATCH_LEVEL = 0;
    private static final int MA_STATE = 1;          // [33]
    private static final int MA_CITY = 34;          // [41]
    private static final int MA_POSTAL = 75;        // [11]
    private static final int MA_HSE_RNG_LOW = 86;   // [11]
    private static final int MA_HSE_RNG_HI = 97;    // [11]
    private static final int MA_ODD_EVEN = 108;
    private static final int MA_STREET1 = 109;      // [101]

    private final Charset charset;
    /** The reference table, or null when it could not be read. */
    private final List<Address> addresses;

    public NativeICP(Properties env) {
        String charsetName = env.getProperty("CharsetName");
        charset = Charset.forName(charsetName != null ? charsetName : "ISO-8859-1");
        addresses = load(new File(env.getProperty("BASE_DB_PATH", ""), TABLE_FILE));
    }

    /**
     * Matches the request part of {@code io} against the reference table and writes the reply
     * part. The country, when given, must be one of the table's; one address of the same street
     * line is a match, several are a multiple match with a candidate stack, none is a failure.
     */
    public long intMatchAddress(ByteBuffer io, long lFixedString) {
        if (addresses == null) {
            return RC_NO_TABLE;
        }
        String country = key(getString(io, IN_CNTRY, 51));
        String postal = postalKey(getString(io, IN_PC, 11));
        String city = key(getString(io, IN_CITY, 51));
        String state = key(getString(io, IN_STATE, 51));
        String firm = getString(io, IN_FIRM, 51).toUpperCase();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            addLine(lines, getString(io, IN_STREET1 + i * LINE_WIDTH, LINE_WIDTH));
        }
        for (int i = 0; i < 9; i++) {
            addLine(lines, getString(io, IN_ADR_BLK1 + i * LINE_WIDTH, LINE_WIDTH));
        }

        List<Address> inCountry = country.isEmpty() ? addresses : addresses.stream()
                .filter(a -> a.isCountry(country)).collect(Collectors.toList());
        List<Address> found = inCountry.stream()
                .filter(a -> lines.stream().anyMatch(l -> key(l).equals(key(a.street))))
                .collect(Collectors.toList());
        found = narrow(found, postal, a -> postalKey(a.postal));
        found = narrow(found, city, a -> key(a.city));
        found = narrow(found, state, a -> key(a.state));

        clear(io, OUT_START, SIZE);
        putString(io, OUT_REL_MOD_NUM, 9, RELEASE);
        for (int i = OUT_CNTRY_IRC; i < OUT_REC_ORC; i++) {
            putChar(io, i, ' ');
        }
        for (int i = OUT_PC_CITY_ORC; i <= OUT_GRAMMAR_RC; i++) {
            putChar(io, i, '0');
        }
        putChar(io, OUT_CNTRY_LEVEL, 'A');
        putChar(io, OUT_HEXACLE_STATUS, ' ');
        putString(io, OUT_FIRM_NAME, 33, firm);
        putString(io, OUT_FIRM_NAME_LONG, 61, firm);

        if (found.size() == 1) {
            Address a = found.get(0);
            char[] codes = {
                orc(a.isCountry(country)), orc(city.equals(key(a.city))),
                orc(state.equals(key(a.state))), orc(postal.equals(postalKey(a.postal)))
            };
            int corrected = 0;
            for (char c : codes) {
                corrected += c == '5' ? 1 : 0;
            }
            putChar(io, OUT_REC_ORC, '1');
            putCodes(io, codes[0], codes[1], codes[2], codes[3], '1');
            putChar(io, OUT_PC_CITY_ORC, '1');
            putChar(io, OUT_HOUSE_NUM_RC, a.house.isEmpty() ? '0' : '1');
            putChar(io, OUT_STREET_NAM_RC, '1');
            putChar(io, OUT_STREET_TYP_RC, a.type.isEmpty() ? '0' : '1');
            putString(io, OUT_MATCH_SCORE, 6, String.valueOf(100 - 10 * corrected));
            writeCountry(io, a);
            putString(io, OUT_PC, 11, a.postal);
            putString(io, OUT_CITY, 51, a.city);
            putString(io, OUT_STATE, 51, a.state);
            putString(io, OUT_STREET1, LINE_WIDTH, a.street);
            putString(io, OUT_HOUSE_NUM, 11, a.house);
            putString(io, OUT_STREET_NAM, 100, a.name);
            putString(io, OUT_STREET_TYP, 21, a.type);
            String extra = lines.stream().filter(l -> !key(l).equals(key(a.street)))
                    .collect(Collectors.joining(" "));
            putString(io, OUT_EXTRA_INFO, LINE_WIDTH, extra.toUpperCase());
            return RC_OK;
        }

        // No single match: the input comes back as it was given, in upper case.
        for (int i = 0; i < lines.size() && i < 5; i++) {
            putString(io, OUT_STREET1 + i * LINE_WIDTH, i < 4 ? LINE_WIDTH : 51, lines.get(i).toUpperCase());
        }
        putString(io, OUT_PC, 11, getString(io, IN_PC, 11).toUpperCase());
        putString(io, OUT_CITY, 51, getString(io, IN_CITY, 51).toUpperCase());
        putString(io, OUT_STATE, 51, getString(io, IN_STATE, 51).toUpperCase());
        if (found.isEmpty()) {
            putChar(io, OUT_REC_ORC, '3');
            putCodes(io,
                    country.isEmpty() ? '0' : inCountry.isEmpty() ? '3' : '1',
                    known(inCountry, city, a -> key(a.city)),
                    known(inCountry, state, a -> key(a.state)),
                    known(inCountry, postal, a -> postalKey(a.postal)),
                    '3');
            if (!country.isEmpty() && !inCountry.isEmpty()) {
                writeCountry(io, inCountry.get(0));
            }
        } else {
            writeCandidates(io, found);
        }
        return RC_OK;
    }

    /** Throws on a non-zero return code of this engine. */
    public static void testRC(long rc) throws INTLException {
        if (rc == RC_NO_TABLE) {
            throw new INTLException("ICP: the reference table " + TABLE_FILE + " under BASE_DB_PATH cannot be read");
        } else if (rc != RC_OK) {
            throw new INTLException("ICP: return code " + rc);
        }
    }

    private void writeCandidates(ByteBuffer io, List<Address> found) {
        putChar(io, OUT_REC_ORC, '6');
        putCodes(io, differ(found, a -> a.iso), differ(found, a -> a.city), differ(found, a -> a.state),
                differ(found, a -> a.postal), differ(found, a -> a.street));
        if (differ(found, a -> a.iso) == '1') {
            writeCountry(io, found.get(0));
        }
        int n = Math.min(found.size(), MAX_STACK);
        putString(io, OUT_STACK_ENTRIES, 3, String.valueOf(n));
        for (int i = 0; i < n; i++) {
            Address a = found.get(i);
            int base = OUT_STACK + i * STACK_ENTRY_SIZE;
            putChar(io, base + MA_MATCH_LEVEL, 'A');
            putString(io, base + MA_STATE, 33, a.state);
            putString(io, base + MA_CITY, 41, a.city);
            putString(io, base + MA_POSTAL, 11, a.postal);
            putString(io, base + MA_HSE_RNG_LOW, 11, a.house);
            putString(io, base + MA_HSE_RNG_HI, 11, a.house);
            putChar(io, base + MA_ODD_EVEN, parity(a.house));
            putString(io, base + MA_STREET1, LINE_WIDTH, a.street);
        }
    }

    private void writeCountry(ByteBuffer io, Address a) {
        putString(io, OUT_CNTRY_ENGLISH, 51, a.country);
        putString(io, OUT_CNTRY_UPU, 4, a.upu);
        putString(io, OUT_CNTRY_ISO, 3, a.iso);
    }

    /** Writes the output codes of country, city, state, postal code and street. */
    private static void putCodes(ByteBuffer io, char country, char city, char state, char postal, char street) {
        putChar(io, OUT_CNTRY_ORC, country);
        putChar(io, OUT_CITY_ORC, city);
        putChar(io, OUT_STATE_ORC, state);
        putChar(io, OUT_PC_ORC, postal);
        putChar(io, OUT_STREET_ORC, street);
    }

    /** Output code of a matched field: '1' as given, '5' corrected or added. */
    private static char orc(boolean same) {
        return same ? '1' : '5';
    }

    /** Output code of a field on a failed match: '0' not given, '1' known, '3' not found. */
    private static char known(List<Address> list, String value, Function<Address, String> field) {
        if (value.isEmpty()) {
            return '0';
        }
        return list.stream().anyMatch(a -> field.apply(a).equals(value)) ? '1' : '3';
    }

    /** '6' when the candidates disagree on a field, else '1'. */
    private static char differ(List<Address> list, Function<Address, String> field) {
        return list.stream().map(field).distinct().count() > 1 ? '6' : '1';
    }

    private static char parity(String house) {
        if (!house.matches("[0-9]+")) {
            return ' ';
        }
        return Integer.parseInt(house) % 2 == 0 ? 'E' : 'O';
    }

    /** Keeps the addresses whose field equals the input value, unless none does or it is blank. */
    private static List<Address> narrow(List<Address> list, String value, Function<Address, String> field) {
        if (value.isEmpty()) {
            return list;
        }
        List<Address> kept = list.stream().filter(a -> field.apply(a).equals(value)).collect(Collectors.toList());
        return kept.isEmpty() ? list : kept;
    }

    private static void addLine(List<String> lines, String line) {
        if (!line.isEmpty()) {
            lines.add(line);
        }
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
        final String iso;
        final String upu;
        final String country;
        final List<String> countryNames = new ArrayList<>();
        final String postal;
        final String city;
        final String state;
        final String street;
        final String house;
        final String name;
        final String type;

        Address(String[] f) {
            iso = f[0].trim();
            upu = f[1].trim();
            country = f[2].trim();
            for (String n : (iso + ',' + upu + ',' + country + ',' + f[3]).split(",")) {
                countryNames.add(key(n));
            }
            postal = f[4].trim();
            city = f[5].trim();
            state = f[6].trim();
            street = f[7].trim();
            house = f[8].trim();
            name = f[9].trim();
            type = f[10].trim();
        }

        boolean isCountry(String countryKey) {
            return countryNames.contains(countryKey);
        }
    }
}
