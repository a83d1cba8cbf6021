/*
 * Adds version reporting to the engine contract that CANCoder drives.
 */
package com.g1.component.coder.can;

import com.g1.component.coder.can.engine.C6PEngine;
import com.g1.dcg.component.VersionInfo;

public interface C6P extends C6PEngine {
	
	public abstract VersionInfo getVersionInfo();
}
