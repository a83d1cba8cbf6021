/*
 * Picks a coder code ('C', 'U' or 'I') for an address from lookup tables loaded from a data file
 * under the module directory. initialize reads the XML config, and configure stores the
 * home-country map and loads the shared table singleton, so lookups fail until that has run.
 * Address lookups try the country, the state/province, an optional USA coder check and the postal
 * code pattern in turn. If none of these gives a code, they fall back to a home country, resolved
 * through the configured map when it has entries or else through the same table chain. The
 * postal-code-only lookup uses just the pattern step and returns ' ' when nothing matches.
 */
package com.g1.component.ci;

import com.g1.cdq.util.StringUtil;
import com.g1.cdq.util.XMLUtil;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.core.coder.StandardAddress;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.ConfigurationException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class CountryIdentifier implements CountryIdentifierInterface {

  /**
   * These paths are built when the instance is created, so the system property is read then; if it
   * is unset, the parent is null and the path resolves as a relative "cio" directory.
   */
  private File modulesDir = new File(System.getProperty("g1.server.modules.dir"), "cio");
  private File confDir    = new File(modulesDir, "conf");
  private File dataDir    = new File(modulesDir, "data");
  
  public static final String COMPONENT_KEY = "CIO";
  
  private CountryIdentifierConfig config;
  
  private Map homeCountries;
  
  /**
   * Instantiates a new country identifier.
   * 
   * @throws ConfigurationException
   */
  public CountryIdentifier() throws ConfigurationException {
  }
  
  /**
   * Returns the absolute path of the country rules table file.
   * 
   * @return String
   * @throws ConfigurationException if the table file does not exist
   */
  String getTablePath() throws ConfigurationException {
    // Only existence is checked here; read errors surface later as an IOException from the table
    // loader.
    File tableFile = new File(dataDir,"G1crglu_flat_ls.dat");
    
      if (!tableFile.exists()) {
        throw new ConfigurationException("Unable to find table file: " + tableFile.getAbsolutePath());
      }
      return tableFile.getAbsolutePath();
  }
  
  /**
   * Must run before any lookup, since this is the path that loads the tables and the home-country
   * map through configure. Only ConfigurationException escapes; any other failure while reading or
   * parsing is wrapped in one.
   */
  public void initialize() throws ConfigurationException {
    File configFile =  new File(confDir,"countryidentifier-config.xml");

      if (!configFile.exists()) {
        throw new ConfigurationException("Unable to find config file: " + configFile.getAbsolutePath());
      }
      Reader reader = null;
      try {
        reader = new FileReader(configFile);
        // The config root is taken as the document element, so leading comments or a doctype are skipped.
        configure(new CountryIdentifierConfig(XMLUtil.createDocument(reader).getDocumentElement()));
        reader.close();
      } catch (ConfigurationException e) {
        throw e;
      } catch (Exception e) {
        throw new ConfigurationException(e);
      } finally {
        // A failure to close also surfaces as a ConfigurationException, which then replaces any
        // exception already thrown from the try block.
        if (reader!=null) {
          try {
            reader.close();
          } catch (IOException e) {
            throw new ConfigurationException(e);
          }
        }
      }
  }
  
    /**
     * Tables are created only on the first call in the process; later calls replace the config and
     * home countries but keep the tables already loaded.
     */
    void configure(CountryIdentifierConfig configuration) throws ConfigurationException {
      config = configuration;
      homeCountries = config.homeCountries;
      try{
        CountryIdentifierTables.createInstance(getTablePath());
      }catch (IOException ex){
        throw new ConfigurationException(ex);
      }
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.g1.component.ci.CountryIdentifierInterface#getCountryIdentification(com.g1.component.core.coder.StandardAddress,java.lang.String)
     */
    @Override
    public char getCountryIdentification(StandardAddress address, String homeCountry) throws CountryIdentifierException {
      return getCountryIdentification(address, homeCountry, null);
    }
  
  /**
   * {@inheritDoc}
   * 
   * @see com.g1.component.ci.CountryIdentifierInterface#getCountryIdentification(com.g1.component.core.coder.StandardAddress,java.lang.String,com.g1.component.coder.usa.USACoder)
   */
  @Override
  public char getCountryIdentification(StandardAddress address, String homeCountry, USACoder usaCoder) throws CountryIdentifierException {
    char countryID = getCountryID(address, usaCoder);
    switch (countryID) {
      case CAN_CODER:
      case USA_CODER:
      case INT_CODER:
        break;
      // Reached only for ' ', because getCountryID narrows every other result to blank. The
      // fallback uses a fresh address, so only the home country drives the result.
      default:
        countryID = getCountryID(new StandardAddress(), homeCountry, usaCoder);
    }
    return countryID;
  }
  
   @Override
   public char getCountryIdentification(StandardAddress address) throws CountryIdentifierException {  
    // The overloads without a home country fall back to "United States".
    return getCountryIdentification(address, "United States", null);
  }
   
  @Override
  public char getCountryIdentification(StandardAddress address, USACoder usaCoder) throws CountryIdentifierException {  
    return getCountryIdentification(address, "United States", usaCoder);
  }
   
    /**
     * {@inheritDoc}
     * 
     * @see com.g1.component.ci.CountryIdentifierInterface#getCountryIdentification(java.lang.String)
     */
    @Override
    public char getCountryIdentification(String postalCode) throws CountryIdentifierException {
        StandardAddress address = new StandardAddress();
        address.postalCode = postalCode.toUpperCase();
  
      char countryID = getCountryID(address.postalCode);
      return countryID;
    }

    /**
     * Tries the country, the state/province, the USA coder (if given) and the
     * postal code in turn; returns ' ' unless a C, U or I code is found.
     */
    private char getCountryID(StandardAddress address, USACoder usaCoder) throws CountryIdentifierException {
      CountryIdentifierTables tables = CountryIdentifierTables.getInstance();
      char countryID = ' ';
      if ((countryID = tables.getCodeByCountry(address.country)) == ' '
          && (countryID = tables.getCodeByStateProvince(address.stateProvince)) == ' '
          && (usaCoder == null || (countryID = getCountryIDByCityPostalCode(address.city, address.postalCode, usaCoder)) == ' ')) {
        countryID = getCountryID(address.postalCode);
      }
        switch (countryID) {
          case CAN_CODER:
          case USA_CODER:
          case INT_CODER:
            break;
          default:
            countryID = ' ';
        }
        return countryID;
    }
    
    /**
     * Determines the country ID from the postal code pattern; returns ' ' unless
     * a C, U or I code is found.
     */
    private char getCountryID(String postalCode) throws CountryIdentifierException {
      CountryIdentifierTables tables = CountryIdentifierTables.getInstance();
      char countryID = ' ';
      
      // A blank postal code becomes NO_CODER, which the switch turns into ' ', just like
      // MULTIPLE_CODERS and any unknown code.
      if (!StringUtil.isBlank(postalCode)) {
        countryID = tables.getCodeByPostalCode(postalCode);
        
      } else {
        countryID = NO_CODER;
      }
      switch (countryID) {
        case CAN_CODER:
        case USA_CODER:
        case INT_CODER:
          break;
        case MULTIPLE_CODERS:
        case NO_CODER:
          countryID = ' ';
          break;
        default:
          countryID = ' ';
      }
      return countryID;
    }
    
    /**
     * Returns the USA code when the USA coder has a valid database and accepts
     * the city and postal code as a US last line, otherwise ' '.
     */
    private char getCountryIDByCityPostalCode(String city, String postalCode, USACoder usaCoder) throws CountryIdentifierException {
      char countryID = ' ';
      // Both city and postal code must be non-blank; otherwise the coder is not consulted and ' '
      // is returned.
      if (!StringUtil.isBlank(postalCode) && !StringUtil.isBlank(city)) {
          try {
              // The last-line check runs only after the coder reports a valid base database. A
              // ComponentException is rethrown keeping only its message.
              if (usaCoder.getDBStatus().getBaseDBStatus().isValidDatabase() && usaCoder.validateUSLastLine(city, postalCode)) {
                countryID = USA_CODER;
              }
          } catch (ComponentException e){
            throw new CountryIdentifierException(e.getMessage());
          }
      }
      return countryID;
    }
    
    /**
     * Sets the country on the given address, so callers pass a fresh StandardAddress.
     */
    private char getCountryID(StandardAddress address, String homeCountry, USACoder usaCoder) throws CountryIdentifierException {
      address.country = homeCountry;
      if (homeCountries.size() > 0) {/* New Algorithm to determine the Home Country */
        Character c = (Character) homeCountries.get(homeCountry);
        return c == null ? INT_CODER : c.charValue();
      } else { /* Existing Algorithm to determine the Home Country */
        // With no configured entries, the home country goes through the country table, then
        // through the remaining steps on the otherwise empty address.
        return getCountryID(address, usaCoder);
      }
    }
}
