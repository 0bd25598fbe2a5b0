/*
 * Renders one dashboard product as a card view and passes user actions on it to other components
 * by posting events that carry this view on the default EventBus. A host creates the view and then
 * calls bindCardData. That call binds the ButterKnife fields and fills text, icons, indicator
 * colors and labels from ResourceManager and the dashboard styles JSON; for one card type it also
 * starts an asynchronous balance request that animates a progress bar. Expanding the transaction
 * area posts a turnover-load event. bindTransactionsData, setLoadingViewVisibility and showError
 * then drive the up to three transaction rows, the loading view and the error view. Whether a
 * product's balance is hidden is kept per product id in SharedPreferences string sets.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Products;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.PrimaryCardBalance;
import rs.seldedex.mBanking.api.method.retail.GetPrimaryCardBalance;
import rs.seldedex.mBanking.components.General.Dashboard.DashboardManager;
import rs.seldedex.mBanking.components.General.Dashboard.Event.CardContextMenuEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.LoadAccountTurnoverEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.LoadCardTurnoverEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.PayAccountEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.PayCardEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.RenameAccountEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Event.RenameCardEvent;
import rs.seldedex.mBanking.components.General.Dashboard.Model.AccountCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.CardCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductCard;
import rs.seldedex.mBanking.components.General.Dashboard.Model.ProductTransaction;
import rs.seldedex.mBanking.components.General.Dashboard.Model.SavingCard;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class DashboardProductCardView extends CardView {

    private View mRootView;

    @BindView(R.id.dashboard_card_layout) ViewGroup mDashboardCardLayout;
    @BindView(R.id.dashboard_card_product_icon) ImageView mProductIcon;
    @BindView(R.id.dashboard_card_product_title) TextView mProductTitle;
    @BindView(R.id.dashboard_card_balance_label) TextView mBalanceLabel;
    @BindView(R.id.dashboard_card_product_balance) TextView mProductBalance;
    @BindView(R.id.dashboard_card_hidden_balance) TextView mHiddenBalance;
    @BindView(R.id.dashboard_card_product_currency) TextView mProductCurrency;
    @BindView(R.id.dashboard_card_transactions_toggle) ImageView mExpandToggle;
    @BindView(R.id.dashboard_card_hide_balance_toggle) ImageView mHideBalanceToggle;
    @BindView(R.id.dashboard_card_product_type_indicator) View mProductTypeIndicator;

    @BindView(R.id.tvErrorMessage) StyleableTextView mErrorMessage;
    @BindView(R.id.errorView) View mErrorView;

    @BindView(R.id.dashboard_card_remaining_balance) ProgressBar mRemainingBalance;

    @BindView(R.id.dashboard_card_context_menu) View mContextMenu;

    @BindView(R.id.dashboard_context_menu_rename) TextView mRenameLabel;
    @BindView(R.id.dashboard_context_menu_send) TextView mSendMoneyLabel;

    Unbinder mUnbinder;

    @BindView(R.id.dashboard_card_transactions_container) View mTransactionsContainer;
    @BindView(R.id.dashboard_card_loading_view) View mLoadingView;
    @BindView(R.id.transactions_divider) View mTransactionsDivider;

    @BindView(R.id.dashboard_card_transaction_1) View mTransaction1;
    @BindView(R.id.dashboard_card_transaction_2) View mTransaction2;
    @BindView(R.id.dashboard_card_transaction_3) View mTransaction3;

    @BindView(R.id.dashboard_card_more_icon) ImageView mMoreIcon;

    private ProductCard mProductCard;

    private boolean mTransactionsVisible = false;

    private JSONObject mStyle;
    private String mTransactionIndicatorColor;

    private Drawable mExpandMoreIcon;
    private Drawable mExpandLessIcon;

    ArrayList<View> mVisibleTransactions;

    public static final String HIDDEN_BALANCES = null;

    static {
        StringLookup.register(DashboardProductCardView.class, 236);
    }

    /**
     * The layout is inflated into this view at construction, but the annotated fields stay null
     * until bindCardData runs ButterKnife.bind.
     */
    public DashboardProductCardView(Context context) {
        super(context);
        mRootView = inflate(getContext(), R.layout.card_dashboard_product, this);
    }

    /**
     * Resets and fills every part of the card from productCard. It must run before any other
     * method that touches the bound views, because it creates the ButterKnife bindings and sets
     * mProductCard. The dashboardManager argument is not read here.
     */
    public void bindCardData(final ProductCard productCard, final DashboardManager dashboardManager)
    {
        // The Unbinder is kept so onDetachedFromWindow can release these bindings.
        mUnbinder = ButterKnife.bind(this, mRootView);
        mProductCard = productCard;

        mErrorView.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the toggle's space in the layout, so saving cards line
        // up with the other cards.
        if (mProductCard instanceof SavingCard) {
            mMoreIcon.setVisibility(View.INVISIBLE);
            mExpandToggle.setVisibility(View.INVISIBLE);
        }

        // The initial masked state comes from the stored set of product ids. The hidden-balance
        // text takes the place of the amount and currency.
        if(checkHiddenBalances(mProductCard.getProductId())){
            mProductBalance.setVisibility(View.INVISIBLE);
            mProductCurrency.setVisibility(View.INVISIBLE);
            mHiddenBalance.setVisibility(View.VISIBLE);
        }
        else
        {
            mProductBalance.setVisibility(View.VISIBLE);
            mProductCurrency.setVisibility(View.VISIBLE);
            mHiddenBalance.setVisibility(View.INVISIBLE);
        }
        mHideBalanceToggle.setImageDrawable(ResourceManager.loadImage(StringLookup.get(21802)));
        // Each tap reads the stored state first and then flips both the visible views and the
        // stored entry. The next tap, and the next bindCardData, therefore see the new state.
        mHideBalanceToggle.setOnClickListener(view ->
        {
            if(!checkHiddenBalances(mProductCard.getProductId()))
            {
                mProductBalance.setVisibility(View.INVISIBLE);
                mProductCurrency.setVisibility(View.INVISIBLE);
                mHiddenBalance.setVisibility(View.VISIBLE);
                updateHiddenBalances(mProductCard.getProductId(), true);
            }
            else
            {
                mProductBalance.setVisibility(View.VISIBLE);
                mProductCurrency.setVisibility(View.VISIBLE);
                mHiddenBalance.setVisibility(View.INVISIBLE);
                updateHiddenBalances(mProductCard.getProductId(), false);
            }

        });

        // Runs before the style setup and fills the rows from the product card's own transaction
        // list. The empty list passed in is not read by that method.
        bindTransactionsData(new ArrayList<ProductTransaction>());
        mRemainingBalance.setVisibility(View.GONE);
        // Skipped in the layout editor, so style lookups, icon loading and network requests only
        // happen at runtime.
        if (!isInEditMode()) {
            try {
                mStyle = ResourceManager.getStylesFile().getJSONObject(CSSProperties.DASHBOARD);
                // The type comparison ignores case, and the three branches are tried in order. A
                // type that matches none of them leaves the indicator color and the menu labels
                // untouched.
                if (mProductCard.getProductCardType().equalsIgnoreCase(StringLookup.get(21803))) {

                    // optString with a null default means a missing key gives a null color instead
                    // of an exception. The key is a fixed prefix plus the upper-cased product
                    // code.
                    mTransactionIndicatorColor = mStyle.optString(StringLookup.get(21801) + mProductCard.getProductCode().toUpperCase(), null);

                    mRenameLabel.setText(ResourceManager
                            .getString(ResourceConstants.DASHBOARD_PRODUCT,
                                    StringLookup.get(21804)));

                    mSendMoneyLabel.setText(ResourceManager
                            .getString(ResourceConstants.DASHBOARD_PRODUCT,
                                    StringLookup.get(21805)));

                } else if (mProductCard.getProductCardType().equalsIgnoreCase(StringLookup.get(21806))) {

                    // getString throws JSONException when the key is missing. The catch below then
                    // skips the rest of this try block, but icon loading after the catch still
                    // runs.
                    mTransactionIndicatorColor = mStyle.getString(StringLookup.get(21807));

                } else if(mProductCard.getProductCardType().equalsIgnoreCase(StringLookup.get(21808))){

                    mTransactionIndicatorColor = mStyle.getString(StringLookup.get(21809));

                    mRenameLabel.setText(ResourceManager
                            .getString(ResourceConstants.DASHBOARD_PRODUCT,
                                    StringLookup.get(21810)));

                    mSendMoneyLabel.setText(ResourceManager
                            .getString(ResourceConstants.DASHBOARD_PRODUCT,
                                    StringLookup.get(21811)));

                    // The cast holds only while this type string is used solely for CardCard
                    // instances; any other ProductCard here throws ClassCastException.
                    CardCard cardProduct = (CardCard)productCard;

                    // The send-money entry is shown only when the card allows payment. It is set
                    // both ways because the view may be bound again.
                    if(!cardProduct.isAllowPayment()){
                        mSendMoneyLabel.setVisibility(View.GONE);
                    }
                    else{
                        mSendMoneyLabel.setVisibility(View.VISIBLE);
                    }

                    if(cardProduct.getCardType().equals(StringLookup.get(21812)))
                    {
                        // The bar starts at 0 so nothing stale shows while the asynchronous
                        // request is in flight.
                        mRemainingBalance.setVisibility(View.VISIBLE);
                        mRemainingBalance.setProgress(0);

                        loadPrimaryCardBalance(mProductCard.getProductId(), mProductCard.getProductCode(), mRemainingBalance);
                    }
                    else{
                        mRemainingBalance.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These icons are loaded before collapseTransactionsContainer below, because
            // updateExpandToggleIcon reads them. In edit mode they stay null and the toggle gets
            // no image.
            mExpandLessIcon = ResourceManager.loadImage(StringLookup.get(21813));
            mExpandMoreIcon = ResourceManager.loadImage(StringLookup.get(21814));
            mMoreIcon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(21815)));
            mProductIcon.setImageDrawable(ResourceManager.loadImage(mProductCard.getProductIconPath()));
        }

        // Every bind starts collapsed with the loading view hidden, whatever state an earlier bind
        // left.
        collapseTransactionsContainer();
        setLoadingViewVisibility(false);

        mProductTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mProductBalance.setTypeface(Typeface.DEFAULT_BOLD);
        mProductCurrency.setTypeface(Typeface.DEFAULT_BOLD);

        mProductTitle.setText(mProductCard.getTitle());
        // The balance label resource key is a fixed prefix followed by the product card type, so
        // each type can have its own label.
        mBalanceLabel.setText(
                ResourceManager.getString(ResourceConstants.DASHBOARD_PRODUCT,
                        StringLookup.get(21816) + mProductCard.getProductCardType()));
        mProductBalance.setText(Helper.formatPriceWithDecimal(mProductCard.getBalance(), getContext()));
        mProductCurrency.setText(mProductCard.getCurrency());

        // Tapping anywhere else on the card closes an open context menu.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mContextMenu != null) {
                    mContextMenu.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Dark-mode colors are applied last so they override the backgrounds set by the layout.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            initDarkUI();
        }
    }

    /**
     * Does a linear scan of the stored set and compares with equals. A missing preference yields
     * the empty default and so false, and a null productId never matches.
     */
    private boolean checkHiddenBalances(String productId){

        SharedPreferences sharedPref = getContext().getSharedPreferences(StringLookup.get(21792), Context.MODE_PRIVATE);

        HashSet<String> set = new HashSet<>();

        set = (HashSet<String>)sharedPref.getStringSet(StringLookup.get(21793), set);

        Iterator<String> iteraor = set.iterator();
        while(iteraor.hasNext()){
            String id = iteraor.next();
            if(id.equals(productId))
                return true;
        }

        return false;
    }

    /**
     * Builds a new set instead of changing the one returned by getStringSet, then writes it back
     * with apply, which saves asynchronously. For example, stored {A, B} with hide for C becomes
     * {A, B, C}; stored {A, B} with show for A becomes {B}. Hiding an id already present leaves
     * one copy, because HashSet drops duplicates.
     */
    private void updateHiddenBalances(String productId, boolean hide){
        SharedPreferences sharedPref = getContext().getSharedPreferences(StringLookup.get(21798), Context.MODE_PRIVATE);
        HashSet<String> set = new HashSet<>();

        String key = StringLookup.get(21799);

        set = (HashSet<String>)sharedPref.getStringSet(key, set);

        Iterator<String> iteraor = set.iterator();
        HashSet<String> newSet = new HashSet<>();
        while(iteraor.hasNext()){
            String id = iteraor.next();
            // New entry
            if(hide)
                newSet.add(id);
            // Entry to delete
            else{
                if (id.equals(productId)) {
                    continue;
                }
                else {
                    newSet.add(id);
                }
            }
        }
        if(hide)
            newSet.add(productId);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key, newSet);
        editor.apply();

    }

    /**
     * Switches the card, divider, transaction, loading and error backgrounds to dark-theme colors,
     * then tints three looked-up drawables white. The product icon is loaded again and tinted the
     * same way.
     */
    private void initDarkUI()
    {
        mDashboardCardLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        mTransactionsDivider.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        mTransactionsContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        mLoadingView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
        mErrorView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));

        Drawable firstDrawable = ResourceManager.loadImage(StringLookup.get(21794));
        Drawable secondDrawable = ResourceManager.loadImage(StringLookup.get(21795));
        Drawable thirdDrawable = ResourceManager.loadImage(StringLookup.get(21796));
        Drawable productIcon = ResourceManager.loadImage(mProductCard.getProductIconPath());

        firstDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        secondDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        thirdDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // Product icons whose path starts with the looked-up prefix keep their own colors.
        if (!mProductCard.getProductIconPath().startsWith(StringLookup.get(21797))) {
            productIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Sends the request with the social identity number from Helper.retailUser, the product id and
     * the upper-cased product code. The bar passed in is only touched when the response arrives.
     */
    public void loadPrimaryCardBalance(String productId, String productCode, ProgressBar remainingBalance)
    {
        String socialId = Helper.retailUser.getSocialIdentityNumber();
        String cardCode = productCode.toUpperCase();
        String actionName = StringLookup.get(21817);
        GetPrimaryCardBalance request = new GetPrimaryCardBalance(actionName, socialId, productId, cardCode);
        request.enqueue(new GetPrimaryCardBalance.Listener() {
            @Override
            public void onResponse(PrimaryCardBalance response) {
                animateRemainingBalanceView(response, remainingBalance);
            }

            // Nothing changes on failure, so the bar keeps the 0 set in bindCardData.
            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    /**
     * Animates the bar from 0 to the available balance expressed as a percentage of the card
     * limit. A null response or bar is ignored, and a limit of zero or less sets the progress to
     * 0.
     */
    protected void animateRemainingBalanceView(PrimaryCardBalance response, ProgressBar remainingBalance)
    {
        if (response != null && remainingBalance != null)
        {
            double maxValue = response.getCardLimit();
            if (maxValue > 0)
            {
                // For example, a limit of 2000 gives a percent of 20, and an available balance of
                // 500 gives 500 / 20 = 25, so the bar animates from 0 to 25.
                double percent = maxValue / 100;
                double realValue = response.getAvailableBalance() / percent;
                // The int cast truncates toward zero, so 33.9 becomes 33. An available balance
                // above the limit gives a value over 100.
                int minAnimValue = 0, maxAnimValue = (int)realValue;

                ObjectAnimator anim = ObjectAnimator.ofInt(remainingBalance, StringLookup.get(21800),
                        minAnimValue, maxAnimValue);
                // The animation lasts 1000 ms, and the bounce interpolator overshoots and settles
                // at the target value.
                anim.setDuration(1000);
                anim.setInterpolator(new BounceInterpolator());
                anim.start();
            } else remainingBalance.setProgress(0);
        }
    }

    /**
     * Fills the three fixed rows from the first three entries of mProductCard.getTransactions()
     * and records the filled rows in mVisibleTransactions, in order.
     */
    public void bindTransactionsData(ArrayList<ProductTransaction> transactions) {
        ButterKnife.bind(this);

        mVisibleTransactions = new ArrayList<>();

        try
        {
            // Any exception for a slot hides that row and sets its field to null. Examples are a
            // list shorter than the slot index or a null list. collapseTransactionsContainer
            // checks for that null.
            bindTransactionToView(mProductCard.getTransactions().get(0), mTransaction1);
            mVisibleTransactions.add(mTransaction1);
            mTransaction1.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            mTransaction1.setVisibility(View.GONE);
            mTransaction1 = null;
        }

        try
        {
            bindTransactionToView(mProductCard.getTransactions().get(1), mTransaction2);
            mVisibleTransactions.add(mTransaction2);
            mTransaction2.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            mTransaction2.setVisibility(View.GONE);
            mTransaction2 = null;
        }

        try
        {
            bindTransactionToView(mProductCard.getTransactions().get(2), mTransaction3);
            mVisibleTransactions.add(mTransaction3);
            mTransaction3.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            mTransaction3.setVisibility(View.GONE);
            mTransaction3 = null;
        }
    }

    /**
     * Looks up the row's child views by id and writes the date, description, signed amount and a
     * debit or credit indicator color.
     */
    private void bindTransactionToView(ProductTransaction transaction, View view) {
        TextView tvDay = view.findViewById(R.id.transactions_day);
        TextView tvMonth = view.findViewById(R.id.transactions_month);
        TextView tvDescription = view.findViewById(R.id.transactions_description);
        TextView tvAmount = view.findViewById(R.id.transactions_amount);
        View productTypeIndicator = view.findViewById(R.id.transactions_type_indicator);

        // A failed date format only prints the stack trace, so the description and amount are
        // still filled.
        try {
            tvDay.setText(DateFormat.format(StringLookup.get(21788), transaction.getDate()));
            tvMonth.setText(DateFormat.format(StringLookup.get(21789), transaction.getDate()).toString().toUpperCase());
        }catch (Exception e){
            e.printStackTrace();
        }
        tvDescription.setText(transaction.getDescription());
        // The amount string is the formatted number, a looked-up separator and the currency code.
        String amount = Helper.formatPriceWithDecimal(transaction.getAmount(), getContext()) + StringLookup.get(21790) + transaction.getCurrency();

        // Debit rows get the debit indicator color and a looked-up prefix on the amount. Credit
        // rows get only the credit color.
        if (transaction.isDebit()) {
            productTypeIndicator.setBackgroundColor(getContext().getResources().getColor(R.color.debit_transaction_indicator));
            amount = StringLookup.get(21791) + amount;
        } else {
            productTypeIndicator.setBackgroundColor(getContext().getResources().getColor(R.color.credit_transaction_indicator));
        }

        tvAmount.setText(amount);


    }

    public void expandTransactionsContainer() {
        mTransactionsContainer.setVisibility(View.VISIBLE);
        mTransactionsVisible = true;
        updateExpandToggleIcon();
    }

    /**
     * Besides hiding the container, it hides each row that still exists. Rows set to null in
     * bindTransactionsData are skipped.
     */
    public void collapseTransactionsContainer() {
        mTransactionsContainer.setVisibility(View.GONE);
        mTransactionsVisible = false;
        updateExpandToggleIcon();

        if(mTransaction1 != null) {
            mTransaction1.setVisibility(View.GONE);
        }
        if(mTransaction2 != null) {
            mTransaction2.setVisibility(View.GONE);
        }
        if(mTransaction3 != null) {
            mTransaction3.setVisibility(View.GONE);
        }
    }

    /**
     * When the container is open the toggle shows the expand-less icon, otherwise the expand-more
     * icon.
     */
    private void updateExpandToggleIcon() {
        mExpandToggle.setImageDrawable(mTransactionsVisible ? mExpandLessIcon : mExpandMoreIcon);
    }

    public void setLoadingViewVisibility(boolean isVisible) {
        mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The error view stays visible until the next toggle click or bindCardData hides it again.
     */
    public void showError(String message) {
        mErrorView.setVisibility(View.VISIBLE);
        mErrorMessage.setText(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        mUnbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * Opens this card's menu and posts this view, so a listener can find the card and its menu
     * through getContextMenu.
     */
    @OnClick(R.id.dashboard_card_more_icon)
    public void onMoreIconClick(final View view) {
        mContextMenu.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new CardContextMenuEvent(this));
    }

    /**
     * Clears any error and toggles the container. Only an expand posts a load event, chosen by the
     * product's class.
     */
    @OnClick(R.id.dashboard_card_transactions_toggle)
    public void onExpandToggleClick(final View view) {
        mErrorView.setVisibility(View.GONE);

        if (mTransactionsVisible) {
            collapseTransactionsContainer();
        } else {
            expandTransactionsContainer();
            // A SavingCard matches neither branch, so the container opens without posting an
            // event. This can happen through a balance or currency tap even though its toggle is
            // invisible.
            if(mProductCard instanceof AccountCard) {
                EventBus.getDefault().post(new LoadAccountTurnoverEvent(this));
            } else if(mProductCard instanceof CardCard) {
                EventBus.getDefault().post(new LoadCardTurnoverEvent(this));
            }
        }
    }

    /**
     * Tapping the amount or the currency acts exactly like tapping the expand toggle.
     */
    @OnClick(R.id.dashboard_card_product_balance)
    public void onProductBalanceClick(final View view) {

        onExpandToggleClick(view);
    }

    @OnClick(R.id.dashboard_card_product_currency)
    public void onProductCurrencyClick(final View view) {

        onExpandToggleClick(view);
    }

    /**
     * Posts the rename event that matches the product's class, then closes the menu. Products of
     * other classes only close the menu.
     */
    @OnClick(R.id.dashboard_context_menu_rename)
    public void onRenameLabelClick(final TextView view) {
        if(mProductCard instanceof AccountCard) {
            EventBus.getDefault().post(new RenameAccountEvent(this));
        } else if(mProductCard instanceof CardCard) {
            EventBus.getDefault().post(new RenameCardEvent(this));
        }
        if(mContextMenu != null) {
            mContextMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the pay event that matches the product's class, then closes the menu in the same way
     * as rename.
     */
    @OnClick(R.id.dashboard_context_menu_send)
    public void onSendMoneyLabelClick(final TextView view) {
        if(mProductCard instanceof AccountCard) {
            EventBus.getDefault().post(new PayAccountEvent(this));
        } else if(mProductCard instanceof CardCard) {
            EventBus.getDefault().post(new PayCardEvent(this));
        }
        if(mContextMenu != null) {
            mContextMenu.setVisibility(View.INVISIBLE);
        }
    }

    public ProductCard getProductCard() {
        return mProductCard;
    }

    public View getContextMenu() {
        return mContextMenu;
    }
}
