package com.g1.component.coder;

import com.g1.component.core.coder.ProductExpiration;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Checks a product expiration date, logging a warning at most once a day
 * when the product has expired or will expire soon.
 *
 */
public class ProductExpirationStandard implements ProductExpiration {

	private static final Log log = LogFactory.getLog(ProductExpirationStandard.class);
	private DateFormat dateFormat;
	private String sDate;
	private Date date;
	private String key;
	
	/**
	 *  Wait at least 24 hrs before checking expiration (again).
	 */
	private static final long CHECK_PERIOD = 86400000L;
			
	/**
	 * An issue is reported when expired or expiring w/in 30 days
	 */
	private static final long WARNING_PERIOD = 30 * 24 * 60 * 60 * 1000L;// 30 days
	
	/**
	 * The value returned from the prior product expiration check call.
	 * Prevents constantly performing date expiration checks.
	 */
	private int cachedCheckReturnValue = 0;
		
	/**
	 * Latest time we checked in msec
	 */
	private long lastChecked = 0L;
	
	/**
	 * @param dateFormatPattern See {@link SimpleDateFormat#SimpleDateFormat(String)}
	 * @param sDate The expiration date as a string.
	 * @param key Typically the license key
	 */
	public ProductExpirationStandard(String dateFormatPattern, String sDate, String key) {
		this.dateFormat = new SimpleDateFormat(dateFormatPattern);
		this.sDate = sDate;
		try {
			// On a parse failure the date stays null and check() never reports anything.
			this.date = dateFormat.parse(sDate);
		} catch (ParseException e) {
			e.getMessage();// eat it
			log.debug("Could not parse " + key + " expiration date " + sDate);
		}
		this.key = key;
	}

	@Override
	public int check() {
		// Checks run at most once per CHECK_PERIOD; calls in between return the cached value.
		long now = System.currentTimeMillis();
	    if(now > this.lastChecked + CHECK_PERIOD) {
	    	this.lastChecked = now;
	    	
	    	// Null when the date could not be parsed, which leaves the cached value at 0 forever.
	    	Date localDate = this.date;
				
	    	// Warns once the expiry falls inside the next 30 days (2,592,000,000 ms) or has
	    	// already passed.
	    	if((localDate != null) && ((now + WARNING_PERIOD) > localDate.getTime())) {
	    		int tempReturnValue; 
	    		// 2 means already expired and 1 means expiring within the warning period; the
	    		// cached value is only ever raised from 0.
	    		if(localDate.getTime() < now) {
	    			log.warn(key + " has expired on " + sDate);
    				tempReturnValue = 2;
    			} else {
    				log.warn(key + " will expire on " + sDate);
    				tempReturnValue = 1;
    			}
	    		this.cachedCheckReturnValue = tempReturnValue;
	    	}
	    }
		return this.cachedCheckReturnValue;
	}
}
