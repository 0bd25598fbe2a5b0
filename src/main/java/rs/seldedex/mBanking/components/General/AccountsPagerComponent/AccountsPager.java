/*
 * Hosts a swipeable pager of AccountView pages with an underline indicator, and turns the events
 * those pages post into the pager's current selection. It registers on the default EventBus when
 * constructed. init then installs the adapter and a page listener that asks each newly shown page
 * to re-post its account. An event is accepted only when its position equals the visible page and
 * its kind fits the pager type. Payment selections are re-posted as a sticky pager event, while
 * debit and credit selections are stored and passed to the AccountSelected callback.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.UnderlinePageIndicator;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.SelectedCreditAccountEvent;
import rs.seldedex.mBanking.events.SelectedDebitAccountEvent;
import rs.seldedex.mBanking.events.SelectedPagerAccountEvent;
import rs.seldedex.mBanking.events.SelectedPaymentAccountEvent;
import rs.seldedex.mBanking.models.AccountPagerData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountsPager extends LinearLayout {
    /**
     * The numbers match the cases in AccountView. Debit types are 1, 3 and 4 and credit types are
     * 2, 5 and 6, so FX buy is 3/5 and FX sell is 4/6.
     */
    public static final int PAYMENT_EXTERNAL = 0;
    public static final int DEBIT_ACCOUNTS = 1;
    public static final int CREDIT_ACCOUNTS = 2;
    public static final int DEBIT_ACCOUNTS_FX_TRADING_BUY = 3;
    public static final int CREDIT_ACCOUNTS_FX_TRADING_BUY = 5;
    public static final int DEBIT_ACCOUNTS_FX_TRADING_SELL = 4;
    public static final int CREDIT_ACCOUNTS_FX_TRADING_SELL = 6;
    private View rootView;
    private PagerAdapter adapter;
    private CustomViewPager pager;
    private TextView tvNoAuthorizedAccounts;
    private LinearLayout pagerContainer;
    private UnderlinePageIndicator underlineAccountIndicator;
    private int type;
    private AccountSelected callback;
    /**
     * Last account from an accepted payment event. Neither resetPager nor reset clears it.
     */
    private AccountPagerData currentAccount;
    /**
     * Last accepted debit selection, cleared by resetPager.
     */
    private AccountPagerData currentDebitAccount;
    /**
     * Last accepted credit selection, cleared by both resetPager and reset.
     */
    private AccountPagerData currentCreditAccount;

    static {
        StringLookup.initStatics(AccountsPager.class, 876);
    }

    public AccountsPager(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringLookup.lookup(43771));
        rootView = inflater.inflate(R.layout.accounts_view_pager_component,
                this);
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        tvNoAuthorizedAccounts = (TextView) rootView
                .findViewById(R.id.tvNoAuthorizedAccounts);
        ResourceManager.setStyle(tvNoAuthorizedAccounts, CSSProperties.NO_AUTHORIZED_ACCOUNTS);
        pagerContainer = (LinearLayout) rootView
                .findViewById(R.id.pagerContainer);
        underlineAccountIndicator = (UnderlinePageIndicator) rootView
                .findViewById(R.id.underlineIndicator);
        ResourceManager.setStyle(underlineAccountIndicator, CSSProperties.CURRENT_ACCOUNT_INDICATOR);

        // The view receives events from here until removeListeners runs. Until then the bus keeps
        // a reference to this view.
        EventBus.getDefault().register(this);
    }

    public void removeListeners() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Until init runs, type is 0, so only payment events can pass the filters. With a null pager
     * or adapter the arguments are stored but nothing on screen changes.
     */
    public void init(final PagerAdapter adapter, int type, AccountSelected cb) {
        this.type = type;
        callback = cb;
        this.adapter = adapter;
        if (pager != null && adapter != null) {
            // Keeps up to three pages on each side alive. Those off-screen pages post events too,
            // and the position checks in the onEvent methods discard them.
            pager.setOffscreenPageLimit(3);
            pager.setAdapter(adapter);
            if (adapter.getCount() > 0) {
                toggleVisibility(true, null);
            }
            else {
                toggleVisibility(false, null);
            }
            adapter.notifyDataSetChanged();


            underlineAccountIndicator.setFades(false);
            underlineAccountIndicator.setViewPager(pager);
            underlineAccountIndicator.notifyDataSetChanged();
            underlineAccountIndicator.setCurrentItem(0);


            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int pos) {
                    // Only an AccountsViewPagerAdapter can hand back the page's AccountView. With
                    // another adapter the indicator still follows, but no event is re-posted.
                    if (adapter instanceof AccountsViewPagerAdapter) {
                        ((AccountsViewPagerAdapter)adapter).getView(pos).invalidateCurrentAccount();
                    }
                    underlineAccountIndicator.setCurrentItem(pos);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    /**
     * On the visible page, looks for accounts whose code equals currency while the shown account
     * has a different code, and calls selectCurrency with that account's index. Any exception,
     * such as a cast failure for another adapter type or a null shown currency code, is printed
     * and ignored.
     */
    public void selectFXCreditAccountWithCurrency(String currency) {
        if (pager != null && adapter != null) {
            try {
                AccountView view = ((AccountsViewPagerAdapter) adapter).getView(pager.getCurrentItem());
                if (view != null) {
                    List<AccountPagerData> accounts = view.getAccounts();
                    if (accounts != null) {
                        for (int i = 0; i < accounts.size(); i++) {
                            if (accounts.get(i).getCurrencyCode() != null && accounts.get(i).getCurrencyCode().equals(currency) &&
                                    view.getCurrentAccount() != null && !view.getCurrentAccount().getCurrencyCode().equals(currency)) {
                                view.selectCurrency(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always clears the debit and credit selections. Detaching the adapter and showing the
     * no-accounts message happen only when both the pager and the adapter exist.
     */
    public void resetPager() {
        currentCreditAccount = null;
        currentDebitAccount = null;
        if (pager != null && adapter != null) {
            adapter = null;
            pager.setAdapter(null);
            toggleVisibility(false, null);
        }
    }

    /**
     * Always makes the whole component visible, and visible chooses between the pager and the
     * message. With an error message, the text is the general error string, a looked-up separator
     * and the message; otherwise it is the no-authorized-accounts text. visible must not be null.
     */
    public void toggleVisibility(Boolean visible, String errorMessage) {
        setVisibility(View.VISIBLE);
        if (visible) {
            pagerContainer.setVisibility(View.VISIBLE);
            tvNoAuthorizedAccounts.setVisibility(View.GONE);
        } else {
            pagerContainer.setVisibility(View.GONE);
            tvNoAuthorizedAccounts.setVisibility(View.VISIBLE);
            if (errorMessage != null)
                tvNoAuthorizedAccounts.setText(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR) + StringLookup.lookup(43779) + errorMessage);
            else
                tvNoAuthorizedAccounts.setText(ResourceManager.getString(
                        ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                        ResourceConstants.NO_AUTHORIZED_ACCOUNTS));
        }
    }

    public void onEvent(SelectedPaymentAccountEvent event) {
        // Payment events carry no type, so only the pager type and the page position are checked.
        if (event != null && type == AccountsPager.PAYMENT_EXTERNAL && pager.getCurrentItem() == event.getPosition()) {
            currentAccount = event.getAccount();
            if (currentAccount != null) {
                String tag = currentAccount.getAccountNumber() + StringLookup.lookup(43776) + currentAccount.getCurrencyCode() + StringLookup.lookup(43776) + currentAccount.getAvailableBalance();
                Helper.logInfo(StringLookup.lookup(43777), tag);
                SelectedPagerAccountEvent eventDispatch = new SelectedPagerAccountEvent(StringLookup.lookup(43778), currentAccount);
                // Posted sticky, so subscribers that register later still receive the most recent
                // payment account.
                EventBus.getDefault().postSticky(eventDispatch);
            }
        }
    }

    public void onEvent(SelectedDebitAccountEvent event) {
        // The event's own type must also equal this pager's type. An FX buy debit page (3) is
        // therefore ignored by an FX sell debit pager (4), even at the same position.
        if (event != null && (type == 1 || type == 3 || type == 4) &&
                pager.getCurrentItem() == event.getPosition() && type == event.getType()) {
            currentDebitAccount = event.getAccount();
            if (currentDebitAccount != null) {
                String tag = currentDebitAccount.getAccountNumber() + StringLookup.lookup(43774) + currentDebitAccount.getCurrencyCode() + StringLookup.lookup(43774) + currentDebitAccount.getAvailableBalance();
                Helper.logInfo(StringLookup.lookup(43775), tag);
                // A null callback still updates currentDebitAccount; only the notification is
                // skipped.
                if (callback != null)
                    callback.onAccountSelected(currentDebitAccount, type);
            }
        }
    }

    /**
     * Clears only the credit selection; the debit and payment selections stay.
     */
    public void reset() {
        currentCreditAccount = null;
    }

    public void onEvent(SelectedCreditAccountEvent event) {
        // Same checks as for debit events, over the credit types 2, 5 and 6.
        if (event != null && (type == 2 || type == 5 || type == 6)
                && pager.getCurrentItem() == event.getPosition() && type == event.getType()) {
            currentCreditAccount = event.getAccount();
            if (currentCreditAccount != null) {
                String tag = currentCreditAccount.getAccountNumber() + StringLookup.lookup(43772) + currentCreditAccount.getCurrencyCode() + StringLookup.lookup(43772) + currentCreditAccount.getAvailableBalance();
                Helper.logInfo(StringLookup.lookup(43773), tag);
                if (callback != null)
                    callback.onAccountSelected(currentCreditAccount, type);
            }
        }
    }

    public AccountPagerData getCurrentAccount() {
        return currentAccount;
    }

    public AccountPagerData getCurrentDebitAccount() {
        return currentDebitAccount;
    }

    public AccountPagerData getCurrentCreditAccount() {
        return currentCreditAccount;
    }

    public int getType() {
        return type;
    }
}
