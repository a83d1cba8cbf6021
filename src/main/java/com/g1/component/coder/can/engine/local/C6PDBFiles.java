/*
 * Describes the Canadian engine's base database as a single DBFiles instance labelled "Base". The
 * instance is built once in the constructor from a fixed list of file names and the directory
 * found under the BASE_DB_PATH property, and getBaseFiles hands back that same instance.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.component.core.coder.DBFiles;

import java.util.Properties;

public class C6PDBFiles {
    private static final String BASE_DB_PATH = "BASE_DB_PATH";

    /**
     * Twenty names in ten pairs, each data file followed by its .vix companion.
     */
    private final String[] baseFilenames = new String[]{ "g1c6dbi", "g1c6dbi.vix",
                                                            "g1c6glu", "g1c6glu.vix",
                                                            "g1c6gpr", "g1c6gpr.vix",
                                                            "g1c6mun", "g1c6mun.vix",
                                                            "g1c6pcd", "g1c6pcd.vix",
                                                            "g1c6pnd", "g1c6pnd.vix",
                                                            "g1c6rst", "g1c6rst.vix",
                                                            "g1c6sdd", "g1c6sdd.vix",
                                                            "g1c6std", "g1c6std.vix",
                                                            "g1c6tbl", "g1c6tbl.vix" };

    private DBFiles baseFiles;

    public C6PDBFiles(Properties props) {
        baseFiles = new DBFiles("Base", getPath(BASE_DB_PATH, props), baseFilenames);
    }

    /**
     * A missing property yields an empty path rather than null, so DBFiles always gets a string.
     */
    private String getPath(String key, Properties props) {
        String path = props.getProperty(key);
        return path != null ? path : "";
    }

    public DBFiles getBaseFiles() {
        return baseFiles;
    }
}
