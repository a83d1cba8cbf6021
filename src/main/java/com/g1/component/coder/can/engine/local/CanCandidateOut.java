/*
 * A CanMatchOutput decoded from a byte record, always passing true as the third constructor
 * argument.
 */
package com.g1.component.coder.can.engine.local;

import java.io.UnsupportedEncodingException;

public class CanCandidateOut
	extends CanMatchOutput
{
	public CanCandidateOut( byte[] bytes, String encoding ) throws UnsupportedEncodingException {
		super( bytes, encoding, true );
	}
}
