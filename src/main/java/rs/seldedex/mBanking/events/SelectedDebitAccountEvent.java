package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.AccountPagerData;

/**
 * The debit account shown in an accounts pager: the account, its position in the pager and the
 * pager type.
 */
public class SelectedDebitAccountEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private AccountPagerData account;
    private int position;
    private int type;

    public SelectedDebitAccountEvent(String eventName, AccountPagerData account, int position, int type) {
        super(eventName);
        this.account = account;
        this.position = position;
        this.type = type;
    }

    public AccountPagerData getAccount() {
        return account;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
