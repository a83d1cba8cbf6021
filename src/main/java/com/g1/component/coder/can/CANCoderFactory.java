package com.g1.component.coder.can;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.casing.Casing;
import com.g1.component.coder.can.engine.CANConfig;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/** Factory for creating CANCoder objects.
 */
public class CANCoderFactory
{
    /** Licensed feature code. All CAN coders use this feature. */
    private static final String LICENSED_FEATURE = "CAA";

    /** C6P component pool. */
    private MultiInstanceRemoteComponentManager mgr;

    // Shared resources used by every CANCoder
    /** Single C6P configuration file. */
    private CANConfig config;

    /** City name casing. */
    private Casing casing;

    /** Set the RemoteComponentManager for C6P pool access */
    public void setRemoteComponentManager( MultiInstanceRemoteComponentManager mgr ) {
        this.mgr = mgr;
    }

    /** Assign casing to be used by all coders. */
    public void setCasing( Casing casing ) {
        this.casing = casing;
    }

    /** Initialize all shared dependencies for this factory. Specifically:
     * Load the C6P configuration file, and store it to be used by all coders.
     */
    public void initialize() throws ConfigurationException {
        // The config path is g1.server.modules.dir/c6p/conf/cancoder-config.xml; if that property
        // is unset, File treats the parent as null and the path becomes relative to the working
        // directory.
        File modulesDir = new File( System.getProperty( "g1.server.modules.dir" ), "c6p" );
        File confDir = new File( modulesDir, "conf" );
        File configFile = new File( confDir, "cancoder-config.xml" );
        // Fail early with the absolute path, so a missing file is reported as a configuration
        // problem and not as a reader error.
        if( !configFile.exists() ) {
            throw new ConfigurationException( "Unable to find config file: " + configFile.getAbsolutePath() );
        }
        Reader reader = null;
        try {
            reader = new FileReader( configFile );
            // The document element is the root, so leading comments or a doctype are skipped.
            // Every coder created afterwards shares this single CANConfig.
            config = new CANConfig( XMLUtil.createDocument(reader).getDocumentElement() );
        } catch( Exception e ) {
            // Any parse or construction failure is wrapped, so callers only ever see
            // ConfigurationException.
            throw new ConfigurationException( e );
        } finally {
            if( reader != null ) {
                try {
                    // A failure while closing is ignored, because the config has already been read
                    // or the original exception is already being thrown.
                    reader.close();
                } catch( IOException e ) {
                    // ignore
                }
            }
        }
    }

    /** Returns the licensed feature code of the CAN coders. */
    public String getFeatureCode() {
        return LICENSED_FEATURE;
    }

    /** Creates a configured CANCoder around a C6P component borrowed from the pool. */
    public CANCoder newInstance( String name ) throws ConfigurationException {
        // setRemoteComponentManager must be called before this method, and initialize must have
        // run; otherwise configure receives a null config. Each call borrows a separate C6P from
        // the "Canada" pool.
        C6P c6p = (C6P)mgr.borrowComponent( "Canada", name );
        CANCoder coder = new CANCoder( c6p, casing );
        coder.setFeatureCode(LICENSED_FEATURE);
        coder.configure( config );
        return coder;
    }

    public MultiInstanceRemoteComponentManager getMgr() {
        return mgr;
    }

}
