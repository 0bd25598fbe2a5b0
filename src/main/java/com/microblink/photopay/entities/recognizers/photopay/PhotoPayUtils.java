/*
 * Provides static helpers that pick the first bank account from a list and turn an integer count
 * of cents into a two-decimal BigDecimal.
 */
package com.microblink.photopay.entities.recognizers.photopay;

import java.math.BigDecimal;
import java.util.List;

public class PhotoPayUtils {

    public static IbanBicAccount getDefaultAccount(List<IbanBicAccount> bankAccounts) {
        // An empty list gives null; a null list throws.
        return bankAccounts.isEmpty() ? null : bankAccounts.get(0);
    }

    public static BigDecimal parseAmount(int amountInCents) {
        // For example, 12345 becomes 123.45. Dividing an integer by 100 always terminates, so
        // divide without a rounding mode cannot throw.
        return new BigDecimal(amountInCents).divide(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

}
