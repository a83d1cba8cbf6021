package com.g1.component.coder.intl.jni;

/**
 * Thrown when the international address engine reports an error or a call to it fails.
 */
public class INTLException extends Exception {
	/**
	 * Carries only a message; there is no constructor that takes a cause.
	 */
	public INTLException(String message) {
		super(message);
	}
}
