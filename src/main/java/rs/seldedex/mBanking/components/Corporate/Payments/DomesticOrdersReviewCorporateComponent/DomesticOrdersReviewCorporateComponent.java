/*
 * Shows a corporate user's accounts in a dropdown and the pending domestic orders of the chosen
 * account in a list. onCreate requests the accounts from CorporateMobileService and, on success,
 * fills spnAccountsData and the spinner adapter, while onCreateView builds the styled views and
 * wires their listeners. Choosing an account, or an OrderReviewsRefreshEvent arriving over the
 * EventBus, calls getPendingOrders, which posts the selected account and refills lvDataOrders and
 * the list adapter. Tapping an order passes account and order fields to a ClickDispatcher whose
 * target comes from the widget state. Both requests share one progress dialog, shown before the
 * call and dismissed when the promise settles.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrdersReviewCorporateComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ClickDispatcher;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.events.OrderReviewsRefreshEvent;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * The domestic orders review corporate component class
 * Displays the pending domestic orders of the selected corporate account
 */

public class DomesticOrdersReviewCorporateComponent extends BaseComponent {

    // Corporate pending orders components
    TextView tvNoOrders = null;
    private Spinner spnAccounts;
    /**
     * One map per account, in response order; the spinner labels are built in the same order, so a
     * spinner position indexes this list directly.
     */
    private List<Map<String, Object>> spnAccountsData;
    private ArrayAdapter adapterSpn;
    /**
     * Rows of the current account's orders; the list adapter shows this same list, so a list
     * position indexes it directly in the item click handler.
     */
    private ArrayList<HashMap<String,String>> lvDataOrders;
    private ListView lvOrders;
    private DomesticOrdersReviewCorporateAdapter adapter;
    private String selectedOrderStatus;

    //UI Components
    private LinearLayout llContent = null;
    /**
     * Root view returned by BaseComponent; llContent inside it hosts componentView.
     */
    private View superView = null;
    private View componentView = null;
    // Progress dialog
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive refresh events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        // Show progress dialog
        if (progressDialog == null) {
            // Created lazily and kept in the field, so getPendingOrders reuses the same dialog.
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();

        //Get the user's corporate accounts
        final CorporateMobileService s1 = new CorporateMobileService();
        // Callbacks are attached to this promise after execute starts the request; the done, fail
        // and always chain below handles its outcome.
        Promise p1 = s1.getPromise();
        s1.execute(StringLookup.lookup(85988));

        // On request success
        p1.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                // The list is reused and cleared, so a repeated load replaces the accounts rather
                // than appending duplicates.
                if (spnAccountsData == null) {
                    spnAccountsData = new ArrayList<Map<String, Object>>();
                } else {
                    spnAccountsData.clear();
                }

                try {
                    // Parse the result
                    JSONArray jData = new JSONObject(result.toString())
                            .getJSONObject(StringLookup.lookup(16568))
                            .getJSONArray(StringLookup.lookup(16569));

                    // Each element of the nested array becomes one map via Helper.toMap.
                    for (int i = 0; i < jData.length(); i++) {
                        spnAccountsData.add(Helper.toMap(jData.getJSONObject(i)));
                    }

                    // Display the available corporate accounts on the dropdown
                    List<String> arrayAccounts = new ArrayList<String>();
                    for(int i = 0 ; i < spnAccountsData.size(); i++){
                        // The label is read from one key of each account map; if that key is
                        // missing, toString throws, the catch below logs it and the spinner keeps
                        // its previous adapter.
                        arrayAccounts.add(spnAccountsData.get(i).get(StringLookup.lookup(16570)).toString());
                    }

                    adapterSpn = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, arrayAccounts, CSSProperties.PENDING_ORDERS_DROPDOWN_VALUES, CSSProperties.PENDING_ORDERS_SELECTED_VALUE);
                    // spnAccounts is assigned in onCreateView, so the view must exist by the time
                    // this callback runs.
                    spnAccounts.setAdapter(adapterSpn);

                    finishedLoading();

                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(16571), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // A failure payload is parsed as JSON and one field is shown in an error
                    // dialog; if it is not JSON, only the stack trace is printed.
                    JSONObject jData = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), jData.getString(StringLookup.lookup(16592)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Dismiss progress dialog
                if (progressDialog.isShowing()) {
                    // The always callback runs after either done or fail, so the dialog is closed
                    // on both outcomes.
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * Handles the order reviews refresh event
     *
     * @param event Order reviews refresh event
     */
    public void onEvent(OrderReviewsRefreshEvent event) {
        // Reloads orders for whatever account the spinner currently has selected.
        getPendingOrders();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops further events reaching a destroyed
        // component.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Get the corporate pending orders from the webservice
     */
    private void getPendingOrders(){
        // Show progress dialog
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();

        // Prepare POST data
        JSONObject reqData = new JSONObject();

        try {
            // The body carries the account value from the map at the selected spinner position (a
            // different key from the label key), the grid name and the ticket from
            // Helper.legalEntity. If the accounts are not loaded yet or nothing is selected, this
            // lookup throws, the error is logged, and the request is still sent with the fields
            // put so far.
            reqData.put(StringLookup.lookup(85982), spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(85983)).toString());
            reqData.put(StringLookup.lookup(85984), getGridName());
            reqData.put(StringLookup.lookup(85985), Helper.legalEntity.getTicket());
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(85986), e);
        }

        final CorporateMobileService s1 = new CorporateMobileService();
        Promise p1 = s1.getPromise();
        s1.execute(StringLookup.lookup(85987), reqData.toString());


        // On request success
        p1.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                // Cleared in place rather than replaced, so the instance created in onCreateView
                // stays the one that row clicks index.
                if (lvDataOrders == null) {
                    lvDataOrders = new ArrayList<>();
                } else {
                    lvDataOrders.clear();
                }

                try {
                    // Parse the result
                    JSONArray jData = new JSONObject(result.toString())
                            .getJSONArray(StringLookup.lookup(16539));

                    for (int i = 0; i < jData.length(); i++) {
                        // Each order arrives as a JSONArray of values and is turned into one
                        // column-name-to-value map using the grid definitions for getGridName and
                        // the system parameters.
                        lvDataOrders.add(Helper.mapArrayWithGridDefinitions(getGridName(), Helper.systemParameters, jData.getJSONArray(i)));
                    }

                    // An empty result shows the no-orders message and hides the list; any other
                    // count does the reverse.
                    if(lvDataOrders.size() == 0){
                        tvNoOrders.setVisibility(View.VISIBLE);
                        lvOrders.setVisibility(View.GONE);
                    }else{
                        tvNoOrders.setVisibility(View.GONE);
                        lvOrders.setVisibility(View.VISIBLE);
                    }

                    // Generate the adapter
                    adapter = new DomesticOrdersReviewCorporateAdapter(
                            lvDataOrders,
                            getActivity(),
                            getTf());

                    // Set the adapter
                    lvOrders.setAdapter(adapter);

                    // At this point a new adapter wraps the refilled list and has replaced the
                    // previous one on lvOrders.
                    finishedLoading();
                } catch (Exception e) {
                    Helper.logError(StringLookup.lookup(16540), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject jData = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), jData.getString(StringLookup.lookup(16543)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                // Dismiss progress dialog
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        llContent = (LinearLayout) (superView = super.onCreateView(
                inflater, container, savedInstanceState))
                .findViewById(R.id.llContent);

        // Inflated with llContent as parent for layout parameters but not attached; it is added to
        // llContent just before returning.
        componentView = inflater.inflate(
                R.layout.fragment_component_domestic_order_review_corporate,
                llContent, false);

        // UI initialisation
        // CORPORATE PENDING ORDERS
        TextView titleTf = (TextView)componentView.findViewById(R.id.tvPendingOrdersTitle);
        ResourceManager.setStyle(titleTf, CSSProperties.PENDING_ORDERS_TITLE);
        titleTf.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDERS_TITLE));

        TextView accountTf = (TextView)componentView.findViewById(R.id.tvPendingOrdersAccount);
        ResourceManager.setStyle(accountTf, CSSProperties.PENDING_ORDERS_ACCOUNT);
        accountTf.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDERS_ACCOUNT));

        tvNoOrders = (TextView)componentView.findViewById(R.id.tvtNoOrders);
        ResourceManager.setStyle(tvNoOrders, CSSProperties.PENDING_ORDERS_NO_ORDERS);
        tvNoOrders.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REVIEW_CORPORATE, ResourceConstants.PENDING_ORDERS_NO_ORDERS_MSG));

        spnAccounts = (Spinner) componentView.findViewById(R.id.spnAccounts);
        ResourceManager.styleSpinner(spnAccounts, CSSProperties.PENDING_ORDERS_DROPDOWN);
        // adapterSpn is still null if the accounts have not arrived yet; the success callback in
        // onCreate sets the adapter later.
        spnAccounts.setAdapter(adapterSpn);
        // Every selection change triggers a new pending-orders request for the chosen account.
        spnAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reload the pending orders for the selected account
                getPendingOrders();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        lvOrders = (ListView) componentView.findViewById(R.id.lvDomesticOrderReport);
        ResourceManager.setStyle(lvOrders, CSSProperties.PENDING_ORDERS_LIST);
        lvOrders.setAdapter(adapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches lvDataOrders because the adapter is built over that same list.
                HashMap<String, String> item = lvDataOrders.get(position);

                try{
                    JSONObject state = new JSONObject(getWidgetInstance().getState());
                    JSONObject eventData = new JSONObject();

                    // The event data holds an account value from the selected spinner map and two
                    // fields of the tapped order.
                    eventData.put(StringLookup.lookup(16450), spnAccountsData.get(spnAccounts.getSelectedItemPosition()).get(StringLookup.lookup(16451)).toString());
                    eventData.put(StringLookup.lookup(16452), item.get(StringLookup.lookup(16453)).toString());
                    eventData.put(StringLookup.lookup(16454), item.get(StringLookup.lookup(16455)).toString());


                    // The dispatch target is read from the widget state JSON; a missing key,
                    // malformed state or missing order field is caught and logged, and nothing is
                    // dispatched.
                    ClickDispatcher dispatcher = new ClickDispatcher(state.getString(StringLookup.lookup(16456)));
                    dispatcher.setDataToPassToEvent(eventData.toString());
                    dispatcher.dispatch();

                }catch (Exception e){
                    Helper.logError(StringLookup.lookup(16457), e);
                }
            }
        });

        // CORPORATE PENDING ORDERS adapter
        lvDataOrders = new ArrayList<>();
        // An empty adapter makes the list ready before the first load; getPendingOrders then
        // clears and refills this same list.
        adapter = new DomesticOrdersReviewCorporateAdapter(lvDataOrders, getActivity(), getTf());
        lvOrders.setAdapter(adapter);

        // Add element to layout
        llContent.addView(componentView);
        // The base view is returned, not componentView, because the component lives inside
        // llContent.
        return superView;
    }
}
