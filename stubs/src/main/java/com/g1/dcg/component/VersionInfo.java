// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

import java.util.LinkedHashMap;
import java.util.Map;

/** Name, version and ordered attributes describing a component. */
public class VersionInfo {

    private final String name;
    private String version;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public VersionInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** Name, version and each attribute as key=value, separated by commas. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Name=").append(name);
        sb.append(",Version=").append(version);
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            sb.append(',').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
