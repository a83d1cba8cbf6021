package com.g1.component.coder.usa.jni;

/**
 * Thrown when the US address engine reports an error or a call to it fails.
 */
public class C1PException extends Exception {
	/**
	 * Only a message is kept; no cause exception is attached, so the underlying failure must be
	 * logged before this is thrown.
	 */
	public C1PException(String message) {
		super(message);
	}
}
