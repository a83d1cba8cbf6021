/*
 * Writes DPV and LACSLink seed files into the c1p folder under the directory named by the
 * g1.server.modules.dir system property. Both paths are fixed when the class loads. writeSeedFiles
 * fills in mailer defaults, then for each non-empty seed list builds or completes a header object
 * and passes its header line and the records to writeSeedFile, which writes the file. A missing
 * property makes class loading fail, and write errors are only logged.
 */
package com.g1.component.coder.usa.engine;

import com.g1.component.coder.usa.engine.local.C1PDPVHdrDef;
import com.g1.component.coder.usa.engine.local.C1PLACSHdrDef;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SeedFiles {

   //////////////////////////////////////////////////////////////////////////
   // PRIVATE FIELDS
   //////////////////////////////////////////////////////////////////////////

   private static final Log log = LogFactory.getLog(SeedFiles.class);

   /**
    * Encoding name given to the header objects that writeSeedFiles creates.
    */
   private String charset;

   private static final boolean LINE_SEQUENTIAL_RECORDS = false;

   private static final String DPV_SEED_FILE_NAME = "dpv.txt";
   private static final String LACS_SEED_FILE_NAME = "lacslink.txt";
   
   private static final String G1_SERVER_MODULES_DIR = "g1.server.modules.dir";
   private static final String C1P_MODULES_DIR_NAME = "c1p";

   // these values are created at class load time
   private static String g1ServerModulesDir = getModuleDir();
   /**
    * Static fields are set in text order, so g1ServerModulesDir above must be set before these
    * paths are built from it.
    */
   private static String dpvSeedFilePathName = getSeedFileName( DPV_SEED_FILE_NAME );
   private static String lacsSeedFilePathName = getSeedFileName( LACS_SEED_FILE_NAME );

   //////////////////////////////////////////////////////////////////////////
   // CONSTRUCTOR
   //////////////////////////////////////////////////////////////////////////

   public SeedFiles(String charset) {
     this.charset = charset;
  }

   //////////////////////////////////////////////////////////////////////////
   // PRIVATE
   //////////////////////////////////////////////////////////////////////////

   private static String getModuleDir() {
      char fileSeparator = File.separatorChar;
      String returnValue = System.getProperty( G1_SERVER_MODULES_DIR );
      // Thrown during class loading, this surfaces as an ExceptionInInitializerError.
      if ( returnValue == null ) {
         throw new NullPointerException( "System property " + G1_SERVER_MODULES_DIR + " is null" );
      }
      int modDirLen = returnValue.length();
      char last = returnValue.charAt( modDirLen - 1 );
      // Drops one trailing slash or backslash so getSeedFileName adds exactly one, e.g.
      // "/opt/mods/" gives "/opt/mods/c1p/dpv.txt" on Unix.
      if ( last == fileSeparator || last == '/' || last == '\\' ) {
         returnValue = returnValue.substring( 0, modDirLen - 1 );
      }
      return returnValue;
   }

   private static String getSeedFileName(String seedFileName) {
      char fileSeparator = File.separatorChar;
      return g1ServerModulesDir + fileSeparator + C1P_MODULES_DIR_NAME + fileSeparator + seedFileName;
   }

   //////////////////////////////////////////////////////////////////////////
   //
   // REPORT
   //
   //////////////////////////////////////////////////////////////////////////

   public void writeSeedFiles(final String reportMailerName, final String reportMailerAddress, final String reportMailerCityLine, List dpvSeedList, List lacsSeedList, C1PDPVHdrDef dpvHeaderDef, C1PLACSHdrDef lacsHeaderDef, final int numberOfZips) throws UnsupportedEncodingException {
      // set some defaults if not supplied
      String header;
      String mailerName;
      String mailerAddress;
      String mailerCity;
      if ( reportMailerName == null || reportMailerName.length() == 0 ) {
         mailerName = "Example Mailer Co";
      } else {
         mailerName = reportMailerName;
      }
      if ( reportMailerAddress == null || reportMailerAddress.length() == 0 ) {
         mailerAddress = "100 Sample St Ste 1";
      } else {
         mailerAddress = reportMailerAddress;
      }
      if ( reportMailerCityLine == null || reportMailerCityLine.length() == 0 ) {
         mailerCity = "Anytown XX 00000-0000";
      } else {
         mailerCity = reportMailerCityLine;
      }
      int dpvSeeds = 0;
      if ( dpvSeedList != null ) {
         dpvSeeds = dpvSeedList.size();
      }
      boolean containsDPVSeeds = dpvSeeds > 0;
      // A file is written only for a non-empty list; a null or empty list writes nothing.
      if ( containsDPVSeeds ) {
         // With no header given, one is built with placeholder figures: 0 becomes "000000.00",
         // 100.0 "000100.00" and 1 "000000001".
         if ( dpvHeaderDef == null ) {
            dpvHeaderDef = new C1PDPVHdrDef(charset);
            NumberFormat formatter = new DecimalFormat( "000000.00" );
            dpvHeaderDef.cPerMatchtoDPV = formatter.format( 0 );
            dpvHeaderDef.cPerMatchtoZip4 = formatter.format( 100.0 );
            formatter = new DecimalFormat( "000000000" );
            dpvHeaderDef.cTotalRecProcessed = formatter.format( 1 );
            dpvHeaderDef.cTotalRecDPVMatched = formatter.format( 0 );
         }
         // Mailer fields are set even on a header the caller passed in, so this call changes that
         // object.
         dpvHeaderDef.cMailerCompany = mailerName;
         dpvHeaderDef.cMailerAddress = mailerAddress;
         dpvHeaderDef.cMailerCity = mailerCity;
         NumberFormat formatter = new DecimalFormat( "00000" );
         // DecimalFormat pads but does not cut: 42 ZIPs gives "00042", 3 seeds "03", 100 seeds
         // "100".
         dpvHeaderDef.cNumberZipsOnFile = formatter.format( numberOfZips );
         formatter = new DecimalFormat( "00" );
         dpvHeaderDef.cNumberofFalsePos = formatter.format( dpvSeeds );
         header = dpvHeaderDef.getUSPSHeader();
         writeSeedFile( dpvSeedFilePathName, header, dpvSeedList );
      }
      int lacsSeeds = 0;
      if ( lacsSeedList != null ) {
         lacsSeeds = lacsSeedList.size();
      }
      boolean containsLACSSeeds = lacsSeeds > 0;
      // The LACSLink header gets no ZIP or seed counts; only its record totals get defaults.
      if ( containsLACSSeeds ) {
         if ( lacsHeaderDef == null ) {
            lacsHeaderDef = new C1PLACSHdrDef(charset);
            NumberFormat formatter = new DecimalFormat( "000000000" );
            lacsHeaderDef.cTotalRecProcessed = formatter.format( 1 );
            lacsHeaderDef.cTotalRecLACSMatched = formatter.format( 0 );
         }
         lacsHeaderDef.cMailerCompany = mailerName;
         lacsHeaderDef.cMailerAddress = mailerAddress;
         lacsHeaderDef.cMailerCity = mailerCity;
         header = lacsHeaderDef.getUSPSHeader();
         writeSeedFile( lacsSeedFilePathName, header, lacsSeedList );
      }
   }

   /**
    * Synchronized on this instance, so two writes through the same object never interleave.
    */
   private synchronized void writeSeedFile(String seedPathName, String line1, List seedList) {
      String[] seeds = new String[seedList.size()];
      seeds = (String[]) seedList.toArray( seeds );
      BufferedWriter bw = null;
      try {
         if ( log.isTraceEnabled() ) {
            log.trace( "Writing " + seedPathName );
            log.trace( line1 );
            log.trace( seedList.size() + " seed records:" );
            // seeds[0] exists because writeSeedFiles calls this only for a non-empty list.
            log.trace( seeds[0].toString() );
         }
         // FileWriter replaces any existing file and uses the platform default encoding.
         bw = new BufferedWriter( new FileWriter( seedPathName ) );
         bw.write( line1 );
         // Records follow the header back to back with nothing added between them, so any line
         // ends must already be in the strings.
         for ( int i = 0; i < seeds.length; i++ ) {
            bw.write( seeds[i] );
         }
      } catch ( IOException e ) {
         log.error( "Error writing file: " + seedPathName + "  " + e.getMessage() );
      } finally {
         if ( bw != null ) {
            try {
               bw.close();
            } catch ( IOException e1 ) {
               e1.printStackTrace();
            }
         }
      }
   }

}
