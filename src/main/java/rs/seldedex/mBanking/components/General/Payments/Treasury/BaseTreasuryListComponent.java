/*
 * Shows a list of treasury entries as a vertical RecyclerView inside the base LCE fragment's
 * content area. onCreate takes a deep-link URL from the shared Helper.complexPageInfo slot.
 * onCreateView reads pageLink from the widget's JSON state, and onViewCreated sets up the list and
 * asks the presenter for data. The presenter answers through setData, which builds a
 * TreasuryAdapter with pageLink and hands it any pending deep-link code. convertUrlToCode turns a
 * URL into that code, and a ComplexPageInfo event can replace the pending code later.
 */
package rs.seldedex.mBanking.components.General.Payments.Treasury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Payments.UtilityTreasury.TreasuryAdapter;
import rs.seldedex.mBanking.events.ComplexPageInfo;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class BaseTreasuryListComponent extends
        MvpLceFragment<LinearLayout, ArrayList<TreasuryData>, TreasuryListView, TreasuryListPresenter>
        implements TreasuryListView {

    private RecyclerView treasuryList;
    private TextView tvHeader;
    private String pageLink;
    /**
     * Code waiting for an adapter; null means nothing is pending. It is cleared once delivered, so
     * each code reaches one adapter only.
     */
    private String pendingDeepLinkCode = null;

    @Override
    protected String getErrorMessage(String message, boolean pullToRefresh) {
        // The message is returned unchanged, whatever pullToRefresh is.
        return message;
    }

    @Override
    public TreasuryListPresenter createPresenter() {
        return new BaseTreasuryListPresenterImpl(getContext());
    }

    @Override
    public void setData(ArrayList<TreasuryData> data) {
        // An empty list leaves the current adapter and header untouched. Any pending code stays
        // held for the next non-empty result.
        if (!data.isEmpty()) {
            TreasuryAdapter adapter = new TreasuryAdapter(getActivity(), data, pageLink);
            treasuryList.setAdapter(adapter);
            tvHeader.setVisibility(View.VISIBLE);
            // Handle pending deep link after adapter is set
            if (pendingDeepLinkCode != null) {
                adapter.handleDeepLinkCode(pendingDeepLinkCode);
                pendingDeepLinkCode = null;
            }
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Makes the same request as onViewCreated, but passes on the caller's pullToRefresh flag.
        getPresenter().getTreasuryList(getGridName(), getMethodName(), pullToRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static slot is cleared whether or not its URL matched, so a page link is taken up by
        // one fragment only.
        if (Helper.complexPageInfo != null) {
            if (Helper.complexPageInfo.getHolosUrl().equals(StringLookup.get(54518))) {
                pendingDeepLinkCode = convertUrlToCode(Helper.complexPageInfo.getUrl());
            }
            Helper.complexPageInfo = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = parentView.findViewById(R.id.llContent);
        View internalView = inflater.inflate(R.layout.fragment_component_treasury, llContent, false);
        invalidateSize(internalView);

        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            // If the key is absent, pageLink stays null and the adapter gets null. If the state
            // does not parse, the error is logged and the view is still added.
            if (state.has(StringLookup.get(54519))) {
                pageLink = state.getString(StringLookup.get(54519));
            }
        } catch (JSONException e) {
            Helper.logError(StringLookup.get(54520), e);
        }

        llContent.addView(internalView);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setData uses treasuryList and tvHeader, so both are assigned here before the request
        // below can deliver data.
        treasuryList = view.findViewById(R.id.contentView);
        tvHeader = view.findViewById(R.id.tvHeader);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        treasuryList.setLayoutManager(linearLayoutManager);

        getPresenter().getTreasuryList(getGridName(), getMethodName(), false);
    }

    public void onEvent(ComplexPageInfo event) {
        // Only the pending code changes. If data is already shown, the code is applied on the next
        // non-empty setData.
        if (event.getHolosUrl().equals(StringLookup.get(54521))) {
            pendingDeepLinkCode = convertUrlToCode(event.getUrl());
        }
    }

    private String convertUrlToCode(String url) {
        // Eight fixed URLs are checked in turn and the first match wins. Any other URL falls
        // through to the default code on the last line.
        if (url.equals(StringLookup.get(54508))) return StringLookup.get(54517);
        if (url.equals(StringLookup.get(54507))) return StringLookup.get(54516);
        if (url.equals(StringLookup.get(54506))) return StringLookup.get(54515);
        if (url.equals(StringLookup.get(54505))) return StringLookup.get(54514);
        if (url.equals(StringLookup.get(54504))) return StringLookup.get(54513);
        if (url.equals(StringLookup.get(54503))) return StringLookup.get(54512);
        if (url.equals(StringLookup.get(54502))) return StringLookup.get(54511);
        if (url.equals(StringLookup.get(54501))) return StringLookup.get(54510);
        return StringLookup.get(54509);
    }
}
