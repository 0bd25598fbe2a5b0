/*
 * Derives an expired flag from an expiry date and a permanent-expiry flag. isExpired reads both
 * values through overridable getters, which here return null and false.
 */
package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.results.date.Date;
import com.microblink.results.date.DateResult;
import com.microblink.results.date.DateUtils;

import gaiet.StringTable;

public class ExpirationCheckResultEntityInterface {

    public static final String CLASS_NAME = null;

    static {
        // fills the static string fields of this class
        StringTable.initFields(ExpirationCheckResultEntityInterface.class, 2214);
    }

    /**
     * Returns false when expiry is permanent or the expiry result holds no date. Otherwise
     * DateUtils.isDatePassed decides.
     */
    public boolean isExpired() {
        if(isDateOfExpiryPermanent()) {
            return false;
        } else {
            Date expiryDate = getDateOfExpiry().getDate();
            if(expiryDate == null) {
                return false;
            } else {
                return DateUtils.isDatePassed(expiryDate);
            }
        }
    }

    public DateResult getDateOfExpiry() {
        return null;
    };

    public boolean isDateOfExpiryPermanent() {
        return false;
    }
}
