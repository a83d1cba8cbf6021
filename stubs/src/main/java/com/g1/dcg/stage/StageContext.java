// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

import java.util.Map;

/** What the host hands a running stage: ports, services, options and context values. */
public interface StageContext {

    InputPort getInputPort(int index);

    OutputPort getOutputPort(int index);

    /** The host service of the given type, e.g. License, DataMapFactory or Report. */
    Object getInterface(Class<?> type);

    Map<String, Object> getOptions();

    /** A context value by name, e.g. "JobID". */
    String get(String key);
}
