/*
 * Wraps a native address-matching engine as a single-threaded remote component, built from a
 * Properties environment either directly or from RMI activation data. Each matchAddress call
 * copies the caller's fixed-size request record into one reused direct buffer, runs the native
 * match, and copies the result back into the same array. initialize must run before getVersionInfo
 * or checkDB, because it sets the database file locator and charset they depend on. Version data
 * comes from matching a fixed sample address once and caching what it returns. A main method and a
 * test environment builder let a match run outside the server.
 */
package com.g1.component.coder.intl.local;

import com.g1.cdq.util.ByteBufferUtil;
import com.g1.cdq.util.EnvironmentException;
import com.g1.cdq.util.PropertyUtil;
import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.ProductVersion;
import com.g1.component.coder.intl.ICP;
import com.g1.component.coder.intl.engine.local.ICPDBFiles;
import com.g1.component.coder.intl.engine.local.IntMatchInOut;
import com.g1.component.coder.intl.jni.INTLException;
import com.g1.component.coder.intl.jni.NativeICP;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Initializable;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.component.remote.RemoteComponent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.rmi.MarshalledObject;
import java.rmi.activation.ActivationID;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * threadsafe = false fits the shared state here: every call on an instance uses the same ioBuffer
 * and the same NativeICP handle.
 */
@RemoteComponent(
        name="NativeICP", 
        module="icp",
        threadsafe = false)
public class NativeICPWrapper implements ICP, Initializable, Versionable {
    
    private static Log log = LogFactory.getLog(ICP.class);
    
    /**
     * Read once when the class loads; only the constructors print with it.
     */
    private static final boolean VERBOSE = PropertyUtil.getBooleanProperty("unc.test.verbose");

    private static final String DB_MISSING_TEXT = "ICP database files not present at ";
    
    private com.g1.component.coder.intl.jni.NativeICP nativeICP;
    private Properties env;
    
    /**
     * Filled lazily by getVersionInfo and null until its first call.
     */
    private VersionInfo versionInfo;
    /**
     * Set only in initialize; checkDB dereferences it, so checkDB or getVersionInfo called before
     * initialize cannot work.
     */
    private ICPDBFiles dbFiles;
    /**
     * Read from the CharsetName property in initialize and used to encode and decode the sample
     * record in getVersionInfo.
     */
    private String charset;
    
    private static final String NEW_LINE ="\n";
    
    /**
     * Given to ProductVersion in initialize as the version the loaded engine's reported version is
     * checked against.
     */
    private static final String EXPECTED_VERSION = "01.07.04";
    
    /**
     * One direct buffer sized to exactly one record, allocated per instance and reused by every
     * matchAddress call, so its contents last only until the next call.
     */
    private ByteBuffer ioBuffer = ByteBuffer.allocateDirect(
        IntMatchInOut.getSizeof());
    
    /**
     * Constructor for in-process use; the native handle is created at once from env.
     */
    public NativeICPWrapper(Properties env) {
        
        if (VERBOSE){
            System.out.println("NativeICPWrapper()");
        }
        
        this.env = env;
        this.nativeICP = new NativeICP(env);
    }

    /**
     * Activation constructor: data must hold a Properties object, because the result of get() is
     * cast to it.
     */
    public NativeICPWrapper(
            ActivationID id,
            MarshalledObject data) throws java.io.IOException, ClassNotFoundException {

        if (VERBOSE){
            System.out.println("NativeICPWrapper(" + id.hashCode() + ")");
        }

        // A null MarshalledObject is rejected before any native object is created.
        if(data == null){
             throw new java.io.IOException(
                "Activation system passed null MarshalledObject to native component. " +
                "Make sure G1DCG environment variable and modules directory have been " +
                "correctly installed.");
        }
        
        env = (Properties)data.get();

        this.nativeICP = new NativeICP(env);
    }

    /* (non-Javadoc)
     * @see com.g1.dcg.component.Initializable#initialize()
     */
    public void initialize() {
        // Order matters: dbFiles and charset must be set before getVersionInfo, which calls
        // checkDB and encodes the sample record with charset.
        dbFiles = new ICPDBFiles(env);

        charset = env.getProperty("CharsetName");
        VersionInfo vi = getVersionInfo();
        ProductVersion pv = new ProductVersion(EXPECTED_VERSION, "ICP", vi);
        // A blank version skips the compatibility check, so only a probe that returned a version
        // can fail here with the wrapped ConfigurationException.
        if (!StringUtil.isBlank(vi.getVersion())) {
             try {
                 pv.checkCompatibility();
             } catch (ConfigurationException ce) {
                 throw new RuntimeException(ce);
             }
         }

         // Sets a static flag shared by all instances; writeDataBaseInfo can use versionInfo
         // because getVersionInfo above has already filled it.
         ComponentUtil.DUMP_ICP_FIELDS = PropertyUtil.getBooleanProperty("com.pb.unc.icp.verbose", false);
         if (ComponentUtil.DUMP_ICP_FIELDS) {
             writeDataBaseInfo();
         }
        
        
    }

    @Override
    public long matchAddress(
            byte[] ioBytes, 
            long lFixedString) throws INTLException {

        // Arrays shorter than one record are rejected with an INTLException naming both lengths;
        // longer arrays pass this check.
        if (ioBytes.length < IntMatchInOut.getSizeof()){
            throw new INTLException(
                    "length of byte array ioBytes = " + ioBytes.length +
                    " < sizeof(INTMATCHINOUT) = " + IntMatchInOut.getSizeof());
        }
        
        ByteBuffer io = ByteBufferUtil.loadBuffer(ioBytes, ioBuffer);
        
        // The native engine reads and writes the same buffer; rc goes to testRC before the results
        // are copied back, and is then returned unchanged.
        long rc = nativeICP.intMatchAddress(io, lFixedString);
        NativeICP.testRC(rc)    ;       
        
        // Results are written into the caller's array, so ioBytes is both the request and the
        // reply.
        ByteBufferUtil.copyBuffer(io, ioBytes);
              
        return rc;
    }
    
    // Tests the NativeICP wrapper class.
    public static void main(String[] args) throws Exception {
        
        String ENCODING = "ISO8859_1"; 
        
        // main never calls initialize; matchAddress needs only the native handle and buffer, not
        // dbFiles or charset.
        Properties env = createTestEnv();

        NativeICPWrapper nativeICP = new NativeICPWrapper(env);
        
        IntMatchInOut intMatchIn = new IntMatchInOut(ENCODING);
        
        intMatchIn.cFunctionReq = 'O';
        intMatchIn.cOutputABData = 'Y';
        intMatchIn.cOAMulChar = '1';
        intMatchIn.cUppercase = 'M';
        intMatchIn.cFixedCntry = 'Y';
        intMatchIn.cFixedPC = 'Y';
        intMatchIn.cFixedCity = 'Y';
        intMatchIn.cFixedState = 'Y';
        intMatchIn.cFixedAddr = 'Y';

        intMatchIn.szStreet1 = "2 heron court";
        intMatchIn.szStreet2 = "birch road";
        intMatchIn.szCity = "fernbridge";
        intMatchIn.szState = "mids";
        intMatchIn.szPC = "zz99zz";
        intMatchIn.szCntry = "uk";

        // The same byte array is decoded after the match because matchAddress writes its results
        // into it.
        byte[] bytes = intMatchIn.toBytes();
        
        long rc = nativeICP.matchAddress(bytes, 0);
        NativeICP.testRC(rc);
        
        IntMatchInOut intMatchOut = new IntMatchInOut(bytes, ENCODING);

        System.out.println("szOutFirmName="+intMatchOut.szOutFirmName  )	;	
        System.out.println("szOutStreet1="+intMatchOut.szOutStreet1    )	;	
        System.out.println("szOutStreet2="+intMatchOut.szOutStreet2    )	;	
        System.out.println("szOutStreet3="+intMatchOut.szOutStreet3    )	;	
        System.out.println("szOutStreet4="+intMatchOut.szOutStreet4    )	;	
        System.out.println("szOutCity="+intMatchOut.szOutCity          )	;	
        System.out.println("szOutState="+intMatchOut.szOutState        )	;	
        System.out.println("szOutPC="+intMatchOut.szOutPC)	;
        System.out.println("szCntryEnglish="+intMatchOut.szCntryEnglish);

        // TODO - check results.
    }
    
    /**
     * Requires the modules, runtime and database directory system properties and throws
     * NullPointerException naming the first missing one; g1.dcg.dir may be absent and is only
     * printed.
     */
    private static Properties createTestEnv() throws EnvironmentException{

        String G1_SERVER_MODULES_DIR = "g1.server.modules.dir";
        String G1_DCG_DIR = "g1.dcg.dir";
        String G1_DCG_DATABASE_DIR = "g1.dcg.db.dir";
        String G1_ACU_RUNTIME_DIR = "g1.ac.rts.dir";
        String JAVA_LIBRARY_PATH = "java.library.path";
        
        String modulesDir = System.getProperty(G1_SERVER_MODULES_DIR);
        if (modulesDir == null){
            throw new NullPointerException("System property " + 
                    G1_SERVER_MODULES_DIR + " is null");
        }
        
        // Adds a separator unless one is present, e.g. "/opt/mods" becomes "/opt/mods/", so G1ICP
        // is "/opt/mods/icp" and PATH starts with "/opt/mods/icp/lib" followed by the path
        // separator and the runtime directory.
        if (!(modulesDir.endsWith(File.separator)) &&
                !(modulesDir.endsWith("/")) &&
                !(modulesDir.endsWith("\\"))){
            modulesDir = modulesDir + File.separator;
        }

        String runtimeDir = System.getProperty(G1_ACU_RUNTIME_DIR);
        if (runtimeDir == null){
            throw new NullPointerException("System property " + 
                    G1_ACU_RUNTIME_DIR + " is null");
        }
        
        String databaseDir = System.getProperty(G1_DCG_DATABASE_DIR);
        if (databaseDir == null){
            throw new NullPointerException("System property " + 
                    G1_DCG_DATABASE_DIR + " is null");
        }

        String dcgDir = System.getProperty(G1_DCG_DIR);
        
        // System.getProperties returns the live system property set, so the setProperty calls
        // below change JVM-wide properties as well as the returned env.
        Properties env = System.getProperties();
        
        String g1icp = modulesDir + "icp";
        
        String icplibpath = g1icp + File.separator + "lib";
        
        String path = 
            icplibpath + 
            File.pathSeparator + 
            runtimeDir;
        
        String g1dcgdb = databaseDir;
        
        System.out.println(G1_DCG_DIR + "=" + dcgDir);
        System.out.println(G1_DCG_DATABASE_DIR +"="+databaseDir);
        System.out.println(G1_SERVER_MODULES_DIR + "=" + modulesDir);
        System.out.println(G1_ACU_RUNTIME_DIR + "=" + runtimeDir);
        System.out.println(JAVA_LIBRARY_PATH + "=" + System.getProperty(JAVA_LIBRARY_PATH));
        System.out.println("PATH="+path);
        System.out.println("G1ICP="+g1icp);
        System.out.println("G1DB="+g1dcgdb);
        System.out.println();
        env.setProperty("PATH", path);
        env.setProperty("G1ICP", g1icp);
        env.setProperty("G1DB", g1dcgdb);
        return env;
    }

    /* (non-Javadoc)
     * @see com.g1.dcg.component.Versionable#getVersionInfo()
     */
    @Override
    public VersionInfo getVersionInfo() {
        // The probe runs only while versionInfo is null; later calls return the cached object.
        if (versionInfo == null) {
            // versionInfo is assigned before checkDB and the probe, so if either throws, later
            // calls find a non-null object without a version and return it without probing again.
            versionInfo = new VersionInfo("International Address Coder");
            checkDB();
            try{
                // Uses the instance charset, which initialize must already have set.
                IntMatchInOut intMatchIn = new IntMatchInOut(charset);
                
                intMatchIn.cFunctionReq = 'O';
                intMatchIn.cOutputABData = 'Y';
                intMatchIn.cOAMulChar = 'Y';
                intMatchIn.cUppercase = 'M';
                intMatchIn.cFixedCntry = 'Y';
                intMatchIn.cFixedPC = 'Y';
                intMatchIn.cFixedCity = 'Y';
                intMatchIn.cFixedState = 'Y';
                intMatchIn.cFixedAddr = 'Y';

                intMatchIn.szFirm = "Sample Holdings Plc";
                intMatchIn.szStreet1 = "Unit 9/Maple Court";
                intMatchIn.szStreet2 = "Birch Road";
                intMatchIn.szCity = "Fernbridge";
                intMatchIn.szState = "Midshire";
                intMatchIn.szPC = "ZZ99 9ZZ";
                intMatchIn.szCntry = "United Kingdom";

                byte[] bytes = intMatchIn.toBytes();
                
                // matchAddress overwrites bytes with the engine's reply, which is decoded next
                // with the same charset.
                matchAddress(bytes, 0);

                IntMatchInOut intMatchOut = new IntMatchInOut(bytes, charset);
                
                // The release number from the reply becomes the version that initialize compares
                // with EXPECTED_VERSION.
                versionInfo.setVersion(intMatchOut.szRelModNum);
                versionInfo.addAttribute("UPU Database Release", intMatchOut.szUPURelease);
                versionInfo.addAttribute("UPU Database Date", intMatchOut.szUPUCreateDate);
            }catch(UnsupportedEncodingException uee){
                if (log.isDebugEnabled()) {
                    log.debug("Encoding error retrieving version info for International Address Coder.", uee);
                }
                throw new RuntimeException("Encoding error retrieving version info for International Address Coder. [" +
                        uee.getMessage() + "]");
            }catch (INTLException intex){
                if (log.isDebugEnabled()) {
                    log.debug("Error retrieving version info for International Address Coder.",intex);
                }
                throw new RuntimeException("Error retrieving version info for International Address Coder. [" +
                        intex.getMessage() + "]");
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("ICP:getVersionInfo:" + versionInfo);
        }
        return versionInfo;
    }
    
    @Override
    public void checkDB(){
        // The message names the root path, e.g. "INT : ICP database files not present at "
        // followed by dbFiles.getRootPath().
        if (!dbFiles.isDatabasePresent()){
            throw new RuntimeException("INT : " + DB_MISSING_TEXT + dbFiles.getRootPath());
        }
    }

    @Override
    public String getCharset() {
        return charset;
    }
    
    private void writeDataBaseInfo() {
        StringBuffer dbInfo = new StringBuffer("=============================================================================\n");
        dbInfo.append("ICP Library and DataBase info\n");
        dbInfo.append("=============================================================================\n");
        
        // Commas in the version text become line breaks, so "a=1,b=2" is written as two lines.
        dbInfo.append(versionInfo.toString().replace(",", NEW_LINE) + "\n");
        FieldsWriterUtil.writeICPData(dbInfo.toString());
    }
    
    @Override
	public boolean getDebugFlag() {
		// Reads the system property on each call instead of the static flag set in initialize, so
		// a later property change shows here but not in ComponentUtil.DUMP_ICP_FIELDS.
		return PropertyUtil.getBooleanProperty("com.pb.unc.icp.verbose", false);
	}

}
