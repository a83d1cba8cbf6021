/*
 * Checks how ProductExpirationStandard.check classifies an expiry date against the current time. A
 * date 90 days ahead is OKAY, one 10 days ahead is WARNING, and one 2 days past is EXPIRED. The
 * helper formats a date with the same pattern it passes to the constructor.
 */
package com.g1.component.core.coder;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ProductExpirationStandardTest {

    private static int check(long daysFromNow) {
        // 86400000 is the number of milliseconds in a day, so daysFromNow 10 gives the date ten
        // days after now.
        String date = new SimpleDateFormat("MM-dd-yyyy").format(new Date(System.currentTimeMillis() + daysFromNow * 86400000L));
        return new ProductExpirationStandard("MM-dd-yyyy", date, "Test").check();
    }

    @Test
    public void okayWarningExpired() {
        assertEquals(ProductExpiration.OKAY, check(90));
        assertEquals(ProductExpiration.WARNING, check(10));
        assertEquals(ProductExpiration.EXPIRED, check(-2));
        // an unparsable date never expires
        assertEquals(ProductExpiration.OKAY, new ProductExpirationStandard("MM-dd-yyyy", "never", "Test").check());
    }
}
