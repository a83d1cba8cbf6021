/*
 * Test helper that builds US, Canadian and international coders over a given database folder, and
 * turns their result records into output rows for assertions. Each coder factory gets its own
 * component manager, registered with the folder's absolute path and the ISO8859_1 charset. All of
 * them share one Casing, created and initialized on first use. map, row and expect give tests a
 * short way to build inputs and compare named output values.
 */
package com.g1.component.coder;

import com.g1.component.casing.Casing;
import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.can.local.NativeC6PWrapper;
import com.g1.component.coder.intl.INTLCoder;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.intl.local.NativeICPWrapper;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.coder.usa.local.NativeC1PWrapper;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Assert;

/**
 * Builds the coders as the stages get them: a factory with the component manager, the casing and
 * initialize(), then newInstance. The manager serves one dataset over the engine stand-in's
 * folder under stubs/db (or any other folder).
 */
public final class CoderFixture {

    /**
     * Relative paths, resolved against the working directory when manager calls getAbsolutePath.
     */
    public static final String US_DB = "stubs/db/c1p";
    public static final String CAN_DB = "stubs/db/c6p";
    public static final String INTL_DB = "stubs/db/icp";

    /**
     * Held for the life of the JVM, so every coder built here shares one initialized Casing.
     */
    private static Casing casing;

    private CoderFixture() {
    }

    public static USACoder usaCoder(String dbDir) throws Exception {
        USACoderFactory factory = new USACoderFactory();
        // The lambda passes null and the argument the manager supplies to the wrapper constructor;
        // only the wrapper class differs between the three builders.
        factory.setRemoteComponentManager(manager(data -> new NativeC1PWrapper(null, data), dbDir));
        factory.setCasing(casing());
        factory.initialize();
        // Called only after initialize, and with null as its argument in all three builders.
        return factory.newInstance(null);
    }

    public static CANCoder canCoder(String dbDir) throws Exception {
        CANCoderFactory factory = new CANCoderFactory();
        factory.setRemoteComponentManager(manager(data -> new NativeC6PWrapper(null, data), dbDir));
        factory.setCasing(casing());
        factory.initialize();
        return factory.newInstance(null);
    }

    public static INTLCoder intlCoder(String dbDir) throws Exception {
        INTLCoderFactory factory = new INTLCoderFactory();
        factory.setRemoteComponentManager(manager(data -> new NativeICPWrapper(null, data), dbDir));
        factory.setCasing(casing());
        factory.initialize();
        return factory.newInstance(null);
    }

    /** Key/value pairs as a map, for inputs and options. */
    public static Map<String, String> map(String... keysAndValues) {
        Map<String, String> m = new HashMap<>();
        // Pairs are read two at a time, so map("a","1","b","2") gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
        // later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The output row a stage writes for one result record of any of the four jobs. */
    public static Map<String, Object> row(Object record) {
        Map<String, Object> m = new HashMap<>();
        // Any record that is not one of the first three types, null included, falls through to the
        // last cast. Another type throws ClassCastException there, and null throws a
        // NullPointerException on fill.
        if (record instanceof ValidateAddressFunctionInputs.Output) {
            ((ValidateAddressFunctionInputs.Output) record).fill(m);
        } else if (record instanceof GetCandidateAddressesFunctions.OutputRecord) {
            ((GetCandidateAddressesFunctions.OutputRecord) record).fill(m);
        } else if (record instanceof GetCityStateProvinceFunctionInputs.OutputRecord) {
            ((GetCityStateProvinceFunctionInputs.OutputRecord) record).fill(m);
        } else {
            ((GetPostalCodesFunctionInputs.OutputRecord) record).fill(m);
        }
        return m;
    }

    /** Asserts each key's value in the record's output row (null: absent or null). */
    public static void expect(Object record, String... keysAndValues) {
        Map<String, Object> m = row(record);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // The key doubles as the failure message. Values compare by equals, so an Integer 5 in
            // the row does not match the string 5.
            Assert.assertEquals(keysAndValues[i], keysAndValues[i + 1], m.get(keysAndValues[i]));
        }
    }

    private static MultiInstanceRemoteComponentManager manager(
            MultiInstanceRemoteComponentManager.ComponentFactory factory, String dbDir) throws Exception {
        // Registers the dataset under the name default.
        return manager(factory, "default", dbDir);
    }

    /** A component manager with the database at dbDir registered under the name. */
    public static MultiInstanceRemoteComponentManager manager(
            MultiInstanceRemoteComponentManager.ComponentFactory factory, String name, String dbDir)
            throws Exception {
        Properties props = new Properties();
        // Made absolute here so that the registered path no longer depends on the working
        // directory.
        props.setProperty("BASE_DB_PATH", new File(dbDir).getAbsolutePath());
        props.setProperty("CharsetName", "ISO8859_1");
        MultiInstanceRemoteComponentManager mgr = new MultiInstanceRemoteComponentManager(factory);
        // The manager is returned after register, so the factory setter receives it with the
        // dataset already present.
        mgr.register(name, props);
        return mgr;
    }

    /**
     * Synchronized so the null check and init run only once even if coders are built on several
     * threads; later calls return the same instance.
     */
    private static synchronized Casing casing() throws Exception {
        if (casing == null) {
            casing = new Casing();
            casing.init();
        }
        return casing;
    }
}
