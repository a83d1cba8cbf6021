/*
 * Builds the message keys for the profiling rule's user interface by joining fixed dot-ended
 * segments. For example, UAM_RULE_GRP_NAME joins PROFILING_ID, STATS_ID and GROUP_NAME with
 * "uamrulegroupname", giving the key that the factory's annotation spells out as literal text.
 */
package com.g1.component.unc.rules;

public class UAMRuleUserInterfaceIds
{
    public static final String PROFILING_ID = "pb.metadata.profiling.server.";
    public static final String STATS_ID = "stats.";
    public static final String GROUP_NAME = "groupname.";
    public static final String DESCRIPTION_ID = "description.";
    public static final String RULES_ID = "rules.";

    public static final String UAM_RULE_DESC = PROFILING_ID + RULES_ID
            + DESCRIPTION_ID + "uamruledescription";
    public static final String UAM_RULE_FREQUENCY_CONFIDENCE = PROFILING_ID
            + STATS_ID + "uamruleconfidencefrequency";
    public static final String UAM_RULE_FREQUENCY_CONFIDENCE_DESC = PROFILING_ID
            + STATS_ID + DESCRIPTION_ID + "uamruleconfidencefrequencydescription";
    public static final String UAM_RULE_GRP_NAME = PROFILING_ID + STATS_ID + GROUP_NAME + "uamrulegroupname";
}
