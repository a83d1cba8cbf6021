/*
 * Builds one shared, read-only map of US street directionals when the class loads and returns it
 * from getMap. A forward table maps each spelled-out form, whether written in full, joined, spaced
 * or half-abbreviated, to its standard abbreviation. ReverseHashMap.getReverseMap turns that table
 * into the String-to-list map held here.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.ReverseHashMap;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class USADirectionalRevMapFactory {
   // this is a map with a list of possible replacement values for a single key
   private final Map<String, List<String>> dirRevMap;

   private static final USADirectionalRevMapFactory INSTANCE = new USADirectionalRevMapFactory();

   private USADirectionalRevMapFactory() {
      Map<String, String> tempMap = new LinkedHashMap<>( 12 );
      fillTheMap( tempMap );
      // Made unmodifiable because every caller gets the same instance from getMap.
      dirRevMap = Collections.unmodifiableMap( ReverseHashMap.getReverseMap( tempMap ) );
   }

   public static Map<String, List<String>> getMap() {
      return INSTANCE.dirRevMap;
   }

   private static void fillTheMap( Map<String, String> map ) {
      map.put( "NORTH",      "N" );
      map.put( "SOUTH",      "S" );
      map.put( "EAST",       "E" );
      map.put( "WEST",       "W" );

      // Each compound direction has five spellings, e.g. NW from NORTH WEST, NORTHWEST, N W, N
      // WEST and NORTH W, while the single directions have one each.
      map.put( "NORTH WEST", "NW" );
      map.put( "SOUTH WEST", "SW" );
      map.put( "NORTH EAST", "NE" );
      map.put( "SOUTH EAST", "SE" );

      map.put( "NORTHWEST",  "NW" );
      map.put( "SOUTHWEST",  "SW" );
      map.put( "NORTHEAST",  "NE" );
      map.put( "SOUTHEAST",  "SE" );

      map.put( "N W",        "NW" );
      map.put( "S W",        "SW" );
      map.put( "N E",        "NE" );
      map.put( "S E",        "SE" );

      map.put( "N WEST",     "NW" );
      map.put( "S WEST",     "SW" );
      map.put( "N EAST",     "NE" );
      map.put( "S EAST",     "SE" );


      map.put( "NORTH W",    "NW" );
      map.put( "SOUTH W",    "SW" );
      map.put( "NORTH E",    "NE" );
      map.put( "SOUTH E",    "SE" );
   }
}
