/*
 * Renders one pager page for a group of accounts. The user can pick among the group's distinct
 * currencies, and the page shows the chosen account's number and balances. The constructor
 * inflates the layout, styles the container by pager type, collects the currencies in first-seen
 * order and selects the first currency's account. Every selection, whether from the constructor,
 * the currency popup, selectCurrency or invalidateCurrentAccount, goes through setCurrentItem.
 * setCurrentItem updates the text views and, when asked, posts a payment, debit or credit event on
 * the default EventBus carrying the account, this page's position and the type. The enclosing
 * pager filters those events by its visible page and type.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.StyleableBackground;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.SelectedCreditAccountEvent;
import rs.seldedex.mBanking.events.SelectedDebitAccountEvent;
import rs.seldedex.mBanking.events.SelectedPaymentAccountEvent;
import rs.seldedex.mBanking.models.AccountPagerData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountView extends LinearLayout {
    /**
     * Accounts shown on this page. The list must hold at least one entry, because the constructor
     * selects the account for the first collected currency.
     */
    private List<AccountPagerData> accounts;
    /**
     * Distinct currency codes in the order they first appear in accounts, for example EUR, USD,
     * EUR gives [EUR, USD]. A null code is kept as a single entry, and the dropdown rows and
     * selectCurrency both index into this list.
     */
    private List<String> currencies;
    private AccountPagerData currentAccount;
    private TextView tvCurrency;
    private LinearLayout llCurrencyContainer;
    private PopupWindow currenciesDropdown;
    private TextView tvAccountNumber;
    private TextView tvAccountBalance;
    private TextView tvAvailableBalance;
    private TextView tvAvailableBalanceValue;
    private TextView tvAccountBalanceValue;

    /**
     * Pager type constant from AccountsPager. It picks both the container style and which event
     * class dispatchEvent posts.
     */
    private int type;
    /**
     * Index of this page in the pager. It is sent with every event so the pager can ignore events
     * from pages that are not currently shown.
     */
    private int position;
    private View rootView;
    /**
     * Maps the type to an event: 0 posts a payment event, 1, 3 and 4 post a debit event, and 2, 5
     * and 6 post a credit event. Any other value posts nothing. Debit and credit events also carry
     * the type, because a pager checks that the event's type equals its own.
     */
    private void dispatchEvent(int type) {
        switch (type) {
            case AccountsPager.PAYMENT_EXTERNAL:
                SelectedPaymentAccountEvent extPayment = new SelectedPaymentAccountEvent(StringLookup.lookup(29323), currentAccount, position);
                EventBus.getDefault().post(extPayment);
                break;
            case 1:
            case 3:
            case 4:
                SelectedDebitAccountEvent event = new SelectedDebitAccountEvent(StringLookup.lookup(29322), currentAccount, position, type);
                EventBus.getDefault().post(event);
                break;

            case 2:
            case 5:
            case 6:
                SelectedCreditAccountEvent eventCredit = new SelectedCreditAccountEvent(StringLookup.lookup(29321), currentAccount, position, type);
                EventBus.getDefault().post(eventCredit);
                break;
        }
    }

    public AccountView(Context context, List<AccountPagerData> accounts, int type, int position) {
        super(context);
        this.accounts = accounts;
        this.type = type;
        this.position = position;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(StringLookup.lookup(29319));

        rootView = inflater.inflate(R.layout.account_pager_item, this);
        StyleableBackground mainContainer = (StyleableBackground) rootView.findViewById(R.id.styleableBackground);
        // Types 3 and 4 share the FX-from style, and 5 and 6 share the FX-to style. An unlisted
        // type keeps the layout's default style.
        switch (type) {
            case AccountsPager.PAYMENT_EXTERNAL:
                mainContainer.setStyleName(CSSProperties.EXTERNAL_PAYMENT_ACCOUNT_CONTAINER);
                break;
            case 1:
                mainContainer.setStyleName(CSSProperties.TRANSFER_FROM_ACCOUNT_CONTAINER);
                break;
            case 2:
                mainContainer.setStyleName(CSSProperties.TRANSFER_TO_ACCOUNT_CONTAINER);
                break;
            case 3:
                mainContainer.setStyleName(CSSProperties.FX_TRADE_FROM_ACCOUNT_CONTAINER);
                break;
            case 4:
                mainContainer.setStyleName(CSSProperties.FX_TRADE_FROM_ACCOUNT_CONTAINER);
                break;
            case 5:
                mainContainer.setStyleName(CSSProperties.FX_TRADE_TO_ACCOUNT_CONTAINER);
                break;
            case 6:
                mainContainer.setStyleName(CSSProperties.FX_TRADE_TO_ACCOUNT_CONTAINER);
                break;
        }

        tvCurrency = (TextView) rootView.findViewById(R.id.tvCurrency);
        ResourceManager.setStyle(tvCurrency, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE);
        llCurrencyContainer = (LinearLayout) rootView.findViewById(R.id.llCurrencyContainer);
        ResourceManager.setStyle(llCurrencyContainer, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_SELECTED_VALUE);
        final ImageView ivDropdown = (ImageView) rootView.findViewById(R.id.ivDropdownArrow);
        tvAccountNumber = (TextView) rootView.findViewById(R.id.tvAccountNumber);
        ResourceManager.setStyle(tvAccountNumber, CSSProperties.ACCOUNT_NUMBER);

        tvAccountBalance = (TextView) rootView.findViewById(R.id.tvAccountBalance);
        tvAccountBalance.setText(ResourceManager.getString(ResourceConstants.ACCOUNTS, ResourceConstants.ACCOUNT_BALANCE));
        ResourceManager.setStyle(tvAccountBalance, CSSProperties.ACCOUNT_BALANCE);

        tvAccountBalanceValue = (TextView) rootView.findViewById(R.id.tvAccountBalanceValue);
        ResourceManager.setStyle(tvAccountBalanceValue, CSSProperties.ACCOUNT_BALANCE_VALUE);

        tvAvailableBalance = (TextView) rootView.findViewById(R.id.tvAccountAvailableBalance);
        tvAvailableBalance.setText(ResourceManager.getString(ResourceConstants.ACCOUNTS, ResourceConstants.ACCOUNT_AVAILABLE_BALANCE));
        ResourceManager.setStyle(tvAvailableBalance, CSSProperties.ACCOUNT_AVAILABLE_BALANCE);

        tvAvailableBalanceValue = (TextView) rootView.findViewById(R.id.tvAccountAvailableBalanceValue);
        ResourceManager.setStyle(tvAvailableBalanceValue, CSSProperties.ACCOUNT_AVAILABLE_BALANCE_VALUE);

        // set currency
        currencies = new ArrayList<String>();
        // contains is a linear scan, so collecting the currencies is quadratic in the number of
        // accounts, and first-seen order is preserved.
        for (int i = 0; i < accounts.size(); i++) {
            if (!currencies.contains(accounts.get(i).getCurrencyCode()))
                currencies.add(accounts.get(i).getCurrencyCode());
        }

        // A choice exists only with two or more currencies, so only then does the arrow show and
        // the container become clickable.
        if (currencies.size() > 1) {
            // show dropdown

            ivDropdown.setVisibility(View.VISIBLE);
            ivDropdown.setImageDrawable(ResourceManager
                    .loadImage(StringLookup.lookup(29320)));
            llCurrencyContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on every click, so it uses the current currency list
                    // and the container's width at that moment.
                    currenciesDropdown = createDropdown();
                    currenciesDropdown.showAsDropDown(view, 0, 0);
                }
            });
        } else {
            // With a single currency the arrow is removed, and the label gets explicit padding of
            // 10 dp horizontally and 5 dp vertically instead.
            ivDropdown.setVisibility(View.GONE);
            ivDropdown.setClickable(false);
            tvCurrency.setPadding(Helper.convertDpToPixel(10),
                    Helper.convertDpToPixel(5),
                    Helper.convertDpToPixel(10),
                    Helper.convertDpToPixel(5));
        }

        // set first currency account
        setCurrentItem(getAccountByCurrency(currencies.get(0)), true);
    }

    private PopupWindow createDropdown() {
        PopupWindow pw = new PopupWindow(this);
        // The background drawable, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        ListView lvCurrenciesDropdown = new ListView(getContext());
        lvCurrenciesDropdown.setDivider(null);
        lvCurrenciesDropdown.setAdapter(currenciesAdapter(currencies));
        lvCurrenciesDropdown
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // position here is the tapped row's index in the currency list and shadows
                        // the page position field.
                        String currency = currencies.get(position);
                        Helper.logInfo(StringLookup.lookup(68389), currency);
                        // The popup closes first. A new account is selected only if the tapped
                        // currency differs from the one shown, so tapping the current currency
                        // posts no event.
                        currenciesDropdown.dismiss();
                        if (!tvCurrency.getText().toString()
                                .equals(currencies.get(position)))
                            setCurrentItem(
                                    getAccountByCurrency(currencies
                                            .get(position)), true);
                    }
                });
        pw.setFocusable(true);
        // The popup takes the container's width, read at click time after layout has run.
        pw.setWidth(llCurrencyContainer.getWidth());
        pw.setHeight(LayoutParams.WRAP_CONTENT);
        pw.setContentView(lvCurrenciesDropdown);
        return pw;
    }

    private ArrayAdapter<String> currenciesAdapter(
            final List<String> currencies) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, currencies) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is a fresh TextView, styled, centred and given 15 dp padding.
                // convertView is not reused, and the adapter's default row layout is not used by
                // this method.
                TextView tv = new TextView(getContext());
                ResourceManager.setStyle(tv, CSSProperties.ACCOUNT_CURRENCY_DROPDOWN_VALUES);
                tv.setText(currencies.get(position));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(Helper.convertDpToPixel(15),
                        Helper.convertDpToPixel(15),
                        Helper.convertDpToPixel(15),
                        Helper.convertDpToPixel(15));
                return tv;
            }
        };
        return adapter;
    }

    /**
     * Scans in list order and returns the first account whose code equals currency, or null if
     * none matches. An account with a null code matches any request once it is reached: for [EUR,
     * null, USD], asking for USD returns the null-code account. A null result makes setCurrentItem
     * do nothing.
     */
    private AccountPagerData getAccountByCurrency(String currency) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getCurrencyCode() == null) return accounts.get(i);
            else if (accounts.get(i).getCurrencyCode().equals(currency))
                return accounts.get(i);
        }
        return null;
    }

    /**
     * Re-posts the selection event for the account already shown. The pager calls this when the
     * page becomes the visible one.
     */
    public void invalidateCurrentAccount() {
        dispatchEvent(type);
    }

    public void dispose() {
    }

    /**
     * Shows account and, when invalidateData is true, announces it through dispatchEvent. A null
     * account leaves everything unchanged, and a null invalidateData throws when it is unboxed. A
     * null currency code keeps the previously shown currency text.
     */
    public void setCurrentItem(AccountPagerData account, Boolean invalidateData) {
        if (account == null)
            return;
        currentAccount = account;

        if (currentAccount.getCurrencyCode() != null)
            tvCurrency.setText(currentAccount.getCurrencyCode());
        tvAccountNumber.setText(currentAccount.getDisplayNumber());
        // A missing balance hides its label and blanks the value, so the previous account's figure
        // does not linger.
        tvAccountBalance.setVisibility(currentAccount.getBalance() != null ? View.VISIBLE : View.GONE);
        if (currentAccount.getBalance() != null)
            tvAccountBalanceValue.setText(Helper.formatPriceWithDecimal(currentAccount.getBalance(), getContext()));
        else
            tvAccountBalanceValue.setText("");
        tvAvailableBalance.setVisibility(currentAccount.getAvailableBalance() != null ? View.VISIBLE : View.GONE);
        if (currentAccount.getAvailableBalance() != null) {
            tvAvailableBalanceValue.setText(Helper.formatPriceWithDecimal(currentAccount.getAvailableBalance(), getContext()));
            // Zero counts as positive: 0.00 gets the positive style and -0.01 gets the negative
            // one.
            if (currentAccount.getAvailableBalance() >= 0)
                ResourceManager.setStyle(tvAvailableBalanceValue, CSSProperties.AVAILABLE_BALANCE_POSITIVE_VALUE);
            else
                ResourceManager.setStyle(tvAvailableBalanceValue, CSSProperties.AVAILABLE_BALANCE_NEGATIVE_VALUE);
        }
        else
            tvAvailableBalanceValue.setText("");

        if (invalidateData)
            dispatchEvent(type);
    }

    /**
     * index refers to the distinct currency list, not to accounts. The switch, and the event it
     * posts, happens only when that currency is not already shown.
     */
    public void selectCurrency(int index) {
        if (tvCurrency != null && !tvCurrency.getText().toString().equals(currencies.get(index)))
            setCurrentItem(getAccountByCurrency(currencies.get(index)), true);
    }

    public List<AccountPagerData> getAccounts() {
        return accounts;
    }

    public AccountPagerData getCurrentAccount() {
        return currentAccount;
    }
}
