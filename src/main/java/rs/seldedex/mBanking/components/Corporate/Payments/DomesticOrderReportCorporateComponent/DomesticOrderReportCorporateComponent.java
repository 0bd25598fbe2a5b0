/*
 * Shows a corporate user's domestic payment orders for a chosen account over a chosen number of
 * past days. The account list is fetched through CorporateMobileService and fills the account
 * spinner. Changing either spinner calls getListOfOrders, which sends the account number and a
 * start date counted back from the server date. Its response rebuilds the row list and the
 * adapter, and switches between the list and the empty-state text. Tapping a row resolves the
 * row's status text through the errors object from the last response and dispatches the row data
 * through ClickDispatcher. Both requests share one progress dialog, which is shown before each
 * call and dismissed in the always callback.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.DomesticOrderReportCorporateComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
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

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ClickDispatcher;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.adapters.StyleableSpinnerAdapter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DomesticOrderReportCorporateComponent extends BaseComponent
{
    /**
     * Shown instead of the list when a response holds no order rows.
     */
    TextView tvNoOrders = null;
    private LinearLayout llContent = null;
    private View superView = null;
    private View componentView = null;
    private ProgressDialog progressDialog = null;
    private Spinner spnAccounts = null;
    private Spinner spnDays;
    private ListView lvOrders;

    /**
     * Replaced by each order-report response and passed to the adapter; row clicks use it to turn
     * a status key into display text. Until the first response it is null, so that lookup throws,
     * is logged, and the raw key is kept.
     */
    JSONObject joErrors;

    /**
     * One map per account from the accounts response, in the same order as the account spinner
     * entries, so a spinner position indexes straight into this list.
     */
    private List<Map<String, Object>> spnAccountsData;
    /**
     * Rows of the order list; this one instance is handed to the adapter and is cleared and
     * refilled on each response rather than replaced.
     */
    private ArrayList<HashMap<String,String>> lvDataOrders;
    /**
     * Entries of arraySpinnerDays; getListOfOrders parses the selected entry as an integer number
     * of days.
     */
    private List forDaysList;
    /**
     * Set true just before the account listener is registered, so the selection fired when the
     * spinner first gets its adapter does not start a second order request.
     */
    private Boolean isInitState = false;
    /**
     * Makes finishedLoading run only for the first accounts response after onCreate, although
     * getAccounts is also called from onCreateView.
     */
    private Boolean loggedData;

    private DomesticOrderReportCorporateAdapter adapter;
    private String selectedOrderStatus;
    private JSONObject dataJSON;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reset here so the next accounts response reports finishedLoading again.
        loggedData = false;
        // spnAccountsData stays null until an accounts response arrives, so this fetch starts only
        // when this instance holds no accounts yet.
        if(spnAccountsData == null)
            getAccounts();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base view provides the llContent container; the component layout is inflated without
        // attaching and is added to llContent only after all wiring is done.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        componentView = inflater.inflate(R.layout.fragment_component_domestic_order_report_corporate, llContent, false);

        tvNoOrders = (TextView) componentView.findViewById(R.id.tvtNoOrders);
        ResourceManager.setStyle(tvNoOrders, CSSProperties.CONFIRMED_ORDERS_NO_ORDERS);
        tvNoOrders.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE, ResourceConstants.CONFIRMED_ORDERS_NO_ORDERS_MSG));

        //Construct the data source
        spnAccounts = (Spinner) componentView.findViewById(R.id.spnAccounts);
        ResourceManager.styleSpinner(spnAccounts, CSSProperties.CONFIRMED_ORDERS_DROPDOWN);

        // Copied into a new ArrayList so the adapter gets a resizable list instead of the
        // fixed-size Arrays.asList view.
        forDaysList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.arraySpinnerDays)));
        final StyleableSpinnerAdapter adapterDays = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, forDaysList, CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES, CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
        spnDays = (Spinner) componentView.findViewById(R.id.spnDays);
        ResourceManager.styleSpinner(spnDays, CSSProperties.CONFIRMED_ORDERS_DROPDOWN);
        spnDays.setAdapter(adapterDays);

        TextView tv = (TextView) componentView.findViewById(R.id.tvConfirmedOrderAccount);
        ResourceManager.setStyle(tv, CSSProperties.CONFIRMED_ORDERS_ACCOUNT);
        tv.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE, ResourceConstants.CONFIRMED_ORDERS_ACCOUNT));

        tv = (TextView) componentView.findViewById(R.id.tvForDays);
        tv.setText(ResourceManager.getString(ResourceConstants.DOMESTIC_ORDER_REPORT_CORPORATE, ResourceConstants.CONFIRMED_ORDERS_FOR_DAYS));
        ResourceManager.setStyle(tv, CSSProperties.CONFIRMED_ORDERS_FOR_DAYS);

        isInitState = true;

        spnAccounts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // the first selection comes from setting the adapter, not from the user
                if(!isInitState)
                    getListOfOrders();

                // Cleared after every selection, so only the first selection is skipped and each
                // later user choice reloads the orders.
                isInitState = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });

        spnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // The days spinner also fires when its adapter is set; this check waits for
                // accounts to exist, and getListOfOrders returns early if no account is selected
                // yet.
                if(spnAccountsData != null)
                    getListOfOrders();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }

        });

        lvOrders = (ListView) componentView.findViewById(R.id.lvDomesticOrderReport);
        ResourceManager.setStyle(lvOrders, CSSProperties.CONFIRMED_ORDERS_LIST);
        lvOrders.setAdapter(adapter);
        lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Prefix added to a status key to form the field name read from joErrors.
                String ers = StringLookup.lookup(20574);

                // The click position indexes lvDataOrders directly, which works because the
                // adapter is built over this same list.
                HashMap<String , String> hm = lvDataOrders.get(position);

                try
                {
                    JSONObject joHM = new JSONObject(Helper.hashMapToJSONString(hm));
                    dataJSON = joHM;
                }
                catch(Exception e)
                {
                    Helper.logError(StringLookup.lookup(20575), e);
                }

                // Picks which row field holds the status key. If the first looked-up field equals
                // a given value, the status is read from a second field. Otherwise it is read from
                // the field named by the first key.
                selectedOrderStatus = hm.get(hm.get(StringLookup.lookup(20576)).equals(StringLookup.lookup(20577)) ? StringLookup.lookup(20578) : StringLookup.lookup(20576));
                try
                {
                    // Turns the prefixed status key into display text; if joErrors lacks it, the
                    // raw key stays in selectedOrderStatus.
                    selectedOrderStatus = joErrors.getString(ers + selectedOrderStatus);
                }
                catch (Exception e)
                {
                    Helper.logError(StringLookup.lookup(20579), e);
                }
                try
                {
                    // The widget state supplies the dispatch target. The event data carries one id
                    // field of the row, the resolved status text and the whole row as a JSON
                    // string.
                    JSONObject joState = new JSONObject(getWidgetInstance().getState());
                    JSONObject joData = new JSONObject();
                    joData.put(StringLookup.lookup(20580), hm.get(StringLookup.lookup(20581)));
                    joData.put(StringLookup.lookup(20582), selectedOrderStatus);
                    joData.put(StringLookup.lookup(20583), dataJSON.toString());
                    ClickDispatcher cd = new ClickDispatcher(joState.getString(StringLookup.lookup(20584)));
                    cd.setDataToPassToEvent(joData.toString());
                    cd.dispatch();
                    return;
                }
                catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }
        });

        // This list is created once and shared with the adapter; later responses refill it in
        // place.
        lvDataOrders = new ArrayList<HashMap<String,String>>();

        //Instantiate Custom Adapter
        adapter = new DomesticOrderReportCorporateAdapter(lvDataOrders, new JSONObject() , getActivity(), getTf());
        lvOrders.setAdapter(adapter);

        getAccounts();

        llContent.addView(componentView);

        return superView;
    }

    public void getAccounts()
    {
        // Created lazily and shared with getListOfOrders. The isShowing check keeps overlapping
        // requests from showing it twice, and the first always callback to run dismisses it.
        if(progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));

        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        final CorporateMobileService cms = new CorporateMobileService();
        Promise p = cms.getPromise();
        // Called with one argument naming the request; getListOfOrders passes a JSON body as a
        // second argument.
        cms.execute(new String[]{StringLookup.lookup(83673)});
        p.done(new DoneCallback()
        {
            @Override
            public void onDone(Object result) {

                // Assigned before parsing, so after this callback the field is non-null even if
                // parsing throws, which lets the days spinner start loading orders.
                spnAccountsData = new ArrayList<Map<String, Object>>();
                try {
                    JSONObject jo = new JSONObject(result.toString());

                    JSONObject joAccounts = jo.getJSONObject(StringLookup.lookup(21764));
                    JSONArray laAccounts = joAccounts.getJSONArray(StringLookup.lookup(21765));

                    for(int i = 0; i < laAccounts.length(); i++)
                    {
                        spnAccountsData.add(Helper.toMap(laAccounts.getJSONObject(i)));
                    }

                    List<String> dataAdapter = new ArrayList<String>();

                    // Labels are added in the same order as spnAccountsData so that spinner
                    // positions and account maps stay aligned.
                    for (int i = 0; i < spnAccountsData.size(); i++) {
                        dataAdapter.add(spnAccountsData.get(i).get(StringLookup.lookup(21766)).toString());
                    }

                    StyleableSpinnerAdapter spnAdapter = new StyleableSpinnerAdapter(getActivity(), R.layout.dropdown_list_item, dataAdapter, CSSProperties.CONFIRMED_ORDERS_DROPDOWN_VALUES, CSSProperties.CONFIRMED_ORDERS_SELECTED_VALUE);
                    // Setting the adapter selects the first account. That selection is the one the
                    // isInitState check in the account listener skips.
                    spnAccounts.setAdapter(spnAdapter);

                    if(!loggedData) {
                        loggedData = true;
                        finishedLoading();
                    }
                }
                catch(Exception e)
                {
                    Helper.logError(StringLookup.lookup(21767), e);
                }
            }
        }).fail(new FailCallback()
        {
            @Override
            public void onFail(Object result)
            {
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    // The failure payload is read as JSON with a message field; if it is not, the
                    // JSONException is printed and no dialog appears.
                    String msg = jo.getString(StringLookup.lookup(21755));

                    Helper.showErrorDialog(getActivity(), msg);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback()
        {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected)
            {
                // Runs after either done or fail, so the dialog is closed whatever the outcome.
                if(progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void getListOfOrders()
    {
        try {
            // Returns before any request while the account spinner is missing or has no selection,
            // for example before accounts have loaded.
            if(spnAccounts == null || spnAccounts.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                return;
            }

            //------SELECTED ACCOUNT POSITION
            int selectePos = spnAccounts.getSelectedItemPosition();
            final String selectedAccountNumber = spnAccountsData.get(selectePos).get(StringLookup.lookup(83674)).toString();
            String selectedDays = (String) forDaysList.get(spnDays.getSelectedItemPosition());
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(83675));
            // The day count is negated so Calendar.add moves backwards: with "30" selected and a
            // server date of March 31, the start date becomes March 1.
            Integer negativeNum = Integer.parseInt(selectedDays) * -1;
            // The range is counted from the server date returned by Helper, not from the device
            // clock.
            Date selectedBookingDate = Helper.getServerDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedBookingDate);
            cal.add(Calendar.DAY_OF_YEAR, negativeNum);
            selectedBookingDate = cal.getTime();

            if(progressDialog == null)
                progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING));

            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The body holds the account number, the formatted start date, the server time, the
            // grid name, a fixed value and the legal-entity ticket. A failing put is logged, and
            // the request is still sent with the fields added before the failure.
            JSONObject ja = new JSONObject();
            try {
                ja.put(StringLookup.lookup(83676), selectedAccountNumber);
                ja.put(StringLookup.lookup(83677), sdf.format(selectedBookingDate));
                ja.put(StringLookup.lookup(83678), Helper.getServerTime());
                ja.put(StringLookup.lookup(83679), getGridName());
                ja.put(StringLookup.lookup(83680), StringLookup.lookup(83681));
                ja.put(StringLookup.lookup(83682), Helper.legalEntity.getTicket());
            } catch (Exception e) {
                Helper.logError(StringLookup.lookup(83683), e);
            }

            final CorporateMobileService cms = new CorporateMobileService();
            Promise p = cms.getPromise();
            cms.execute(new String[]{StringLookup.lookup(83684), ja.toString()});
            p.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {

                    // Refills the existing list so the adapter and the click handler keep seeing
                    // the same instance.
                    if (lvDataOrders == null) {
                        lvDataOrders = new ArrayList<HashMap<String, String>>();
                    } else {
                        lvDataOrders.clear();
                    }

                    try {
                        JSONObject jo = new JSONObject(result.toString());

                        JSONObject joOrderReport = jo.getJSONObject(StringLookup.lookup(21698));
                        JSONArray jaOrderReport = joOrderReport.getJSONArray(StringLookup.lookup(21699));
                        // The errors object is kept for row clicks as well as passed to the new
                        // adapter below.
                        joErrors = joOrderReport.getJSONObject(StringLookup.lookup(21700));

                        for (int i = 0; i < jaOrderReport.length(); i++) {
                            // Each row arrives as a JSON array and is mapped to named fields using
                            // the grid definitions for this grid name and the system parameters.
                            lvDataOrders.add(Helper.mapArrayWithGridDefinitions(getGridName(), Helper.systemParameters, jaOrderReport.getJSONArray(i)));
                        }

                        if (lvDataOrders.size() == 0) {
                            tvNoOrders.setVisibility(View.VISIBLE);
                            lvOrders.setVisibility(View.GONE);
                        } else {
                            tvNoOrders.setVisibility(View.GONE);
                            lvOrders.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is built on each response so it receives the errors object
                        // from that response.
                        adapter = new DomesticOrderReportCorporateAdapter(lvDataOrders, joErrors, getActivity(), getTf());
                        lvOrders.setAdapter(adapter);
                    } catch (Exception e) {
                        Helper.logError(StringLookup.lookup(21701), e);
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jo = new JSONObject(result.toString());
                        String msg = jo.getString(StringLookup.lookup(21849));

                        Helper.showErrorDialog(getActivity(), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Catches failures before the request is sent, such as a days entry that is not a
            // number, and logs them without starting the service call.
            Helper.logError(StringLookup.lookup(83685), e);
        }
    }
}
