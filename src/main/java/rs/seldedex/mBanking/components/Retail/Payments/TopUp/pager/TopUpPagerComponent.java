/*
 * Fragment that shows the user's products as swipeable top-up pages and broadcasts which one is
 * selected. onCreateView inflates the pager into the base layout, builds ProductWidgetState from
 * the widget instance's JSON state, wires an empty adapter and the circle indicator, and registers
 * on EventBus. onViewCreated then asks the presenter for accounts when the state allows
 * auto-loading. The presenter answers through setData, which rebuilds the adapter, applies a
 * sticky preselected-account event and posts the first selection. Swipes post floating-button and
 * ProductSelectedEvent events, and master-pager selections caught in onEvent are kept for
 * filtering and for those events.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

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

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.events.HideFloatingButtonEvent;
import rs.seldedex.mBanking.events.PreselectedAccountEvent;
import rs.seldedex.mBanking.events.ShowFloatingButtonEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringTable;

/**
 * MVP component to show banking accounts in
 * products pager
 */
public class TopUpPagerComponent extends MvpLceFragment<LinearLayout,
        ArrayList<ProductResponse>, TopUpPagerView, TopUpPagerPresenter> implements TopUpPagerView {

    private View superView;
    private LinearLayout llContent;
    private View mProductsPagerWidget;
    private LinearLayout contentView;
    private ViewPager mViewPager;
    private TopUpPagerAdapter mProductsPagerAdapter;
    private CirclePageIndicator mPageIndicator;

    /**
     * Built in onCreateView from the widget's JSON state and then read by onViewCreated, the page
     * listener, setData, postProductSelectedEvent and onEvent.
     */
    private ProductWidgetState mWidgetState;
    private ProductResponse mSelectedProduct;
    private ProductResponse mPreselectedProduct;
    /**
     * The product last chosen in the master pager, set only in onEvent. setData uses it to filter
     * pages, and postProductSelectedEvent attaches it to selection events.
     */
    private ProductResponse mMasterProduct;
    private String preselectedID;
    private ArrayList<ProductResponse> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base fragment's layout has to exist first, because llContent, contentView and the
        // products widget are all looked up inside it.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View v = inflater.inflate(R.layout.fragment_component_top_up_view_pager, llContent, false);

        View separator = v.findViewById(R.id.separator);
        ResourceManager.setStyle(separator, CSSProperties.PRODUCT_PAGER_SEPARATOR);

        invalidateSize(v);

        llContent.addView(v);

        try {
            JSONObject json = new JSONObject(getWidgetInstance().getState());
            mWidgetState = new ProductWidgetState(getGridName(), getMethodName(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mProductsPagerWidget = superView.findViewById(R.id.products_pager_widget);

        contentView = (LinearLayout) superView.findViewById(R.id.contentView);


        mViewPager = (ViewPager) llContent.findViewById(R.id.viewPager);
        // Starts with an empty adapter so the pager and indicator can be wired before any data
        // arrives; setData replaces it.
        mProductsPagerAdapter = new TopUpPagerAdapter(getActivity(), mWidgetState);
        mViewPager.setAdapter(mProductsPagerAdapter);

        mPageIndicator = (CirclePageIndicator) llContent.findViewById(R.id.circleIndicator);
        mPageIndicator.setViewPager(mViewPager);

        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(0);
        // The indicator stays hidden until setData knows there is more than one page.
        mPageIndicator.setVisibility(View.GONE);

        // Paired with the unregister in onDestroyView; onEvent receives master-pager selections
        // only while registered.
        EventBus.getDefault().register(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no op
            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicator.setCurrentItem(position);
                final ProductResponse product = mProductsPagerAdapter.getData(position);
                String productType = product.getProductType();

                // A product whose type matches this string-table entry, ignoring case, hides the
                // floating button. Any other type, or a null type, shows it. Both events carry the
                // value 1.
                if(productType != null && productType.equalsIgnoreCase(StringTable.get(89403))) {
                    EventBus.getDefault().post(new HideFloatingButtonEvent(1));
                } else {
                    EventBus.getDefault().post(new ShowFloatingButtonEvent(1));
                }

                postProductSelectedEvent(product);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no op

            }
        });

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only auto-loading widgets fetch by themselves. No paymentCycleIds or selectedAccount is
        // passed, so the presenter sends only the user and grid parameters.
        if (mWidgetState.autoLoadData()) {
            getPresenter().getAccounts(mWidgetState, null, null, false);
        }
        initDarkUI();
    }

    private void initDarkUI() {
        // Dark mode only swaps in the gradient background and paints the indicator white;
        // otherwise the layout's own colours stay.
        if (SystemThemeUtil.isDarkMode(getContext())) { // DARK
            contentView.setBackground(getResources().getDrawable(R.drawable.products_pager_gradient));
            mPageIndicator.setFillColor(getResources().getColor(R.color.white));
            mPageIndicator.setStrokeColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Send event on product selected.
     * @param product
     */
    private void postProductSelectedEvent(ProductResponse product) {
        // A null product posts nothing and leaves mSelectedProduct unchanged.
        if (product == null || product.equals(StringTable.get(24828))) return;
        mSelectedProduct = product;
        ProductSelectedEvent event = new ProductSelectedEvent(mWidgetState.getInstanceName(), product);
        // The master product is attached only when the widget does not auto-load and its
        // master-pager setting differs from this string-table entry.
        if (!mWidgetState.autoLoadData()
                && !mWidgetState.getMasterPager().equals(StringTable.get(24828))) {
            event.setMasterProduct(mMasterProduct);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views are torn down stops EventBus from delivering onEvent to
        // this fragment afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public TopUpPagerPresenter createPresenter() {
        return new TopUpPagerPresenterImpl();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // no-op
    }

    @Override
    protected String getErrorMessage(String msg, boolean pull) {
        return msg;
    }

    // ******************************** CALLBACKS /*******************************//

    @Override
    public void setData(ArrayList<ProductResponse> value) {
        // Keeps the unfiltered list.
        data = value;

        mProductsPagerAdapter = new TopUpPagerAdapter(getActivity(), mWidgetState, value);
        mViewPager.setAdapter(mProductsPagerAdapter);

        // This filter applies only for the order type matching this string-table entry, and only
        // once a master product is known. It drops pages that share the master's currency. For
        // example, a master in EUR with accounts in EUR, USD and RSD leaves the USD and RSD pages.
        if (mMasterProduct != null && mWidgetState.getOrderType().equals(StringTable.get(24829))) {
            ArrayList<ProductResponse> valueBuy = new ArrayList<ProductResponse>();

            for (int i = 0; i < value.size(); i++) {
                if (!mMasterProduct.getCurrency().equals(value.get(i).getCurrency())) {
                    valueBuy.add(value.get(i));
                }
            }
            value = valueBuy;
        }

        mProductsPagerAdapter = new TopUpPagerAdapter(getActivity(), mWidgetState, value);
        mViewPager.setAdapter(mProductsPagerAdapter);

        mPageIndicator.notifyDataSetChanged();

        // Counted after filtering, so the indicator appears only with two or more pages.
        if (value.size() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.GONE);
        }

        // With no pages, no selection event is posted at all.
        if (mProductsPagerAdapter.getCount() > 0) {
            ProductResponse product = null;

            product = mProductsPagerAdapter.getData(0);

            // A sticky PreselectedAccountEvent overrides the default first page. The pager is
            // moved to the matching product, the current page is read back as the selection, and
            // the sticky event is removed so it applies only once.
            if(EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class) != null
                  && EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct() != null) {
                preselectProduct(EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct().getProductId());
                product = mProductsPagerAdapter.getData(mViewPager.getCurrentItem());
                EventBus.getDefault().removeStickyEvent(PreselectedAccountEvent.class);
            }
            postProductSelectedEvent(product);
        }
    }

    /**
     * Scans every page and moves the indicator, which in turn moves the pager, to the product
     * whose id equals productId. There is no break, so the last match wins. A null id or no match
     * leaves the position unchanged.
     */
    public void preselectProduct(String productId) {
        if(productId != null ) {
            for(int i  = 0; i < mProductsPagerAdapter.getCount(); i++) {
                if(productId.equals(mProductsPagerAdapter.getData(i).getProductId())) {
                    if(mPageIndicator != null) {
                        mPageIndicator.setCurrentItem(i);
                    }
                }
            }
        }
    }

    /**
     * Ignores events this widget sent itself, and all events when the widget auto-loads. Only the
     * configured master pager's selection is stored, and it takes effect on the next setData and
     * selection event.
     */
    public void onEvent(TopUpProductSelectedEvent event) {
        if(!event.isFrom(mWidgetState.getInstanceName()) && !mWidgetState.autoLoadData()) {
            if (event.isFrom(mWidgetState.getMasterPager())) {
                mMasterProduct = event.getSelectedProduct();
            }
        }
    }
}
