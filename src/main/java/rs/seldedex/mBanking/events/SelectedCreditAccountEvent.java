package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.AccountPagerData;

/**
 * The credit account shown in an accounts pager: the account, its position in the pager and the
 * pager type.
 */
public class SelectedCreditAccountEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private AccountPagerData account;
    private int position;
    private int type;

    public SelectedCreditAccountEvent(String eventName, AccountPagerData account, int position, int type) {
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
