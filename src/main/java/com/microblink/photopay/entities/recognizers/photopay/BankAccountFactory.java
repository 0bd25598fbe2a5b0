/*
 * Converts rows of account strings from native code into a list of IbanBicAccount objects.
 */
package com.microblink.photopay.entities.recognizers.photopay;

import java.util.ArrayList;
import java.util.List;

public class BankAccountFactory {

    public static List<IbanBicAccount> createIbanBicAccounts(String[][] nativeAccounts) {
        List<IbanBicAccount> list = new ArrayList<>();
        // A null array yields an empty list; each row needs at least two entries, index 0 and
        // index 1, or the indexing throws.
        if (nativeAccounts != null) {
            for (String[] acc : nativeAccounts) {
                list.add(new IbanBicAccount(acc[0], acc[1]));
            }
        }
        return list;
    }
}
