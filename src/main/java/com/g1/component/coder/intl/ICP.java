/*
 * Adds a way to report version information to the engine contract.
 */
package com.g1.component.coder.intl;

import com.g1.component.coder.intl.engine.ICPEngine;
import com.g1.dcg.component.VersionInfo;

public interface ICP
  extends ICPEngine
{  
  public VersionInfo getVersionInfo();
  
}
