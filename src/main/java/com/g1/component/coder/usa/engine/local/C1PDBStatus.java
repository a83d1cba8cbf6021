/*
 * Records once, at construction, whether each of seven database file groups was present, wrapping
 * each boolean in a DBStatus that the getters return. Presence comes only from isFileListPresent()
 * on each C1PDBFiles group. Unlike the isXxxActive() checks, it does not require the path property
 * to be set. An unset property gives that group an empty path.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.component.core.coder.DBStatus;

import java.io.Serializable;

/**
 * Defines DB indicators so clients check for status.
 * 
 *
 */
public class C1PDBStatus implements Serializable
{

	private DBStatus baseDBStatus;
	private DBStatus dpvStatus;
	private DBStatus rdiStatus;
	private DBStatus lacsLinkStatus;
	private DBStatus suiteLinkStatus;
	private DBStatus elotStatus;
	private DBStatus ewsStatus;

	/**
	 * @param dbFiles
	 */
	C1PDBStatus(C1PDBFiles dbFiles)
	{
		// Each DBStatus receives a plain boolean, so files added or removed later are not
		// reflected until a new C1PDBStatus is built. The constructor is package-private, so only
		// this package creates instances.
		baseDBStatus = new DBStatus(dbFiles.getBaseFiles().isFileListPresent());
		dpvStatus = new DBStatus(dbFiles.getDpvFiles().isFileListPresent());
		rdiStatus = new DBStatus(dbFiles.getRdiFiles().isFileListPresent());
		lacsLinkStatus = new DBStatus(dbFiles.getLacsFiles().isFileListPresent());
		suiteLinkStatus = new DBStatus(dbFiles.getSuiteFiles().isFileListPresent());
		// C1PDBFiles builds the LOT group from BASE_DB_PATH, so this status depends on the base
		// directory.
		elotStatus = new DBStatus(dbFiles.getLotFiles().isFileListPresent());
		ewsStatus = new DBStatus(dbFiles.getEwsFiles().isFileListPresent());
	}

	/**
	 * @return status
	 */
	public DBStatus getBaseDBStatus()
	{
		return baseDBStatus;
	}

	/**
	 * @return status
	 */
	public DBStatus getDPVStatus()
	{
		return dpvStatus;
	}

	/**
	 * @return status
	 */
	public DBStatus getRDIStatus()
	{
		return rdiStatus;
	}
	

	/**
	 * @return status
	 */
	public DBStatus getLACSLinkStatus()
	{
		return lacsLinkStatus;
	}

	/**
	 * @return status
	 */
	public DBStatus getSuiteLinkStatus()
	{
		return suiteLinkStatus;
	}

	/**
	 * @return status
	 */
	public DBStatus getELOTStatus()
	{
		return elotStatus;
	}

	/**
	 * @return status
	 */
	public DBStatus getEWSStatus()
	{
		return ewsStatus;
	}
	
}
