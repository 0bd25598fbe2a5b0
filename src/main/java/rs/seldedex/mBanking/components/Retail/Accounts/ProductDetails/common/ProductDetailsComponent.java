/*
 * Shows a list of detail entries for a product that another widget selects, inside the loading,
 * content and error layout of the base fragment. The fragment stays hidden until a
 * ProductSelectedEvent arrives from the widget named in its parsed state. It then stores the
 * product, passes it to the adapter, makes sure a presenter exists and asks that presenter for
 * data. Results come back through setData, and pull-to-refresh reruns the same request with the
 * refresh flag set. EventBus registration runs from onCreateView to onDestroyView, so events are
 * handled only while the view exists.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.SystemThemeUtil;

public abstract class ProductDetailsComponent extends MvpLceFragment<LinearLayout, ArrayList<ProductDetailsEntry>,
        ProductDetailsView, ProductDetailsPresenter> implements ProductDetailsView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Swipe layout found inside the inflated details layout; its spinner is cleared in showContent
     * and also when no product is selected.
     */
    protected SwipeRefreshLayout contentView;

    protected LinearLayout llContent;

    private RecyclerView mRecyclerView;
    private ProductDetailsAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set only from a matching ProductSelectedEvent; while it is null, loadData sends no request.
     */
    protected ProductResponse mSelectedProduct;
    /**
     * Parsed from the widget instance's JSON state by initState; it stays null if that JSON fails
     * to parse, and product events are then ignored.
     */
    protected ProductDetailsState mWidgetState;
    protected View superView;

    // Dark mode
    private ViewGroup rlTransactionsListWidget;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // Inflated with attachToRoot false so invalidateSize can act on it before it is added to
        // llContent by hand.
        View view = inflater.inflate(R.layout.fragment_component_product_details, llContent, false);
        invalidateSize(view);
        llContent.addView(view);

        contentView = ((SwipeRefreshLayout) llContent.findViewById(R.id.contentView));
        contentView.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) llContent.findViewById(R.id.rvDetailsList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = provideProductDetailsAdapter(getActivity(), new ArrayList<ProductDetailsEntry>(), mWidgetState);

        mRecyclerView.setAdapter(mAdapter);

        //Dark UI
        rlTransactionsListWidget = (ViewGroup) llContent.findViewById(R.id.transactions_list_widget);
        if (SystemThemeUtil.isDarkMode(getContext())) {
            rlTransactionsListWidget.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        // State is parsed before EventBus registration, so onEvent normally finds mWidgetState
        // already set.
        initState();
        EventBus.getDefault().register(this);
        return superView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden from creation until a matching product event calls setVisibility(true).
        setVisibility(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //DarkUi
        if (SystemThemeUtil.isDarkMode(getContext())) {
            initDarkUI();
        }

        // Starts in the content state before any data is requested, so the list stays empty until
        // a product is selected.
        showContent();
    }
    private void initDarkUI() {
        contentView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        loadingView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));

        errorView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
    }

    private void initState() {
        JSONObject jsonData;
        try {
            // On a JSONException mWidgetState keeps its previous value, which is null on first
            // use.
            jsonData = new JSONObject((getWidgetInstance().getState()));
            mWidgetState = new ProductDetailsState(jsonData);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; the cast below requires the presenter to
        // be a BaseProductDetailsPresenter.
        EventBus.getDefault().unregister(this);
        ((BaseProductDetailsPresenter) getPresenter()).shutDownPresenter();
    }

    public void onEvent(ProductSelectedEvent event) {
        if (mWidgetState == null) {
            initState();
        }
        // Example: if the state names widget A, an event from widget B changes nothing here.
        if (mWidgetState != null && event.isFrom(mWidgetState.getDataSourceWidgetName())) {
            mSelectedProduct = event.getSelectedProduct();
            mAdapter.setSelectedProduct(mSelectedProduct);
            // A presenter is created here if there is none yet, because loadData calls
            // getPresenter without a null check.
            if (getPresenter() == null) {
                setPresenter(createPresenter());
            }
            setVisibility(true);
            if (mWidgetState == null) {
                initState();
            }
            // false marks this as a normal load, not a pull-to-refresh.
            loadData(false);
            return;
        }
    }

    @Override
    public void setData(ArrayList<ProductDetailsEntry> profileEntries) {
        mAdapter.update(profileEntries);
    }

    @Override
    protected String getErrorMessage(String message, boolean noNetwork) {
        // Returns null for every error, so this component supplies no message of its own.
        return null;
    }

    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            // Only NO_DATA hides the fragment; any other type is consumed with no visible change.
            if (event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
            }

            // The sticky copy is removed whatever the type, so a later subscriber does not receive
            // the same empty state again.
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // Stops the pull-to-refresh spinner whenever content is shown, including after a refresh.
        contentView.setRefreshing(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // With no selected product there is nothing to request, so only the spinner started by a
        // swipe is stopped.
        if (mSelectedProduct != null) {
            getPresenter().getTransactions(getActivity(), mSelectedProduct, pullToRefresh);
        } else {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    public ProductDetailsState getState() {
        return mWidgetState;
    }

    /**
     * Subclasses can override this to supply a different adapter; by default it builds a
     * ProductDetailsAdapter from the same three arguments.
     */
    protected ProductDetailsAdapter provideProductDetailsAdapter(Activity activity, ArrayList<ProductDetailsEntry> productDetailsEntryList, ProductDetailsState state) {
        return new ProductDetailsAdapter(activity,productDetailsEntryList, state);
    }
}
