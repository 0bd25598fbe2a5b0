/*
 * Fragment that shows the turnover history of an investment product in a list with sticky headers.
 * It registers on the EventBus in onCreateView and unregisters in onDestroyView. A
 * ProductSelectedEvent computes a date range ending at the server time and asks the presenter for
 * turnover. The presenter answers through setData, which rebuilds the adapter and decoration or
 * shows the no-history text. A DateFilterInvestmentHistory event opens DateFilterDialog with the
 * last used type and range, and its onFilteredDate callback reloads the list and stores the new
 * values. showLoader and dismissLoader share a single ProgressDialog field.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.adapter.InvestmentTurnoverAdapter;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.dialog.DateFilterDialog;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.model.InvestmentTurnover;
import rs.seldedex.mBanking.events.DateFilterInvestmentHistory;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.interfaces.IFilteredDate;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class InvestmentTurnoverComponent extends MvpLceFragment<LinearLayout, List<InvestmentTurnover>, InvestmentTurnoverView, InvestmentTurnoverPresenter> implements InvestmentTurnoverView, IFilteredDate {
    private RecyclerView turnoverList;
    private InvestmentTurnoverAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Container taken from the superclass layout, into which the turnover layout is added; it
     * stays null until onCreateView runs, so the event handlers that touch it need the view to
     * exist.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Set by the ProductSelectedEvent handler; setData reads its currency and onFilteredDate reads
     * its id, so a product must be selected before either runs.
     */
    private ProductResponse selectedProduct;
    StickyHeaderDecoration stickyHeaderDecoration;
    /**
     * The type, dateFrom and dateTo fields hold the last requested filter, so the date dialog
     * opens showing what is currently loaded.
     */
    String type;
    String dateFrom;
    String dateTo;
    private LinearLayout llList;
    private ViewGroup llInvestment;
    StyleableTextView tvNoHistory;
    private DateFilterDialog dateFilterDialog;

    @NonNull
    @Override
    public InvestmentTurnoverPresenter createPresenter() {
        return new InvestmentTurnoverImpl(getActivity());
    }

    /**
     * Loading is started by onEvent(ProductSelectedEvent) and onFilteredDate rather than through
     * this LCE hook.
     */
    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is looked up in the view handed in, which is the superclass layout
        // returned from onCreateView.
        turnoverList = (RecyclerView) view.findViewById(R.id.contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        turnoverList.setLayoutManager(linearLayoutManager);
    }

    /**
     * On a NO_DATA event the whole component is hidden; any event type then has its sticky copy
     * removed from the bus, so it is not delivered again.
     */
    public void onEvent(EmptyStateEvent event) {
        if (event != null) {
            if(event.getType().equals(EmptyStateEvent.Type.NO_DATA)) {
                setVisibility(false);
                llContent.setVisibility(View.GONE);
            }
            EventBus.getDefault().removeStickyEvent(EmptyStateEvent.class);
        }
    }

    public void onEvent(ProductSelectedEvent event) {
        // Default range of one month back, used when the widget configuration has no entry for the
        // months key or cannot be parsed.
        int monthsToLoad = 1;
        String monthsKey = StringLookup.lookup(51138);
        if(event != null) {
            // The widget configuration may override how many months back to load
            try{
                // Widget state is read as JSON; a JSONException leaves monthsToLoad at its
                // default.
                JSONObject jsonObjectConfiguration = new JSONObject(getWidgetInstance().getState());
                if (jsonObjectConfiguration.has(monthsKey)) {
                    monthsToLoad = Integer.parseInt(jsonObjectConfiguration.getString(monthsKey));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            llContent.setVisibility(View.VISIBLE);
            selectedProduct = event.getSelectedProduct();

            // Server time is parsed and moved back monthsToLoad months with Calendar, then
            // formatted again; for example, with one month and a server time of 31 March, Calendar
            // clamps the start to the last day of February.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(51139));
            Date dateToFilterFrom = null;
            try {
                dateToFilterFrom = sdf.parse(Helper.getServerTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateToFilterFrom);
                calendar.add(Calendar.MONTH, -monthsToLoad);
                String previousDate = sdf.format(calendar.getTime());
                // The computed range and type are kept so the filter dialog can show them later.
                dateFrom = previousDate;
                dateTo = Helper.getServerTime();
                type = StringLookup.lookup(51140);
                // The request is asynchronous; its result comes back through setData or an error
                // dialog from the presenter.
                getPresenter().getInvestmentAccountTurnover(selectedProduct.getProductId(), previousDate, Helper.getServerTime(), StringLookup.lookup(51140));
            } catch (Exception e) {
            }
        }
    }

    public void onEvent(DateFilterInvestmentHistory date) {
        // This fragment is passed as the IFilteredDate callback, so the dialog's choice arrives in
        // onFilteredDate.
        dateFilterDialog = new DateFilterDialog(getActivity(),type,dateFrom,dateTo,this);
        dateFilterDialog.show(getActivity().getFragmentManager(),StringLookup.lookup(51141));
    }

    @Override
    protected String getErrorMessage(String errorMessage, boolean pullToRefresh) {
        return errorMessage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass builds the base layout, and this component's own layout is placed inside
        // its llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout _linearLayout = superView.findViewById(R.id.llContent);
        llContent = _linearLayout;
        // The layout is inflated with attachToRoot false so it takes llContent's layout params but
        // is attached only by the addView call below.
        View view = inflater.inflate(R.layout.fragment_component_investmet_turnover_component, llContent,false);
        tvNoHistory = (StyleableTextView) view.findViewById(R.id.tvNoHistory);
        llList = (LinearLayout) view.findViewById(R.id.llList);
        llInvestment = (ViewGroup) view.findViewById(R.id.llInvestment);
        if (SystemThemeUtil.isDarkMode(getContext())){
            llInvestment.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }
        invalidateSize(view);
        // Registration here is paired with unregistering in onDestroyView, so events reach this
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        llContent.addView(view);
        return superView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void setData(List<InvestmentTurnover> data) {
        // The loader is closed first, because this is the success path of a request that showed
        // it.
        dismissLoader();
        turnoverList.removeAllViews();
        if (data.size()>0){
            tvNoHistory.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);

            // The previous adapter's list is cleared and it is notified before a new adapter with
            // the fresh data and the product currency replaces it.
            if(adapter!=null){
                adapter.data.clear();
                adapter.notifyDataSetChanged();
            }
            adapter = new InvestmentTurnoverAdapter(getActivity(),data, selectedProduct.getCurrency());
            // The old decoration is removed and its header cache cleared, so headers from the
            // previous adapter are not drawn over the new list.
            if(stickyHeaderDecoration != null) {
                stickyHeaderDecoration.clearHeaderCache();
                turnoverList.removeItemDecoration(stickyHeaderDecoration);
            }
            stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
            turnoverList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The decoration is inserted at index 0 so it is applied before any other decoration
            // on the list.
            turnoverList.addItemDecoration(stickyHeaderDecoration, 0);
        }else {
            // An empty result hides the list and shows the no-history text instead.
            llList.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped, so showProgressDialog always builds a new
        // one here.
        if(progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // The dialog is closed only if it is showing, and the object is kept in the field.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    private void showProgressDialog() {
        // The dialog is created lazily with the general loading text from ResourceManager.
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

    @Override
    public void onFilteredDate(String dateFromRequested, String dateToRequested, String typeRequested) {
        // The new range and type are stored after the request is sent; the next dialog opening
        // starts from them.
        getPresenter().getInvestmentAccountTurnover(selectedProduct.getProductId(), dateFromRequested,dateToRequested,typeRequested);
        type = typeRequested;
        dateFrom = dateFromRequested;
        dateTo = dateToRequested;
    }
}
