/*
 * Exercises DBResourceInvoker over a new US component manager. It registers, reads, updates and
 * unregisters a named set of database properties through XML request strings and checks both the
 * XML answers and the manager's state. A second test checks that a request with no name attribute
 * gets an error element and registers nothing.
 */
package com.g1.component.unc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import java.util.Arrays;

import org.junit.Test;

/** The database-properties service over the US component manager. */
public class DBResourceInvokerTest {

    /**
     * nameAttribute is placed into the properties tag as it stands: either ' name="..."' or an
     * empty string, which leaves the name out.
     */
    private static String request(String nameAttribute, String charset) {
        return "<RegisterPropertiesRequest><properties" + nameAttribute + ">"
                + "<property key=\"BASE_DB_PATH\">stubs/db/c1p</property>"
                + "<property key=\"CharsetName\">" + charset + "</property></properties></RegisterPropertiesRequest>";
    }

    @Test
    public void registerGetUpdateUnregister() throws Exception {
        // A new manager for each test, so each test starts with only SampleUS registered.
        MultiInstanceRemoteComponentManager mgr = Host.usManager();
        DBResourceInvoker invoker = new DBResourceInvoker();
        invoker.setRemoteComponentManager(mgr);

        // On success the answer ends with an empty RegisterPropertiesResponse element.
        String answer = invoker.registerDBProperties(request(" name=\"Second\"", "ISO8859_1"));
        assertTrue(answer, answer.endsWith("<RegisterPropertiesResponse/>"));
        // The registered names are listed in order of registration, SampleUS first.
        assertEquals(Arrays.asList("SampleUS", "Second"), mgr.getRegisteredNames());
        answer = invoker.getDBProperties("Second");
        assertTrue(answer, answer.contains("<GetPropertiesResponse><properties name=\"Second\">"));
        // Property values come back wrapped in CDATA sections.
        assertTrue(answer, answer.contains("<property key=\"CharsetName\"><![CDATA[ISO8859_1]]></property>"));
        assertTrue(answer, answer.contains("<property key=\"BASE_DB_PATH\"><![CDATA[stubs/db/c1p]]></property>"));

        answer = invoker.updateDBProperties(request(" name=\"Second\"", "US-ASCII"));
        assertTrue(answer, answer.endsWith("<UpdatePropertiesResponse/>"));
        // The update replaces the value held by the manager itself, not just the value in the
        // answer.
        assertEquals("US-ASCII", mgr.getProperties("Second").getProperty("CharsetName"));
        assertTrue(invoker.getDBProperties("Second").contains("<![CDATA[US-ASCII]]>"));

        answer = invoker.unregisterDBProperties("Second");
        assertTrue(answer, answer.endsWith("<UnregisterPropertiesResponse/>"));
        // Once the name is unregistered, reading it returns null.
        assertNull(invoker.getDBProperties("Second"));
        assertEquals(Arrays.asList("SampleUS"), mgr.getRegisteredNames());
    }

    @Test
    public void requestWithoutNameGetsItsErrorElement() throws Exception {
        MultiInstanceRemoteComponentManager mgr = Host.usManager();
        DBResourceInvoker invoker = new DBResourceInvoker();
        invoker.setRemoteComponentManager(mgr);

        String answer = invoker.registerDBProperties(request("", "ISO8859_1"));
        assertTrue(answer, answer.contains("<RegisterPropertiesResponse><error><![CDATA["));
        // The error text is in CDATA inside an error element, and the answer holds no properties
        // element.
        assertTrue(answer, answer.contains("Must provide a name attribute on request element]]></error>"));
        assertFalse(answer, answer.contains("<properties"));
        assertEquals(Arrays.asList("SampleUS"), mgr.getRegisteredNames());
    }
}
