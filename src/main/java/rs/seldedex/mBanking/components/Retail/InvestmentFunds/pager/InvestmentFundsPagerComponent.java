/*
 * Shows a list of ProductResponse items as a swipeable pager with a buy button and publishes the
 * selected product over EventBus. onCreateView inflates the layout, builds ProductWidgetState from
 * the widget's JSON state, wires the buy button and the page listener, and registers for events.
 * onViewCreated asks the presenter for accounts when the state allows auto-loading, and the list
 * later arrives through setData. setData rebuilds the adapter, applies any pending preselection
 * and posts the first selection, or hides the widget and posts an empty-state event. A
 * TopUpProductSelectedEvent from the master pager sets the master product, which setData filters
 * by and which selection events carry.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager.TopUpProductSelectedEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.events.HideFloatingButtonEvent;
import rs.seldedex.mBanking.events.PreselectedAccountEvent;
import rs.seldedex.mBanking.events.ShowFloatingButtonEvent;
import rs.seldedex.mBanking.events.ZoneTabLayoutVisibilityEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import static StringLookup.StringLookup.lookup;

public class InvestmentFundsPagerComponent extends MvpLceFragment<LinearLayout, ArrayList<ProductResponse>, InvestmentFundsPagerView, InvestmentFundsPagerPresenter> implements InvestmentFundsPagerView {

    private InvestmentFundsPagerAdapter mProductsPagerAdapter;
    private LinearLayout contentView;
    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;
    /**
     * Last product posted as selected. The buy button sends its id.
     */
    private ProductResponse mSelectedProduct;
    /**
     * Assigned only in onEvent from the master pager's selection, so it stays null for a pager
     * that follows no master.
     */
    private ProductResponse mMasterProduct;
    private StyleableButton buyFundBtn;
    private LinearLayout llContent;
    /**
     * The full, unfiltered list from the last setData call. It is null until setData runs.
     */
    private ArrayList<ProductResponse> data;
    private ProductWidgetState mWidgetState;
    private ProductResponse mPreselectedProduct;
    private String preselectedID;

    private View superView;

    private View mProductsPagerWidget;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The base fragment's view supplies llContent. The pager layout is inflated with
        // attachToRoot false and then added explicitly.
        superView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        View contentView = layoutInflater.inflate(R.layout.fragment_component_top_up_view_pager, llContent, false);

        View separator = contentView.findViewById(R.id.separator);
        ResourceManager.setStyle(separator, CSSProperties.PRODUCT_PAGER_SEPARATOR);
        invalidateSize(contentView);

        llContent.addView(contentView);

        // A parse failure is only logged and leaves mWidgetState null. Every later use of
        // mWidgetState in this class depends on this step succeeding.
        try {
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());
            mWidgetState = new ProductWidgetState(getGridName(), getMethodName(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProductsPagerWidget = superView.findViewById(R.id.products_pager_widget);
        // This field is a different view from the local contentView inflated above. The separator
        // and button come from the local view, and the dark-mode background goes on this field.
        this.contentView = superView.findViewById(R.id.contentView);

        buyFundBtn = contentView.findViewById(R.id.buy_fund_btn);
        buyFundBtn.setVisibility(View.VISIBLE);
        // The click gathers product id and currency pairs from the full list in data into a
        // HashSet, which drops duplicate pairs and keeps no fixed order. The set is formatted with
        // toString and sent, together with the selected product's id, as a one-element JSON array
        // to the page found under a fixed lookup name. If Menu.getPage returns null, the click
        // does nothing.
        buyFundBtn.setOnClickListener(v -> {
            HashSet<String> listOfCurrencies = new HashSet<>();
            for (int i = 0; i < data.size(); i++) {
                listOfCurrencies.add(data.get(i).getProductId() + lookup(92619) + data.get(i).getCurrency());
            }
            String listOfCurrenctiesToString = listOfCurrencies.toString();

            Page nextPage = Menu.getPage(lookup(92620));
            if (nextPage != null) {
                JSONArray jsonArray = new JSONArray();
                JSONObject j = new JSONObject();
                try {
                    j.put(lookup(92621), listOfCurrenctiesToString);
                    j.put(lookup(92622), mSelectedProduct.getProductId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(j);
                PageController.getInstance().goToPage(nextPage, jsonArray.toString());
            }
        });


        mViewPager = llContent.findViewById(R.id.viewPager);
        // Starting with an empty adapter lets the pager and indicator be attached before any data
        // exists. setData replaces this adapter.
        mProductsPagerAdapter = new InvestmentFundsPagerAdapter(getActivity(), mWidgetState);
        mViewPager.setAdapter(mProductsPagerAdapter);
        mPageIndicator = llContent.findViewById(R.id.circleIndicator);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(0);


        // The indicator stays hidden until setData has more than one page to show.
        mPageIndicator.setVisibility(View.GONE);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            this.contentView.setBackground(getResources().getDrawable(R.drawable.products_pager_gradient));
            mPageIndicator.setStrokeColor(getResources().getColor(R.color.white));
            mPageIndicator.setFillColor(getResources().getColor(R.color.white));
        }

        // The unregister in onDestroyView balances this call, so onEvent receives events only
        // while the view exists.
        EventBus.getDefault().register(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicator.setCurrentItem(position);
                ProductResponse productResponse = mProductsPagerAdapter.getData(position);
                String productType = productResponse.getProductType();
                if(productType != null && productType.equalsIgnoreCase(lookup(21534))) {
                    EventBus.getDefault().post(new HideFloatingButtonEvent(1));
                }
                else{
                    EventBus.getDefault().post(new ShowFloatingButtonEvent(1));
                }
                postProductSelectedEvent(productResponse);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When auto-loading is off, this fragment requests nothing itself.
        if (mWidgetState.autoLoadData()) {
            getPresenter().getAccounts(mWidgetState, null, null, false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Stores the product as the current selection and posts a ProductSelectedEvent tagged with
     * this widget's instance name. The master product is attached only when auto-loading is off
     * and the master pager name differs from a fixed lookup value.
     */
    private void postProductSelectedEvent(ProductResponse productResponse) {

        if (productResponse != null && !productResponse.equals(lookup(92623))) {
            mSelectedProduct = productResponse;
            ProductSelectedEvent event = new ProductSelectedEvent(mWidgetState.getInstanceName(), productResponse);
            if (!mWidgetState.autoLoadData() && !mWidgetState.getMasterPager().equals(lookup(92623))) {
                event.setMasterProduct(mMasterProduct);
            }
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    /**
     * The widget starts hidden and posts a sticky INVISIBLE tab-layout event for this page.
     * setData reverses both once it receives a non-empty list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setVisibility(false);
        setFloatingMenuVisibility(false);
        EventBus.getDefault().postSticky(new ZoneTabLayoutVisibilityEvent(ZoneTabLayoutVisibilityEvent.Visibility.INVISIBLE, getPage().getPageId()));
    }


    @Override
    protected String getErrorMessage(String e, boolean pullToRefresh) {
        return e;
    }

    @Override
    public InvestmentFundsPagerPresenter createPresenter() {
        return new InvestmentFundsPagerImpl();
    }

    @Override
    public void setData(ArrayList<ProductResponse> data) {

        this.data = data;

        // For a non-empty list the widget, its floating menu and the zone tabs are made visible,
        // and a sticky GOT_DATA event is posted before the pages are built.
        if (data.size() > 0) {
            setVisibility(true);
            setFloatingMenuVisibility(true);
            EventBus.getDefault().postSticky(new ZoneTabLayoutVisibilityEvent(ZoneTabLayoutVisibilityEvent.Visibility.VISIBLE, getPage().getPageId()));
            EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.GOT_DATA));
            mProductsPagerAdapter = new InvestmentFundsPagerAdapter(getActivity(), mWidgetState, data);
            mViewPager.setAdapter(mProductsPagerAdapter);


            // With a master product set, leave out the products in the master product's currency
            if (mMasterProduct != null && mWidgetState.getOrderType().equals(lookup(92624))) {
                // Example: with a master product in EUR and products A in EUR, B in USD and C in
                // RSD, only B and C remain, and two pages make the indicator visible below.
                ArrayList<ProductResponse> productsToList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (!mMasterProduct.getCurrency().equals(data.get(i).getCurrency())) {
                        productsToList.add(data.get(i));
                    }
                }
                // From here, data is the filtered list. this.data keeps the full list, which the
                // buy button uses.
                data = productsToList;
            }

            mProductsPagerAdapter = new InvestmentFundsPagerAdapter(getActivity(), mWidgetState, data);
            mViewPager.setAdapter(mProductsPagerAdapter);
            mPageIndicator.notifyDataSetChanged();
            // The indicator is shown only for two or more pages, so a filtered list of one hides
            // it.
            if (data.size() > 1) {
                mPageIndicator.setVisibility(View.VISIBLE);
            } else {
                mPageIndicator.setVisibility(View.GONE);
            }

            // The selection defaults to page 0. A sticky PreselectedAccountEvent overrides it:
            // after preselectProduct runs, the product at mViewPager's current item is used
            // instead, and the sticky event is removed so it applies to this load only.
            if (mProductsPagerAdapter.getCount() > 0) {
                ProductResponse productResponse = mProductsPagerAdapter.getData(0);
                if (EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class) != null && EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct() != null) {
                    preselectProduct(EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct().getProductId());
                    productResponse = mProductsPagerAdapter.getData(mViewPager.getCurrentItem());
                    EventBus.getDefault().removeStickyEvent(PreselectedAccountEvent.class);
                }
                postProductSelectedEvent(productResponse);
            }
        } else {
            // An empty list hides the pager widget, the fragment and its floating menu, and posts
            // sticky INVISIBLE tab-layout and NO_DATA events.
            mProductsPagerWidget.setVisibility(View.GONE);
            setVisibility(false);
            setFloatingMenuVisibility(false);
            EventBus.getDefault().postSticky(new ZoneTabLayoutVisibilityEvent(ZoneTabLayoutVisibilityEvent.Visibility.INVISIBLE, getPage().getPageId()));
            EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.NO_DATA));
        }
    }

    /**
     * Moves the indicator to the matching index in the adapter's list. A null id is ignored, and
     * if several products match, the last one wins.
     */
    public void preselectProduct(String productID) {
        if (productID != null) {
            for (int i = 0; i < mProductsPagerAdapter.getCount(); i++) {
                if (productID.equals(mProductsPagerAdapter.getData(i).getProductId()))
                    if (mPageIndicator != null) {
                        mPageIndicator.setCurrentItem(i);
                    }
            }
        }
    }

    /**
     * The event is used only when it comes from another widget and this pager does not auto-load.
     * If the sender is the master pager, its product becomes mMasterProduct, which the next
     * setData and later selection events use. The event itself neither reloads nor refilters the
     * current pages.
     */
    public void onEvent(TopUpProductSelectedEvent event) {

        if (!event.isFrom(mWidgetState.getInstanceName())) {   // Not mine event
            if (!mWidgetState.autoLoadData()) {
                if (event.isFrom(mWidgetState.getMasterPager())) { // is coming from master
                    mMasterProduct = event.getSelectedProduct();
                }
            }
        }
    }
}
