/*
 * Turns raw account maps into per-page account groups for the pager. When filter is true,
 * createAccounts first drops some entries. It groups the rest by the value under one looked-up
 * key, keeping groups in the order they first appear, and wraps each map in AccountPagerData. It
 * then fills the missing balances of a group's first account from a later account with the same
 * numeric currency.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rs.seldedex.mBanking.models.AccountPagerData;

import StringLookup.StringLookup;

public class AccountsFactory {

    public static String GROUP_BY_IBAN;

    static {
        StringLookup.initStatics(AccountsFactory.class, 2357);
    }

    /**
     * filter must not be null, because it is unboxed for every entry. An empty list gives an empty
     * result.
     */
    public static ArrayList<List<AccountPagerData>> createAccounts(
            List<HashMap<String, String>> list, String groupBy, Boolean filter) {

        ArrayList<List<AccountPagerData>> result = new ArrayList<>();

        LinkedHashMap<String, ArrayList<AccountPagerData>> groupedList = new LinkedHashMap<>();

        for (int i = 0; i < list.size(); i++) {
            if (filter) {
                String firstKey = StringLookup.lookup(22336);
                if (list.get(i).containsKey(firstKey) && list.get(i).get(firstKey).equals(StringLookup.lookup(22337))) {
                    String secondKey = StringLookup.lookup(22338);
                    // skip entries whose second value is present and differs from 8
                    if (list.get(i).containsKey(secondKey) && !list.get(i).get(secondKey).equals(String.valueOf(8)))
                        continue;
                }
            }
            // Entries that lack the grouping key yield null here, and LinkedHashMap places them
            // all in one null-keyed group.
            String keyValue = list.get(i).get(StringLookup.lookup(22339));
            if (!groupedList.containsKey(keyValue)) {
                groupedList.put(keyValue, new ArrayList<AccountPagerData>());
                addToList(groupedList.get(keyValue), list.get(i));
            } else
                addToList(groupedList.get(keyValue), list.get(i));
        }

        // Groups come out in the order their key was first met, and each group keeps the order of
        // its input entries.
        for (List<AccountPagerData> a : groupedList.values()) {
            result.add(a);
        }

        try {
            for (int i = 0; i < result.size(); i++) {
                List<AccountPagerData> account = result.get(i);
                // Only a group whose first account has neither balance is patched. Each later
                // account with the same numeric currency and both balances set overwrites them, so
                // the last match wins. For [A(none), B(available 100, balance 120), C(available
                // 90, balance 95)] in one currency, A ends with 90 and 95.
                if (account.size() > 1
                        && (account.get(0).getAvailableBalance() == null && account
                        .get(0).getBalance() == null))
                    for (int j = 1; j < account.size(); j++) {
                        AccountPagerData data = account.get(j);
                        if (account.get(0).getCurrencyCodeNumeric().equals(
                                data.getCurrencyCodeNumeric())
                                && (data.getAvailableBalance() != null && data
                                .getBalance() != null)) {
                            account.get(0).setAvailableBalance(
                                    data.getAvailableBalance());
                            account.get(0).setBalance(data.getBalance());
                        }
                    }
            }
        } catch (Exception e) {
            // A failure such as a null numeric currency code stops patching for this group and all
            // later ones. The groups are still returned as built.
            e.printStackTrace();
        }

        return result;
    }

    private static void addToList(ArrayList<AccountPagerData> arrayList,
                                  HashMap<String, String> hashMap) {
        arrayList.add(new AccountPagerData(hashMap));
    }
}
