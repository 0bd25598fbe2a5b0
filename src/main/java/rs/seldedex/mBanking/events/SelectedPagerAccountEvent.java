/*
 * Event carrying the AccountPagerData for a selected account; the constructor forwards c to
 * BaseComponentEvent, and the accessors read or replace the same reference.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.AccountPagerData;

public class SelectedPagerAccountEvent extends BaseComponentEvent
{
    private AccountPagerData account;

    public SelectedPagerAccountEvent(String c, AccountPagerData account)
    {
        super(c);
        this.account = account;
    }


    public AccountPagerData getAccount() {
        return account;
    }

    public void setAccount(AccountPagerData account) {
        this.account = account;
    }
}
