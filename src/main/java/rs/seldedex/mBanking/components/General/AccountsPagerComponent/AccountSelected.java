/*
 * Callback through which the account pager reports a chosen account and its pager type.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import rs.seldedex.mBanking.models.AccountPagerData;

public interface AccountSelected {
    void onAccountSelected(AccountPagerData account, int type);
}
