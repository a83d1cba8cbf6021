/*
 * Checks mixed casing of upper case address text by field type, both on single strings and on maps
 * of output fields, against the tables that Casing.init loads once for the class. It covers table
 * entries winning over the general rules, null and empty input, and the exception for the NAME
 * type. It also covers reloading a changed base table from a private copy, and a Canadian parsed
 * input going through getFields, toMixedCase and setFields.
 */
package com.g1.component.casing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CasingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void loadTables() throws Exception {
        // Runs once before any test, so every toMixedCase call below sees the loaded tables.
        new Casing().init();
    }

    @Test
    public void casesStreetCityFirmAndOutputFields() throws Exception {
        assertEquals("123 N Main St", Casing.toMixedCase("123 N MAIN ST", Casing.STREET_ADDRESS));
        assertEquals("McAllen TX", Casing.toMixedCase("MCALLEN TX", Casing.CITY_STATE_ZIP));
        assertEquals("MacDonald and Sons", Casing.toMixedCase("MACDONALD AND SONS", Casing.FIRM_NAME));

        // The map form cases each field in place by its key, as StateProvince keeping IL and
        // FirmName keeping IBM show.
        Map fields = new HashMap();
        fields.put("AddressLine1", "PO BOX 12");
        fields.put("City", "DESPLAINES");
        fields.put("StateProvince", "IL");
        fields.put("FirmName", "IBM");
        Casing.toMixedCase(fields);
        assertEquals("PO Box 12", fields.get("AddressLine1"));
        assertEquals("DesPlaines", fields.get("City"));
        assertEquals("IL", fields.get("StateProvince"));
        assertEquals("IBM", fields.get("FirmName"));
    }

    @Test
    public void tablesWinOverGeneralCasing() throws Exception {
        // whole-firm table; firm words take the name table without its punctuation
        assertEquals("AT&T", Casing.toMixedCase("AT&T", Casing.FIRM_NAME));
        assertEquals("OBrien Ceo", Casing.toMixedCase("OBRIEN CEO", Casing.FIRM_NAME));
        assertEquals("PO Box 7 NW", Casing.toMixedCase("PO BOX 7 NW", Casing.STREET_ADDRESS));
        // no table entry: each word is capitalised, with ordinals, Mc and 's fixed up
        assertEquals("21st Century McGraw's", Casing.toMixedCase("21ST CENTURY MCGRAW'S", Casing.OTHER));
    }

    @Test
    public void blankNullAndUnknownTypes() throws Exception {
        // Null comes back as null and the empty string comes back as itself, with no exception.
        assertNull(Casing.toMixedCase(null, Casing.STREET_ADDRESS));
        assertEquals("", Casing.toMixedCase("", Casing.CITY_STATE_ZIP));
        try {
            Casing.toMixedCase("SMITH", Casing.NAME);
            fail("names have no casing of their own");
        } catch (CasingException expected) {
        }
    }

    @Test
    public void baseTableTakesShortCommentsAndATrimmedBlankType() throws Exception {
        File dir = tmp.newFolder();
        // The stock tables are copied into a temporary folder so that the changed base file never
        // touches the shared data folder.
        for (File f : new File(System.getProperty("g1.server.modules.dir"), "zkp/data").listFiles()) {
            Files.copy(f.toPath(), dir.toPath().resolve(f.getName()));
        }
        Path base = dir.toPath().resolve("BASEDATA.ASC");
        // A star comment line and one new row go ahead of the file's existing content. Reading and
        // writing in ISO-8859-1 keeps every other byte unchanged.
        Files.write(base, ("* City, name, job and street words\n"
                + "NASA                 04 NASA                         04\n"
                + new String(Files.readAllBytes(base), "ISO-8859-1")).getBytes("ISO-8859-1"));
        // Loads the tables from the copy; the assertion then shows the new row taking effect for a
        // street word.
        Case.loadTables(dir);
        assertEquals("NASA Rd", Casing.toMixedCase("NASA RD", Casing.STREET_ADDRESS));
    }

    @Test
    public void parsedInputKeepsItsCanadianInstallationThroughCasing() throws Exception {
        // as the CAN coder cases its parsed input
        ValidateAddressFunctionInputs.ParsedInput pi = new ValidateAddressFunctionInputs.ParsedInput();
        pi.canadianDeliveryInstallationAreaNameInput = "OTTAWA";
        pi.canadianDeliveryInstallationTypeInput = "STN";
        pi.canadianDeliveryInstallationQualifierNameInput = "MAIN";
        Map fields = new HashMap();
        // getFields copies the parsed input into the map, toMixedCase changes the map, and
        // setFields writes the map back, so all three steps are needed for pi to change.
        Casing.getFields(pi, fields);
        Casing.toMixedCase(fields);
        Casing.setFields(pi, fields);
        assertEquals("Ottawa", pi.canadianDeliveryInstallationAreaNameInput);
        assertEquals("Stn", pi.canadianDeliveryInstallationTypeInput);
        assertEquals("Main", pi.canadianDeliveryInstallationQualifierNameInput);
    }
}
