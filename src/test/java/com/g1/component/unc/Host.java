/*
 * Sets up, once for the test run, the shared services the stage tests use: the modules directory,
 * casing, the country identifier, one component manager per engine over the fixture's databases,
 * and the three coder factories. start is synchronized and returns at once once the US factory is
 * set, so a later call does not rebuild anything. The stage builders read these static fields, so
 * start must run before them. Each stage gets only the factories it uses: validation and
 * candidates get all three, city and province get US and Canadian, and postal codes get US only.
 * row, rows and context build the input rows and a ListStageContext for running a stage.
 */
package com.g1.component.unc;

import com.g1.component.casing.Casing;
import com.g1.component.ci.CountryIdentifier;
import com.g1.component.coder.CoderFixture;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.can.local.NativeC6PWrapper;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.intl.local.NativeICPWrapper;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.coder.usa.local.NativeC1PWrapper;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.host.HashDataMap;
import com.g1.dcg.stage.host.ListStageContext;
import com.g1.dcg.stage.host.StoredReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The host's part for the tests, as the host sets it up: modules dir, casing, country identifier,
 * one component manager per engine with the stubs' database, the three coder factories, and
 * stages wired with their setters and run through execute() over lists of rows.
 */
final class Host {

    /**
     * Null until start runs; after that, shared by every test.
     */
    static CountryIdentifier countryIdentifier;
    static USACoderFactory usa;
    static CANCoderFactory can;
    static INTLCoderFactory intl;

    private Host() {
    }

    static synchronized void start() throws Exception {
        // The US factory being set is the sign that start has already run.
        if (usa != null) {
            return;
        }
        // Defaults the modules directory to "modules" under the working directory only when no
        // value was set beforehand, so a value given on the command line wins.
        if (System.getProperty("g1.server.modules.dir") == null) {
            System.setProperty("g1.server.modules.dir", new File("modules").getAbsolutePath());
        }
        Casing casing = new Casing();
        casing.init();
        countryIdentifier = new CountryIdentifier();
        countryIdentifier.initialize();
        usa = new USACoderFactory();
        // Each factory gets its manager and casing through the setters before initialize is
        // called.
        usa.setRemoteComponentManager(usManager());
        usa.setCasing(casing);
        usa.initialize();
        can = new CANCoderFactory();
        can.setRemoteComponentManager(
                CoderFixture.manager(data -> new NativeC6PWrapper(null, data), "SampleCAN", CoderFixture.CAN_DB));
        can.setCasing(casing);
        can.initialize();
        intl = new INTLCoderFactory();
        intl.setRemoteComponentManager(
                CoderFixture.manager(data -> new NativeICPWrapper(null, data), "SampleINTL", CoderFixture.INTL_DB));
        intl.setCasing(casing);
        intl.initialize();
    }

    /** A US manager with the stubs' database registered as "SampleUS". */
    static MultiInstanceRemoteComponentManager usManager() throws Exception {
        // Returns a new manager on each call, with only "SampleUS" registered.
        return CoderFixture.manager(data -> new NativeC1PWrapper(null, data), "SampleUS", CoderFixture.US_DB);
    }


    /**
     * Reads the static fields, so before start has run every factory passed here is null.
     */
    static UNCValidateAddress validate() {
        UNCValidateAddress stage = new UNCValidateAddress();
        stage.setCountryIdentifier(countryIdentifier);
        stage.setUSACoderFactory(usa);
        stage.setCANCoderFactory(can);
        stage.setINTLCoderFactory(intl);
        return stage;
    }

    static UNCGetCandidateAddresses candidates() {
        UNCGetCandidateAddresses stage = new UNCGetCandidateAddresses();
        stage.setCountryIdentifier(countryIdentifier);
        stage.setUSACoderFactory(usa);
        stage.setCANCoderFactory(can);
        stage.setINTLCoderFactory(intl);
        return stage;
    }

    static UNCGetCityStateProvince cityStateProvince() {
        UNCGetCityStateProvince stage = new UNCGetCityStateProvince();
        stage.setCountryIdentifier(countryIdentifier);
        stage.setUSACoderFactory(usa);
        stage.setCANCoderFactory(can);
        return stage;
    }

    static UNCGetPostalCodes postalCodes() {
        UNCGetPostalCodes stage = new UNCGetPostalCodes();
        stage.setCountryIdentifier(countryIdentifier);
        stage.setUSACoderFactory(usa);
        return stage;
    }

    /** A row from "Name=Value" fields. */
    static DataMap row(String... fields) {
        DataMap row = new HashDataMap();
        for (String field : fields) {
            // Splits at the first '=', so "Name=A=B" gives key "Name" and value "A=B". A field
            // with no '=' gives an index of -1, and substring throws.
            int eq = field.indexOf('=');
            row.put(field.substring(0, eq), field.substring(eq + 1));
        }
        return row;
    }

    static List<DataMap> rows(DataMap... rows) {
        // Copies into an ArrayList, which can grow, unlike the fixed-size list from Arrays.asList.
        return new ArrayList<>(Arrays.asList(rows));
    }

    /** A real-time request (no context values) with no active report table. */
    static ListStageContext context(List<DataMap> input, String... options) {
        // An empty StoredReport means no report table is active.
        return context(input, new StoredReport(Collections.<String>emptyList()), options);
    }

    /** A real-time request (no context values) with the given report. */
    static ListStageContext context(List<DataMap> input, StoredReport report, String... options) {
        // The options use the same "Name=Value" form as rows and become the stage's option map;
        // the map of context values is empty.
        return new ListStageContext(input, new HashMap<String, Object>(row(options)),
                Collections.<String, String>emptyMap(), report);
    }
}
