/*
 * Maps upper case US state, district, territory and armed forces names to their USPS codes, and
 * maps each code to itself, through one table that is built eagerly and never changes. The private
 * constructor fills an insertion-ordered map, measures the longest name in words, then keeps only
 * an unmodifiable view of the map. The two static getters only read that finished state, so there
 * is no setup call, and class initialization of INSTANCE completes before any getter can read it.
 */
package com.g1.component.coder.usa.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives, for each US state, district, territory and armed forces name, its USPS two-letter
 * abbreviation. The abbreviations themselves are names too, so either form is recognized.
 */
public class USAStateMapFactory {
   // upper case name to USPS abbreviation
   private final Map<String, String> stateMap;

   // the most words in one name
   private final int maxWordCount;

   /**
    * Created during class initialization, which the JVM runs once, so the table and the word count
    * are complete before the first static getter returns.
    */
   private static final USAStateMapFactory INSTANCE = new USAStateMapFactory();

   private USAStateMapFactory() {
      Map<String, String> tempMap = new LinkedHashMap<>( 128 );
      // Every entry must be in place before the loop below runs, because that loop measures both
      // the names and the codes that fillTheMap appends.
      fillTheMap( tempMap );
      int max = 0;
      for ( String name : tempMap.keySet() ) {
         // Words are counted by single spaces, which is how every key is written: NEW YORK gives
         // 2, FEDERATED STATES OF MICRONESIA gives 4, the largest, and a two-letter code gives 1.
         max = Math.max( max, name.split( " " ).length );
      }
      maxWordCount = max;
      // Only this unmodifiable view is kept and tempMap goes out of scope, so the table cannot
      // change after construction.
      stateMap = Collections.unmodifiableMap( tempMap );
   }

   /**
    * Computed once in the constructor; with the table as filled it is 4.
    */
   public static int getMaxWordCount() {
      return INSTANCE.maxWordCount;
   }

   /**
    * @return the USPS abbreviation for the upper case name, or null when it is not known.
    */
   public static String getAbbreviation( String upperCaseName ) {
      // The match is exact, because keys are upper case with single spaces: TEXAS and TX both give
      // TX, while Texas, a name with padding, or null all give null.
      return INSTANCE.stateMap.get( upperCaseName );
   }

   /**
    * Puts 62 names and then one self-mapping per code, for 124 entries. Every name is longer than
    * two letters, so no code key overwrites a name.
    */
   private static void fillTheMap( Map<String, String> map ) {
      map.put( "ALABAMA",                         "AL" );
      map.put( "ALASKA",                          "AK" );
      map.put( "ARIZONA",                         "AZ" );
      map.put( "ARKANSAS",                        "AR" );
      map.put( "CALIFORNIA",                      "CA" );
      map.put( "COLORADO",                        "CO" );
      map.put( "CONNECTICUT",                     "CT" );
      map.put( "DELAWARE",                        "DE" );
      map.put( "DISTRICT OF COLUMBIA",            "DC" );
      map.put( "FLORIDA",                         "FL" );
      map.put( "GEORGIA",                         "GA" );
      map.put( "HAWAII",                          "HI" );
      map.put( "IDAHO",                           "ID" );
      map.put( "ILLINOIS",                        "IL" );
      map.put( "INDIANA",                         "IN" );
      map.put( "IOWA",                            "IA" );
      map.put( "KANSAS",                          "KS" );
      map.put( "KENTUCKY",                        "KY" );
      map.put( "LOUISIANA",                       "LA" );
      map.put( "MAINE",                           "ME" );
      map.put( "MARYLAND",                        "MD" );
      map.put( "MASSACHUSETTS",                   "MA" );
      map.put( "MICHIGAN",                        "MI" );
      map.put( "MINNESOTA",                       "MN" );
      map.put( "MISSISSIPPI",                     "MS" );
      map.put( "MISSOURI",                        "MO" );
      map.put( "MONTANA",                         "MT" );
      map.put( "NEBRASKA",                        "NE" );
      map.put( "NEVADA",                          "NV" );
      map.put( "NEW HAMPSHIRE",                   "NH" );
      map.put( "NEW JERSEY",                      "NJ" );
      map.put( "NEW MEXICO",                      "NM" );
      map.put( "NEW YORK",                        "NY" );
      map.put( "NORTH CAROLINA",                  "NC" );
      map.put( "NORTH DAKOTA",                    "ND" );
      map.put( "OHIO",                            "OH" );
      map.put( "OKLAHOMA",                        "OK" );
      map.put( "OREGON",                          "OR" );
      map.put( "PENNSYLVANIA",                    "PA" );
      map.put( "RHODE ISLAND",                    "RI" );
      map.put( "SOUTH CAROLINA",                  "SC" );
      map.put( "SOUTH DAKOTA",                    "SD" );
      map.put( "TENNESSEE",                       "TN" );
      map.put( "TEXAS",                           "TX" );
      map.put( "UTAH",                            "UT" );
      map.put( "VERMONT",                         "VT" );
      map.put( "VIRGINIA",                        "VA" );
      map.put( "WASHINGTON",                      "WA" );
      map.put( "WEST VIRGINIA",                   "WV" );
      map.put( "WISCONSIN",                       "WI" );
      map.put( "WYOMING",                         "WY" );
      map.put( "AMERICAN SAMOA",                  "AS" );
      map.put( "GUAM",                            "GU" );
      map.put( "NORTHERN MARIANA ISLANDS",        "MP" );
      map.put( "PUERTO RICO",                     "PR" );
      map.put( "VIRGIN ISLANDS",                  "VI" );
      map.put( "FEDERATED STATES OF MICRONESIA",  "FM" );
      map.put( "MARSHALL ISLANDS",                "MH" );
      map.put( "PALAU",                           "PW" );
      map.put( "ARMED FORCES AMERICAS",           "AA" );
      map.put( "ARMED FORCES EUROPE",             "AE" );
      map.put( "ARMED FORCES PACIFIC",            "AP" );

      // Each abbreviation stands for itself.
      for ( String abbreviation : new ArrayList<>( map.values() ) ) {
         map.put( abbreviation, abbreviation );
      }
   }
}
