/*
 * Runs two command-line entry points of the casing package and checks exactly what they print.
 * HashableStringBuffer's self test runs in this JVM with System.out captured. GenCasingTestData
 * runs in a child JVM started in a temporary folder that holds its input rows.
 */
package com.g1.component.casing;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CasingMainsTest {

    @Test
    public void hashableStringBufferSelfTest() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            HashableStringBuffer.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main cannot leave later tests printing into
            // the buffer.
            System.setOut(out);
        }
        // Only the range check its own comment describes reports: a range unequal to the length
        // gives false before any index is read.
        assertEquals("isSubSequenceEqual exception failure." + System.lineSeparator(), printed.toString());
    }

    @Test
    public void genCasingTestDataPrintsInitializerRows() throws Exception {
        File dir = Files.createTempDirectory("gencasing").toFile();
        // Each row is a type letter, a space, the upper case text padded to 58 columns, and the
        // mixed case text padded to 30.
        String line1 = String.format("C %-58s%-30s", "MCALLEN", "McAllen");
        String line2 = String.format("J %-58s%-30s", "CEO", "CEO");
        Files.write(new File(dir, "D:\\Program Files\\GROUP1\\ZKP\\DATA\\LCPs2.LCPFWD.data").toPath(),
                (line1 + "\n" + line2 + "\n").getBytes(StandardCharsets.US_ASCII));
        // The child reuses this JVM's java binary and class path and runs in dir, so the data file
        // written there is in its working directory. Stderr is merged into stdout, so any error
        // text breaks the equality below.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), GenCasingTestData.class.getName())
                .directory(dir).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe.
        String printed = new String(p.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
        assertEquals(0, p.waitFor());
        assertEquals("    {\"MCALLEN\", CITY_STATE_ZIP, \"McAllen\"},\n"
                + "    {\"CEOnullCEO\"},\n", printed);
    }
}
