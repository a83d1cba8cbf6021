package com.g1.component.coder;

import com.g1.component.core.coder.ValidateAddressConstants;

/**
 * Constants which can be useful for all coders.
 *
 */
public interface AddressConstants extends ValidateAddressConstants {

	/**
	 * Key names used to look up the job name and job id.
	 */
	public static final String JOB_NAME = "DataflowName";

	public static final String JOB_ID = "JobID";	
}
