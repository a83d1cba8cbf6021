/*
 * Contract for casers that take one string and return its cased form.
 */
package com.g1.component.casing;

public interface CaseInterface {
	public String zkpCase(String in);
}
