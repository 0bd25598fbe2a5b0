package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.AccountPagerData;

/**
 * The account shown in the payment accounts pager and its position there.
 */
public class SelectedPaymentAccountEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private AccountPagerData account;
    private int position;

    public SelectedPaymentAccountEvent(String eventName, AccountPagerData account, int position) {
        super(eventName);
        this.account = account;
        this.position = position;
    }

    public AccountPagerData getAccount() {
        return account;
    }

    public int getPosition() {
        return position;
    }
}
