/*
 * Hosts a swipe-to-refresh transaction list inside the base load/content/error fragment and drives
 * it from EventBus events. onCreateView parses the widget's JSON state into a TransactionsState,
 * builds the adapter and registers for events. A ProductSelectedEvent from the configured data
 * source then stores the product and a fresh filter and asks the presenter to load. The presenter
 * calls back through setData and showContent or showError. Pull-to-refresh and the filter dialog
 * reuse the stored state and filter, and onDestroyView unregisters and stops the presenter's
 * executor.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.TransactionsFilterDialog;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.events.FilterAccountHistoryEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;

import StringLookup.Strings;

public abstract class TransactionsNewComponent extends MvpLceFragment<SwipeRefreshLayout, ArrayList<TransactionsEntry>, TransactionsView, TransactionsPresenter> implements TransactionsView,
        SwipeRefreshLayout.OnRefreshListener, TransactionsFilterDialog.TransactionsFilterListener {

    protected SwipeRefreshLayout contentView;
    protected LinearLayout llContent;

    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected TransactionsNewAdapter mAdapter;

    protected TransactionsState mWidgetState;

    protected ProductResponse mSelectedProduct;
    protected TransactionsFilter mFilter;
    protected Activity mActivity;
    private View superView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base view must contain llContent. The component layout is inflated against it with
        // attachToRoot false and then added explicitly, so it gets layout params suited to that
        // LinearLayout.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);


        View contentLayout = inflater.inflate(provideComponentLayout(),llContent,false);
        invalidateSize(contentLayout);
        llContent.addView(contentLayout);

        try {
            // If the state is not valid JSON, the exception is only printed and mWidgetState stays
            // null. The product event handler and loadData then do nothing.
            mWidgetState = provideTransactionsState(new JSONObject(getWidgetInstance().getState()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // RecyclerView
        mRecyclerView = (RecyclerView) llContent.findViewById(R.id.rvTransactionList);
        contentView = (SwipeRefreshLayout) llContent.findViewById(R.id.contentView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with an empty list, and rows arrive later through setData. The same
        // adapter instance feeds the sticky-header decoration, so headers and rows come from one
        // source.
        mAdapter = provideTransactionsAdapter(getActivity(), new ArrayList<TransactionsEntry>(), mWidgetState);

        StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Index 0 places the sticky headers first among any item decorations.
        mRecyclerView.addItemDecoration(decor,0);
        contentView.setOnRefreshListener(this);
        // This is paired with the unregister in onDestroyView. EventBus finds the handlers below
        // by their onEvent name and parameter type.
        EventBus.getDefault().register(this);

        mActivity =  getActivity();

        return superView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On any page whose URL matches neither lookup string, the component starts hidden. It
        // becomes visible only when a matching ProductSelectedEvent arrives.
        if (!getPage().getPageUrl().equals(Strings.get(72764)) && !getPage().getPageUrl().equals(Strings.get(72765)))
            setVisibility(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in the content state with the empty list, which also stops the refresh spinner.
        // Loading only begins once a product is selected.
        showContent();
    }

    protected abstract TransactionsNewAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> arrayList, TransactionsState state);

    protected TransactionsState provideTransactionsState(JSONObject jsonObject) {
        return new TransactionsState(jsonObject);
    }

    /**
     * Only events whose origin is this widget's configured data source are handled. The presenter
     * is created if missing. A new filter built from the product replaces any earlier filter
     * choices before a load that is not a pull-to-refresh.
     */
    public void onEvent(ProductSelectedEvent productSelectedEvent) {
        if (mWidgetState != null && productSelectedEvent.isFrom(mWidgetState.getDataSource())) {
            if (getPresenter() == null) {
                setPresenter(createPresenter());
            }
            mSelectedProduct = productSelectedEvent.getSelectedProduct();
            setVisibility(true);
            mFilter = new TransactionsFilter(mSelectedProduct);
            loadData(false);
        }
    }

    public void onEvent(FilterAccountHistoryEvent event) {
        // This dereferences mSelectedProduct, so a product must have been selected before this
        // event arrives. The base provideFilterDialog returns null, so no dialog appears unless a
        // subclass overrides it.
        TransactionsFilterDialog filterDialog = provideFilterDialog(mActivity, mSelectedProduct.getName(), mFilter, this);
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    public void onEvent(EmptyStateEvent event) {
        if(event != null) {
            // NO_DATA hides the component. The sticky event is removed whatever its type, so it is
            // not delivered again later.
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)){
                this.setVisibility(false);
            }
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    @Override
    public void setData(ArrayList<TransactionsEntry> data) {
        mAdapter.update(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Without parsed state there is no method name to call, so nothing is requested.
        if(mWidgetState != null)
            getPresenter().getTransactions(getActivity(), mWidgetState, mFilter,pullToRefresh);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter must be a TransactionsPresenterImpl, or the cast throws. Shutting it down
        // interrupts a running request and drops queued ones.
        EventBus.getDefault().unregister(this);
        ((TransactionsPresenterImpl)getPresenter()).shutdownPresenter();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Every switch to content also ends the pull-to-refresh animation.
        contentView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // With no product selected there is nothing to reload, so the spinner is stopped at once
        // instead of spinning until the next load.
        if (mSelectedProduct != null) {
            loadData(true);
        } else {
            contentView.setRefreshing(false);
        }
    }

    public TransactionsFilterDialog provideFilterDialog(Activity activity, String productName, TransactionsFilter mFilter, TransactionsFilterDialog.TransactionsFilterListener listener){
        return null;
    }

    @Override
    public void onTransactionsFilterSet(TransactionsFilter transactionsFilter) {
        // Stored so that later pull-to-refresh loads reuse the chosen filter.
        this.mFilter = transactionsFilter;
        getPresenter().getTransactions(getActivity(), mWidgetState, transactionsFilter, false);
    }

    @Override
    protected String getErrorMessage(String throwable, boolean pullToRefresh) {
        // The error already arrives as display text, so it is returned unchanged.
        return throwable;
    }

    protected int provideComponentLayout() {
        // An override must still contain rvTransactionList and contentView, because onCreateView
        // looks both up inside the inflated layout.
        return R.layout.fragment_component_transactions_list;
    }
}
