// Stand-in for the host server's stage runtime (not available): runs a stage over a list of rows.
package com.g1.dcg.stage.host;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Report;
import com.g1.dcg.stage.StageContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stage context over lists: port 0 reads (and removes) the rows of the input list in order, as
 * the host consumes its input, and collects written rows. Services: the License (which refuses
 * every feature), a DataMapFactory of empty HashDataMaps, and the given Report.
 */
public class ListStageContext implements StageContext {

    private final List<DataMap> input;
    private final List<DataMap> output = new ArrayList<>();
    private final Map<String, Object> options;
    private final Map<String, String> values;
    private final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * @param input  rows to read
     * @param options stage options, values are Strings
     * @param values context values such as JobID, DataflowName, CurrentUser
     * @param report the report service
     */
    public ListStageContext(List<DataMap> input, Map<String, Object> options, Map<String, String> values,
            Report report) {
        this.input = input;
        this.options = options;
        this.values = values;
        services.put(License.class, new License());
        services.put(DataMapFactory.class, (DataMapFactory) HashDataMap::new);
        services.put(Report.class, report);
    }

    @Override
    public InputPort getInputPort(int index) {
        return () -> input.isEmpty() ? null : input.remove(0);
    }

    @Override
    public OutputPort getOutputPort(int index) {
        return output::add;
    }

    @Override
    public Object getInterface(Class<?> type) {
        return services.get(type);
    }

    @Override
    public Map<String, Object> getOptions() {
        return options;
    }

    @Override
    public String get(String key) {
        return values.get(key);
    }

    /** The rows the stage wrote, in order. */
    public List<DataMap> getOutput() {
        return output;
    }
}
