/*
 * Wraps a NativeC1P handle so that byte-array request and result records can be passed to the
 * native city-lookup and address-match calls. Each call copies the caller's bytes into a
 * preallocated direct buffer, makes the native call, and copies the result buffers back. The
 * instance also holds a C1PDBFiles built from the environment and a C1PDBStatus built from those
 * files. Validation, logging, checkMissingOrObsoleteDBs and getMatchInput consult these to decide
 * which optional databases (DPV, LACS, RDI, EWS, SuiteLink, ELOT) are reported or enabled. All
 * calls on one instance share the same direct buffers.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteBufferUtil;
import com.g1.cdq.util.PropertyUtil;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.coder.usa.jni.NativeC1P;
import com.g1.component.core.coder.DBStatus;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Encapsulates routines that call into the native C1P library.
 */
public class NativeC1PEngine {
    
    private static Log log = LogFactory.getLog(NativeC1PEngine.class);
    
    private NativeC1P nativeC1P;
    private C1PDBStatus dbStatus;
    private C1PDBFiles dbFiles;
    private Properties env;
    /**
     * Read from the "CharsetName" entry of the environment in the constructor, and null if that
     * entry is absent; getMatchInput passes it to each new MatchInput.
     */
    private String charset;
    /**
     * Only stored and returned through its accessors; no other code in this class reads it.
     */
    private boolean cassDisabled;
    
    private static final boolean VERBOSE = PropertyUtil.getBooleanProperty("unc.test.verbose");
    private static final String EXPECTED_VERSION = "03.02.01";
    private static final String NAME = "US Address Coder";
    private static final String INSTALL_DATE = "Installation Date";
    private static final String DB_VERSION = "US Database Month";
    private static final String DPV_DB_VERSION = "DPV Database Month";
    private static final String RDI_DB_VERSION = "RDI Database Month";
    private static final String DPV_SW_VERSION = "DPV Software Version";
    private static final String LACS_LINK_SW_VERSION = "LACS Software Version";
    private static final String RDI_SW_VERSION = "RDI Software Version";
    
    private static final String DPV_DB = "DPV Database";
    private static final String RDI_DB = "RDI Database";
    private static final String EWS_DB = "EWS Database";
    private static final String LACSLINK_DB = "LACSLink Database";
    private static final String SUITELINK_DB = "SuiteLink Database";
    private static final String LACS_BASE = "LACS Database";
    private static final String ELOT_DB_CHECK = "ELOT Database";
    private static final String DB_INC_OR_MISSING = "DB incorrect or missing";
    /**
     * Has a space on both sides so it can be concatenated straight after a database name such as
     * DPV_DB.
     */
    private static final String INC_OR_MISSING = " incorrect or missing ";
    private static final String FORMAT_OBSOLETE = " format is obsolete. ";
    private static final String EWS_BASE_CHECK = "EWS Database";
    private static final String SUITE_LINK_BASE_DATE = "SuiteLink Database";
    
    /**
     * Each direct buffer is allocated once per instance and sized from its record's getSizeof;
     * every call reloads it from the caller's array through ByteBufferUtil.loadBuffer.
     */
    private ByteBuffer lookupInputBuffer = ByteBuffer.allocateDirect(LookupInput.getSizeof());
	private ByteBuffer lookupOutputBuffer = ByteBuffer.allocateDirect(LookupOutput.getSizeof());
    private ByteBuffer extaParmBuffer = ByteBuffer.allocateDirect(ExtaParm.getSizeof());
    private ByteBuffer extAddr2ParmBuffer = ByteBuffer.allocateDirect(ExtAddr2Parm.getSizeof());
    private ByteBuffer extraDataBuffer = ByteBuffer.allocateDirect(ExtraData.getSizeof());
    private ByteBuffer fixedMatchInputBuffer = ByteBuffer.allocateDirect(FixedMatchInput.getSizeof());
    /**
     * Unlike the record buffers above, the stats and counts buffers have fixed byte sizes.
     */
    private ByteBuffer statsBuffer = ByteBuffer.allocateDirect(800);
    private ByteBuffer countsBuffer = ByteBuffer.allocateDirect(1800);
    private ByteBuffer fourStateBuffer = ByteBuffer.allocateDirect(FourStateInput.getSizeof());
    private ByteBuffer matchOutputBuffer = ByteBuffer.allocateDirect(MatchOutput.getSizeof());
    
    /**
     * Static, so every instance loads from and copies back into this same array during
     * matchAddress.
     */
    private static final byte[] fourStateBytes = new byte[FourStateInput.getSizeof()];
    /**
     * Set to the result of checkMissingOrObsoleteDBs each time getMatchInput runs.
     */
    private String initializationErrorMessage;

    /**
     * The order matters: dbFiles must exist before dbStatus, because the status object is built
     * from the files object.
     */
    public NativeC1PEngine(Properties env) {
        this.nativeC1P = new NativeC1P(env);
        this.env = env;
        this.dbFiles = new C1PDBFiles(this.env);
        this.dbStatus = new C1PDBStatus(dbFiles);
        this.charset = this.env.getProperty("CharsetName");
    }

    /**
     * Wraps the call to unload in the NativeC1P object.
     */
    public void unload() {
        nativeC1P.unload();
    }

    public int offsetofSzStackEntries() {
        return nativeC1P.offsetofSzStackEntries();
    }

    public int offsetofAddrLine() {
        return nativeC1P.offsetofAddrLine();
    }

    public int sizeofMatchOutput() {
        return nativeC1P.sizeofMatchOutput();
    }

    /**
     * Copies both arrays into their direct buffers and calls the native lookup with lFixedString
     * unchanged. After the return code passes testRC, both buffers are copied back, so the
     * caller's input and output arrays reflect any native changes. The raw return code is
     * returned.
     */
    public long cityLookup(byte[] lookupInputBytes, byte[] lookupOutputBytes, long lFixedString) throws C1PException {
    	ByteBuffer lookupInput = ByteBufferUtil.loadBuffer(lookupInputBytes, lookupInputBuffer);
    	ByteBuffer lookupOutput = ByteBufferUtil.loadBuffer(lookupOutputBytes, lookupOutputBuffer);
        long rc = nativeC1P.cityLookup(lookupInput, lookupOutput, lFixedString);
        // Runs before any copy-back, so if it throws C1PException the caller's arrays keep their
        // previous contents.
        NativeC1P.testRC(rc);
        ByteBufferUtil.copyBuffer(lookupInput, lookupInputBytes);
        ByteBufferUtil.copyBuffer(lookupOutput, lookupOutputBytes);
        return rc;
    }

    /**
     * Loads eight direct buffers from the caller's arrays and hands seven of them to the native
     * match call. The return code is checked before anything is copied back.
     */
    public long matchAddress(byte[] extaParmBytes, byte[] extAddr2ParmBytes,
                             byte[] extraDataBytes, byte[] matchInpBytes, byte[] matchOutBytes,
                             long lFixedString, byte[] statsBytes, byte[] countsBytes) throws C1PException {
        ByteBuffer extaParm = ByteBufferUtil.loadBuffer(extaParmBytes, extaParmBuffer);
        ByteBuffer extAddr2Parm = ByteBufferUtil.loadBuffer(extAddr2ParmBytes, extAddr2ParmBuffer);
        ByteBuffer extraData = ByteBufferUtil.loadBuffer(extraDataBytes, extraDataBuffer);
        ByteBuffer fixedMatchInp = ByteBufferUtil.loadBuffer(matchInpBytes, fixedMatchInputBuffer);
        ByteBuffer stats = ByteBufferUtil.loadBuffer(statsBytes, statsBuffer);
        ByteBuffer counts = ByteBufferUtil.loadBuffer(countsBytes, countsBuffer);
        // The four-state buffer is loaded from the static array but is not among the arguments of
        // the native call below.
        ByteBuffer fourState = ByteBufferUtil.loadBuffer(fourStateBytes, fourStateBuffer);
    	ByteBuffer matchOut = ByteBufferUtil.loadBuffer(matchOutBytes, matchOutputBuffer);
        long rc =  nativeC1P.matchAddress(extaParm, extAddr2Parm, extraData, fixedMatchInp, matchOut, lFixedString, stats, counts);
        NativeC1P.testRC(rc);

        // Only output-side buffers are copied back; extaParmBytes and matchInpBytes are never
        // updated by this method.
        ByteBufferUtil.copyBuffer(matchOut, matchOutBytes);
        ByteBufferUtil.copyBuffer(extAddr2Parm, extAddr2ParmBytes);
        ByteBufferUtil.copyBuffer(extraData, extraDataBytes);
        ByteBufferUtil.copyBuffer(stats, statsBytes);
        ByteBufferUtil.copyBuffer(counts, countsBytes);
        // Writes into the static array, so the change is visible to every instance.
        ByteBufferUtil.copyBuffer(fourState, fourStateBytes);
        return rc;
    }

    /**
     * Passes the caller's arrays directly to the native call, with no direct buffer in between.
     */
    public void getLacsSeedHdrCounts(byte[] stats, byte[] lacsHdrCounts) {
        nativeC1P.getLacsSeedHdrCounts(stats, lacsHdrCounts);
    }

    public void getDpvSeedHdrCounts(byte[] stats, byte[] dpvHdrCounts) {
        nativeC1P.getDpvSeedHdrCounts(stats, dpvHdrCounts);
    }

	public C1PDBStatus getDBStatus() {
		//db status was created in the constructor.
		return getDbStatus();
	}

	/**
	 * Only the base US database decides the result; a missing or invalid optional database never
	 * makes this return false. When the base is invalid, its status message is logged before
	 * returning.
	 */
	public boolean validateDatabase() {
	    DBStatus usStatus = getDBStatus().getBaseDBStatus();
	
	    if (!usStatus.isValidDatabase()) {
	        log.warn("US Coder will not function. " + usStatus.getMessage());
	        return false;
	    } 
	    
	    return true;
	}

   /**
    * Only logs warnings and returns nothing. ELOT is checked every time, while each other database
    * is checked only when its path is specified. For DPV and RDI, present files are also tested
    * for validity, and the status message is logged if they fail.
    */
   public void checkFilesPresent() {
	        if (!getDbStatus().getELOTStatus().isFilesPresent()) {
	            log.warn("ELOT Feature will not function. " + ELOT_DB_CHECK +
	                    INC_OR_MISSING);
	            getDbFiles().getLotFiles().logDebugMissingFiles();
	        }
	
	        if (getDbFiles().isDpvPathSpecified()) {
	            if (!getDbStatus().getDPVStatus().isFilesPresent()) {
	                log.warn("DPV Feature will not function. " + DPV_DB +
	                        INC_OR_MISSING);
	                getDbFiles().getDpvFiles().logDebugMissingFiles();
	            } else if (!getDbStatus().getDPVStatus().isValidDatabase()) {
	                log.warn("DPV Feature will not function. " +
	                        getDbStatus().getDPVStatus().getMessage());
	            }
	
	        }
	
	        if (getDbFiles().isRdiPathSpecified()) {
	            if (!getDbStatus().getRDIStatus().isFilesPresent()) {
	                log.warn("RDI Feature will not function. " + RDI_DB +
	                        INC_OR_MISSING);
	                getDbFiles().getRdiFiles().logDebugMissingFiles();
	            } else if (!getDbStatus().getRDIStatus().isValidDatabase()) {
	                log.warn("RDI Feature will not function. " +
	                        getDbStatus().getRDIStatus().getMessage());
	            }
	        }
	
	        if (getDbFiles().isLacsPathSpecified()) {
	            if (!getDbStatus().getLACSLinkStatus().isFilesPresent()) {
	                log.warn("LACS Feature will not function. " + LACS_BASE +
	                        INC_OR_MISSING);
	                getDbFiles().getLacsFiles().logDebugMissingFiles();
	            }
	        }
	
	        if (getDbFiles().isSuitePathSpecified()) {
	            if (!getDbStatus().getSuiteLinkStatus().isFilesPresent()) {
	                log.warn("SuiteLink Feature will not function. " + SUITELINK_DB +
	                        INC_OR_MISSING);
	                getDbFiles().getSuiteFiles().logDebugMissingFiles();
	            }
	        }
	
	        if (getDbFiles().isEwsPathSpecified()) {
	            if (!getDbStatus().getEWSStatus().isFilesPresent()) {
	                log.warn("EWS Feature will not function. " + EWS_DB +
	                        INC_OR_MISSING);
	                getDbFiles().getEwsFiles().logDebugMissingFiles();
	            }
	        }
	
	    }

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public boolean isCassDisabled() {
		return cassDisabled;
	}

	public void setCassDisabled(boolean cassDisabled) {
		this.cassDisabled = cassDisabled;
	}	

	/**
	 *  Get MatchInput and setup default values.
	 */
	public MatchInput getMatchInput() {
		// Runs before any flag is set, and its side effect writes error messages onto the status
		// objects.
		initializationErrorMessage = checkMissingOrObsoleteDBs();
	    MatchInput mi = new MatchInput(charset);
	
	    // Fixed defaults for every request, including placeholder firm, address and city values.
	    mi.cFunc = '5';
	    mi.cTestMode = 'V';
	    mi.szFirmName = "Example Company";
	    mi.szPriAddr = "123 Example Avenue, Unit 10";
	    mi.szCitySt = "Sampletown, XX";
	
	    mi.cPreferAlias = 'Y';
	    mi.cAbbrevAlias = 'Y';
	
	    // When DPV is active, it is requested in mode 'B', with the file type and memory model
	    // taken from system properties. When inactive, the no-stat and vacant lookups are switched
	    // off.
	    if (getDbFiles().isDpvActive()) {
	    	mi.cDPV = 'B';
	        // Reads through getCharProperty, which consults System properties, not the env
	        // Properties passed to the constructor.
	        mi.cDPVType = getCharProperty("DpvFileType");
	        mi.cDPVMemModel = getCharProperty("DpvMemoryModel");
	        mi.cDPVNoStatLookup = 'Y';
	        mi.cDPVVacantLookup = 'Y';
	       
	    } else {
	    	mi.cDPV = ' ';
	        mi.cDPVNoStatLookup = 'N';
	        mi.cDPVVacantLookup = 'N';
	    }
	
		if (getDbFiles().isLacsActive()) {
			mi.cLACS = 'Y';
			mi.cLACSMemModel = getCharProperty("LacsLinkMemoryModel");
		} else {
            mi.cLACS = ' ';
		}
	
		if (getDbFiles().isRdiActive()) {
			mi.cRDI = 'X';
			mi.cRDILarge = 'X';
		} else {
			mi.cRDI = ' ';
			mi.cRDILarge = ' ';
		}
	
		// Unlike DPV, LACS, RDI and SuiteLink, neither EWS nor ELOT has an else branch, so when
		// inactive those flags keep whatever value MatchInput starts with.
		if (getDbFiles().isEwsActive()) {
			mi.cAuxMatch = 'X';
		}

		// ELOT is enabled from the status object's file check, not from an active flag on dbFiles.
		if (getDbStatus().getELOTStatus().isFilesPresent()) {
			mi.cLOT = 'X';
		}
		if (getDbFiles().isSuiteActive()) {
			mi.cSuiteLink = 'I';
			mi.cSuiteLinkByp = getCharProperty("SuiteLinkExpirationBypass");
			mi.cSuiteLinkSmall = getCharProperty("SuiteLinkMemoryModel");
		} else {
			mi.cSuiteLink = ' ';
		}
		mi.cCRR777AsDeliverable = ' ';
	
	    return mi;
	}

	/**
	 * Returns the first character of the system property, or a space when it is unset or empty.
	 * For example, "YES" gives 'Y' and "" gives ' '.
	 */
	private char getCharProperty(String propertyName) {
	    String value = System.getProperty(propertyName);
	    return ((value != null) && (value.length() > 0)) ? value.charAt(0) : ' ';
	}

	/**
	 * Builds one newline-terminated line for each problem database and returns an empty string
	 * when none is found. For base, DPV, LACS and SuiteLink, an obsolete older format is told
	 * apart from a missing one. RDI and EWS are only reported as incorrect or missing. Except for
	 * EWS, each reported database also gets a message set on its status object.
	 */
	public String checkMissingOrObsoleteDBs() {
		StringBuilder errorMsg = new StringBuilder();

		if (!getDbStatus().getBaseDBStatus().isFilesPresent()) {
			String rootPath = getDbFiles().getBaseFiles().getRootPath();
			// The old-format check runs only after the current-format files were found missing; if
			// both are absent, the plain "missing" line is used.
			if (getDbFiles().isOldBasePresent()) {
				errorMsg.append("US Database Format is Obsolete at " + rootPath + "\n");
				getDbStatus().getBaseDBStatus().setDBErrorMessage("US Missing Database(s)");
			} else {
				errorMsg.append("US Missing Database at " + rootPath + "\n");
				getDbStatus().getBaseDBStatus().setDBErrorMessage("US Missing Database");
			}
		}

		if ((getDbFiles().isDpvPathSpecified())
				&& (!getDbStatus().getDPVStatus().isFilesPresent())) {
			String rootPath = getDbFiles().getDpvFiles().getRootPath();
			if (getDbFiles().isOldDpvPresent()) {
				// For example, this produces "DPV Database format is obsolete.  at " followed by
				// the DPV root path.
				errorMsg.append(DPV_DB + FORMAT_OBSOLETE + " at " + rootPath + "\n");
				getDbStatus().getDPVStatus().setDBErrorMessage(DPV_DB + FORMAT_OBSOLETE);
			} else {
				errorMsg.append(DPV_DB + INC_OR_MISSING + " at " + rootPath + "\n");
				getDbStatus().getDPVStatus().setDBErrorMessage(DPV_DB + INC_OR_MISSING);
			}
		}

		if ((getDbFiles().isRdiPathSpecified())
				&& (!getDbStatus().getRDIStatus().isFilesPresent())) {
			errorMsg.append(RDI_DB + INC_OR_MISSING + " at " + getDbFiles().getRdiFiles().getRootPath() + "\n");
		 getDbStatus().getRDIStatus().setDBErrorMessage(RDI_DB + INC_OR_MISSING); 
		}

		if ((getDbFiles().isLacsPathSpecified())
				&& (!getDbStatus().getLACSLinkStatus().isFilesPresent())) {
			String rootPath = getDbFiles().getLacsFiles().getRootPath();
			if (getDbFiles().isOldLacsPresent()) {
				errorMsg.append(LACSLINK_DB + FORMAT_OBSOLETE + " at " + rootPath + "\n");
				getDbStatus().getLACSLinkStatus().setDBErrorMessage(LACSLINK_DB + FORMAT_OBSOLETE);
			} else {
				errorMsg.append(LACSLINK_DB + INC_OR_MISSING + " at " + rootPath + "\n");
				getDbStatus().getLACSLinkStatus().setDBErrorMessage(LACSLINK_DB + INC_OR_MISSING);
			}
		}

		if ((getDbFiles().isSuitePathSpecified())
				&& (!getDbStatus().getSuiteLinkStatus().isFilesPresent())) {
			String rootPath = getDbFiles().getSuiteFiles().getRootPath();
			if (getDbFiles().isOldSuitePresent()) {
				errorMsg.append(SUITELINK_DB + FORMAT_OBSOLETE + " at " + rootPath + "\n");
				getDbStatus().getSuiteLinkStatus().setDBErrorMessage(SUITELINK_DB + FORMAT_OBSOLETE);
			} else {
				errorMsg.append(SUITELINK_DB + INC_OR_MISSING + " at " + rootPath + "\n");
				getDbStatus().getSuiteLinkStatus().setDBErrorMessage(SUITELINK_DB + INC_OR_MISSING);
			}
		}

		if ((getDbFiles().isEwsPathSpecified())
				&& (!getDbStatus().getEWSStatus().isFilesPresent())) {
			// EWS only adds text here; its status object is left unchanged.
			errorMsg.append(EWS_DB + INC_OR_MISSING + " at " + getDbFiles().getEwsFiles().getRootPath() + "\n");
		}

		return errorMsg.toString();
	}

	public String getDBFilesRootPath() {
		return getDbFiles().getBaseFiles().getRootPath();
	}

	public DBStatus getBaseDBStatus() {
		return getDbStatus().getBaseDBStatus();
	}

	/**
	 * Replacing dbFiles through setDbFiles does not rebuild dbStatus, so the two can refer to
	 * different file sets.
	 */
	public C1PDBStatus getDbStatus() {
		return dbStatus;
	}
	public void setDbStatus(C1PDBStatus dbStatus) {
		this.dbStatus = dbStatus;
	}
	public C1PDBFiles getDbFiles() {
		return dbFiles;
	}
	public void setDbFiles(C1PDBFiles dbFiles) {
		this.dbFiles = dbFiles;
	}

	/**
	 * These delegate straight to the dbFiles field, so they follow any replacement made through
	 * setDbFiles.
	 */
	public boolean isDpvActive() {
		return dbFiles.isDpvActive();
	}
	
	public boolean isLacsActive() {
		return dbFiles.isLacsActive();
	}
	
	public boolean isRdiActive() {
		return dbFiles.isRdiActive();
	}

	public boolean isEwsActive() {
		return dbFiles.isEwsActive();
	}
	
	public boolean isSuiteActive() {
		return dbFiles.isSuiteActive();
	}
	
	/**
	 * Creates an empty header object and has the native call fill the array returned by getBytes
	 * from the stats bytes. fromBytes is then called so the returned object reflects the filled
	 * bytes.
	 */
	public C1PLACSHdrDef getLacsHdrCounts(byte[] stats, String charset) throws UnsupportedEncodingException {
		C1PLACSHdrDef seedHdr = new C1PLACSHdrDef(charset);
		byte[] lacsHdrCounts = seedHdr.getBytes();
		nativeC1P.getLacsSeedHdrCounts(stats, lacsHdrCounts);
		seedHdr.fromBytes();
		return seedHdr;
	}
	/**
	 * Follows the same fill-then-fromBytes sequence as getLacsHdrCounts, using the DPV header type
	 * and the engine's charset field.
	 */
	public C1PDPVHdrDef getDpvSeedHdrCounts(byte[] stats, String charsetName) throws UnsupportedEncodingException {
		C1PDPVHdrDef seedHdr = new C1PDPVHdrDef(charset);
		byte[] dpvHdrCounts = seedHdr.getBytes();
		nativeC1P.getDpvSeedHdrCounts(stats, dpvHdrCounts);
		seedHdr.fromBytes();
		return seedHdr;
	}
}
