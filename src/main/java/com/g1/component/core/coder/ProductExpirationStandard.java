/*
 * Parses an expiration date once, and check compares it with the clock at most once a day, caching
 * the result in between. A date under 30 days ahead gives WARNING, and a past date gives EXPIRED;
 * each of these is logged as a warning.
 */
package com.g1.component.core.coder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProductExpirationStandard implements ProductExpiration
{
  private static final Log log = LogFactory.getLog (ProductExpirationStandard.class);

  // class specific fields
  private DateFormat m_dateFormat;
  private String sDate;
  private Date date;
  private String key;
  private int cachedCheckReturnValue = OKAY;

  private static final long CHECK_PERIOD = 24 * 60 * 60 * 1000L;  // one day in milliseconds
  private static final long WARNING_PERIOD = 30 * 24 * 60 * 60 * 1000L;  // 30 days in milliseconds
  private long lastChecked = 0;

  public ProductExpirationStandard (String dateFormatPattern, String sExpirationDate, String key)
  {
    m_dateFormat = new SimpleDateFormat (dateFormatPattern);
    sDate = sExpirationDate;

    try
    {
      // If parsing fails, date stays null and check keeps returning OKAY.
      date = m_dateFormat.parse (sDate);
    }
    catch (ParseException ex)
    {
      ex.getMessage ();
      log.debug ("Could not parse " + key + " expiration date " + sDate);
    }
    this.key = key;
  }

  public int check ()
  {
    long now = System.currentTimeMillis ();
    // lastChecked starts at 0, so the first call evaluates. For example, a date 10 days away gives
    // WARNING because now plus 30 days is past it while the date itself is still ahead.
    if (now > (lastChecked + CHECK_PERIOD))
    {
      lastChecked = now;
      Date localDate = date;
      if (null != localDate && now + WARNING_PERIOD > localDate.getTime ()) // date will expire soon
      {
        int tempReturnValue;
        if (localDate.getTime () < now)   // date has expired
        {
          log.warn (key + " has expired on " + sDate);
          tempReturnValue = ProductExpiration.EXPIRED;
        }
        else  // date will expire soon
        {
          log.warn (key + " will expire on " + sDate);
          tempReturnValue = ProductExpiration.WARNING;
        }
        // No branch sets the cache back to OKAY, so a later date more than 30 days ahead leaves
        // the cached result as it was.
        cachedCheckReturnValue = tempReturnValue;
      }
    }
    return cachedCheckReturnValue;
  }
}
