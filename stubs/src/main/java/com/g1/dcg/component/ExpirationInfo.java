// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A named expiration date; may also hold child ExpirationInfos. */
public class ExpirationInfo {

    private final String name;
    private final Date date;
    private boolean expirationFatal = true;
    private final List<ExpirationInfo> children = new ArrayList<>();

    public ExpirationInfo() {
        this(null, null);
    }

    public ExpirationInfo(String name) {
        this(name, null);
    }

    public ExpirationInfo(String name, Date expirationDate) {
        this.name = name;
        this.date = expirationDate;
    }

    public Date getDate() {
        return date;
    }

    public void setExpirationFatal(boolean fatal) {
        this.expirationFatal = fatal;
    }

    public void add(ExpirationInfo child) {
        children.add(child);
    }

    public ExpirationInfo[] getExpirationInfo() {
        return children.toArray(new ExpirationInfo[0]);
    }

    /** EXPIRED once its date is reached; without a date it never expires. */
    public Expirable.STATUS check() {
        if (date == null) {
            return Expirable.STATUS.OKAY;
        }
        return date.after(new Date()) ? Expirable.STATUS.OKAY : Expirable.STATUS.EXPIRED;
    }
}
