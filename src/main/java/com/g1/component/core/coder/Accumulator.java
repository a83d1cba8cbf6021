package com.g1.component.core.coder;

import java.util.List;
import java.util.Map;

/**
 * Accumulator interface to be implemented for statistics accumulation and/or
 * report production, intended to follow all coding.
 */
public interface Accumulator {
    public void accumulate(ValidateAddressFunctionInputs.Input input, List match, ValidateAddressFunctionInputs.Options options);

    /**
     * Generate report map.
     * @return the report map
     */
    public Map generateReportMap();
}
