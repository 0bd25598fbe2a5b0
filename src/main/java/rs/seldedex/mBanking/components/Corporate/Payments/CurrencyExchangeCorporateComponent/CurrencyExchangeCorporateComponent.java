/*
 * Shows a list of exchange rates for one date, fetched from a corporate service. onCreate takes
 * the date from the server date and starts the first request. getExchangeList sends the grid name
 * and the selected date, shows a progress dialog, and on success maps the second table of the
 * response into row maps, which it passes to a new adapter. The options menu opens a date picker
 * whose listener rejects future dates, stores the new date and fetches again. Pause and resume
 * hide and show that menu through showOptionsMenu.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.CurrencyExchangeCorporateComponent;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CurrencyExchangeCorporateComponent extends BaseComponent implements IFragmentInvalidate {
    private ListView lvExchangeList;
    private CurrencyExchangeCorporateAdapter adapter;

    private TextView tvCurrencyExchangeDate;

    private LinearLayout llContent = null;
    private View superView = null;
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Makes finishedLoading run only after the first successful load of this instance; later
     * fetches for other dates skip it.
     */
    private Boolean loggedEvent;
    /**
     * This starting value is replaced in onCreate before the first request is built, so it is
     * never sent.
     */
    private String selectedDate = StringLookup.lookup(60678);
    private ProgressDialog progressDialog;

    /**
     * Read in onCreateOptionsMenu to set every menu item visible and enabled; it is switched by
     * invalidateOnPause and invalidateOnResume.
     */
    private Boolean showOptionsMenu = true;

    Promise promiseGetExchangeList;
    private ArrayList<HashMap<String,String>> currencyExchangeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.loggedEvent = false;
        // The calendar gives the date picker its starting day, and selectedDate holds the same
        // date as the string sent in requests.
        this.myCalendar.setTime(Helper.getServerDate());
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(60686), Locale.US);
        this.selectedDate = sdf.format(Helper.getServerDate());

        getExchangeList();
    }

    /**
     * Each call creates a new service and promise and replaces promiseGetExchangeList. The success
     * callback writes to views that are assigned in onCreateView, so it depends on that method
     * having run before the response arrives.
     */
    public void getExchangeList() {
        String requestValue = StringLookup.lookup(60679);

        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put(StringLookup.lookup(60680), this.getGridName());
            jsonData.put(StringLookup.lookup(60681), this.selectedDate);
            jsonData.put(StringLookup.lookup(60682), requestValue);
            jsonData.put(StringLookup.lookup(60683), requestValue);
        }
        catch (Exception e) {
            Helper.logError(StringLookup.lookup(60684), e);
        }

        // The dialog is created once and reused, so fetching again after a date change does not
        // stack dialogs.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        progressDialog.show();

        CorporateMobileService service = new CorporateMobileService();
        this.promiseGetExchangeList = service.getPromise();
        service.execute(StringLookup.lookup(60685), jsonData.toString());

        this.promiseGetExchangeList.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // The date label is set before parsing, so it shows the chosen date even if the
                // payload then fails to parse.
                tvCurrencyExchangeDate.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.CHOSEN_DATE_LABEL) + StringLookup.lookup(12082) + selectedDate);

                try {
                    // Dismissed before parsing, so a malformed payload does not leave it on screen.
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    JSONObject jsonResult = new JSONObject(result.toString());

                    JSONArray arrResultTables = jsonResult.getJSONArray(StringLookup.lookup(12083));
                    // Only the table at index 1 is read. Each entry in it is a JSON array, which
                    // mapArrayWithGridDefinitions turns into a named map using the grid
                    // definition.
                    JSONArray arrResult = arrResultTables.getJSONArray(1);

                    // Each response builds a new list and a new adapter; the previous adapter is
                    // replaced rather than updated.
                    currencyExchangeList = new ArrayList<>();

                    for (int i=0; i < arrResult.length(); i++) {
                        currencyExchangeList.add(Helper.mapArrayWithGridDefinitions(getGridName(), Helper.systemParameters, arrResult.getJSONArray(i)));
                    }

                    adapter = new CurrencyExchangeCorporateAdapter(currencyExchangeList, getActivity(), getTf());
                    lvExchangeList.setAdapter(adapter);

                    if(loggedEvent == false){
                        loggedEvent = true;
                        finishedLoading();
                    }
                }
                catch (Exception e) {
                    Helper.logError(StringLookup.lookup(12084), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                try {
                    // The rejection is parsed as JSON and its message field is shown in an error
                    // dialog; if it is not valid JSON, only the stack trace is printed.
                    JSONObject result = new JSONObject(rejection.toString());

                    Helper.showErrorDialog(
                            getActivity(),
                            result.getString(StringLookup.lookup(12127))
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the outer view. This fragment's layout is inflated with attach
        // set to false and then added to llContent explicitly.
        this.superView = super.onCreateView(inflater, container, savedInstanceState);
        this.llContent = this.superView.findViewById(R.id.llContent);

        View thisView = inflater.inflate(R.layout.fragment_component_currency_exchange_corporate, llContent, false);

        //Setup labels
        this.tvCurrencyExchangeDate = thisView.findViewById(R.id.tvCurrencyExchangeDate);
        ResourceManager.setStyle(this.tvCurrencyExchangeDate, CSSProperties.EXCHANGE_LIST_CHOSEN_DATE_LABEL);

        TextView tvExchangeListTitleBuy = thisView.findViewById(R.id.tvExchangeListTitleBuy);
        tvExchangeListTitleBuy.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.EXCHANGE_LIST_TITLE_BUY));
        ResourceManager.setStyle(tvExchangeListTitleBuy, CSSProperties.EXCHANGE_LIST_TITLE_BUY);

        TextView tvExchangeListTitleAvg = thisView.findViewById(R.id.tvExchangeListTitleAvg);
        tvExchangeListTitleAvg.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.EXCHANGE_LIST_TITLE_AVERAGE));
        ResourceManager.setStyle(tvExchangeListTitleAvg, CSSProperties.EXCHANGE_LIST_TITLE_AVERAGE);

        TextView tvExchangeListTitleSell = thisView.findViewById(R.id.tvExchangeListTitleSell);
        tvExchangeListTitleSell.setText(ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.EXCHANGE_LIST_TITLE_SELL));
        ResourceManager.setStyle(tvExchangeListTitleSell, CSSProperties.EXCHANGE_LIST_TITLE_SELL);

        //ListView with the currencies
        this.lvExchangeList = thisView.findViewById(R.id.lvExchangeList);
        ResourceManager.setStyle(this.lvExchangeList, CSSProperties.EXCHANGE_LIST);

        this.llContent.addView(thisView);

        return superView;
    }

    @Override
    public void onResume() {
        super.onResume();
        invalidateOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        invalidateOnPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource depends on the activity type. Item 0 receives the icon, so each
        // resource needs at least one item.
        if(getActivity() instanceof AppCompatActivity){
            inflater.inflate(R.menu.currency_exchange_menu_compat, menu);
        }
        else{
            inflater.inflate(R.menu.currency_exchange_menu, menu);
        }

        //Set the icon dynamically
        menu.getItem(0).setIcon(ResourceManager.loadImage(StringLookup.lookup(60687)));

        //Set if the menu items are visible/enabled or not
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(showOptionsMenu);
            menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_currency_exchange_date){
            // The picker opens on myCalendar's current fields. Calendar.MONTH is zero-based, which
            // is also the month form that DatePickerDialog takes and returns.
            new DatePickerDialog(getActivity(), datePickerDatumValute, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            return true;
        }

        return false;
    }

    @Override
    public void invalidateOnPause() {
        this.showOptionsMenu = false;
        // When the fragment is paused, it stops contributing this menu, and the resume counterpart
        // below turns the menu back on.
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        this.showOptionsMenu = true;
        setHasOptionsMenu(true);
    }

    DatePickerDialog.OnDateSetListener datePickerDatumValute = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Viewing a future date is forbidden
            if(myCalendar.getTime().after(Calendar.getInstance().getTime())) {
                Helper.showDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                        ResourceManager.getString(ResourceConstants.EXCHANGE_LIST, ResourceConstants.FUTURE_DATE_ERROR_MSG)
                );
                return;
            }

            // The date is formatted into selectedDate only after validation, so a rejected date
            // never reaches a request.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(12179), Locale.US);
            selectedDate = sdf.format(myCalendar.getTime());

            // The same method used on create is reused, so the dialog, label, adapter and error
            // handling all behave as they do on the first load.
            getExchangeList();
        }

    };
}
