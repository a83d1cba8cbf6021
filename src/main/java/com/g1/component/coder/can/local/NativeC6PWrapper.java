/*
 * Wraps a native Canadian address-matching library behind the C6P interface as a remote component
 * registered as not thread safe. Each constructor takes environment properties, either directly or
 * from an RMI activation payload, and builds the native handle, the database file set and the
 * charset for text fields. matchAddress and revLookup check caller byte arrays against native
 * struct sizes, pass them through reused direct buffers to native code, test the return code and
 * copy results back. getVersionInfo matches a sample address once and caches the library and
 * database versions; initialize compares that version with the expected one and may dump it. A
 * main method exercises both native calls using settings from system properties.
 */
package com.g1.component.coder.can.local;

import com.g1.cdq.util.ByteBufferUtil;
import com.g1.cdq.util.EnvironmentException;
import com.g1.cdq.util.PropertyUtil;
import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.ProductVersion;
import com.g1.component.coder.can.C6P;
import com.g1.component.coder.can.engine.local.C6PDBFiles;
import com.g1.component.coder.can.engine.local.CanLookupIO;
import com.g1.component.coder.can.engine.local.CanMatchInput;
import com.g1.component.coder.can.engine.local.CanMatchOutput;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.coder.can.jni.NativeC6P;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.Initializable;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.component.remote.RemoteComponent;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.rmi.MarshalledObject;
import java.rmi.activation.ActivationID;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Canada Post (C6P) component that wraps the native C6P library.
 * It is registered as a remote component that is not thread safe.
 */

@RemoteComponent ( name="NativeC6P", module="c6p", threadsafe=false )
public class NativeC6PWrapper implements C6P, Initializable, Versionable {

    // The logger is obtained under the C6P interface class, so its messages appear under that
    // category rather than this class.
    private static Log log = LogFactory.getLog( C6P.class );

    // Read once when the class loads; it only gates the console tracing in the constructors.
    private static final boolean VERBOSE = PropertyUtil.getBooleanProperty("unc.test.verbose");

    // Expected C6P library version, checked on initialization.
    private static final String EXPECTED_VERSION = "03.01.02";

    // Message thrown by getVersionInfo when the base database files are absent; checkDB builds its
    // own message with the root path appended.
    private static final String DB_MISSING_TEXT = "C6P database files not present at ";
    // Attribute key under which the database version from the sample match is stored in the
    // VersionInfo.
    private static final String DB_VERSION = "Database Version";

    // Native wrapper around C6P
    private NativeC6P nativeC6P;

    // Object containing the version details of this component
    private VersionInfo versionInfo;

    // Environment properties shared with NativeC6P and C6PDBFiles; in main they are the JVM system
    // properties.
    private Properties env;

    // Database file set whose base file list must be present before any version lookup is
    // attempted.
    private C6PDBFiles dbFiles;

    // Native code requires charset encoding for text fields
    private String charset;

    // Direct byte buffers passed to the native layer. These buffers are set up as
    // fields and re-used instead of being created for every call.
    private ByteBuffer ioBuffer = ByteBuffer.allocateDirect( CanLookupIO.getSizeof() );
    // Each buffer is sized to its native struct, so any array that passes the length checks fits.
    // Reusing them across calls depends on one call running at a time, as the threadsafe=false
    // registration declares.
    private ByteBuffer inBuffer = ByteBuffer.allocateDirect( CanMatchInput.getSizeof() );
    private ByteBuffer outBuffer = ByteBuffer.allocateDirect( CanMatchOutput.getSizeof() );

    // Constructor
    public NativeC6PWrapper(Properties env){
        // Tracing goes to standard output, not to the logger.
        if(VERBOSE) {
            System.out.println("NativeC6PWrapper()");
        }
        // save environment properties
        this.env = env;

        // Create the native C6P
        nativeC6P = new NativeC6P(this.env);

        // Construct the database files object
        dbFiles = new C6PDBFiles(this.env);

        // Properties.getProperty returns null when CharsetName is absent. The value is used to
        // encode the sample address, decode its output and answer getCharset.
        charset = this.env.getProperty("CharsetName");
    }

    // Constructor for RMI activation
    public NativeC6PWrapper( ActivationID id, MarshalledObject data )
            throws IOException, ClassNotFoundException
    {
        // The activation ID's hash code identifies which activated instance is being traced.
        if(VERBOSE) {
            System.out.println("NativeC6PWrapper("+id.hashCode()+")");
        }
        // Without a payload there are no environment properties, so activation fails with an
        // IOException before any native object is created.
        if( data == null )
            throw new IOException( "Activation system passed null MarshalledObject to native component. Make sure G1DCG environment variable and modules directory have been correctly installed." );

        // save environment properties
        this.env = (Properties)data.get();

        // Create the native C6P
        nativeC6P = new NativeC6P(this.env);

        // Construct the database files object
        dbFiles = new C6PDBFiles(this.env);

        // Same charset lookup as the direct constructor, so both creation paths behave alike
        // afterwards.
        charset = this.env.getProperty("CharsetName");
    }

    // The first getVersionInfo call runs the sample match. It must come before writeDataBaseInfo,
    // which reads the cached versionInfo field.
    public void initialize() {
        VersionInfo vi = getVersionInfo() ;
        ProductVersion pv = new ProductVersion(EXPECTED_VERSION, "C6P", vi);
        // A blank version skips the compatibility check, so only a reported version that differs
        // from EXPECTED_VERSION stops initialization.
        if (!StringUtil.isBlank(vi.getVersion())){
            try {
                pv.checkCompatibility();    // checks if the expected version is same as actual version
            } catch (ConfigurationException e) {
                // Wrapped in an unchecked exception because initialize declares no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
        // Sets a static flag in ComponentUtil that other code can read. It defaults to false when
        // the property is unset.
        ComponentUtil.DUMP_C6P_FIELDS = PropertyUtil.getBooleanProperty( "com.pb.unc.c6p.verbose", false );
        if( ComponentUtil.DUMP_C6P_FIELDS ) {
            writeDataBaseInfo();
        }
    }

    /**
     * Given a set of address, return a standardized version of the address
     * (if a match for it was found).
     */
    @Override
    public long matchAddress( byte[] inBytes, byte[] outBytes, long lFixedString )
            throws CANException {
        // Only arrays shorter than the struct are rejected; longer ones are accepted. For example,
        // if the struct size is N, an array of N-1 bytes throws a CANException before any native
        // call.
        if (inBytes.length < CanMatchInput.getSizeof()) {
            throw new CANException (
                    "length of byte array inBytes = " + inBytes.length + " < "
                            + "sizeof(CANMATCHINPUT) = " + CanMatchInput.getSizeof());
        }
        if (outBytes.length < CanMatchOutput.getSizeof()) {
            throw new CANException (
                    "length of byte array outBytes = " + outBytes.length + " < "
                            + "sizeof(CANMATCHOUTPUT) = " + CanMatchOutput.getSizeof());
        }
        // Both arrays go through loadBuffer together with their reused direct buffer, and the
        // buffers it returns are what the native call receives.
        ByteBuffer in = ByteBufferUtil.loadBuffer(inBytes, inBuffer);
        ByteBuffer out = ByteBufferUtil.loadBuffer(outBytes, outBuffer);
        long rc = nativeC6P.canMatchAddress(in, out, lFixedString);
        // If testRC throws, the copy back below is skipped and outBytes keeps its earlier
        // contents.
        NativeC6P.testRC(rc);
        // Results reach the caller only through this copy into outBytes. The return code is also
        // returned so callers can branch on it.
        ByteBufferUtil.copyBuffer(out, outBytes);
        return rc;
    }

    /**
     * Perform a reverse lookup and return a region code based on postal code.
     */
    @Override
    public long revLookup(byte[] ioBytes, long lFixedString)
        throws CANException {
        // Same rule as matchAddress: only arrays shorter than the struct are rejected.
        if (ioBytes.length < CanLookupIO.getSizeof()) {
            throw new CANException(
                    "length of byte array ioBytes = " + ioBytes.length + " < "
                            + "sizeof(CANLOOKUPIO) = " + CanLookupIO.getSizeof());
        }
        ByteBuffer io = ByteBufferUtil.loadBuffer(ioBytes, ioBuffer);
        // A single struct carries both the request and the reply, so after a successful call
        // ioBytes is overwritten in place with the native results.
        long rc = nativeC6P.canRevLookup(io, lFixedString);
        NativeC6P.testRC(rc);
        ByteBufferUtil.copyBuffer(io, ioBytes);
        return rc;
    }

    // Command-line test of the native C6P calls
    public static void main( String[] args ) throws Exception {

        // The same encoding is used to serialise the inputs and to decode the outputs below.
        final String ENCODING = "ISO8859_1";

        // Fails with a NullPointerException if a required system property is missing.
        Properties env = createTestEnv();

        // Create the rc variable
        long rc;

        // Create the native C6P wrapper instance
        System.out.println();
        System.out.println("Create NativeC6P");
        NativeC6PWrapper wrapperC6P = new NativeC6PWrapper(env);

        // Create and configure the CanLookupIO instance
        CanLookupIO canLookupInp = new CanLookupIO(ENCODING);
        canLookupInp.szReqPostalCode = "K1N9N4";
        canLookupInp.cStreetInfo = 'N';
        canLookupInp.szStreetCount =  "30";

        // Run canRevLookup
        System.out.println();
        System.out.println("Call canRevLookup()");
        // The serialised array is kept because revLookup writes its results back into it, and it
        // is decoded below.
        byte[] pstLookupIO = canLookupInp.toBytes();
        rc = wrapperC6P.revLookup(pstLookupIO, 0);
        if (rc != 0) {
            System.out.println("canRevLookup() rc=" + rc);
        } else {
            // Load the populated CanLookupIO instance pst into a CanLookupIO bean
            CanLookupIO canLookupOut = new CanLookupIO(pstLookupIO, ENCODING, true);
            System.out.println("cRtnCode=" + canLookupOut.cRtnCode);
            System.out.println("szRtnProv=" + canLookupOut.szRtnProv);
        }

        System.out.println();
        System.out.println("Call canMatchAddress()");
        CanMatchInput canMatchInput = new CanMatchInput(ENCODING);
        canMatchInput.cFunc = 'C';
        canMatchInput.cEnviron = 'O';
        canMatchInput.cAccents = '1';
        canMatchInput.szLVRName = "National Gallery of Canada";
        canMatchInput.szPriAddr = "380 Sussex Drive";
        canMatchInput.szSecAddr = "Box 427, Station A";
        canMatchInput.szCity = "Ottawa";
        canMatchInput.szProvince = "Ontario";
        canMatchInput.szPostalCode = "K1N 9N4";

        // Sized exactly to the output struct so it passes matchAddress's length check.
        byte[] pstMatchOut = new byte[CanMatchOutput.getSizeof()];
        rc = wrapperC6P.matchAddress(canMatchInput.toBytes(), pstMatchOut, 0);
        NativeC6P.testRC(rc);

        if (rc != 0) {
            System.out.println("canMatchAddress() rc=" + rc);
        } else {
            // Decoded only when rc is zero; otherwise only the code is printed.
            CanMatchOutput canMatchOutput = new CanMatchOutput(pstMatchOut, ENCODING);
            System.out.println("szAbendRC=" + canMatchOutput.szAbendRC);
            System.out.println("szAbendTxt=" + canMatchOutput.szAbendTxt );
            System.out.println("szRelModNum=" + canMatchOutput.szRelModNum );
            System.out.println("cValCorCode=" + canMatchOutput.cValCorCode );
            System.out.println("cGenRC=" + canMatchOutput.cGenRC );
            System.out.println("szFinalPostal=" + canMatchOutput.szFinalPostal );
            System.out.println("szProvinceAbbr=" + canMatchOutput.szProvinceAbbr );
            System.out.println("szLongCityNam=" + canMatchOutput.szLongCityNam );
            System.out.println("szStdAddr1=" + canMatchOutput.szStdAddr1 );
            System.out.println("szStdAddr2=" + canMatchOutput.szStdAddr2 );
        }
    }

    /**
     * Construct a Properties object with values appropriate for a test environment from
     * system properties.
     */
    private static Properties createTestEnv() throws EnvironmentException {

        // These names are used only as labels in the printout below.
        String G1_SERVER_MODULES_DIR = "g1.server.modules.dir";
        String G1_DCG_DIR = "g1.dcg.dir";
        String G1_DCG_DATABASE_DIR = "g1.dcg.db.dir";
        String G1_ACU_RUNTIME_DIR = "g1.ac.rts.dir";

        String JAVA_LIBRARY_PATH = "java.library.path";

        // Get modules directory
        String modulesDir = System.getProperty("g1.server.modules.dir");
        if (modulesDir == null) { throw new NullPointerException(
                "System property g1.server.modules.dir is null"); }
        // A separator is appended unless the path already ends in one. For example, on Unix
        // "/opt/mods" becomes "/opt/mods/", giving g1c6p "/opt/mods/c6p".
        if (!modulesDir.endsWith(File.separator)
                && !modulesDir.endsWith("/")
                && !modulesDir.endsWith("\\")) {
            modulesDir += File.separator;
        }

        // Get runtime directory
        String runtimeDir = System.getProperty("g1.ac.rts.dir");
        if (runtimeDir == null) { throw new NullPointerException(
                "System property g1.ac.rts.dir is null"); }

        // Get database directory
        String databaseDir = System.getProperty("g1.dcg.db.dir");
        if (databaseDir == null) { throw new NullPointerException(
                "System property g1.dcg.db.dir is null"); }

        // Unlike the other three properties, this one may be null; it is only printed.
        String dcgDir = System.getProperty("g1.dcg.dir");
        // System.getProperties returns the live system properties, so the setProperty calls below
        // change the JVM's own properties as well.
        Properties env = System.getProperties();

        String g1c6p = modulesDir + "c6p";
        String c6plibpath = g1c6p + File.separator + "lib";
        // For example, on Unix this gives "/opt/mods/c6p/lib:" followed by the runtime directory.
        String path = c6plibpath + File.pathSeparator + runtimeDir;
        String g1dcgdb = databaseDir;

        // Print out the settings
        System.out.println(G1_DCG_DIR + "=" + dcgDir);
        System.out.println(G1_DCG_DATABASE_DIR + "=" + databaseDir);
        System.out.println(G1_SERVER_MODULES_DIR + "=" + modulesDir);
        System.out.println(G1_ACU_RUNTIME_DIR + "=" + runtimeDir);
        System.out.println(JAVA_LIBRARY_PATH + "=" + System.getProperty(JAVA_LIBRARY_PATH));
        System.out.println("PATH" + "=" + path);
        System.out.println("G1C6P=" + g1c6p);
        System.out.println("G1DB=" + g1dcgdb);
        System.out.println();

        env.setProperty("PATH", path);
        env.setProperty("G1C6P", g1c6p);
        env.setProperty("G1DB", g1dcgdb);

        return env;
    }

    /**
     * @return The details of the C6P component, such as it's name and version
     * information.
     */
    @Override
    public VersionInfo getVersionInfo(){
        // The lookup is computed once and cached; later calls return the same object.
        if (versionInfo==null)
        {
            versionInfo = new VersionInfo( "Canadian Address Coder" );

            // Throws with the database root path when the base files are missing, before any
            // native call is made.
            checkDB();

            if (!(dbFiles.getBaseFiles().isFileListPresent())){
                throw new RuntimeException( DB_MISSING_TEXT );
            } else {
                try {
                    // match a sample address to read the version fields of the output
                    CanMatchInput canMatchInput = getValidAddress();
                    byte[] pstMatchOut = new byte[CanMatchOutput.getSizeof()];
                    matchAddress(canMatchInput.toBytes(), pstMatchOut, 0);
                    CanMatchOutput canMatchOutput = new CanMatchOutput(pstMatchOut,charset);
                    // The library version comes from szRelModNum and the database version from
                    // szDBVer of the sample match output.
                    versionInfo.setVersion(canMatchOutput.szRelModNum);
                    versionInfo.addAttribute(DB_VERSION,canMatchOutput.szDBVer);
                } catch (Exception e) {
                    // The full stack trace is logged only at debug level; the thrown
                    // RuntimeException carries only the original message.
                    if ( log.isDebugEnabled() ) {
                        log.debug( "Error retrieving version info for Canadian Address Coder.", e );
                    }
                    throw new RuntimeException( "Error retrieving version info for Canadian Address Coder. [" + e.getMessage() + "]" );
                }
            }
        }
        if (log.isDebugEnabled())
            log.debug("C6P:getVersionInfo:" +versionInfo);
        return versionInfo;
    }

    @Override
    public void checkDB(){
        // The same presence test used by getVersionInfo, exposed so callers can check the database
        // without a native call.
        if (!(dbFiles.getBaseFiles().isFileListPresent())){
            throw new RuntimeException("CAN : C6P database files not present at "+dbFiles.getBaseFiles().getRootPath());
        }
    }

    @Override
    public String getCharset() {
        return charset;
    }
    /** Sample address used to query the version information. */
    private CanMatchInput getValidAddress(){
        // Encoded with the configured charset, so the sample match uses the same encoding as real
        // requests.
        CanMatchInput localCanMatchInput = new CanMatchInput(charset);
        localCanMatchInput.cFunc = 'C';
        localCanMatchInput.cEnviron = 'O';
        localCanMatchInput.szLVRName = "Sample Company";
        localCanMatchInput.szPriAddr = "100 Sample Road";
        localCanMatchInput.szSecAddr = "Floor 3";
        localCanMatchInput.szCity = "Oakville";
        localCanMatchInput.szProvince = "Ontario";
        localCanMatchInput.szPostalCode = "X0X0X0";
        return localCanMatchInput;
    }

    //Returns the value of the verbose flag
    @Override
    public boolean getDebugFlag()
    {
        // Reads the property on every call, unlike ComponentUtil.DUMP_C6P_FIELDS, which initialize
        // sets once.
        return PropertyUtil.getBooleanProperty( "com.pb.unc.c6p.verbose", false );
    }

    private void writeDataBaseInfo()
    {
        // Needs versionInfo to be set, which holds because initialize calls this only after
        // getVersionInfo. Every comma in its text becomes a line break, so each part prints on its
        // own line.
        StringBuffer dbInfo = new StringBuffer( "=============================================================================\n" );
        dbInfo.append( "C6P Library and DataBase info \n" );
        dbInfo.append( "=============================================================================\n" );
        dbInfo.append( versionInfo.toString().replace(",", "\n") + "\n");
        FieldsWriterUtil.writeC6PData( dbInfo.toString() );
    }
}
