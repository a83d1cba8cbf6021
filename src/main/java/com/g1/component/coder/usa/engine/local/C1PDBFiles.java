package com.g1.component.coder.usa.engine.local;

import com.g1.component.core.coder.DBFiles;

import java.util.Properties;

/**
 * Defines logical code db file groupings.
 *
 */
public class C1PDBFiles
{
	/**
	 * Property names looked up in the Properties passed to the constructor.
	 */
	private static final String BASE_DB_PATH = "BASE_DB_PATH";
	private static final String DPV_DB_PATH = "DPV_DB_PATH";
	private static final String SUITELINK_DB_PATH = "SUITELINK_DB_PATH";
	private static final String EWS_DB_PATH = "EWS_DB_PATH";
	private static final String RDI_DB_PATH = "RDI_DB_PATH";
	private static final String LACS_DB_PATH = "LACS_DB_PATH";

	// Old db filenames that may be handled as special cases
	public static final String[] oldSuiteFilenames =
	{"slk.asc", "slk.idx", "slkhdr.dat", "slklcd", "slklcd.idx", "slknine.idx", "slknine.lst", "slknoise.lst", "slknormal.lst"};
	public static final String[] oldLacsFilenames = {"lacs.db"};
	public static final String[] oldDpvFilenames = {"dpvlcd", "dpvmst"};
	public static final String[] oldBaseFilenames =
	{"citydb", "citynm", "citynm.vix", "county", "county.vix", "dtldb", "lcldb", "ptrdb", "z4chng", "z4chng.vix", "zipidx", "zipidx.vix"};

	// Current and active filenames
	private static final String[] suiteFilenames = {"slk.db"};
	private static final String[] ewsFilenames = {"g1c1aux", "g1c1aux.vix"};
	private static final String[] lacsFilenames = {"llk.db"};
	/**
	 * LOT has no path property of its own; it lives under BASE_DB_PATH.
	 */
	private static final String[] lotFilenames = {"ltmastr"};
	private static final String[] rdiFilenames = {"rdi.db"};
	private static final String[] dpvFilenames = {"dpvs.db"};
	/**
	 * Same as the old base list plus the c1pal2 pair, so a new-format base directory also passes
	 * the old-base check.
	 */
	private static final String[] baseFilenames = {"citydb", "c1pal2", "c1pal2.vix", "citynm", "citynm.vix", "county","county.vix", "dtldb", "lcldb", "ptrdb", "z4chng", "z4chng.vix", "zipidx", "zipidx.vix"};

	private Properties env;
	private DBFiles suiteFiles;
	private DBFiles ewsFiles;
	private DBFiles lacsFiles;
	private DBFiles lotFiles;
	private DBFiles rdiFiles;
	private DBFiles dpvFiles;
	private DBFiles baseFiles;

	private DBFiles oldSuiteFiles;
	private DBFiles oldLacsFiles;
	private DBFiles oldDpvFiles;
	private DBFiles oldBaseFiles;

	/**
	 * Constructor.
	 *
	 * @param env  the system environment.  The environment or system props will
	 *  be used to specify the locations of database files.
	 */
	public C1PDBFiles(Properties env)
	{
		this.env = env;

		// An unset property becomes an empty path rather than null, so DBFiles always receives a
		// string.
		suiteFiles = new DBFiles("SUITELink", getPath(SUITELINK_DB_PATH), suiteFilenames);
		ewsFiles = new DBFiles("EWS", getPath(EWS_DB_PATH), ewsFilenames);
		lacsFiles = new DBFiles("LACSLink", getPath(LACS_DB_PATH), lacsFilenames);
		lotFiles = new DBFiles("LOT", getPath(BASE_DB_PATH), lotFilenames);
		rdiFiles = new DBFiles("RDI", getPath(RDI_DB_PATH), rdiFilenames);
		dpvFiles = new DBFiles("DPV", getPath(DPV_DB_PATH), dpvFilenames);
		baseFiles = new DBFiles("Base", getPath(BASE_DB_PATH), baseFilenames);
		
		// Old groups share the path properties of their current counterparts.
		oldSuiteFiles =	new DBFiles("OldSUITELink", getPath(SUITELINK_DB_PATH), oldSuiteFilenames);
		oldLacsFiles = new DBFiles("OldLACSLink", getPath(LACS_DB_PATH), oldLacsFilenames);
		oldDpvFiles = new DBFiles("OldDPV", getPath(DPV_DB_PATH), oldDpvFilenames);
		oldBaseFiles = new DBFiles("OldBase", getPath(BASE_DB_PATH), oldBaseFilenames);
	}

	/**
	 * Returns "" when the property is missing, never null.
	 */
	private String getPath(String propertyName)
	{
		String path = env.getProperty(propertyName);
		if (path == null) path = "";
		return path;
	}

	/**
	 * Stricter than getPath: an empty value counts as not specified.
	 */
	private boolean isPathSpecified(String propertyName)
	{
		return env.getProperty(propertyName) != null && env.getProperty(propertyName).length() > 0; 
	}

	/**
	 * @return true if Suite active; false otherwise.
	 */
	public boolean isSuiteActive()
	{
		// Both conditions are needed; files found under an empty path alone do not make the engine
		// active.
		return isSuitePathSpecified() && getSuiteFiles().isFileListPresent();
	}

	/**
	 * @return true if Suite path specified; false otherwise.
	 */
	public boolean isSuitePathSpecified()
	{
		return isPathSpecified(SUITELINK_DB_PATH);
	}

	/**
	 * @return suiteFiles
	 */
	public DBFiles getSuiteFiles()
	{
		return suiteFiles;
	}

	/**
	 * @return true if Ews active; false otherwise.
	 */
	public boolean isEwsActive()
	{
		return isEwsPathSpecified() && getEwsFiles().isFileListPresent();
	}

	/**
	 * @return true if Ews path specified; false otherwise.
	 */
	public boolean isEwsPathSpecified()
	{
		return isPathSpecified(EWS_DB_PATH);
	}

	/**
	 * @return ewsFiles
	 */
	public DBFiles getEwsFiles()
	{
		return ewsFiles;
	}

	/**
	 * @return true if Lacs active; false otherwise.
	 */
	public boolean isLacsActive()
	{
		return isLacsPathSpecified() && getLacsFiles().isFileListPresent();
	}

	/**
	 * @return true if Lacs path specified; false otherwise.
	 */
	public boolean isLacsPathSpecified()
	{
		return isPathSpecified(LACS_DB_PATH);
	}

	/**
	 * @return lacsFiles
	 */
	public DBFiles getLacsFiles()
	{
		return lacsFiles;
	}

	/**
	 * @return true if LOT active; false otherwise.
	 */
	public boolean isLotActive()
	{
		// Keyed on BASE_DB_PATH, so LOT can be active only when base is configured.
		return isPathSpecified(BASE_DB_PATH) && getLotFiles().isFileListPresent();
	}

	/**
	 * @return lotFiles
	 */
	public DBFiles getLotFiles()
	{
		return lotFiles;
	}

	/**
	 * @return true if Rdi active; false otherwise.
	 */
	public boolean isRdiActive()
	{
		return isRdiPathSpecified() && getRdiFiles().isFileListPresent();
	}

	/**
	 * @return true if Rdi path specified; false otherwise.
	 */
	public boolean isRdiPathSpecified()
	{
		return isPathSpecified(RDI_DB_PATH);
	}

	/**
	 * @return rdiFiles
	 */
	public DBFiles getRdiFiles()
	{
		return rdiFiles;
	}

	/**
	 * @return true if Dpv active; false otherwise.
	 */
	public boolean isDpvActive()
	{
		return isDpvPathSpecified() && getDpvFiles().isFileListPresent();
	}

	/**
	 * @return true if Dpv path specified; false otherwise.
	 */
	public boolean isDpvPathSpecified()
	{
		return isPathSpecified(DPV_DB_PATH);
	}

	/**
	 * @return dpvFiles
	 */
	public DBFiles getDpvFiles()
	{
		return dpvFiles;
	}

	/**
	 * @return true if Base active; false otherwise.
	 */
	public boolean isBaseActive()
	{
		return isBasePathSpecified() && getBaseFiles().isFileListPresent();
	}

	/**
	 * @return true if Base path specified; false otherwise.
	 */
	public boolean isBasePathSpecified()
	{
		return isPathSpecified(BASE_DB_PATH);
	}

	/**
	 * @return baseFiles
	 */
	public DBFiles getBaseFiles()
	{
		return baseFiles;
	}

	/**
	 * @return true if old format Suite files present; false otherwise.
	 */
	public boolean isOldSuitePresent()
	{
		return oldSuiteFiles.isFileListPresent();
	}

	/**
	 * @return true if old format Lacs files present; false otherwise.
	 */
	public boolean isOldLacsPresent()
	{
		return oldLacsFiles.isFileListPresent();
	}

	/**
	 * @return true if old format Dpv files present; false otherwise.
	 */
	public boolean isOldDpvPresent()
	{
		return oldDpvFiles.isFileListPresent();
	}

	/**
	 * @return true if old format Base files present; false otherwise.
	 */
	public boolean isOldBasePresent()
	{
		return oldBaseFiles.isFileListPresent();
	}
}
