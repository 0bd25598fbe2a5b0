/*
 * Shows a pull-to-refresh list of preferential-rate entries inside the LCE base fragment's content
 * area and routes user actions on that list to other screens. onCreateView builds the state from
 * the widget instance's JSON and wires the adapter with sticky headers. onViewCreated sets a
 * default date range and starts the first load. Every load goes through loadData, which asks the
 * presenter for transactions using mWidgetState and mFilter, and setData hands a received list to
 * the adapter. EventBus events drive the transfer page, the confirmation dialog, product
 * switching, filtering and hiding on empty state; the registration lasts from onCreateView to
 * onDestroyView.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ConfirmPreferentialRateDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.events.FilterAccountHistoryEvent;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * Acts as the MVP view for PrefRatePresenter, as the swipe-refresh listener, as the filter dialog
 * callback and as the adapter's row-click handler.
 */
public class PrefRateComponent extends MvpLceFragment<SwipeRefreshLayout, ArrayList<TransactionsEntry>, PrefRateView, PrefRatePresenter>
        implements PrefRateView, SwipeRefreshLayout.OnRefreshListener, TransactionsFilterDialog.TransactionsFilterListener, PrefRateAdapter.PrefItemActionListener
{


    /**
     * The SwipeRefreshLayout found in the inflated layout; showContent clears its spinner.
     */
    protected SwipeRefreshLayout contentView;
    /**
     * View produced by the base class and returned to the framework; the component's own layout is
     * nested inside its llContent.
     */
    private View superView;

    protected LinearLayout llContent;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected PrefRateAdapter mAdapter;
    /**
     * Set only by a matching ProductSelectedEvent; its name becomes the filter dialog's tag.
     */
    protected ProductResponse mSelectedProduct;
    /**
     * Date range and product used by every load; replaced on product selection and when the filter
     * dialog returns.
     */
    protected TransactionsFilter mFilter;
    /**
     * Stays null if the widget state JSON fails to parse, in which case loadData and
     * ProductSelectedEvent do nothing.
     */
    protected TransactionsState mWidgetState;
    protected Activity mActivity;
    /**
     * Kept in a field so the dialog's own listener can dismiss it.
     */
    protected AlertDialog mPrefRateDialog;

    @Override

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        superView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // Inflated with llContent as parent only for layout params (attach is false), then added
        // explicitly after invalidateSize has run on it.
        View view = layoutInflater.inflate(R.layout.fragment_component_preferential_rate, llContent, false);

        invalidateSize(view);

        llContent.addView(view);

        try {
            mWidgetState = new PrefRateState(new JSONObject(getWidgetInstance().getState()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRecyclerView = llContent.findViewById(R.id.rvTransactionList);
        contentView = llContent.findViewById(R.id.contentView);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty list; rows arrive later through setData.
        mAdapter = provideTransactionsAdapter(this.getActivity(),
                new ArrayList<>(),
                mWidgetState);

        mAdapter.notifyDataSetChanged();
        // The decoration takes its headers from the adapter and is inserted at index 0, ahead of
        // any other decorations.
        StickyHeaderDecoration decor = new StickyHeaderDecoration(
                mAdapter);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(decor, 0);
        contentView.setOnRefreshListener(this);

        // Registered here and unregistered in onDestroyView, so the onEvent handlers only run
        // while the view exists.
        EventBus.getDefault().register(this);
        mActivity = getActivity();
        return superView;
    }

    @Override
    public PrefRatePresenter createPresenter() {
        return new PrefRatePresenterImpl(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv = llContent.findViewById(R.id.transactions_request_rate);
        tv.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                StringLookup.get(104728)));

        // A tap calls the handler directly with a newly constructed PrefRateEvent, so whatever
        // defaults it holds are what the transfer page receives.
        tv.setOnClickListener( v-> {
            onEvent(new PrefRateEvent());
        });

        // Default filter has no product and covers the last three months; for example, on 31 May
        // the range is 28 or 29 February to 31 May, because Calendar clamps the day to the shorter
        // month.
        mFilter = new TransactionsFilter(null);
        Calendar thisCal = Calendar.getInstance();
        thisCal.setTime(new Date());
        mFilter.setToDate(thisCal.getTime());
        int months = -3;
        thisCal.add(Calendar.MONTH, months);
        Date oneMonthBack = thisCal.getTime();
        mFilter.setFromDate(oneMonthBack);

        // First load, after the default filter exists.
        loadData(false);
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(PrefRateEvent event) {



        // If the menu has no such page, the event is ignored.
        Page page = Menu.getPage(StringLookup.get(104720));;

        if (page != null){
            // Builds one JSON object holding the accounts, amount, currency, repeat flag and a
            // fixed key/value pair, wraps it in a one-element array and passes it to the page as a
            // string; after a JSONException it still navigates with whatever keys were added.
            JSONArray viewParams =  new JSONArray();
            JSONObject transferParams = new JSONObject();
            try {
                transferParams.put(StringLookup.get(104721), event.getFromAccount());
                transferParams.put(StringLookup.get(104722), event.getToAccount());
                transferParams.put(StringLookup.get(104723), event.getAmount());
                transferParams.put(StringLookup.get(104724), event.getCurrency());
                transferParams.put(StringLookup.get(104725), event.isRepeat());
                transferParams.put(StringLookup.get(104726), StringLookup.get(104727));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewParams.put(transferParams);

            PageController.getInstance().goToPage(page, viewParams.toString());
        }
    }

    public void onEvent(PrefRateConfirmEvent event) {

       // Success dismisses the dialog and reloads; error dismisses it, shows the server's message
       // under a failure title and also reloads.
       mPrefRateDialog =  ConfirmPreferentialRateDialog.instanceForRetail(getContext(), event.getOrderId(), event.getOrderType(), new ConfirmPreferentialRateDialog.ConfirmListener() {
            @Override
            public void onSuccess(String transactionReference) {

                mPrefRateDialog.dismiss();
                mAdapter.notifyDataSetChanged();

                loadData(false);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

                mPrefRateDialog.dismiss();

                Helper.showErrorDialog(PrefRateComponent.this.getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_TITLE), errorMessage);
                loadData(false);
            }
        });

        // The factory's result is only shown when it is non-null.
        if(mPrefRateDialog != null) {
            mPrefRateDialog.show();
        }

    }

    @Override
    protected String getErrorMessage(String error, boolean pullToRefresh) {
        return error;
    }

    /**
     * Creates the adapter for the transactions list
     */
    private PrefRateAdapter provideTransactionsAdapter(FragmentActivity context,
                                                                 ArrayList<TransactionsEntry> data,
                                                                 TransactionsState widgetState)
    {
        // The method reference gives the adapter this fragment's row-tap handler.
        return new PrefRateAdapter(context, data, widgetState, this::onContainerItemClick);
    }

    @Override
    public void onRefresh() {
        // Passes false even though the user pulled, so the presenter receives the same flag as for
        // any other reload.
        loadData(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the component unless the page URL equals one of the looked-up URLs; a later
        // ProductSelectedEvent can make it visible again.
        String pageUrl = getPage().getPageUrl();
        if (!pageUrl.equals(StringLookup.get(104718)) &&
                !getPage().getPageUrl().equals(StringLookup.get(104719)) &&
                !getPage().getPageUrl().equals(StringLookup.get(104718)))
            setVisibility(false);
    }

    public void onEvent(ProductSelectedEvent event) {
        // Only events from this widget's own data source are handled; the presenter is created
        // lazily if the base class has none yet.
        if (mWidgetState != null && event.isFrom(mWidgetState.getDataSource())) {
            if (getPresenter() == null) {
                setPresenter(createPresenter());
            }

            mSelectedProduct = event.getSelectedProduct();
            setVisibility(true);

            // Replaces the filter with one built from the product, so dates set on the previous
            // filter are not carried over.
            mFilter = new TransactionsFilter(mSelectedProduct);
            loadData(false);
        }
    }

    public void onEvent(final FilterAccountHistoryEvent event) {

        // Reads the selected product's name, so a ProductSelectedEvent must have arrived first;
        // this base version gets null from provideFilterDialog and shows nothing.
        final TransactionsFilterDialog d = provideFilterDialog(mActivity, mSelectedProduct.getName(), mFilter, this);
        if(d != null){
            d.show();
        }

    }

    /**
     * Returns the filter dialog; none here, subclasses may supply one
     */
    public TransactionsFilterDialog provideFilterDialog(Activity activity, String tag, TransactionsFilter filter,
                                                        TransactionsFilterDialog.TransactionsFilterListener listener) {
        return null;
    }

    public void onEvent(EmptyStateEvent event){
        if (event != null) {
            // Only NO_DATA hides the component, but the sticky event is removed for every type so
            // later subscribers do not receive it again.
            if(event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
            }
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    @Override
    public void setData(ArrayList<TransactionsEntry> data) {
        // Replaces the adapter's rows with the received list.
        mAdapter.update(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if(mWidgetState != null) {
            getPresenter().getTransactions(getActivity(), mWidgetState, mFilter, pullToRefresh);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters after the base teardown and then shuts the presenter down through its
        // concrete type.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ((PrefRatePresenterImpl) getPresenter()).shutdownPresenter();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner once content is displayed.
        contentView.setRefreshing(false);
    }

    @Override
    public void onTransactionsFilterSet(TransactionsFilter filter) {
        // Stores the filter for later reloads and requests data right away.
        mFilter = filter;
        getPresenter().getTransactions(getActivity(), mWidgetState, mFilter, false);
    }

    @Override
    public void onContainerItemClick(PrefRateEntry prefRateEntry) {
        // The validation time stays unset when it is missing from the response or fails to parse
        // in initFromResponse; zero is passed in that case.
        PrefDetailsBottomFragment.newInstance(
                prefRateEntry.getAmount(),
                prefRateEntry.getCurrencyCode(),
                prefRateEntry.getConvertedAmount(),
                prefRateEntry.getConvertedCurrencyCode(),
                prefRateEntry.getDebitAccount(),
                prefRateEntry.getCreditAccount(),
                prefRateEntry.getValidationTime() != null ? prefRateEntry.getValidationTime().getTime() : 0L,
                prefRateEntry.getStatus(),
                prefRateEntry.getOrderId(),
                prefRateEntry.getOrderType()
        ).show(getActivity().getSupportFragmentManager(), StringLookup.get(104717)); // Show bottom sheet dialog
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while another screen was in
        // front.
        loadData(false);
        mAdapter.notifyDataSetChanged();
    }
}
