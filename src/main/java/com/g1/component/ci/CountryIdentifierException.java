/*
 * Checked exception carrying a message for failed country lookups.
 */
package com.g1.component.ci;

public class CountryIdentifierException extends Exception {
	public CountryIdentifierException(String message) {
		super(message);
	}
}
