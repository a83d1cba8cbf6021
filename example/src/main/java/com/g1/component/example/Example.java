/*
 * Builds the host-side objects a stage needs and runs one of three paths chosen by the first
 * argument. The casing and the country identifier are initialized once and shared by every coder
 * factory and stage. Three component managers each register one database under a name. Each feeds
 * a US, Canadian or international coder factory. main then either runs an address stage over a
 * file's records (runStage), inspects and initializes the profiling rule (runRule), or drives the
 * database-properties service (runDb). The US manager is shared by the US factory and the
 * properties service.
 */
package com.g1.component.example;

import com.g1.component.casing.Casing;
import com.g1.component.ci.CountryIdentifier;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.can.local.NativeC6PWrapper;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.intl.local.NativeICPWrapper;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.coder.usa.local.NativeC1PWrapper;
import com.g1.component.unc.DBResourceInvoker;
import com.g1.component.unc.UNCGetCandidateAddresses;
import com.g1.component.unc.UNCGetCityStateProvince;
import com.g1.component.unc.UNCGetPostalCodes;
import com.g1.component.unc.UNCValidateAddress;
import com.g1.component.unc.rules.UAMAddressingRuleFactory;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;
import com.g1.dcg.license.LicenseFactory;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.host.HashDataMap;
import com.g1.dcg.stage.host.ListStageContext;
import com.g1.dcg.stage.host.MapRuleContext;
import com.g1.dcg.stage.host.StoredReport;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Does the host's part and no more: builds the project's classes, connects them as the host
 * would, and runs one stage over the records of a text file, the profiling rule, or the
 * database-properties service. Run from the repository root.
 *
 * <pre>
 * Example STAGE FILE [Name=Value ...]   STAGE: UNCValidateAddress, UNCGetCandidateAddresses,
 *                                       UNCGetCityStateProvince or UNCGetPostalCodes; FILE: one
 *                                       record a line, fields as Name=Value separated by '|'.
 *                                       Name=Value pairs are stage options, except JobID,
 *                                       DataflowName and CurrentUser (context values) and
 *                                       ReportTables=T1,T2 (the report tables the host has active).
 * Example rule
 * Example db
 * </pre>
 */
public final class Example {

    /**
     * Argument names that runStage puts into the context values map instead of the stage options.
     */
    private static final List<String> CONTEXT_VALUES = Arrays.asList("JobID", "DataflowName", "CurrentUser");

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        // Prints the usage and stops when there are no arguments, or when a name starting with
        // "UNC" has no file after it: "UNCValidateAddress" alone stops here, while "rule" or "db"
        // alone goes on. Any other name, with or without a file, reaches the default branch and
        // prints "unknown".
        if (args.length == 0 || (args.length < 2 && args[0].startsWith("UNC"))) {
            System.out.println("usage: Example STAGE FILE [Name=Value ...] | rule | db");
            return;
        }
        // A value given on the command line with -D is kept; otherwise "modules" is resolved
        // against the working directory, which is why the example is run from the repository root.
        if (System.getProperty("g1.server.modules.dir") == null) {
            System.setProperty("g1.server.modules.dir", new File("modules").getAbsolutePath());
        }
        // The same initialized Casing instance is handed to all three coder factories below.
        Casing casing = new Casing();
        casing.init();
        CountryIdentifier countryIdentifier = new CountryIdentifier();
        countryIdentifier.initialize();

        // Each lambda builds a native wrapper from the data the manager passes it. The name
        // registered here ("SampleUS" for this one) is what runRule later gives as its database
        // option.
        MultiInstanceRemoteComponentManager usMgr = manager(data -> new NativeC1PWrapper(null, data),
                "SampleUS", "stubs/db/c1p");
        MultiInstanceRemoteComponentManager canMgr = manager(data -> new NativeC6PWrapper(null, data),
                "SampleCAN", "stubs/db/c6p");
        MultiInstanceRemoteComponentManager intlMgr = manager(data -> new NativeICPWrapper(null, data),
                "SampleINTL", "stubs/db/icp");
        // All three factories are built and initialized on every run, even for "db", which uses
        // only usMgr. Each gets its manager and casing through setters before initialize is
        // called.
        USACoderFactory usa = new USACoderFactory();
        usa.setRemoteComponentManager(usMgr);
        usa.setCasing(casing);
        usa.initialize();
        CANCoderFactory can = new CANCoderFactory();
        can.setRemoteComponentManager(canMgr);
        can.setCasing(casing);
        can.initialize();
        INTLCoderFactory intl = new INTLCoderFactory();
        intl.setRemoteComponentManager(intlMgr);
        intl.setCasing(casing);
        intl.initialize();

        switch (args[0]) {
        case "rule":
            UAMAddressingRuleFactory ruleFactory = new UAMAddressingRuleFactory();
            ruleFactory.setUsaCoderFactory(usa);
            ruleFactory.setCanCoderFactory(can);
            ruleFactory.setIntlCoderFactory(intl);
            ruleFactory.setCountryIdentifier(countryIdentifier);
            ruleFactory.setLicenseFactory(new LicenseFactory());
            runRule(ruleFactory.newInstance());
            break;
        case "db":
            DBResourceInvoker invoker = new DBResourceInvoker();
            // The invoker is given usMgr itself, so properties it registers go into the same
            // manager the US coder factory was built with.
            invoker.setRemoteComponentManager(usMgr);
            runDb(invoker);
            break;
        case "UNCValidateAddress":
            UNCValidateAddress validate = new UNCValidateAddress();
            validate.setCountryIdentifier(countryIdentifier);
            validate.setUSACoderFactory(usa);
            validate.setCANCoderFactory(can);
            validate.setINTLCoderFactory(intl);
            runStage(validate, args);
            break;
        case "UNCGetCandidateAddresses":
            UNCGetCandidateAddresses candidates = new UNCGetCandidateAddresses();
            candidates.setCountryIdentifier(countryIdentifier);
            candidates.setUSACoderFactory(usa);
            candidates.setCANCoderFactory(can);
            candidates.setINTLCoderFactory(intl);
            runStage(candidates, args);
            break;
        case "UNCGetCityStateProvince":
            UNCGetCityStateProvince cityState = new UNCGetCityStateProvince();
            cityState.setCountryIdentifier(countryIdentifier);
            cityState.setUSACoderFactory(usa);
            cityState.setCANCoderFactory(can);
            runStage(cityState, args);
            break;
        case "UNCGetPostalCodes":
            UNCGetPostalCodes postalCodes = new UNCGetPostalCodes();
            postalCodes.setCountryIdentifier(countryIdentifier);
            postalCodes.setUSACoderFactory(usa);
            runStage(postalCodes, args);
            break;
        default:
            System.out.println("unknown: " + args[0]);
        }
    }

    /** A component manager for one engine type with the stubs' database registered under a name. */
    private static MultiInstanceRemoteComponentManager manager(
            MultiInstanceRemoteComponentManager.ComponentFactory factory, String name, String dbPath)
            throws Exception {
        MultiInstanceRemoteComponentManager mgr = new MultiInstanceRemoteComponentManager(factory);
        // Every database here is registered with the ISO8859_1 charset.
        mgr.register(name, environment(dbPath, "ISO8859_1"));
        return mgr;
    }

    private static Properties environment(String dbPath, String charset) {
        Properties props = new Properties();
        props.setProperty("BASE_DB_PATH", dbPath);
        props.setProperty("CharsetName", charset);
        return props;
    }

    /** Runs the stage over the file's records with the options given, printing what came out. */
    private static void runStage(Stage stage, String[] args) throws Exception {
        List<DataMap> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            // Blank lines and lines whose first character is '#' are skipped. A line with spaces
            // before the '#' is not skipped.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Fields are separated by '|', so "AddressLine1=1 Main St|City=Troy" becomes a row
            // with two entries.
            rows.add(fields(line.split("\\|")));
        }
        Map<String, Object> options = new HashMap<>();
        Map<String, String> values = new HashMap<>();
        List<String> tables = new ArrayList<>();
        // When only STAGE and FILE are given, copyOfRange returns an empty array and all three
        // collections stay empty. With "ReportTables=A,B JobID=7 Mode=X", tables gets [A, B],
        // values gets JobID=7, and options gets Mode=X.
        for (Map.Entry<String, Object> arg : fields(Arrays.copyOfRange(args, 2, args.length)).entrySet()) {
            if (arg.getKey().equals("ReportTables")) {
                tables.addAll(Arrays.asList(arg.getValue().toString().split(",")));
            } else if (CONTEXT_VALUES.contains(arg.getKey())) {
                values.put(arg.getKey(), arg.getValue().toString());
            } else {
                options.put(arg.getKey(), arg.getValue());
            }
        }
        // The report is built from the requested table names and passed into the context, and
        // report.getStored() is read from it after the run.
        StoredReport report = new StoredReport(tables);
        ListStageContext ctx = new ListStageContext(rows, options, values, report);
        Exception failure = null;
        // Only StageException and IllegalArgumentException are held back here. The output rows and
        // report tables gathered before the failure are printed first, with the failure printed
        // last. Any other exception leaves main without printing anything.
        try {
            stage.execute(ctx);
        } catch (StageException | IllegalArgumentException e) {
            failure = e;
        }
        for (DataMap row : ctx.getOutput()) {
            System.out.println("row: " + row);
        }
        for (Map.Entry<String, Map<?, ?>> table : report.getStored().entrySet()) {
            // Copying into a TreeMap prints each table's entries in key order; this needs keys
            // that can be compared with each other.
            System.out.println("report " + table.getKey() + ": " + new TreeMap<Object, Object>(table.getValue()));
        }
        if (failure != null) {
            System.out.println("stage ended: " + failure);
        }
    }

    /** Name=Value pairs as a row. */
    private static DataMap fields(String[] pairs) {
        DataMap row = new HashDataMap();
        for (String pair : pairs) {
            // Only the first '=' splits a pair, so "Note=a=b" gives key Note and value "a=b", both
            // trimmed. A pair with no '=' gives -1 here, and substring(0, -1) then throws
            // StringIndexOutOfBoundsException.
            int eq = pair.indexOf('=');
            row.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return row;
    }

    /**
     * Prints the rule's metadata and whether it is configured to run, then initializes it with a
     * fixed option map and a schema. The schema maps field names to type names.
     */
    private static void runRule(ProfilingRule rule) {
        System.out.println("display name: " + rule.getDisplayName());
        for (RuleOption option : rule.getOptions()) {
            // The required marker and the legal-values list are added only when they apply; a null
            // legal-values list prints nothing.
            System.out.println("option: " + option.getName() + (option.isRequired() ? " (required)" : "")
                    + (option.getLegalValues() == null ? "" : " values " + option.getLegalValues()));
        }
        for (RuleOutputField field : rule.getRuleOutputFields()) {
            System.out.println("output field: " + field.getName() + " " + field.getType());
        }
        RuleAvailability availability = rule.configuredToRun();
        System.out.println("configured to run: " + availability.isConfigured() + " " + availability.getMessage());
        Map<String, Object> options = new HashMap<>();
        // The database option names the "SampleUS" registration made in main. The two field
        // options map onto the schema columns Street and Town declared just below.
        options.put("US Address Coder database", "SampleUS");
        options.put("AddressLine1 field", "Street");
        options.put("City", "Town");
        Map<String, String> schema = new HashMap<>();
        schema.put("Street", "String");
        schema.put("Town", "String");
        try {
            // An init failure is caught and printed, so the run still ends normally.
            rule.init(new MapRuleContext(options, schema));
            System.out.println("init: ready");
        } catch (ProfilingRuleProcessingException e) {
            System.out.println("init: " + e);
        }
    }

    private static void runDb(DBResourceInvoker invoker) throws Exception {
        // Registers a second name, SampleUS2, with the same path and charset that main used for
        // SampleUS.
        String request = "<RegisterPropertiesRequest><properties name=\"SampleUS2\">"
                + "<property key=\"BASE_DB_PATH\">stubs/db/c1p</property>"
                + "<property key=\"CharsetName\">ISO8859_1</property></properties></RegisterPropertiesRequest>";
        System.out.println("register: " + invoker.registerDBProperties(request));
        // The calls run in a set order against the same name: register, get, get all, update, get,
        // unregister, get. The gets before and after the update and the unregister show the stored
        // values changing. The last get shows the result once the name is gone.
        System.out.println("get: " + invoker.getDBProperties("SampleUS2"));
        System.out.println("get all: " + invoker.getAllDBProperties(null));
        // The update request is the register request with only the charset text replaced, so the
        // name and path stay the same.
        System.out.println("update: " + invoker.updateDBProperties(request.replace("ISO8859_1", "US-ASCII")));
        System.out.println("get: " + invoker.getDBProperties("SampleUS2"));
        System.out.println("unregister: " + invoker.unregisterDBProperties("SampleUS2"));
        System.out.println("get: " + invoker.getDBProperties("SampleUS2"));
    }
}
