/*
 * Fragment base class that hosts a transaction list inside a load/content/error fragment.
 * onCreateView inflates the component layout and reads the widget state from its JSON. It then
 * wires the RecyclerView to a subclass adapter with a sticky header decoration and registers for
 * EventBus events. A ProductSelectedEvent from the widget's data source is what makes the list
 * visible, creates the presenter if needed, sets a filter and starts loading. The presenter's
 * results come back through setData into the adapter. Pull-to-refresh and filter dialog choices
 * reload through the same presenter. onDestroyView unregisters and shuts the presenter down.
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

import static StringLookup.StringLookup.lookup;

public abstract class TransactionsComponent extends MvpLceFragment<SwipeRefreshLayout, ArrayList<TransactionsEntry>, TransactionsView, TransactionsPresenter> implements TransactionsView,
        SwipeRefreshLayout.OnRefreshListener, TransactionsFilterDialog.TransactionsFilterListener {

    protected TransactionsAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected LinearLayout llContent;
    protected SwipeRefreshLayout contentView;
    protected RecyclerView.LayoutManager mLayoutManager;

    /**
     * Stays null if the widget state JSON cannot be parsed, and then loadData and the product
     * event do nothing.
     */
    protected TransactionsState mWidgetState;

    /**
     * Created when a product is selected and replaced when the filter dialog is confirmed, so
     * later refreshes reuse the last choice.
     */
    protected TransactionsFilter mFilter;
    protected Activity mActivity;
    /**
     * Null until the first matching product event; onRefresh relies on that.
     */
    protected ProductResponse mSelectedProduct;
    private View superView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflated without attaching, so it can be resized before it is added to llContent.
        View componentLayout = inflater.inflate(provideComponentLayout(), llContent, false);
        invalidateSize(componentLayout);
        llContent.addView(componentLayout);

        try {
            mWidgetState = provideTransactionsState(
                    new JSONObject(getWidgetInstance().getState()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Looked up inside llContent because these views come from the component layout, which
        // must define both ids.
        mRecyclerView = (RecyclerView) llContent.findViewById(R.id.rvTransactionList);
        contentView = (SwipeRefreshLayout) llContent.findViewById(R.id.contentView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = provideTransactionsAdapter(getActivity(), new ArrayList<TransactionsEntry>(), mWidgetState);

        StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Index 0 places the header decoration ahead of any other decorations.
        mRecyclerView.addItemDecoration(decor, 0);
        contentView.setOnRefreshListener(this);
        EventBus.getDefault().register(this);

        mActivity = getActivity();

        return superView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getPage().getPageUrl();
        // On any other page the component starts hidden, and only a ProductSelectedEvent makes it
        // visible.
        if (url.equals(lookup(77423)) || getPage().getPageUrl().equals(lookup(77424)) || getPage().getPageUrl().equals(lookup(77423))) {

        } else {
            setVisibility(false);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Shows content at once so no loading state is displayed before a product is chosen.
        showContent();
    }

    /**
     * Subclasses can override this to build a specialised state from the same JSON.
     */
    protected TransactionsState provideTransactionsState(final JSONObject state) {
        return new TransactionsState(state);
    }

    public void onEvent(ProductSelectedEvent event) {
        // Ignores selections that come from a data source other than the one configured in the
        // widget state.
        if (mWidgetState != null && event.isFrom(mWidgetState.getDataSource())) {
            if (getPresenter() == null) {
                setPresenter(createPresenter());
            }
            mSelectedProduct = event.getSelectedProduct();
            setVisibility(true);
            // The filter must be set before loadData, because loadData passes mFilter to the
            // presenter.
            mFilter = new TransactionsFilter(mSelectedProduct);
            loadData(false);
        }
    }

    public void onEvent(FilterAccountHistoryEvent event) {
        // Assumes a product event has already set mSelectedProduct, since its name is read here.
        TransactionsFilterDialog dialog = provideFilterDialog(mActivity, mSelectedProduct.getName(), mFilter, this);
        if (dialog != null) {
            dialog.show();
        }
    }

    public TransactionsFilterDialog provideFilterDialog(final Activity host, final String productName, final TransactionsFilter filter,
                                                        final TransactionsFilterDialog.TransactionsFilterListener filterListener) {
        // By default no dialog is built, so the filter event has no effect unless a subclass
        // overrides this.
        return null;
    }

    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
            }
            // The sticky event is removed whatever its type, so each empty-state notice is handled
            // once.
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    @Override
    public void setData(ArrayList<TransactionsEntry> data) {
        mAdapter.update(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if (mWidgetState != null) {
            // Assumes the presenter already exists; onEvent(ProductSelectedEvent) creates it
            // before the first load.
            getPresenter().getTransactions(getActivity(), mWidgetState, mFilter, pullToRefresh);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so that events stop reaching a fragment whose views are gone; the cast then
        // requires the presenter to be a TransactionsPresenterImpl.
        EventBus.getDefault().unregister(this);
        ((TransactionsPresenterImpl) getPresenter()).shutdownPresenter();
    }

    @Override
    public void showContent() {
        super.showContent();
        // Also stops the swipe spinner, whichever load ended in content.
        contentView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (mSelectedProduct != null) {
            loadData(true);
        } else {
            // With no product there is nothing to load, so the spinner is stopped here, or it
            // would keep turning.
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onTransactionsFilterSet(TransactionsFilter filter) {
        mFilter = filter;
        // A filter change is a normal load, not a pull-to-refresh.
        getPresenter().getTransactions(getActivity(), mWidgetState, mFilter, false);
    }

    @Override
    protected String getErrorMessage(String message, boolean isPullToRefresh) {
        // Error text is shown unchanged.
        return message;
    }

    protected int provideComponentLayout() {
        // Subclasses may supply another layout, but it needs rvTransactionList and contentView.
        return R.layout.fragment_component_transactions_list;
    }

    /**
     * Called once per view creation with an empty list; data arrives later through update().
     */
    protected abstract TransactionsAdapter provideTransactionsAdapter(FragmentActivity fragmentActivity, ArrayList<TransactionsEntry> arrayList, TransactionsState state);
}
