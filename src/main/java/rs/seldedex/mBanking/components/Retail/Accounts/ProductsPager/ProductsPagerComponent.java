/*
 * Shows a widget's products as swipeable pages with a circle indicator, as the view half of an LCE
 * MVP pair whose presenter loads the list and calls setData. Pagers coordinate over EventBus: each
 * page change or load posts a ProductSelectedEvent tagged with this widget's instance name, and a
 * pager that does not auto-load waits for such an event from its master pager before fetching
 * products for that master. The widget state parsed in onCreateView is read by every later step,
 * so it must exist before onViewCreated and the event handlers run. Rename and share requests go
 * to hooks that subclasses fill in.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.events.HideFloatingButtonEvent;
import rs.seldedex.mBanking.events.PreselectedAccountEvent;
import rs.seldedex.mBanking.events.ProductRenameEvent;
import rs.seldedex.mBanking.events.ProductRenamedEvent;
import rs.seldedex.mBanking.events.ShareProductEvent;
import rs.seldedex.mBanking.events.ShowFloatingButtonEvent;
import rs.seldedex.mBanking.events.ZoneTabLayoutVisibilityEvent;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Component that shows products in a ViewPager
 */

public class ProductsPagerComponent extends MvpLceFragment<LinearLayout, ArrayList<ProductResponse>, ProductsPagerView, ProductsPagerPresenter> implements ProductsPagerView {

    /**
     * Last list handed to setData, kept as received before any currency filtering.
     */
    private ArrayList<ProductResponse> data;
    private ProductsPagerAdapter mProductsPagerAdapter;
    private ViewPager mViewPager;
    private CirclePageIndicator mPageIndicator;
    /**
     * Parsed from the widget instance's JSON state; supplies grid and method names, instance and
     * master pager names, order type and the auto-load flag.
     */
    private ProductWidgetState mWidgetState;
    private View mProductsPagerWidget;
    private LinearLayout llContent;
    private View superView;
    /**
     * Rename event held until the next setData so the renamed product can be reselected after the
     * reload.
     */
    private ProductRenamedEvent mProductRenamedEvent;
    /**
     * Product most recently posted in a ProductSelectedEvent; read by the rename and share
     * handlers.
     */
    private ProductResponse mSelectedProduct;
    private ProductResponse mPreselectedProduct;
    /**
     * Product last chosen in the master pager; null until that pager posts a selection.
     */
    private ProductResponse mMasterProduct;
    private String preselectedID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Floating menu and zone tabs start hidden and are shown by setData only once a non-empty
        // list arrives.
        setFloatingMenuVisibility(false);
        EventBus.getDefault().postSticky(new ZoneTabLayoutVisibilityEvent(ZoneTabLayoutVisibilityEvent.Visibility.INVISIBLE, getPage().getPageId()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // The pager layout is placed inside the base fragment's llContent, and superView, not this
        // inflated view, is what gets returned.
        View view = inflater.inflate(R.layout.fragment_component_view_pager, llContent, false);

        ResourceManager.setStyle(view.findViewById(R.id.separator), CSSProperties.PRODUCT_PAGER_SEPARATOR);

        invalidateSize(view);
        llContent.addView(view);
        try {
            // The stored state string is parsed once here; the adapter, the first load and every
            // event handler read the result.
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            mWidgetState = new ProductWidgetState(getGridName(), getMethodName(), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mProductsPagerWidget = superView.findViewById(R.id.products_pager_widget);


        mViewPager = llContent.findViewById(R.id.viewPager);


        // This adapter starts without items; setData replaces it with one built from the loaded
        // list.
        mProductsPagerAdapter = new ProductsPagerAdapter(getActivity(), mWidgetState);
        mViewPager.setAdapter(mProductsPagerAdapter);

        mPageIndicator = llContent.findViewById(R.id.circleIndicator);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.notifyDataSetChanged();
        mPageIndicator.setCurrentItem(0);
        // Stays hidden until setData sees more than one page.
        mPageIndicator.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroyView, so the onEvent handlers run only
        // while the view exists.
        EventBus.getDefault().register(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageIndicator.setCurrentItem(position);
                ProductResponse product = mProductsPagerAdapter.getData(position);
                String productType = product.getProductType();
                // Products whose type matches the looked-up value hide floating button 1; any
                // other type shows it again.
                if (productType != null && productType.equalsIgnoreCase(StringLookup.get(26978))) {
                    EventBus.getDefault().post(new HideFloatingButtonEvent(1));
                } else {
                    EventBus.getDefault().post(new ShowFloatingButtonEvent(1));
                }
                postProductSelectedEvent(product);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auto-loading pagers fetch at once with no master id or category; the others fetch only
        // when their master pager posts a selection.
        if (mWidgetState.autoLoadData())
            getPresenter().getProducts(mWidgetState, null, null, false);


        if (SystemThemeUtil.isDarkMode(getContext())) {
            initDarkUI();
        } else {
            mProductsPagerWidget.setBackgroundColor(getResources().getColor(R.color.bcg));
        }

    }

    /**
     * Uses contentView, loadingView and errorView from the LCE base class, so it has to run after
     * super.onViewCreated.
     */
    private void initDarkUI() {
        contentView.setBackground(getResources().getDrawable(R.drawable.products_pager_gradient));
        mPageIndicator.setFillColor(getResources().getColor(R.color.white));
        loadingView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        errorView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
    }

    @Override
    protected String getErrorMessage(String message, boolean pullToRefresh) {
        // Shows the presenter's message text unchanged, whatever pullToRefresh is.
        return message;
    }

    @Override
    public ProductsPagerPresenter createPresenter() {
        return new ProductsPagerPresenterImpl();
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }


    @Override
    public void setData(ArrayList<ProductResponse> data) {
        this.data = data;
        // An empty list posts NO_DATA, hides the whole widget and returns early, leaving the
        // previous adapter in place.
        if (data.size() > 0) {
            setVisibility(true);
            setFloatingMenuVisibility(true);
            EventBus.getDefault().postSticky(new ZoneTabLayoutVisibilityEvent(ZoneTabLayoutVisibilityEvent.Visibility.VISIBLE, getPage().getPageId()));
        } else {
            EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.NO_DATA));
            mProductsPagerWidget.setVisibility(View.GONE);
            return;
        }
        EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.GOT_DATA));
        // Only with a master product and the matching order type: keeps products whose currency
        // differs from the master's, so a master in EUR over products in EUR, USD and CHF leaves
        // USD and CHF.
        if (mMasterProduct != null && mWidgetState.getOrderType().equals(StringLookup.get(76917))) {
            ArrayList<ProductResponse> list = new ArrayList<>();

            for (int i =0; i<data.size(); i++) {
                if (!mMasterProduct.getCurrency().equals(data.get(i).getCurrency())) {
                    list.add(data.get(i));
                }
            }
            data = list;
        }
        // A new adapter is built on each load rather than updating the old one; the selection
        // below starts from its first item.
        mProductsPagerAdapter = new ProductsPagerAdapter(getActivity(), mWidgetState, data);

        mViewPager.setAdapter(mProductsPagerAdapter);
        mPageIndicator.notifyDataSetChanged();

        if (data.size() > 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.GONE);
        }

        ProductResponse selectedProduct = null;
        // Currency filtering can empty the list, and then no selection is posted.
        if (mProductsPagerAdapter.getCount() > 0) {

            selectedProduct = mProductsPagerAdapter.getData(0);

            if (mProductRenamedEvent != null) {
                // After a rename the account is found by id in the reloaded list; the stored event
                // is cleared so later reloads start from the first item again.
                int index = mProductsPagerAdapter.getItemIndexByAccountNumber(mProductRenamedEvent.getProductId());
                if (index >= 0) {
                    selectedProduct = mProductsPagerAdapter.getData(index);
                }
                mViewPager.setCurrentItem(index);
                mProductRenamedEvent = null;
            }

            // A sticky preselection overrides both the first item and the rename target, and is
            // removed once applied so it takes effect only once.
            if (EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class) != null && EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct() != null) {
                preselectProduct(EventBus.getDefault().getStickyEvent(PreselectedAccountEvent.class).getSelectedProduct().getProductId());
                // Reads back the page the pager shows after preselectProduct moved the indicator
                // that is bound to it.
                selectedProduct = mProductsPagerAdapter.getData(mViewPager.getCurrentItem());
                EventBus.getDefault().removeStickyEvent(PreselectedAccountEvent.class);
            }

            postProductSelectedEvent(selectedProduct);
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void postProductSelectedEvent(ProductResponse product) {
        // Null or empty products are ignored, so the previous selection stays in place.
        if (product == null || product.isEmpty()) return;
        mSelectedProduct = product;

        filterFloatingMenu();

        ProductSelectedEvent productSelectedEvent = new ProductSelectedEvent(mWidgetState.getInstanceName(), product);
        // Only a dependent pager whose master pager name differs from the looked-up value attaches
        // the master product, so listeners receive both selections together.
        if (!mWidgetState.autoLoadData() && !mWidgetState.getMasterPager().equals(StringLookup.get(76912)))
            productSelectedEvent.setMasterProduct(mMasterProduct);
        EventBus.getDefault().post(productSelectedEvent);
    }

    @SuppressWarnings("unused")
    public void onEvent(ProductSelectedEvent event) {
        // Skips its own posts, which would otherwise trigger a reload loop, and auto-loading
        // pagers ignore all selections.
        if (event.isFrom(mWidgetState.getInstanceName()) || mWidgetState.autoLoadData()) {
            return;
        }
        if (event.isFrom(mWidgetState.getMasterPager())) {
            // Reloads using the master's product id and core code, which the presenter sends as
            // optional request fields.
            mMasterProduct = event.getSelectedProduct();
            getPresenter().getProducts(mWidgetState, mMasterProduct.getProductId(), mMasterProduct.getCodeCore(), false);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(ProductRenameEvent event) {
        // The base hook returns null, so no dialog appears unless a subclass supplies one.
        AlertDialog dialog = provideRenameProductDialog(getContext(), mSelectedProduct);
        if (dialog != null)
            dialog.show();
    }

    @SuppressWarnings("unused")
    public void onEvent(ProductRenamedEvent event) {
        // Kept for setData, which reselects the renamed product once the reloaded list arrives.
        mProductRenamedEvent = event;
        getPresenter().getProducts(mWidgetState, null, null, false);
    }

    /**
     * Hook for subclasses; returning null means no rename dialog is shown.
     */
    protected AlertDialog provideRenameProductDialog(Context context, ProductResponse product) {
        return null;
    }

    public ProductResponse getSelectedProduct() {
        return mSelectedProduct;
    }

    /**
     * A null id does nothing. Moves the page indicator to the position of the matching id in the
     * adapter's list, and the last match wins.
     */
    public void preselectProduct(String productId) {
          if (productId == null) {
              return;
          }

          for (int i=0; i<mProductsPagerAdapter.getCount(); i++) {
            if (productId.equals(mProductsPagerAdapter.getData(i).getProductId())) {
                if (mPageIndicator != null) {
                    mPageIndicator.setCurrentItem(i);
                }
            }
          }

    }

    @SuppressWarnings("unused")
    public void onEvent(ShareProductEvent event) {
        // Needs a selected product and a subclass-supplied text; the base provideShareString
        // returns null, so the base class never opens a share chooser.
        if (mSelectedProduct != null) {
            String shareString = provideShareString();
            if (shareString != null) {
                // The intent's action, type and extra key all come from StringLookup, and the
                // chooser title comes from the products pager resources.
                Intent shareIntent = new Intent(StringLookup.get(76913));
                shareIntent.setType(StringLookup.get(76914));
                shareIntent.putExtra(StringLookup.get(76915), shareString);
                startActivity(Intent.createChooser(shareIntent, ResourceManager.getString(ResourceConstants.PRODUCTS_PAGER, StringLookup.get(76916))));
            }
        }
    }

    /**
     * Hook for subclasses; returning null suppresses sharing.
     */
    protected String provideShareString() {
        return null;
    }
}
