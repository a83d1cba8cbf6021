/*
 * Contract for casers also told whether the input is already upper case.
 */
package com.g1.component.casing;

public interface CaseInterfaceInputUpperCase {
	public String zkpCase(String in, boolean inputUpperCase);
}
