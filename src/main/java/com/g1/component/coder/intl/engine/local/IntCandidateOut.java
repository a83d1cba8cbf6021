/*
 * Reads the CANDIDATE_OUTPUT structure by passing true to the IntMatchInOut constructor.
 */
package com.g1.component.coder.intl.engine.local;

import java.io.UnsupportedEncodingException;

/**
 * Structure CANDIDATE_OUTPUT
 */
public class IntCandidateOut extends IntMatchInOut {
	public IntCandidateOut( byte[] byteArray, String charSetName  ) throws UnsupportedEncodingException {		
		super(byteArray, charSetName, true);
	}
}
