package com.g1.component.ci;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.g1.component.core.coder.StandardAddress;

public class CountryIdentifierTest {

    private static CountryIdentifierInterface identifier;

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
        return identifier.getCountryIdentification(address, homeCountry, null);
    }

    @Test
    public void identifiesCountryAsTheStagesAsk() throws Exception {
        // the country name wins, whatever the state or postal code say
        assertEquals('U', identify("United States of America", "ON", "K1N 9N4", "Canada"));
        assertEquals('C', identify("canada", "", "", "United States"));
        assertEquals('I', identify("Great-Britain", "", "", "United States"));
        // then the state or province, by abbreviation, name or alias
        assertEquals('C', identify("", "Ontario", "", "United States"));
        assertEquals('C', identify("", "PQ", "", "United States"));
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
        assertEquals('U', identifier.getCountryIdentification("10001"));
        // several countries share six digits; an unknown pattern names none
        assertEquals(' ', identifier.getCountryIdentification("123456"));
        assertEquals(' ', identifier.getCountryIdentification("12-34"));
    }
}
