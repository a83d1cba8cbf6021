/*
 * Checks how the country identifier classifies an address as U, C or I. The country name is tried
 * first, then the state or province, then the postal code pattern, and last the configured home
 * country. One identifier is initialized for the whole class, and the helper fills only the
 * country, state and postal code. The final test builds a private modules folder with a comment
 * added to the configuration and points the system property at it.
 */
package com.g1.component.ci;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.g1.component.core.coder.StandardAddress;

public class CountryIdentifierTest {

    /**
     * Shared by all tests and set once in initialize; the configuration test builds its own
     * identifier.
     */
    private static CountryIdentifierInterface identifier;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void initialize() throws Exception {
        CountryIdentifier ci = new CountryIdentifier();
        ci.initialize();
        identifier = ci;
    }

    private static char identify(String country, String stateProvince, String postalCode, String homeCountry)
            throws CountryIdentifierException {
        StandardAddress address = new StandardAddress();
        address.country = country;
        address.stateProvince = stateProvince;
        address.postalCode = postalCode;
        // The third argument is null in every call made here.
        return identifier.getCountryIdentification(address, homeCountry, null);
    }

    @Test
    public void identifiesCountryAsTheStagesAsk() throws Exception {
        // the country name wins, whatever the state or postal code say
        assertEquals('U', identify("United States of America", "ON", "K1N 9N4", "Canada"));
        // Lower case canada still matches, so the name check ignores case.
        assertEquals('C', identify("canada", "", "", "United States"));
        assertEquals('I', identify("Great-Britain", "", "", "United States"));
        // then the state or province, by abbreviation, name or alias
        assertEquals('C', identify("", "Ontario", "", "United States"));
        assertEquals('C', identify("", "PQ", "", "United States"));
        // Lower case ny still maps to U, so state codes are matched without regard to case.
        assertEquals('U', identify("", "ny", "", "Canada"));
        // then the postal code pattern
        assertEquals('C', identify("", "", "k1n9n4", "United States"));
        assertEquals('U', identify("", "", "62704-1234", "Canada"));
        assertEquals('I', identify("", "", "SW1A 1AA", "United States"));
    }

    @Test
    public void fallsBackToTheHomeCountry() throws Exception {
        // nothing in the address places it: the configured home country decides
        assertEquals('C', identify("", "Bavaria", "123456", "Canada"));
        assertEquals('U', identify("", "", "", "United States"));
        // a home country missing from the configuration is international
        assertEquals('I', identify("", "", "", "Germany"));
    }

    @Test
    public void postalCodeAloneMayPlaceNothing() throws Exception {
        // The overload that takes only a postal code returns a blank char when it cannot settle on
        // one country.
        assertEquals('U', identifier.getCountryIdentification("10001"));
        // several countries share six digits; an unknown pattern names none
        assertEquals(' ', identifier.getCountryIdentification("123456"));
        assertEquals(' ', identifier.getCountryIdentification("12-34"));
    }

    @Test
    public void configurationOpeningWithACommentLoads() throws Exception {
        String modules = System.getProperty("g1.server.modules.dir");
        Path cio = tmp.newFolder("cio").toPath();
        Files.copy(new File(modules, "cio/data/G1crglu_flat_ls.dat").toPath(),
                Files.createDirectory(cio.resolve("data")).resolve("G1crglu_flat_ls.dat"));
        Path conf = Files.createDirectory(cio.resolve("conf"));
        String xml = new String(Files.readAllBytes(new File(modules, "cio/conf/countryidentifier-config.xml").toPath()), "UTF-8");
        Files.write(conf.resolve("countryidentifier-config.xml"),
                xml.replaceFirst("\\?>", "?>\n<!-- home countries of the stages -->").getBytes("UTF-8"));
        // Pointed at the temporary root so the new identifier reads this copy; finally restores
        // the property for the other tests.
        System.setProperty("g1.server.modules.dir", tmp.getRoot().getPath());
        try {
            CountryIdentifier ci = new CountryIdentifier();
            ci.initialize();
            StandardAddress address = new StandardAddress();
            // An empty address can be placed only by the home country, so C shows that the
            // configuration loaded.
            assertEquals('C', ci.getCountryIdentification(address, "Canada", null));
        } finally {
            System.setProperty("g1.server.modules.dir", modules);
        }
    }
}
