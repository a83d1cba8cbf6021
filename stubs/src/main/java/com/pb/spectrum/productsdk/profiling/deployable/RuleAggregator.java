// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.deployable;

import com.pb.spectrum.productsdk.profiling.AggregatorType;
import com.pb.spectrum.productsdk.profiling.ChartsType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How the host aggregates and charts one rule output field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface RuleAggregator {

    String aggregatorName();

    AggregatorType aggregatorType();

    String ruleFieldName();

    ChartsType chartType();

    String labelId();

    String description();

    String groupName();
}
