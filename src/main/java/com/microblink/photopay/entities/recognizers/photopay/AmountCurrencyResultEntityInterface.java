/*
 * Gives a parsed payment amount as a BigDecimal through PhotoPayUtils.parseAmount; a static block
 * registers the class with StringLookup once, when it loads.
 */
package com.microblink.photopay.entities.recognizers.photopay;

import java.math.BigDecimal;

import strings.StringLookup;

public class AmountCurrencyResultEntityInterface {
    public static final String CLASS_NAME = null;

    // Registers this class with the string lookup.
    static {
        StringLookup.initClass(AmountCurrencyResultEntityInterface.class, 1863);
    }

    /**
     * Passes zero cents, so the result is always 0.00 at scale 2.
     */
    public BigDecimal getParsedAmount() {
        return PhotoPayUtils.parseAmount(0);
    }
}
