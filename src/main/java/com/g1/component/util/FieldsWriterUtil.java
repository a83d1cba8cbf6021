/*
 * Appends caller-supplied text to a per-coder log file, named after the coder, in that coder's
 * logs folder under the modules directory. The three short methods only fix the coder name passed
 * to writeData.
 */
package com.g1.component.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FieldsWriterUtil {
	/**
	 * Read once when the class loads. If the property is unset, string concatenation makes the
	 * path start with the text null.
	 */
	private static final String modulePath = System.getProperty("g1.server.modules.dir");
	public static final String formater = "=============================================================================";
	public static void writeData(final String mi,final String baseCoderName) {
		BufferedWriter output = null;
        String logFileName = modulePath + "/"+baseCoderName+"/logs/";
        File file = new File(logFileName);
        // mkdir creates only the last folder, and its result is not checked. If the folder is
        // still missing, opening the file throws, and the catch below handles it.
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            // The file opens in append mode, so each call adds to the end of the file. For coder
            // c1p the file is modules-dir/c1p/logs/c1p_fields.log.
            output = new BufferedWriter(new FileWriter(logFileName+baseCoderName+"_fields.log", true));
            output.write(mi);
            output.flush();
        } catch (IOException ex) {
            System.out.println(" Not able to create log file at : " + logFileName);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
            }
        }
    }
	public static void writeC1PData(final String mi) {
		writeData(mi, "c1p");
	}
	public static void writeC6PData(final String mi) {
		writeData(mi, "c6p");
	}
	public static void writeICPData(final String mi) {
		writeData(mi, "icp");
	}
}
