/*
 * Dashboard fragment that reads two delimited lists from its widget's saved JSON state, asks its
 * presenter for order previews from the last six months, and shows the result in a Compose view.
 * onCreate fills the lists and onCreateView inflates the content and keeps the ComposeView.
 * onViewCreated finds the progress bar, builds the filter and starts the request. The presenter
 * then calls back into the success and loader methods, so those fields must be set before the
 * request starts.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments;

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
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments.manager.ComposeViewManager;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.json_java.JSONException;
import rs.seldedex.mBanking.util.json_java.JSONObject;

import StringLookup.StringLookup;

public class DashboardPaymentsComponent extends MvpFragment<DashboardPaymentsView, DashboardPaymentsPresenter>
        implements DashboardPaymentsView {

    private ComposeView composeView;
    private ProgressBar progressBar;

    /**
     * Each list is filled only when the widget state holds its key; otherwise it stays null when
     * handed to the presenter.
     */
    private List<String> states;
    private List<String> orderTypes;

    private TransactionsFilter mFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String STATE_KEY = StringLookup.lookup(54920);
        String STATES_KEY = StringLookup.lookup(54921);

        super.onCreate(savedInstanceState);

        try {
            // A malformed state string throws JSONException, which is printed and leaves both
            // lists unset.
            JSONObject json = new JSONObject(getWidgetInstance().getState());

            if (json.has(STATES_KEY)) {
                // The stored string is split on the looked-up delimiter and copied into an
                // ArrayList, so the list can be changed, unlike the fixed-size view from
                // Arrays.asList.
                states = new ArrayList<>(Arrays.asList(json.getString(STATES_KEY).split(StringLookup.lookup(54922))));
            }
            if (json.has(STATE_KEY)) {
                // The list under the STATE_KEY entry fills orderTypes, while the STATES_KEY entry
                // above fills states.
                orderTypes = new ArrayList<>(Arrays.asList(json.getString(STATE_KEY).split(StringLookup.lookup(54922))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = view.findViewById(R.id.llContent);
        View myContent = inflater.inflate(R.layout.fragment_component_dashboard_payments_layout, llContent, false);

        ResourceManager.setStyle(myContent, CSSProperties.GRAY_BACKGROUND);

        composeView = myContent.findViewById(R.id.compose_view);
        invalidateSize(myContent);
        llContent.addView(myContent);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.progressBar);
        // A fresh filter with no product; only its start date is set below, so the presenter sends
        // JSON null for the product and both amount bounds and leaves out the end date.
        mFilter = new TransactionsFilter(null);

        //Set Transactions time range to past 6 months
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar clamps the day to the target month, so going back six months from the 31st into
        // a 30-day month lands on the 30th.
        c.add(Calendar.MONTH, -6);

        mFilter.setFromDate(c.getTime());
        // Runs only after progressBar is found, because the presenter's callbacks call
        // dismissLoader on it.
        getPresenter().getOrderPreviewIBankingList(mFilter, states, orderTypes);
    }

    @Override
    public void onGetOrderPreviewIBankingListSuccess(ArrayList<PaymentsOverview> paymentsOverview) {
        // Passes the composeView kept in onCreateView, the activity, the DashboardPaymentsWidget
        // composable and the parsed list to ComposeViewManager for rendering.
        ComposeViewManager.INSTANCE.setComposableContent(composeView, getActivity(), DashboardPaymentsKt::DashboardPaymentsWidget, paymentsOverview);
    }

    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public DashboardPaymentsPresenter createPresenter() {
        return new DashboardPaymentsPresenterImpl();
    }

}
