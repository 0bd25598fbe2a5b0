/*
 * Shows the preferential-rate orders of the last three months and keeps their confirmation
 * countdowns running. On view creation it computes the offset of the server clock and wires the
 * request button. It then sets the date filter, loads the data and starts a Handler loop that
 * updates the adapter's timers every mInterval milliseconds until onDestroyView removes it. The
 * overrides provide the preferential-rate presenter, state, adapter and layout to
 * TransactionsComponent. The two onEvent overloads handle the event types the adapter posts. A
 * rate event opens a page with JSON parameters, and a confirm event shows a dialog that reloads
 * the list whatever the outcome.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.ConfirmPreferentialRateDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * The preferential rate component
 */
public class PreferentialRateComponent extends TransactionsComponent {

    /**
     * The adapter adds 1000 ms to its clock on each update regardless of this value, so changing
     * the interval alone would make the countdowns drift.
     */
    protected int mInterval = 1000;
    protected Handler mHandler;
    protected AlertDialog mPrefRateDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getServerTime dereferences mAdapter, so it must run after the adapter has been created.
        getServerTime();

        TextView request = (TextView) llContent.findViewById(R.id.transactions_request_rate);
        request.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, StringLookup.get(22349)));

        request.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request button calls the handler directly with an empty event, which starts
                // a new request rather than a repeat.
                onEvent(new PreferentialRateEvent());
            }
        });

        mFilter = new TransactionsFilter(null);

        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(new Date());
        mFilter.setToDate(localCalendar.getTime());

        // The filter covers the last three months up to now. For example,
        // 15 May back to 15 February.
        localCalendar.add(Calendar.MONTH, -3);
        mFilter.setFromDate(localCalendar.getTime());

        loadData(false);

        // The Handler must exist before the first run, because the runnable posts itself to
        // mHandler in its finally block.
        mHandler = new Handler();
        startPrefAccTimerUpdateTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending callbacks ends the self-rescheduling loop, so no update runs after
        // the view is gone.
        stopPrefAccTimerUpdateTask();
    }

    /**
     * Create a new instance of the presenter for the component
     *
     * @return The Presenter object
     */
    @Override
    public TransactionsPresenter createPresenter() {
        return new PreferentialRatePresenter(getActivity());
    }

    /**
     * Initializes the lookup model class for parsing the response
     *
     * @param response The network response
     * @return The model lookup object
     */
    @Override
    protected TransactionsState provideTransactionsState(JSONObject response) {
        return new PreferentialRateState(response);
    }

    /**
     * Initializes the adapter
     *
     * @param activity The current activity
     * @param items    The list of items
     * @param lookup   The model lookup class
     * @return The adapter object
     */
    @Override
    protected TransactionsAdapter provideTransactionsAdapter(FragmentActivity activity, ArrayList<TransactionsEntry> items, TransactionsState lookup) {
        return new PreferentialRateAdapter(activity, items, lookup);
    }

    @Override
    protected int provideComponentLayout() {
        return R.layout.fragment_component_preferential_rate;
    }


    public void onEvent(PreferentialRateEvent event) {
        // When the lookup finds no page, the event is ignored.
        Page page = Menu.getPage(StringLookup.get(22341));
        if (page != null) {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();

            // A JSONException is only printed, and the partly filled object is still sent as the
            // page parameter.
            try {
                object.put(StringLookup.get(22342), event.getFromAccount());
                object.put(StringLookup.get(22343), event.getToAccount());
                object.put(StringLookup.get(22344), event.getAmount());
                object.put(StringLookup.get(22345), event.getCurrency());
                object.put(StringLookup.get(22346), event.isRepeat());
                object.put(StringLookup.get(22347), StringLookup.get(22348));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            array.put(object);
            // The parameters go to the page as the string form of a one-element JSON array.
            PageController.getInstance().goToPage(page, array.toString());
        }
    }

    /**
     * The runnable reschedules itself in finally, so the loop keeps running even when an update
     * throws.
     */
    Runnable mPrefAccStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if(mAdapter != null) {
                    ((PreferentialRateAdapter)mAdapter).updateTimersForPrefAccElements();
                }
            } finally {
                mHandler.postDelayed(mPrefAccStatusChecker, mInterval);
            }
        }
    };

    void startPrefAccTimerUpdateTask() {
        // The first update runs at once on the calling thread; later ones follow every mInterval
        // milliseconds.
        mPrefAccStatusChecker.run();
    }

    void stopPrefAccTimerUpdateTask() {
        mHandler.removeCallbacks(mPrefAccStatusChecker);
    }

    public void onEvent(PrefRateConfirmEvent event) {
        // Both callbacks dismiss the dialog, show a result dialog and reload the list, so the
        // confirmed or failed order's status and timer are refreshed.
        mPrefRateDialog = ConfirmPreferentialRateDialog.instanceForRetail(getContext(), event.getOrderId(), event.getOrderType(), new ConfirmPreferentialRateDialog.ConfirmListener() {
            @Override
            public void onSuccess(String message) {
                mPrefRateDialog.dismiss();
                Helper.showSuccessDialog(getActivity(), ResourceManager.getString(StringLookup.get(40216), StringLookup.get(40215)),
                        ResourceManager.getString(StringLookup.get(40216), StringLookup.get(40217)));
                loadData(false);
            }

            @Override
            public void onError(String code, String message) {
                mPrefRateDialog.dismiss();
                Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_TITLE), message);
                loadData(false);
            }
        });

        // The dialog is shown only when the factory returned one.
        if (mPrefRateDialog != null) mPrefRateDialog.show();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Server time minus device time in milliseconds; for example, a server at 10:00:05 and a
     * device at 10:00:00 give 5000. It stays 0 if parsing fails.
     */
    long offset = 0;

    private void getServerTime() {
        SimpleDateFormat format = new SimpleDateFormat(StringLookup.get(22340));
        Date date1;
        try {
            date1 = format.parse(Helper.getServerTime());
            offset = date1.getTime() - System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The offset is passed on even when parsing failed, in which case it is still 0.
        mAdapter.setTime(offset);
    }
}
