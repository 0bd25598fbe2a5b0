/*
 * Dashboard fragment that hosts a Compose digital-commerce banner inside the base fragment's
 * content container. onCreateView inflates its own layout into llContent and reads one value from
 * the widget's JSON state. It hands that value, with a prefixed retail customer id, to
 * ComposeViewManager. loadData and setData are empty, so the view responds to the presenter only
 * through the loader and user-info callbacks. One ProgressDialog is created lazily and reused by
 * showLoader and dismissLoader.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ComposeViewManager;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardDigitalCommerceComponent extends MvpLceFragment<LinearLayout, List<Offers>,
        DashboardDigitalCommerceView, DashboardDigitalCommercePresenter> implements
        DashboardDigitalCommerceView {

    /**
     * Null until the first showLoader call, then kept so later calls reuse the same dialog;
     * dismissLoader checks for null.
     */
    private ProgressDialog progressDialog;

    /**
     * Both are set in onCreateView: superView is the base fragment's view and is returned as the
     * root, while this component's layout is added into llContent.
     */
    private LinearLayout llContent = null;
    private View superView = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // stateKey names the entry read from the widget state, and prefix is prepended to the
        // retail customer id.
        String stateKey = StringLookup.get(79705);
        String prefix = StringLookup.get(79706);
        // The base fragment has to build its layout first, because llContent is looked up inside
        // the view it returns.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = superView.findViewById(R.id.llContent);
        // Inflated with llContent as parent but not attached, so the layout params suit a
        // LinearLayout; the view is added explicitly below.
        View view = inflater.inflate(R.layout.fragment_component_dashboard_digital_commerce, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

        // This is a static field, so it is given the application context, which keeps no
        // activity alive.
        Helper.digitalCommerceContext = getContext().getApplicationContext();
        ComposeView composeView = view.findViewById(R.id.compose_view);

        try {
            // If the widget state is not valid JSON, the catch logs the error and sets the
            // composable content with the default state value.
            JSONObject jsonObject = new JSONObject(getWidgetInstance().getState());

            String prefixedCustomerId = prefix + Helper.customerIdRetail;
            // Value from the widget state, or the default when the state lacks the key
            String stateValue = StringLookup.get(79707);
            if (jsonObject.has(stateKey)) {
                stateValue = jsonObject.getString(stateKey);
            }
            ComposeViewManager.INSTANCE.setComposableContent(composeView, DigitalCommerceKt::DigitalCommerceBannerWidget, getActivity(), stateValue, prefixedCustomerId);
        } catch (JSONException e) {
            Log.e("DashboardDigitalCommerce", "Invalid widget state", e);
            ComposeViewManager.INSTANCE.setComposableContent(composeView, DigitalCommerceKt::DigitalCommerceBannerWidget, getActivity(), StringLookup.get(79707), prefix + Helper.customerIdRetail);
        }

        // invalidate the screen size
        invalidateSize(view);

        // Added only after the compose content and size are set; the base view, not this inflated
        // view, becomes the fragment's root.
        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showLoader() {
        showProgressDialog();
    }

    /**
     * Returns the message unchanged, so pullToRefresh does not change the text shown.
     */
    @Override
    protected String getErrorMessage(String errorMsg, boolean pullToRefresh) {
        return errorMsg;
    }

    @Override
    public DashboardDigitalCommercePresenter createPresenter() {
        // Receives the activity as its context; the presenter casts it to FragmentActivity to show
        // error dialogs.
        return new DashboardDigitalCommercePresenterImpl(getActivity());
    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }

    @Override
    public void setData(List<Offers> data) {
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    @Override
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo data) {

    }

    /**
     * Shows the presenter's failure message under the general error title.
     */
    @Override
    public void onGetUserInfoFailure(String message) {
        Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message);
    }

    /**
     * Builds the dialog on first use with the general loading text, then shows it only if it is
     * not already visible; any exception from show is caught and ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
