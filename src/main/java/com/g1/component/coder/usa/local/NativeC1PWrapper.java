/*
 * Exposes a native US address-matching engine, reached through NativeC1PEngine and byte-array
 * records, as a remotely activated component that reports its version, expiration dates and
 * database health. On the first getVersionInfo call, which initialize makes, it runs one probe
 * match with every active optional database switched on. It then reads the returned MatchOutput to
 * fill the VersionInfo attributes, the report parameters, the per-database status objects and six
 * ExpirationInfo fields. Those ExpirationInfo fields are the shared state that later drives
 * oneTimeDatabaseCheck, dailyExpirationCheck and the per-request checks in preValidateAddress,
 * which can switch CASS off or reject a request. Matching and city lookups themselves go straight
 * to the engine with caller-built byte arrays.
 */
package com.g1.component.coder.usa.local;

import com.g1.cdq.util.PropertyUtil;
import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.ProductVersion;
import com.g1.component.coder.usa.C1P;
import com.g1.component.coder.usa.engine.local.C1PDBFiles;
import com.g1.component.coder.usa.engine.local.C1PDBStatus;
import com.g1.component.coder.usa.engine.local.C1PDPVHdrDef;
import com.g1.component.coder.usa.engine.local.C1PLACSHdrDef;
import com.g1.component.coder.usa.engine.local.ExtAddr2Parm;
import com.g1.component.coder.usa.engine.local.ExtaParm;
import com.g1.component.coder.usa.engine.local.ExtraData;
import com.g1.component.coder.usa.engine.local.FixedMatchInput;
import com.g1.component.coder.usa.engine.local.LookupInput;
import com.g1.component.coder.usa.engine.local.LookupOutput;
import com.g1.component.coder.usa.engine.local.MatchInput;
import com.g1.component.coder.usa.engine.local.MatchOutput;
import com.g1.component.coder.usa.engine.local.NativeC1PEngine;
import com.g1.component.coder.usa.engine.local.ReportParmsDef;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.DBStatus;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Expirable;
import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.Initializable;
import com.g1.dcg.component.Validatable;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.component.remote.RemoteComponent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.MarshalledObject;
import java.rmi.activation.ActivationID;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper for Coder C1P component.
 */

@RemoteComponent(name="NativeC1P", module="c1p", threadsafe=false)
public class NativeC1PWrapper implements C1P, Initializable, Versionable, Validatable, Expirable{

    /**
     * Logger keyed by the C1P interface rather than by this class, so its output follows that
     * interface's logger settings.
     */
    private static Log log = LogFactory.getLog(C1P.class);

    /**
     * Read once at class load from the system property; when true, both constructors print a trace
     * line to standard output.
     */
    private static final boolean VERBOSE = PropertyUtil.getBooleanProperty("unc.test.verbose");

    /** Name of component */
    private static final String NAME = "US Address Coder";

    /** Format for dates */
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Placeholder written in place of a SuiteLink date when the match output holds no usable date,
     * and used in the LACS error lines.
     */
    private static final String INVALID_DB_INFO = "INVALID DB INFORMATION";

    /**
     * Keys under which values are stored as VersionInfo attributes; writeDataBaseInfo later prints
     * them through VersionInfo.toString.
     */
    private static final String SUITE_LINK_SW_VERSION = "SuiteLink Software Version";
    private static final String SUITE_LINK_DB_EXPIRATION_DATE = "SuiteLink DB Exp Date";
    private static final String SUITE_LINK_BASE_DATE = "SuiteLink Database";

    private static final String ELOT_DB_CHECK = "ELOT Database";
    private static final String DB_INC_OR_MISSING = "DB incorrect or missing";

    /**
     * Engine version that the ProductVersion compatibility check in initialize compares against.
     */
    private static final String EXPECTED_VERSION = "03.02.01";

    private static final String INSTALL_DATE = "Installation Date";
    private static final String DB_VERSION = "US Database Month";

    private static final String DPV_DB_VERSION = "DPV Database Month";
    private static final String RDI_DB_VERSION = "RDI Database Month";

    private static final String DPV_SW_VERSION = "DPV Software Version";

    private static final String LACS_LINK_SW_VERSION = "LACS Software Version";
    private static final String LACS_BASE_DATE = "LACS Database Month";
    private static final String RDI_SW_VERSION = "RDI Software Version";
    private static final String ENGINE_EXP_DATE = "Engine Expiration Date";
    private static final String DB_EXPIRATION_DATE = "US DB Expiration Date";
    private static final String DAYS_TO_DB_EXPIRATION_DATE = "Days to US DB Expiration";

    private static final String DPV_DB_EXPIRATION_DATE = "DPV Expiration Date";
    private static final String RDI_DB_EXPIRATION_DATE = "RDI Expiration Date";
    private static final String LACS_DB_EXPIRATION_DATE = "LACS Expiration Date";
    
    /**
     * Appended to the error text when the LACS software version is not all digits.
     */
    private static final String INVALID_SW_INFO = "INVALID SOFTWARE INFORMATION";
    
    /**
     * Pattern used by getExpirationDateString; it is the same as DATE_FORMAT, so computed and
     * engine-reported expiration dates print alike.
     */
    private static final String EXPIRATION_DATE_FORMAT_PATTERN = "MM/dd/yyyy";

    /**
     * These start as default instances and are replaced by the init*VersionInfo methods when the
     * probe match returns dates; dailyExpirationCheck, checkIncorrectOrMissingDatabase and
     * getExpirationInfo read them afterwards.
     */
    private ExpirationInfo engineExpiration = new ExpirationInfo();
    private ExpirationInfo databaseExpiration = new ExpirationInfo();
    private ExpirationInfo dpvDBExpiration = new ExpirationInfo();
    private ExpirationInfo rdiDBExpiration = new ExpirationInfo();
    private ExpirationInfo lacsDBExpiration = new ExpirationInfo();
    private ExpirationInfo suiteLinkDBExpiration = new ExpirationInfo();

    /** The JNI for the C1P product */
    private NativeC1PEngine nativeC1PEngine;

    /** The version info for the C1P product */
    private VersionInfo versionInfo = null;

    /**
     * Engine report of missing or obsolete databases with version errors appended; it is assigned
     * only inside getVersionInfo and checked by validate, where any text at all counts as failure.
     */
    private String initializationErrorMessage;
    
    /**
     * Filled by initVersionInfo and the per-database init methods during the probe match and
     * handed out by getReportParms, so its fields keep their defaults until getVersionInfo has
     * run.
     */
    private ReportParmsDef reportParmsInit = null;

    /**
     * 
     * @param env Map of EVs to be loaded. Needs G1DCG, G1C1P, PATH
     * @throws ConfigurationException 
     * 
     */
    protected NativeC1PWrapper(Properties env) throws ConfigurationException{
        // Used by main with a locally built environment; the activation path uses the public
        // constructor below.
        if (VERBOSE) System.out.println("NativeC1PWrapper()");

        // Engine built from the environment properties; the Javadoc says G1DCG, G1C1P and PATH are
        // expected there.
        nativeC1PEngine = new NativeC1PEngine(env);
        reportParmsInit = new ReportParmsDef();

    }

    /**
     * Constructor.
     * @throws ConfigurationException 
     */
    public NativeC1PWrapper(ActivationID id, MarshalledObject data) throws IOException, ClassNotFoundException, ConfigurationException {

        if (VERBOSE) System.out.println("NativeC1PWrapper()");

        // Activation hands over the environment as a MarshalledObject; null data means no
        // environment was registered, so construction stops here instead of inside the engine.
        if (data == null) throw new IOException("Activation system passed null MarshalledObject to native component. Check to make sure G1DCG environment variable and modules directory have been correctly installed.");
        // get() deserializes the Properties, which is where the declared IOException and
        // ClassNotFoundException can come from.
        Properties env = (Properties)data.get();

        nativeC1PEngine = new NativeC1PEngine(env);
        reportParmsInit = new ReportParmsDef();
    }

    public void unload(){
        // Delegates to the engine; nothing in this class creates a new engine afterwards.
        nativeC1PEngine.unload();
    }

    public void validate() throws ComponentException {
        // Precondition: getVersionInfo must already have run, since it is the only place that
        // assigns initializationErrorMessage; any non-empty text, even a single line about an
        // optional database, fails validation.
        if (initializationErrorMessage.length() > 0)
            throw new RuntimeException("Invalid DB Path(s): \n" + initializationErrorMessage);
    }

    public void initialize() {
        // Must come first: getVersionInfo runs the probe match that sets the expiration fields
        // oneTimeDatabaseCheck reads.
        VersionInfo vi = getVersionInfo();
        ProductVersion pv = new ProductVersion(EXPECTED_VERSION,"C1P",vi);
        // A blank version string skips the compatibility check entirely; a failed check is
        // rethrown unchecked, so initialize stops before any database check.
        if(!StringUtil.isBlank(vi.getVersion()))
            try {
                pv.checkCompatibility();
            } catch (ConfigurationException e) {
                throw new RuntimeException(e);
            }

        if(nativeC1PEngine.validateDatabase()) //Only need to look for missing files if there is a database present.
            oneTimeDatabaseCheck();

        // The flag is static on ComponentUtil, so the last instance to initialize sets it for
        // every user; when true, the version attributes are written out once here.
        ComponentUtil.DUMP_C1P_FIELDS = PropertyUtil.getBooleanProperty("com.pb.unc.c1p.verbose", false); //This determines if log files will be written
        if(ComponentUtil.DUMP_C1P_FIELDS)
            writeDataBaseInfo();
    }

    public ReportParmsDef getReportParms() {
        // Returns the shared instance, not a copy, so callers see the values filled in during
        // getVersionInfo.
        return reportParmsInit;
    }
    
    public void setCharset(String value) {
        nativeC1PEngine.setCharset(value);
    }

    public String getCharset() {
        return nativeC1PEngine.getCharset();
    }

    public boolean isCassDisabled() {
        return nativeC1PEngine.isCassDisabled();
    }

    private void setCassDisabled(boolean cassDisabled) {
        // Private because only the expiration checks below switch CASS, and they only ever pass
        // true.
        nativeC1PEngine.setCassDisabled(cassDisabled);
    }

    public C1PDBStatus getDBStatus() {
        return nativeC1PEngine.getDbStatus();
    }
    
    public int getOffsetofSzStackEntries() {
        // This and the next two getters return record layout figures straight from the native
        // engine, for callers that slice raw buffers.
        return nativeC1PEngine.offsetofSzStackEntries();
    }
    
    public int getOffsetofAddrLine() {
        return nativeC1PEngine.offsetofAddrLine();
    }
    
    public int getSizeofMatchOutput() {
        return nativeC1PEngine.sizeofMatchOutput();
    }
    
    /* (non-Javadoc)
     * @see com.g1.dcg.component.Versionable#getVersionInfo()
     */
    @Override
    public VersionInfo getVersionInfo() {

        // Result is lazy and cached: versionInfo is assigned only inside initVersionInfo, so if
        // the probe below throws, the field stays null and the next call repeats the whole probe.
        if (versionInfo == null) {
            // Taken before the probe so that version errors found below can be appended to it.
            initializationErrorMessage = checkMissingOrObsoleteDBs();

            try {

                String errorMsg;

                // Probe record: function '5' with test mode 'V' and a sample firm and address, so
                // the output carries the engine and database version fields; the matched address
                // itself is not inspected afterwards.
                MatchInput mi = new MatchInput(nativeC1PEngine.getCharset());

                mi.cFunc = '5';
                mi.cTestMode = 'V';
                mi.szFirmName = "Sample Corp";
                mi.szPriAddr = "100 Sample Way, Suite 100";
                mi.szCitySt = "Springfield, ST";
                mi.cPreferAlias    = 'Y';
                mi.cAbbrevAlias    = 'Y';

                // Each optional database is requested only when the engine reports it active,
                // which decides which version and expiration fields the output fills; the
                // init*VersionInfo methods test the same flags to decide what to read.
                if (nativeC1PEngine.isDpvActive()) {
                    mi.cDPV = 'B';
                    // getCharProperty yields a blank character when the system property is absent
                    // or empty.
                    mi.cDPVType        = getCharProperty("DpvFileType");
                    mi.cDPVMemModel    = getCharProperty("DpvMemoryModel");
                    mi.cDPVNoStatLookup = 'Y'; // 2nd pass no matter what
                    mi.cDPVVacantLookup = 'Y'; // 2nd pass no matter what
                } else {
                    mi.cDPV = ' ';
                    mi.cDPVNoStatLookup = 'N';
                    mi.cDPVVacantLookup = 'N';
                }

                if (nativeC1PEngine.isLacsActive()) {
                    mi.cLACS            = 'Y';
                    mi.cLACSMemModel    = getCharProperty("LacsLinkMemoryModel");
                } else {
                    mi.cLACS = ' ';
                }

                if (nativeC1PEngine.isRdiActive()) {
                    mi.cRDI = 'X';
                    mi.cRDILarge = 'X';
                } else {
                    mi.cRDI = ' ';
                    mi.cRDILarge = ' ';
                }

                // With no else branch here or for cLOT, an inactive feature leaves the field at
                // the value MatchInput started with.
                if (nativeC1PEngine.isEwsActive()) {
                    mi.cAuxMatch = 'X';
                }

                if (nativeC1PEngine.getDbStatus().getELOTStatus().isFilesPresent()) {
                    mi.cLOT = 'X';
                }

                if (nativeC1PEngine.isSuiteActive()) {
                    mi.cSuiteLink = 'I';
                    mi.cSuiteLinkByp = getCharProperty("SuiteLinkExpirationBypass");
                    mi.cSuiteLinkSmall = getCharProperty("SuiteLinkMemoryModel"); // 32-bit option
                } else {
                    mi.cSuiteLink = ' ';
                }

                mi.cCRR777AsDeliverable = ' ';

                // The MatchInput is wrapped for serialization in the engine charset; cPrm4 is set
                // through the wrapper just before toBytes.
                FixedMatchInput fmi = new FixedMatchInput(mi, nativeC1PEngine.getCharset());

                fmi.getMatchInput().cPrm4 = 'Y';  // IMPORTANT! Required to set C1P to MultiStateDBMode

                // Output buffer sized from MatchOutput's fixed record size; the engine writes into
                // it in place.
                byte[] pstMatchOut = new byte[MatchOutput.getSizeof()];

                // Only the match input and output records are passed; extension records, stats and
                // counts are null and lFixedString is 0.
                matchAddress(null, null, null, fmi.toBytes(), pstMatchOut, 0, null, null);
                MatchOutput mo = new MatchOutput(pstMatchOut, nativeC1PEngine.getCharset(), true /* useFirstState */);

                // firmly check for database error
                if (mo.hasDatabaseError()) {
                    // A database error aborts version retrieval with the database root path in the
                    // message, leaving versionInfo null.
                    throw new RuntimeException("US Database Error ["+nativeC1PEngine.getDBFilesRootPath()+"]: " + mo.getDatabaseError());
                }

                // initVersionInfo creates and fills versionInfo and returns one newline-terminated
                // line per problem found.
                errorMsg = initVersionInfo(mi, mo);

                initializationErrorMessage = initializationErrorMessage + errorMsg;

                // Problems are only logged here; validate is what turns them into a failure.
                if (initializationErrorMessage != null && initializationErrorMessage.length() > 0) {
                    log.warn("Error initializing component:\n" + initializationErrorMessage);
                }

            } catch (UnsupportedEncodingException e) {
                // Both catch blocks keep the stack trace only at debug level; the thrown
                // RuntimeException carries just the message text.
                if (log.isDebugEnabled()) {
                    log.debug("Encoding error retrieving version info for US Address Coder.", e);
                }
                throw new RuntimeException("Encoding error retrieving version info for US Address Coder. ["+e.getMessage()+"]");
            } catch (C1PException e) {
                if (log.isDebugEnabled()) {
                    log.debug("Error retrieving version info for US Address Coder.", e);
                }
                throw new RuntimeException("Error retrieving version info for US Address Coder. ["+e.getMessage()+"]");
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("USACoder.getVersionInfo: " + versionInfo);
        }
        return versionInfo;
    }

    private String initVersionInfo(MatchInput mi, MatchOutput mo){
        // Created first because every init method below adds attributes to it.
        versionInfo = new VersionInfo(NAME);

        // Version is the release number and the modification level joined by the letter 'M'.
        versionInfo.setVersion(mo.szSWRelNum + 'M' + mo.szSWModLvl);


        versionInfo.addAttribute(INSTALL_DATE, mo.szSWDate);
        versionInfo.addAttribute(DB_VERSION, mo.szDBVer);
        
        // Raw output strings are copied to the report parameters before any reformatting; the DPV
        // and RDI steps later overwrite vintage fields on mo, not these.
        reportParmsInit.matchingSWV = mo.szSWRelNum;
        reportParmsInit.matchingSWM = mo.szSWModLvl;
        reportParmsInit.vintage = mo.szMFVintDate;
        reportParmsInit.matchingDBV = mo.szDBVer;
        reportParmsInit.matchingDBCSV = mo.szDBSW;
        
        StringBuilder errorMsg = new StringBuilder();

        // Each step reads its own fields of mo and appends its own error lines;
        // initELOTVersionInfo is the only step that takes no error buffer.
        initProductVersionInfo(errorMsg, mo);

        initBaseVersionInfo(errorMsg, mo);

        initDPVVersionInfo(errorMsg, mi, mo);

        initRDIVersionInfo(errorMsg, mi, mo);

        initLACSVersionInfo(errorMsg, mi, mo);

        initELOTVersionInfo(mo);

        initSuiteLinkVersionInfo(errorMsg, mo);
        
        return errorMsg.toString();
    }

    /**
     * Returns the engine's report of missing or obsolete databases.
     * @return
     */
    
    private String checkMissingOrObsoleteDBs(){
        return nativeC1PEngine.checkMissingOrObsoleteDBs();
    }
    
    private void initProductVersionInfo(StringBuilder errorMsg, MatchOutput mo) {
        
        // Engine expiration is informational here: an expired engine is only logged and errorMsg
        // is left untouched, while oneTimeDatabaseCheck and dailyExpirationCheck are where it
        // disables CASS.
        Date date = mo.getEngineExpirationDate();
        if(date != null){
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            String engineExpirationStr = dateFormat.format(date);
            engineExpiration = new ExpirationInfo("USA Coding Engine", date);
            if (engineExpiration.check() == STATUS.EXPIRED) {
                // attribute key is not required, no matter - still expired
                log.warn("Bypassing engine expiration failure: " + engineExpirationStr
                        + " expired");
            }
            versionInfo.addAttribute(ENGINE_EXP_DATE, engineExpirationStr);
        }
    }
    
    private void initBaseVersionInfo(StringBuilder errorMsg, MatchOutput mo) {
        
        // Base vintage is recorded on the engine status even when the expiration date below turns
        // out unusable.
        nativeC1PEngine.getBaseDBStatus().setVintageDate(mo.szMFVintDate);

        Date expiration = mo.getBaseDBExpirationDate();
        // DEFAULT_EXPIRATION is compared by reference, so only that exact sentinel instance is
        // rejected, along with null.
        if (expiration != null && expiration != MatchOutput.DEFAULT_EXPIRATION) {

            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            String baseDBExpirationStr = dateFormat.format(expiration);

            reportParmsInit.cassDBExpDate = baseDBExpirationStr;
            
            databaseExpiration = new ExpirationInfo("USA Master Database",expiration);
            // Non-fatal expiration: the expired case adds neither error text nor a warning here,
            // though dailyExpirationCheck still disables CASS on it.
            databaseExpiration.setExpirationFatal(false);
            if (databaseExpiration.check() == STATUS.EXPIRED) {
                // an expired base database still allows matching; no errors or warnings
            }
            versionInfo.addAttribute(DB_EXPIRATION_DATE, baseDBExpirationStr);

            Date today = new Date();
            // Whole days remaining plus one, with integer division truncating the fraction: an
            // expiration 36 hours ahead gives 1 + 1 = 2.
            long diff = ((expiration.getTime() - today.getTime()) / (1000 /*millis/sec*/
                    * 60 /*sec/min*/
                    * 60 /*min/hr*/
                    * 24 /*hr/day*/))+1L;

            versionInfo.addAttribute(DAYS_TO_DB_EXPIRATION_DATE, Long.toString(diff));

        } else {
            // Without a valid date, databaseExpiration keeps its default instance and no
            // expiration attributes or report date are set.
            log.warn("USA Coder returned invalid date for base database expiration.");
        }
    }

    private void initSuiteLinkVersionInfo(StringBuilder errorMsg, MatchOutput mo) {
        // Skipped entirely when SuiteLink is inactive, leaving suiteLinkDBExpiration at its
        // default.
        if (nativeC1PEngine.isSuiteActive()) {

            nativeC1PEngine.getDBStatus().getSuiteLinkStatus().setDBErrorMessage(mo.getSuiteLinkDatabaseMessage());
            nativeC1PEngine.getDBStatus().getSuiteLinkStatus().setVintageDate(mo.szSteLnkVintDate);

            Date suiteDbDate = mo.getSuiteLinkVintageDate();
            Date suiteExpDate = mo.getSuiteLinkExpirationDate();

            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            // A null date becomes INVALID_DB_INFO in the report parameters and attributes instead
            // of being passed to the formatter.
            String suiteDbDateStr = (suiteDbDate == null) ? INVALID_DB_INFO : dateFormat.format(suiteDbDate);
            String suiteExpDateStr = (suiteExpDate == null) ? INVALID_DB_INFO : dateFormat.format(suiteExpDate);

            reportParmsInit.suiteLinkDBVintage = suiteDbDateStr;
            reportParmsInit.suiteDBExpDate = suiteExpDateStr;

            // Built even when suiteExpDate is null; an expired date adds an error line, which
            // makes validate fail.
            suiteLinkDBExpiration = new ExpirationInfo("USA SuiteLink Database",suiteExpDate);
            if (suiteLinkDBExpiration.check() == STATUS.EXPIRED) {
                errorMsg.append("SuiteLink DB Exp Date: " + suiteExpDateStr + " expired\n");
            }

            versionInfo.addAttribute(SUITE_LINK_SW_VERSION, mo.szSteLnkRelease);
            versionInfo.addAttribute(SUITE_LINK_BASE_DATE, suiteDbDateStr);
            versionInfo.addAttribute(SUITE_LINK_DB_EXPIRATION_DATE, suiteExpDateStr);

        }
    }
    
    private void initELOTVersionInfo(MatchOutput mo) {
        if (nativeC1PEngine.getDBStatus().getELOTStatus().isFilesPresent()) {
            if (mo.cLOTRC == 'V')  // 2.5.a error
                // non-fatal because there could be other databases to be used
                // just don't set to active
                versionInfo.addAttribute(ELOT_DB_CHECK, "Bad LOT DB");
        } else {
            // Files absent only records that fact as an attribute; checkIncorrectOrMissingDatabase
            // is what rejects LOT requests.
            versionInfo.addAttribute(ELOT_DB_CHECK, DB_INC_OR_MISSING);
        }
    }

    private void initLACSVersionInfo(StringBuilder errorMsg, MatchInput mi, MatchOutput mo) {

        // Keyed on the probe input: getVersionInfo set cLACS to 'Y' only when the engine reported
        // LACS active.
        if (mi.cLACS == 'Y') {

            // The database message and raw return code are stored on the status before any date
            // handling, so they are present even when the dates below are unusable.
            nativeC1PEngine.getDBStatus().getLACSLinkStatus().setDBErrorMessage(mo.getLacsLinkDatabaseMessage());
            nativeC1PEngine.getDBStatus().getLACSLinkStatus().setDbInfo(mo.szLACSRC);

            Date date = mo.getLACSLinkVintageDate();

            if(date != null) {

                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                String lacsBaseDateStr = dateFormat.format(date);

                reportParmsInit.lacsLinkDBVintage = lacsBaseDateStr;
                // The same formatter is reused for the expiration date read next.
                date = mo.getLACSLinkExpirationDate();
                
                String lacsExpirationDateStr = dateFormat.format(date);

                reportParmsInit.lackDBExpDate = lacsExpirationDateStr;
                
                // Only here does lacsDBExpiration get a dated instance;
                // checkIncorrectOrMissingDatabase rejects LACSLink requests whenever it has no
                // date.
                lacsDBExpiration = new ExpirationInfo("USA LACSLink Database",date);
                if (lacsDBExpiration.check() == STATUS.EXPIRED) {
                    errorMsg.append("LACS Expiration Date: " + lacsExpirationDateStr + " expired\n");
                }                

                versionInfo.addAttribute(LACS_BASE_DATE, lacsBaseDateStr);
                versionInfo.addAttribute(LACS_DB_EXPIRATION_DATE, lacsExpirationDateStr);

            } else {

                // With no vintage, a non-blank engine message is shown as the attribute and no
                // error is added; only a blank message yields the two error lines.
                String message = mo.getLacsLinkDatabaseMessage();
                if (!StringUtil.isBlank(message)) {
                    versionInfo.addAttribute(LACS_BASE_DATE, message);
                } else {
                    errorMsg.append("LACS Database Month: " + INVALID_DB_INFO + "\n");
                    errorMsg.append("LACS Expiration Date: " + INVALID_DB_INFO + "\n");
                }
            }
            
            // check for valid software version
            if (mo.szLACSVersion.trim().matches("\\d+")) {
                // Accepted only when the trimmed text is all digits, so " 1234 " passes while
                // "3.1" or an empty string adds an error line; the untrimmed value is what gets
                // stored.
                versionInfo.addAttribute(LACS_LINK_SW_VERSION, mo.szLACSVersion);
            } else {
                errorMsg.append(LACS_LINK_SW_VERSION+ ": "+INVALID_SW_INFO+"\n");
            }
        }
    }

    private void initRDIVersionInfo(StringBuilder errorMsg, MatchInput mi, MatchOutput mo) {

        // Both the probe flag and the engine's current RDI state must hold.
        if ((mi.cRDI != ' ') && nativeC1PEngine.isRdiActive()) {
            String rdiExpirationDateStr;

            nativeC1PEngine.getDBStatus().getRDIStatus().setDBErrorMessage(mo.getRdiDatabaseMessage());

            // An 'E' RDI return code adds one error line and skips every RDI attribute and report
            // value.
            if (mo.cRDIRC == 'E') {
                errorMsg.append("RDI Expiration Date expired\n");

            } else {

                versionInfo.addAttribute(RDI_SW_VERSION, mo.szRDISWVer);

                reportParmsInit.rdiDBMonth = mo.szRDIVintDate;
                reportParmsInit.rdiDBCSV = mo.szRDISWVer;
                // Only indicator 'B' gets a computed expiration: the raw vintage plus two months
                // via getExpirationDate, shown as "00/00/0000" when the vintage does not parse.
                if (mo.cRDIInd == 'B') {

                    Date rdiExpirationDate = getExpirationDate(mo.szRDIVintDate, RDI_DB_EXPIRATION_DATE);
                    rdiExpirationDateStr = getExpirationDateString(rdiExpirationDate);

                    rdiDBExpiration = new ExpirationInfo("USA RDI Database",rdiExpirationDate);
                    if (rdiDBExpiration.check() == STATUS.EXPIRED) {
                        errorMsg.append("RDI Expiration Date: " + rdiExpirationDateStr + " expired\n");
                    }
                    
                    versionInfo.addAttribute(RDI_DB_EXPIRATION_DATE, rdiExpirationDateStr);
                }

                // Runs after the raw vintage was copied to reportParmsInit, then overwrites
                // mo.szRDIVintDate with a full month name and year for the attribute.
                Date date = mo.getRDIDate();
                if (date != null) {

                    mo.szRDIVintDate = new SimpleDateFormat("MMMM yyyy").format(date);
                    versionInfo.addAttribute(RDI_DB_VERSION, mo.szRDIVintDate);

                } else {
                    // a RDI was in play for this run
                    errorMsg.append("RDI Expiration Date expired\n");
                }
            }
        }
    }
    
    private void initDPVVersionInfo(StringBuilder errorMsg, MatchInput mi, MatchOutput mo) {

        // Same gating as RDI: the probe must have requested DPV and the engine must still report
        // it active.
        if ((mi.cDPV != ' ') && nativeC1PEngine.isDpvActive()) {
            String dpvExpirationDateStr;

            nativeC1PEngine.getDBStatus().getDPVStatus().setDBErrorMessage(mo.getDpvDatabaseMessage());

            // Tested in order: an 'E' match level, then an invalid DPV status on the engine, then
            // the normal path; only the last fills attributes and report values.
            if (mo.cDPVMatLvl == 'E') {
                errorMsg.append("DPV Expiration Date expired\n");
            } else if (!nativeC1PEngine.getDBStatus().getDPVStatus().isValidDatabase()) {
                errorMsg.append("DPV Database Month: " + DB_INC_OR_MISSING + "\n");
            } else {

                versionInfo.addAttribute(DPV_SW_VERSION, mo.szDPVSWVer);

                reportParmsInit.dpvDBMonth = mo.szDPVVintDate;
                reportParmsInit.dpvDBCSV = mo.szDPVSWVer;
                // The raw vintage goes onto the status here, before it is reformatted below.
                nativeC1PEngine.getDBStatus().getDPVStatus().setVintageDate(mo.szDPVVintDate);

                if (mo.cDPVRC != ' ') {  // some type of DPV error
                    // Expiration is the raw vintage plus three months; when the vintage does not
                    // parse, the string becomes "00/00/0000" and dpvDBExpiration gets a null date.
                    Date dpvExpirationDate = getExpirationDate(mo.szDPVVintDate, DPV_DB_EXPIRATION_DATE);
                    dpvExpirationDateStr = getExpirationDateString(dpvExpirationDate);
                    reportParmsInit.dpvDBExpDate = dpvExpirationDateStr;
                    dpvDBExpiration = new ExpirationInfo("USA DPV Database",dpvExpirationDate);
                    if (dpvDBExpiration.check() == STATUS.EXPIRED) {
                        errorMsg.append("DPV Expiration Date: " + dpvExpirationDateStr + " expired\n");
                    }

                    versionInfo.addAttribute(DPV_DB_EXPIRATION_DATE, dpvExpirationDateStr);
                }

                Date date = mo.getDPVDate();
                if (date != null) {

                    // Same reformatting as RDI; the report keeps a separate MM/dd/yyyy copy of the
                    // DPV date.
                    mo.szDPVVintDate = new SimpleDateFormat("MMMM yyyy").format(date);
                    versionInfo.addAttribute(DPV_DB_VERSION, mo.szDPVVintDate);

                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                    reportParmsInit.dpvDBVintage = dateFormat.format(date);

                } else {
                    errorMsg.append("DPV Expiration Date expired\n");
                }
            }
        }
    }
    
    public long cityLookup(byte[] lookupInputBytes, byte[] lookupOutputBytes,
                           long lFixedString                               ) throws C1PException {

        // Thin pass-through: the engine fills lookupOutputBytes in place and its return code comes
        // back unchanged.
        long rc = nativeC1PEngine.cityLookup(lookupInputBytes, lookupOutputBytes, lFixedString);
        return rc;
    }
    
    @Override
    public void preValidateAddress(ValidateAddressFunctionInputs.Options vaOptions) throws C1PException {

        // Runs first so the CASS flag reflects current expiration state before
        // checkConflictingOptions reads it.
        dailyExpirationCheck();

        // Database presence and validity are checked only for US processing; the option rules run
        // either way.
        if (vaOptions.performUSProcessing)
            checkIncorrectOrMissingDatabase(vaOptions);

        checkConflictingOptions(vaOptions);
    }

    private void checkConflictingOptions(ValidateAddressFunctionInputs.Options vaOptions) throws C1PException {

        // This rule applies to every request, CASS or not.
        if ("S".equals(vaOptions.standardAddressFormat)
                && "1".equals(vaOptions.standardAddressPMBLine)) {
            throw new C1PException(
                    "USA: Option for StandardAddressFormat Separate Unit can not be combined with StandardAddressPMBLine 1.");
        }

        // The remaining rules apply only when CASS output (the 3553 report or CASS detail) is
        // requested; the first failing rule throws.
        if (vaOptions.outputReport3553 || vaOptions.outputCASSDetail) {
            if (!vaOptions.performUSProcessing) {
                throw new C1PException("USA: PerformUSProcessing must be enabled if CASS 3553 report is requested.");
            }

            if ("S".equals(vaOptions.standardAddressFormat)
                    && "2".equals(vaOptions.standardAddressPMBLine)) {
                throw new C1PException(
                        "USA: CASS rules prohibit StandardAddressFormat Separate Unit combined with StandardAddressPMBLine 2.");
            }
            if (vaOptions.keepMultimatch) {
                throw new C1PException("USA: CASS rules prohibit KeepMultimatch.");
            }

            // Set by the expiration checks, one of which preValidateAddress has just run.
            if (isCassDisabled()) {
                throw new C1PException(
                        "USA: CASS disabled. Check database expiration.");
            }

            if (!"M".equals(vaOptions.firmMatchingStrictness)
                    || !"M".equals(vaOptions.streetMatchingStrictness)
                    || !"M".equals(vaOptions.directionalMatchingStrictness)) {
                throw new C1PException(
                        "USA: CASS rules require FirmMatchingStrictness, StreetMatchingStrictness, and DirectionalMatchingStrictness set to 'M'.");
            }
            if (!vaOptions.performDPV || !vaOptions.performLACSLink) {
                throw new C1PException("USA: CASS rules require PerformDPV and PerformLACSLink set to 'Y'.");
            }
            if (vaOptions.dpvDetermineNoStat && !vaOptions.performDPV) {
                throw new C1PException("USA: DPVDetermineNoStat requires PerformDPV set to 'Y'.");
            }
            if (vaOptions.dpvDetermineVacancy && !vaOptions.performDPV) {
                throw new C1PException("USA: DPVDetermineVacancy requires PerformDPV set to 'Y'.");
            }
        }
    }

    public long matchAddress(byte[] extaParmBytes,
                             byte[] extAddr2ParmBytes,
                             byte[] extraDataBytes,
                             byte[] matchInpBytes,
                             byte[] matchOutBytes,
                             long lFixedString,
                             byte[] statsBytes,
                             byte[] countsBytes          ) throws C1PException {

        // Pass-through to the engine: the caller owns every array, the engine writes results into
        // them in place and its return code is returned unchanged; getVersionInfo and main pass
        // null for the extension, stats and counts arrays.
        long rc = nativeC1PEngine.matchAddress(extaParmBytes, extAddr2ParmBytes, extraDataBytes, matchInpBytes, matchOutBytes, lFixedString, statsBytes, countsBytes);
        return rc;
    }

    public C1PLACSHdrDef getLacsHdrCounts(byte[] stats, String charset) throws UnsupportedEncodingException {
        // Both header helpers decode a caller-supplied stats array in the given charset;
        // getDpvHdrCounts calls the engine's seed header method.
        return nativeC1PEngine.getLacsHdrCounts(stats,charset);
    }
    
    public C1PDPVHdrDef getDpvHdrCounts(byte[] stats, String charset) throws UnsupportedEncodingException {
        return nativeC1PEngine.getDpvSeedHdrCounts(stats, charset);
    }
    
    public String getReportDir() {

        // Base is the modules directory system property, made absolute on the next line.
        String modulesDir = System.getProperty("g1.server.modules.dir");

        File modDir = new File(modulesDir);
        modulesDir = modDir.getAbsolutePath();

        int modulesDirLength = modulesDir.length();
        // getAbsolutePath keeps "." segments, so trailing single dots are stripped; a ".." ending
        // stops the loop because its last two characters are both dots. For example
        // "/srv/modules/." becomes "/srv/modules/" here and "/srv/modules" after the next step.
        while (modulesDirLength >= 2 &&
               modulesDir.charAt(modulesDirLength - 1) == '.' &&
               modulesDir.charAt(modulesDirLength - 2) != '.') {
            --modulesDirLength;
            modulesDir = modulesDir.substring(0, modulesDirLength);
        }
        // At most one trailing separator, of either slash kind, is removed before the directory is
        // joined with "c1p" and "lib".
        if (modulesDirLength >= 1) {
            char last = modulesDir.charAt(modulesDirLength-1);
            if (last == File.separatorChar || last == '/' || last == '\\') {
                --modulesDirLength;
                modulesDir = modulesDir.substring(0, modulesDirLength);
            }
        }

        return StringUtil.concatinate(modulesDir, "c1p", "lib", File.separator);

    }

    public void oneTimeDatabaseCheck() {

        // Called once from initialize, only when the engine reports a database, and needs the
        // expiration fields set by getVersionInfo.
        boolean expired = false;

        // engines
        if (databaseExpiration.check() == STATUS.EXPIRED) {
            expired = true;
            setCassDisabled(true);
        }
        if (engineExpiration.check() == STATUS.EXPIRED) {
            expired = true;
            setCassDisabled(true);
        }

        // Only when both the base database and the engine are current are optional database files
        // checked and the daily rules applied.
        if (!expired) {
            nativeC1PEngine.checkFilesPresent();
            dailyExpirationCheck();
        }
    }

    public void dailyExpirationCheck() {
        // engines
        if (databaseExpiration.check() == STATUS.EXPIRED)
            setCassDisabled(true);
        if (engineExpiration.check() == STATUS.EXPIRED)
            setCassDisabled(true);

         // optional databases
        if (dpvDBExpiration.check() == STATUS.EXPIRED)
            setCassDisabled(true);
        if (lacsDBExpiration.check() == STATUS.EXPIRED)
            setCassDisabled(true);
        rdiDBExpiration.check();
        suiteLinkDBExpiration.check();
    }

    /**
     * Check the DB that the C1P looked for/checked at init to be sure they are present and correct
     * <p>
     * @param vaOptions
     * @throws C1PException
     */

    public void checkIncorrectOrMissingDatabase(ValidateAddressFunctionInputs.Options vaOptions) throws C1PException {

        // Checks run in a fixed order (base, LOT, EWS, DPV, RDI, LACSLink, SuiteLink) and the
        // first failure throws, so a request reports one problem at a time; missing-file failures
        // log the absent files first.
        C1PDBStatus dbStatus = nativeC1PEngine.getDBStatus();

        DBStatus usStatus = dbStatus.getBaseDBStatus();
        C1PDBFiles dbFiles = nativeC1PEngine.getDbFiles();

        // The base database is required whatever options are set.
        if (!usStatus.isValidDatabase())
            throw new C1PException("USA: US Coder will not function. Check server.log for more information. "
                                                    + usStatus.getMessage());

        if (vaOptions.performLOT && !dbStatus.getELOTStatus().isFilesPresent()) {
            dbFiles.getLotFiles().logWarnMissingFiles();
            throw new C1PException("USA: LOT requested, but LOT Database is incorrect or missing. ELOT Feature will not function.");
        }

        if (vaOptions.performEWS && !dbStatus.getEWSStatus().isFilesPresent()) {
            dbFiles.getEwsFiles().logWarnMissingFiles();
            throw new C1PException("USA: EWS processing requested, but EWS Database is incorrect or missing. EWS Feature will not function.");
        }

        // DPV is rejected for missing files, an initialization error, or expiry, tested in that
        // order; RDI below follows the same three steps.
        DBStatus dpvStatus = dbStatus.getDPVStatus();
        if (vaOptions.performDPV && !dpvStatus.isFilesPresent()) {
            dbFiles.getDpvFiles().logWarnMissingFiles();
            throw new C1PException("USA: DPV processing requested, but DPV Database is incorrect or missing.  DPV Feature will not function.");
        }

        if (vaOptions.performDPV && !dpvStatus.isValidDatabase()) {
            throw new C1PException("USA: DPV processing requested, but a DPV error was returned during initialization. " +
                        dpvStatus.getMessage() + " DPV Feature will not function.");
        }
        
        if (vaOptions.performDPV && dpvDBExpiration.check() == STATUS.EXPIRED) {
            throw new C1PException("USA: DPV processing requested, but DPV Database is expired.  DPV Feature will not function.");
        }

        DBStatus rdiStatus = dbStatus.getRDIStatus();
        if (vaOptions.performRDI && !rdiStatus.isFilesPresent()) {
            dbFiles.getRdiFiles().logWarnMissingFiles();
            throw new C1PException("USA: RDI processing requested, but RDI Database is incorrect or missing. RDI Feature will not function.");
        }
        
        if (vaOptions.performRDI && !rdiStatus.isValidDatabase()) {
            throw new C1PException("USA: RDI processing requested, but an RDI error was returned during initialization. " +
                    rdiStatus.getMessage() + " RDI Feature will not function.");
        }
        
        if (vaOptions.performRDI && rdiDBExpiration.check() == STATUS.EXPIRED) {
            throw new C1PException("USA: RDI processing requested, but RDI Database is expired.  RDI Feature will not function.");
        }

        if (vaOptions.performLACSLink && !dbStatus.getLACSLinkStatus().isFilesPresent()) {
            dbFiles.getLacsFiles().logWarnMissingFiles();
            throw new C1PException(
                    "USA: LACSLink processing requested, but LACSLink Database is incorrect or missing. LACSLink Feature will not function.");
        }
        
        // lacsDBExpiration gets a date only when initLACSVersionInfo found a LACS vintage, so a
        // LACSLink request without one is refused here.
        if (vaOptions.performLACSLink && lacsDBExpiration.getDate() == null) {
            throw new C1PException(
                    "USA: LACSLink processing requested, but LACSLink Database has error.  LACSLink Feature will not function.");
        }
        
        if (vaOptions.performLACSLink && lacsDBExpiration.check() == STATUS.EXPIRED) {
            throw new C1PException(
                    "USA: LACSLink processing requested, but LACSLink Database is expired.  LACSLink Feature will not function.");
        }

        if (vaOptions.performSuiteLink && !dbStatus.getSuiteLinkStatus().isFilesPresent()) {
            dbFiles.getSuiteFiles().logWarnMissingFiles();
            throw new C1PException("USA: SuiteLink processing requested, but SuiteLink Database is incorrect or missing. SuiteLink Feature will not function.");
        }

        if (vaOptions.performSuiteLink && suiteLinkDBExpiration.check() == STATUS.EXPIRED) {
            throw new C1PException("USA: SuiteLink processing requested, but SuiteLink Database is expired.  SuiteLink Feature will not function.");
        }
    }

    /**
     * Splits a trailing block off allBytes: with 100 bytes in and a 20-byte fourStateBytes, the
     * first 80 go to a new array and the last 20 are copied into fourStateBytes. A null
     * fourStateBytes returns allBytes itself, and a fourStateBytes longer than allBytes gives a
     * negative size and throws.
     */
    private static byte[] split4StateBytes(byte[] allBytes, byte[] fourStateBytes) {
        byte[] newBytes;
        if (fourStateBytes != null) {
            int len = allBytes.length - fourStateBytes.length;
            newBytes = new byte[len];
            System.arraycopy(allBytes, 0, newBytes, 0, len);
            System.arraycopy(allBytes, len, fourStateBytes, 0, fourStateBytes.length);
        } else {
            newBytes = allBytes;
        }
        return newBytes;
    }

    private char getCharProperty(String propertyName) {
        // Single-character options come from system properties as the first character of the
        // value, so "Large" gives 'L', and a blank is returned when unset or empty.
        String value = System.getProperty(propertyName);
        return (value != null && value.length() > 0) ? value.charAt(0) : ' ';
    }

    /**
     * 
     * @param date
     * @return The date as a String or if date is null a String representation of the expired date.
     */
    private static String getExpirationDateString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(EXPIRATION_DATE_FORMAT_PATTERN);
        String expirationDate = (date != null) ? dateFormat.format(date) : "00/00/0000";
        return expirationDate;
    }

    private static Date getExpirationDate(String vintageDate, String dbType) {

        int vintageMonth;
        int vintageYear;

        try {
            // vintageDate is read as two month digits followed by four year digits; a non-numeric
            // part is logged and null is returned, so the caller's ExpirationInfo gets a null
            // date.
            vintageMonth = Integer.parseInt(StringUtil.substring(vintageDate, 0, 2));
            vintageYear = Integer.parseInt(StringUtil.substring(vintageDate, 2,6));
        } catch (NumberFormatException e) {
            log.error("Error retrieving " + dbType + '.', e);
            return null;
        }

        // GregorianCalendar months count from zero, so the parsed month lands one month later:
        // "03" plus a year gives the first of April of that year, and DPV's three added months
        // then reach the first of July. Any other dbType adds nothing.
        GregorianCalendar calendar = new GregorianCalendar(vintageYear, vintageMonth, 1);

        if (dbType.equals(DPV_DB_EXPIRATION_DATE))
            calendar.add(Calendar.MONTH, 3); // vintage plus 3 months
        else if(dbType.equals(RDI_DB_EXPIRATION_DATE))
            calendar.add(Calendar.MONTH, 2); // vintage plus 2 months

        return calendar.getTime();
    }

    /**
     * Manual harness: builds the wrapper from system properties without calling initialize, runs
     * several matches and a city lookup, prints the results and unloads the engine.
     */
    public static void main(String[] args) throws Exception {

        String charset = System.getProperty("CharsetName", "US-ASCII");

        Properties env = createTestEnv();

        NativeC1PWrapper nativeC1P = new NativeC1PWrapper(env);

        MatchInput mi = new MatchInput(charset);

        mi.cFunc = '5';
        mi.szPriAddr = "100 Sample Way, Suite 100";
        mi.szCitySt = "Springfield, ST";

        FixedMatchInput fixedMatchInput = new FixedMatchInput(mi, charset);

        byte[] pstMatchOut = new byte[MatchOutput.getSizeof()];
        long rc;

        // The first call mirrors the probe in getVersionInfo by setting cPrm4; its output is
        // parsed but not printed.
        fixedMatchInput.getMatchInput().cPrm4 = 'Y';

        rc = nativeC1P.matchAddress(null,
                                    null,
                                    null,
                                    fixedMatchInput.toBytes(),
                                    pstMatchOut,
                                    0,
                                    null,
                                    null);

        MatchOutput matchOutput = new MatchOutput(pstMatchOut, charset);

        // Each test builds a fresh MatchInput and output buffer, since the engine writes into the
        // buffer in place.
        mi = new MatchInput(charset);
        mi.cFunc = '5';
        mi.cStreetStrict = 'M';
        mi.cCasing = 'C';
        mi.szPriAddr = "12 Example LN";
        mi.szZIP = "00001";

        fixedMatchInput = new FixedMatchInput(mi, charset);

        pstMatchOut = new byte[MatchOutput.getSizeof()];

        rc = nativeC1P.matchAddress(null,
                                    null,
                                    null,
                                    fixedMatchInput.toBytes(),
                                    pstMatchOut,
                                    0,
                                    null,
                                    null);

        System.out.println("matchAddress() rc=" + rc);

        matchOutput = new MatchOutput(pstMatchOut, charset);

        System.out.println("cGenRc=" + matchOutput.cGenRC);
        System.out.println("szLMRC=" + matchOutput.szLMRC);
        System.out.println("szLMStatRC=" + matchOutput.szLMStatRC);
        System.out.println("cDBErr=" + matchOutput.cDBErr);
        System.out.println("cDBErrType=" + matchOutput.cDBErrType);
        System.out.println("szDBSW=" + matchOutput.szDBSW);
        System.out.println("szDBVer=" + matchOutput.szDBVer);
        System.out.println("cMatProbCorr=" + matchOutput.cMatProbCorr);
        System.out.println("szStdAddr=" + matchOutput.szStdAddr);
        System.out.println("szLongCityNam=" + matchOutput.szLongCityNam);
        System.out.println("szStateAbbr()=" + matchOutput.szStateAbbr);
        System.out.println("szFinalZIP=" + matchOutput.szFinalZIP);
        System.out.println("cAuxRC=" + matchOutput.cAuxRC);

        System.out.println();

        mi = new MatchInput(charset);

        mi.cFunc = '5';
        mi.cStreetStrict = 'M';
        mi.cFirmStrict = 'M';
        mi.cDirStrict = 'M';
        mi.cTestMode = ' ';
        mi.cCasing = ' ';
        mi.cHRDefMatch = 'Y';
        mi.cSecCompMatch = 'Y';
        mi.cPrefCityNam = 'Z';
        mi.cIndicia = 'Y';
        mi.cEnhStreetMatch = 'S';
        mi.szPriAddr = "12 Example LN";
        mi.szZIP = "00001";
        // cAuxMatch 'X' requests the auxiliary match, as getVersionInfo does when EWS is active,
        // and cAuxRC is printed to show its result.
        mi.cAuxMatch = 'X';

        fixedMatchInput = new FixedMatchInput(mi, charset);

        pstMatchOut = new byte[MatchOutput.getSizeof()];

        rc = nativeC1P.matchAddress(null,
                                    null,
                                    null,
                                    fixedMatchInput.toBytes(),
                                    pstMatchOut,
                                    0,
                                    null,
                                    null);

        System.out.println("matchAddress() rc=" + rc);

        matchOutput = new MatchOutput(pstMatchOut, charset);

        System.out.println("cGenRc=" + matchOutput.cGenRC);
        System.out.println("cAuxRC=" + matchOutput.cAuxRC);

        System.out.println();

        /**
         * test DHC after changing match mode and num of lines
         */
        mi = new MatchInput(charset);

        mi.cFunc = '5';
        mi.cStreetStrict = 'M';
        mi.cCasing = 'C';
        mi.szPriAddr = "12 Example LN";
        mi.szZIP = "00001";
        mi.cAuxMatch = 'X';

        fixedMatchInput = new FixedMatchInput(mi, charset);

        pstMatchOut = new byte[MatchOutput.getSizeof()];

        rc = nativeC1P.matchAddress(null,
                                    null,
                                    null,
                                    fixedMatchInput.toBytes(),
                                    pstMatchOut,
                                    0,
                                    null,
                                    null);

        System.out.println("matchAddress() rc=" + rc);

        matchOutput = new MatchOutput(pstMatchOut, charset);

        System.out.println("cGenRc=" + matchOutput.cGenRC);
        System.out.println("cAuxRC=" + matchOutput.cAuxRC);

        System.out.println();

        mi.cAuxMatch = ' ';

        ExtaParm extaParm = new ExtaParm(charset);
        ExtAddr2Parm extAddr2Parm = new ExtAddr2Parm(charset);

        extAddr2Parm.szInpAdr1 = "Sample Corp";
        extAddr2Parm.szInpAdr2 = "100 Sample Way Ste 100";
        extAddr2Parm.szInpAdr2 = "OPERATING ACCOUNT";
        extAddr2Parm.szInpAdr3 = "Springfield, ST  00000";

        ExtraData extraData = new ExtraData(charset);

        pstMatchOut = new byte[MatchOutput.getSizeof()];

        byte[] extaBytes = extaParm.toBytes();
        byte[] extAddr2Bytes = extAddr2Parm.toBytes();
        byte[] extraDataBytes = extraData.toBytes();
        byte[] inBytes = fixedMatchInput.toBytes();

        // Extended call: all four records go in as byte arrays, and on rc 0 each is rebuilt from
        // its array because the engine writes results into them.
        rc = nativeC1P.matchAddress(extaBytes,
                                    extAddr2Bytes,
                                    extraDataBytes,
                                    inBytes,
                                    pstMatchOut,
                                    0,
                                    null,
                                    null);

        if (rc != 0) {
            System.out.println("matchAddress() rc=" + rc);
        } else {
            extaParm = new ExtaParm(extaBytes, charset);
            extAddr2Parm = new ExtAddr2Parm(extAddr2Bytes, charset);
            extraData = new ExtraData(extraDataBytes, charset);
            fixedMatchInput = new FixedMatchInput(inBytes, charset);
            matchOutput = new MatchOutput(pstMatchOut, charset);

            System.out.println("szOutFirm=" + extAddr2Parm.szOutFirm);
            System.out.println("szOutUrb=" + extAddr2Parm.szOutUrb);
            System.out.println("szOutAdr1=" + extAddr2Parm.szOutAdr1);
            System.out.println("szOutAdr2=" + extAddr2Parm.szOutAdr2);
            System.out.println("szOutCST=" + extAddr2Parm.szOutCST);
            System.out.println("szOutZIP=" + extAddr2Parm.szOutZIP);
            System.out.println("szOutZIP4=" + extAddr2Parm.szOutZIP4);

            System.out.println("szExtraLine1=" + extraData.szExtraLine1);
            System.out.println("szExtraLine2=" + extraData.szExtraLine2);
            System.out.println("szExtraLine3=" + extraData.szExtraLine3);
            System.out.println("szExtraLine4=" + extraData.szExtraLine4);

            System.out.println("cGenRc=" + matchOutput.cGenRC);
            System.out.println("cMatProbCorr=" + matchOutput.cMatProbCorr);
            System.out.println("szStdAddr=" + matchOutput.szStdAddr);
            System.out.println("szLongCityNam=" + matchOutput.szLongCityNam);
            System.out.println("szStateAbbr()=" + matchOutput.szStateAbbr);
            System.out.println("szFinalZIP=" + matchOutput.szFinalZIP);
            System.out.println("cAuxRC=" + matchOutput.cAuxRC);
        }

        LookupInput lookupInput = new LookupInput(charset);

        lookupInput.cVanCityNam = 'X';
        lookupInput.szZIP = "94549";

        // The output buffer comes from LookupOutput's own factory, so its size matches the record.
        byte[] pstCSPrmOut = LookupOutput.newByteArray();

        rc = nativeC1P.cityLookup(lookupInput.toBytes(), pstCSPrmOut, 0);

        if (rc != 0) {
            System.out.println("cityLookup() rc=" + rc);
        } else {
            LookupOutput lookupOutput = new LookupOutput(pstCSPrmOut, charset);
            System.out.println("szZIP=" + lookupOutput.szZIP);
            System.out.println("szLongCityNam=" + lookupOutput.szLongCityNam);
            System.out.println("szState=" + lookupOutput.szState);
            System.out.println("szCityEntries=" + lookupOutput.szCityEntries);

            if (lookupOutput.szCityEntries != null && lookupOutput.szCityEntries.length() > 0) {
                // szCityEntries holds the entry count as text; each entry up to that count is
                // printed from cityLine.
                int iCityEntries = Integer.parseInt(lookupOutput.szCityEntries);

                for (int i = 0; i < iCityEntries; ++i) {
                    System.out.println("cityLine[i].szLongCityNam="
                                                           + lookupOutput.cityLine[i].szLongCityNam);

                    System.out.println("cityLine[i].szState="
                                                           + lookupOutput.cityLine[i].szState);
                }
            }
        }

        nativeC1P.unload();
    }

    /**
     * Builds the engine environment from system properties: the modules, runtime and database
     * directories are required and a missing one throws NullPointerException, while g1.dcg.dir is
     * only printed.
     */
    private static Properties createTestEnv() {

        final String G1_SERVER_MODULES_DIR = "g1.server.modules.dir";
        final String G1_DCG_DIR = "g1.dcg.dir";
        final String G1_DCG_DATABASE_DIR = "g1.dcg.db.dir";
        final String G1_ACU_RUNTIME_DIR = "g1.ac.rts.dir";
        final String JAVA_LIBRARY_PATH = "java.library.path";

        String modulesDir = System.getProperty(G1_SERVER_MODULES_DIR);
        if (modulesDir == null) throw new NullPointerException("System property "+G1_SERVER_MODULES_DIR
                                                                            +" is null");
        // Ensures a trailing separator so "c1p" is appended as a child, e.g. "/srv/modules"
        // becomes "/srv/modules/" and then "/srv/modules/c1p".
        if (!modulesDir.endsWith(File.separator) && !modulesDir.endsWith("/") && !modulesDir.endsWith("\\"))
            modulesDir += File.separator;

        String runtimeDir = System.getProperty(G1_ACU_RUNTIME_DIR);
        if (runtimeDir == null) throw new NullPointerException("System property "+G1_ACU_RUNTIME_DIR
                                                                            +" is null");

        String databaseDir = System.getProperty(G1_DCG_DATABASE_DIR);
        if (databaseDir == null) throw new NullPointerException("System property "+G1_DCG_DATABASE_DIR
                                                                            +" is null");

        String dcgDir = System.getProperty(G1_DCG_DIR);

        // System.getProperties returns the live system properties object, so the setProperty calls
        // below change them for the whole JVM as well as the returned env.
        Properties env = System.getProperties();

        String g1c1p = modulesDir + "c1p";
        String c1plibpath = g1c1p + File.separator + "lib";
        // PATH is the engine lib directory followed by the runtime directory, joined by the
        // platform path separator.
        String path = c1plibpath + File.pathSeparator + runtimeDir;
        String g1dcgdb = databaseDir;

        System.out.println(G1_DCG_DIR+"="+dcgDir);
        System.out.println(G1_DCG_DATABASE_DIR+"="+databaseDir);
        System.out.println(G1_SERVER_MODULES_DIR+"="+modulesDir);
        System.out.println(G1_ACU_RUNTIME_DIR+"="+runtimeDir);
        System.out.println(JAVA_LIBRARY_PATH+"="+System.getProperty(JAVA_LIBRARY_PATH));

        System.out.println("PATH="+path);
        System.out.println("G1C1P="+g1c1p);
        System.out.println("G1DB="+g1dcgdb);
        System.out.println();

        env.setProperty("PATH", path);
        env.setProperty("G1C1P", g1c1p);
        env.setProperty("G1DB", g1dcgdb);

        return env;
    }

    public ExpirationInfo getExpirationInfo() {
        // Combines only the expirations that have a date into one entry named after the component,
        // and returns null when the combined entry holds none.
        ExpirationInfo expiration = new ExpirationInfo(NAME);
        if ( engineExpiration.getDate() != null ) {
            expiration.add(engineExpiration);
        }
        if ( databaseExpiration.getDate() != null ) {
            expiration.add(databaseExpiration);
        }
        if ( dpvDBExpiration.getDate() != null ) {
            expiration.add(dpvDBExpiration);
        }
        if ( rdiDBExpiration.getDate() != null ) {
            expiration.add(rdiDBExpiration);
        }
        if ( lacsDBExpiration.getDate() != null ) {
            expiration.add(lacsDBExpiration);
        }
        if ( suiteLinkDBExpiration.getDate() != null ) {
            expiration.add(suiteLinkDBExpiration);
        }
        return expiration.getExpirationInfo().length > 0 ? expiration : null;
    }

    private void writeDataBaseInfo() {
        StringBuffer dbInfo = new StringBuffer( "=============================================================================\n" );
        dbInfo.append("C1P Library and DataBase info \n");
        dbInfo.append( "=============================================================================\n");
        // Needs versionInfo set, which initialize guarantees by calling getVersionInfo first;
        // commas in its string form become line breaks.
        dbInfo.append(versionInfo.toString().replace(",","\n")+"\n");
        FieldsWriterUtil.writeC1PData(dbInfo.toString());
    }

    @Override
    public boolean getDebugFlag() {
        // Reads the property on every call, unlike initialize, which stores it in ComponentUtil
        // once.
        return PropertyUtil.getBooleanProperty("com.pb.unc.c1p.verbose", false);
    }
}
