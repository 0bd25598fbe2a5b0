/*
 * Fragment that shows recent payment orders on the corporate dashboard through a Jetpack Compose
 * widget. onCreate reads the order states and order types from the widget instance's saved JSON
 * state. onCreateView places an empty Compose container in the base view, and onViewCreated asks
 * the presenter for orders from the last six months. The Compose content is set only once the
 * presenter reports the loaded list, and the presenter hides the progress bar when the request
 * ends.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments.manager.ComposeViewManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.json_java.JSONException;
import rs.seldedex.mBanking.util.json_java.JSONObject;

import StringLookup.StringLookup;

public class DashboardPaymentsComponent extends MvpFragment<DashboardPaymentsView, DashboardPaymentsPresenter> implements DashboardPaymentsView {

    private ProgressBar progressBar;
    //Compose
    private ComposeView composeView;
    private TransactionsFilter mFilter;
    /**
     * Both lists stay null when their key is missing from the widget state or when that state
     * cannot be parsed.
     */
    private List<String> states;
    private List<String> orderTypes;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        String orderTypesKey = StringLookup.get(21673);
        String statesKey = StringLookup.get(21674);
        super.onCreate(savedInstanceState);
        JSONObject state;

        try {
            // A JSONException here is only printed, so the fragment still builds, and any list not
            // yet filled is left null.
            state = new JSONObject(getWidgetInstance().getState());

            boolean statesKeyExists = state.has(statesKey);

            String splitToken = StringLookup.get(21675);

            if (statesKeyExists) {
                // Each stored value is one string, split on the looked-up token into a mutable
                // list. String.split treats the token as a regular expression and drops trailing
                // empty pieces.
                states = new ArrayList<String>(Arrays.asList(state.getString(statesKey).split(splitToken)));
            }
            if (state.has(orderTypesKey)) {
                orderTypes = new ArrayList<>(Arrays.asList(state.getString(orderTypesKey).split(splitToken)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = view.findViewById(R.id.llContent);

        // Load the UI from a layout file
        View layout = inflater.inflate(R.layout.fragment_component_corporate_dashboard_payments_layout, llContent, false);
        ResourceManager.setStyle(layout, CSSProperties.GRAY_BACKGROUND);


        // Find the ComposeView inside the inflated layout
        composeView = layout.findViewById(R.id.compose_view);

        invalidateSize(layout);

        llContent.addView(layout);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progressBar);

        mFilter = new TransactionsFilter(null);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.add moves back six months across year boundaries and clamps the day when the
        // earlier month is shorter. No end date, product or amount is set on the filter.
        cal.add(Calendar.MONTH, -6);
        mFilter.setFromDate(cal.getTime());
        // The lists read in onCreate are ready here because onCreate runs before onViewCreated in
        // the fragment lifecycle.
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);
    }

    @Override
    public DashboardPaymentsPresenter createPresenter() {
        return new DashboardPaymentsPresenterImpl();
    }

    @Override
    public void onGetOrderPreviewIBankingListSuccess(ArrayList<PaymentsOverview> payments) {
        // composeView was found in onCreateView, so this callback relies on the view having been
        // created; the presenter checks that the view is attached before calling it.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, DashboardPaymentsKt::DashboardPaymentsWidget, payments);
    }

    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }
}
