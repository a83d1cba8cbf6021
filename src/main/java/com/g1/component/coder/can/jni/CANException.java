package com.g1.component.coder.can.jni;

/**
 * Thrown when the Canadian address engine reports an error or a call to it fails.
 */
public class CANException extends Exception {
	/**
	 * Carries only a message; there is no constructor that takes a cause.
	 */
	public CANException(String message) {
		super(message);
	}
}
