package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.AccountBalance;

/**
 * The account chosen for the next corporate order (posted sticky, so a component created later
 * still gets it).
 */
public class AccountSelectEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private AccountBalance account;

    public AccountSelectEvent() {
    }

    public AccountSelectEvent(String eventName, AccountBalance account) {
        super(eventName);
        this.account = account;
    }

    public AccountBalance getAccount() {
        return account;
    }
}
