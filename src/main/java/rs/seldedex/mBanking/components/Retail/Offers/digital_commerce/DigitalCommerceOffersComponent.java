/*
 * Fragment that hosts a Compose list widget inside the shared loading-content-error frame.
 * onCreateView builds the base frame, inflates this component's layout into its llContent
 * container, and reads a title from the widget instance's JSON state. It then hands the
 * composable, the activity, that title and a customer id built from a looked-up prefix plus
 * Helper.customerIdRetail to ComposeViewManager. onViewCreated then hides the base frame's loading
 * view.
 */
package rs.seldedex.mBanking.components.Retail.Offers.digital_commerce;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ComposeViewManager;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce.DigitalCommerceKt;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DigitalCommerceOffersComponent extends MvpLceFragment<LinearLayout, List<Offers>, DigitalCommerceOffersView, DigitalCommerceOffersPresenter> implements DigitalCommerceOffersView {

    private LinearLayout llContent = null;
    private View superView = null;
    private ProgressDialog progressDialog;

    @Override
    public DigitalCommerceOffersPresenter createPresenter() {
        // The presenter receives the hosting activity as its context.
        return new DigitalCommerceOffersPresenterImpl(getActivity());
    }


    @Override
    protected String getErrorMessage(String message, boolean pullToRefresh) {
        // The error text is returned unchanged, whatever pullToRefresh is.
        return message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String titleKey = StringLookup.get(102079);
        String customerIdPrefix = StringLookup.get(102080);
        // The base frame must exist first: llContent is found inside it, and it is the view this
        // method returns.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        // With attachToRoot false, the view takes llContent's layout params but is added only
        // after the Compose content is set and its size is handled.
        View view = inflater.inflate(R.layout.fragment_component_digital_commerce_offers, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

        // Overwritten on every onCreateView; the application context keeps no activity alive in
        // this static field.
        Helper.digitalCommerceContext = getContext().getApplicationContext();

        ComposeView composeView = view.findViewById(R.id.compose_view);

        JSONObject obj = null;
        try {
            // If the widget state is not valid JSON, the catch logs the error and sets the
            // composable content with the default widget name.
            obj = new JSONObject(getWidgetInstance().getState());
            String customerId = customerIdPrefix + Helper.customerIdRetail;
            String widgetName = StringLookup.get(102081);
            // The title entry is optional. If the state parses but lacks the key, the looked-up
            // default name is kept, and the catch path uses that same default.
            if(obj.has(titleKey)){
                widgetName = obj.getString(titleKey);
            }
            ComposeViewManager.INSTANCE.setComposableContent(composeView, DigitalCommerceKt::DigitalCommerceOffersListWidget, getActivity(), widgetName, customerId);
        } catch (JSONException e) {
            Log.e("DigitalCommerceOffers", "Invalid widget state", e);
            ComposeViewManager.INSTANCE.setComposableContent(composeView, DigitalCommerceKt::DigitalCommerceOffersListWidget, getActivity(), StringLookup.get(102081), customerIdPrefix + Helper.customerIdRetail);
        }
        invalidateSize(view);
        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View loadingView = view.findViewById(R.id.loadingView);
        // INVISIBLE hides the loading view but keeps its space in the layout, unlike GONE.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setData(List<Offers> data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }
}
