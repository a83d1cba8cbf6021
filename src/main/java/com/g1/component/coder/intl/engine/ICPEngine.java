package com.g1.component.coder.intl.engine;

import com.g1.component.coder.intl.jni.INTLException;

/**
 * International address coder. Jni independent API to this coder. 
 */
public interface ICPEngine
{
	 static final String COMPONENT_KEY = "ICP";
	 static final String COMPONENT_LABEL = "INT"; 
	 static final String NAME = "International Address Coder";

	/**
	 * Pings the engine.
	 */
	void checkDB() throws INTLException;
	
	/**
	 * Returns a long status from the engine for the given request bytes.
	 */
	long matchAddress(byte[] bytes, long parse) throws INTLException ;

	/**
	 * @return the charset we have to use to exchange with this engine
	 */
	String getCharset() ;

	boolean getDebugFlag();
}
