/*
 * Bundles an int return code with the DPV and LACS header definitions into one serializable value.
 * The constructor stores the three references as given, and the getters hand them back unchanged.
 */
package com.g1.component.coder.usa.engine.local;

import java.io.Serializable;

/**
 * All headers for C1P
 **/
public class C1PAllHeadersDef implements Serializable
{
	private int rc;
	private C1PDPVHdrDef c1pDPVHdrDef;
	private C1PLACSHdrDef c1pLACSHdrDef;

	/**
	 * Constructor
	 **/
	public C1PAllHeadersDef(int rc, C1PDPVHdrDef c1pDPVHdrDef, C1PLACSHdrDef c1pLACSHdrDef)
	{
		super();
		this.rc = rc;
		this.c1pDPVHdrDef = c1pDPVHdrDef;
		this.c1pLACSHdrDef = c1pLACSHdrDef;
	}

	/**
	 * @return rc
	 **/
	public int getRC()
	{
		return rc;
	}

	public C1PDPVHdrDef getDPVHdrDef()
	{
		return c1pDPVHdrDef;
	}

	public C1PLACSHdrDef getLACSHdrDef()
	{
		return c1pLACSHdrDef;
	}

}
