/*
 * Shows a bottom sheet with the details of one preferential-rate order: both accounts, the order
 * id and, when a converted amount exists, the original and converted amounts with their
 * currencies. newInstance packs the order values into the fragment's argument Bundle, onCreate
 * reads them back into fields, and onViewCreated fills the layout from those fields, so the fields
 * must be set before the view is built. The repeat button calls onEvent, which closes the sheet
 * and opens a payment page with the order's data as JSON. The confirm button posts a
 * PrefRateConfirmEvent on the default EventBus.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.PrefRateConfirmEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;

import StringLookup.StringLookup;

/**
 * A bottom-sheet dialog, so dismiss() in the click handlers and in onEvent closes the sheet
 * itself.
 */
public class PrefDetailsBottomFragment extends BottomSheetDialogFragment {
    private static final String ARG_FROM_AMOUNT = null;
    private static final String ARG_FROM_CURR = null;
    private static final String ARG_TO_AMOUNT = null;
    private static final String ARG_TO_CURR = null;
    private static final String ARG_TO_ACCOUNT = null;
    private static final String ARG_FROM_ACCOUNT = null;
    private static final String ARG_VALID_UNTIL = null;
    public static final String KEY_ORDER_ID = null;
    public static final String KEY_ORDER_TYPE = null;
    private static final String ARG_STATUS = null;
    private double fromAmount;
    private String fromCurrency;
    private double toAmount;
    private String toCurrency;
    private String fromAccount;
    TextView fromAccounttv;
    TextView toAccounttv;

    private String toAccount;
    /**
     * Expiry moment in epoch milliseconds; it stays 0 when the argument is missing, which makes
     * the remaining time negative.
     */
    private long validUntil;
    private CountDownTimer timer;
    Button repeatBtn;
    Button confirmBtn;
    /**
     * Order status; onViewCreated calls equalsIgnoreCase on it, so it must not be null by the time
     * the view is built.
     */
    private String status;
    private String orderId;
    private String orderType;

    static {
        // Registers this class with StringLookup under a numeric id when the class is initialized,
        // before any instance code runs; every Bundle key and label text below comes from
        // StringLookup.string calls.
        StringLookup.register(PrefDetailsBottomFragment.class, 811);
    }

    /**
     * The system needs this empty public constructor to recreate the fragment; the order data
     * arrives only through the arguments that newInstance sets.
     */
    public PrefDetailsBottomFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment and stores each order value in its argument Bundle, which Android keeps
     * across fragment recreation, instead of passing the values to a constructor.
     */
    public static PrefDetailsBottomFragment newInstance(double fromAmount, String fromCurrency, double toAmount,
                                                        String toCurrency, String fromAccount, String toAccount, long validUntil, String status, String orderId, String orderType) {
        PrefDetailsBottomFragment fragment = new PrefDetailsBottomFragment();
        Bundle args = new Bundle();
        args.putDouble(StringLookup.string(17635), fromAmount);
        args.putDouble(StringLookup.string(17635), fromAmount);
        args.putString(StringLookup.string(17636), fromCurrency);
        args.putDouble(StringLookup.string(17637), toAmount);
        args.putString(StringLookup.string(17638), toCurrency);
        args.putString(StringLookup.string(17639), toAccount);
        args.putString(StringLookup.string(17640), fromAccount);
        args.putString(StringLookup.string(17641), status);
        args.putLong(StringLookup.string(17642), validUntil);
        args.putString(StringLookup.string(17643), orderId);
        args.putString(StringLookup.string(17644), orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, null strings and zero numbers.
        // onViewCreated dereferences the account strings and the status, so the fragment has to be
        // made through newInstance.
        if (getArguments() != null) {
            fromAmount = getArguments().getDouble(StringLookup.string(17645));
            fromCurrency = getArguments().getString(StringLookup.string(17646));
            toAmount = getArguments().getDouble(StringLookup.string(17647));
            toCurrency = getArguments().getString(StringLookup.string(17648));
            fromAccount = getArguments().getString(StringLookup.string(17649));
            toAccount = getArguments().getString(StringLookup.string(17650));
            // The explicit 0L default makes a missing expiry read as the start of the epoch, so
            // such an order counts as already expired.
            validUntil = getArguments().getLong(StringLookup.string(17651), 0L);
            status = getArguments().getString(StringLookup.string(17652));
            orderId = getArguments().getString(StringLookup.string(17653));
            orderType = getArguments().getString(StringLookup.string(17654));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pref_details_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar calInst = Calendar.getInstance();

        // Milliseconds left before expiry, measured once against the device clock. For example,
        // validUntil 1,000,060,000 and a current time of 1,000,000,000 give 60,000, which is one
        // minute. The confirm handler captures this value, so it does not shrink while the sheet
        // stays open.
        long remainingTime = validUntil - calInst.getTimeInMillis();

        AppCompatTextView docTitle = (AppCompatTextView) view.findViewById(R.id.doc_title);
        docTitle.setText(String.format(StringLookup.string(17664), ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE,StringLookup.string(17663))));

        // The converted-amount rows appear only when toAmount is positive. A zero or negative
        // amount hides all four views with GONE, so they take up no space.
        if (toAmount > 0) {
            (view.findViewById(R.id.converted_amounts_tv)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.amount_tv)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.amount_converted_tv)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.converted_amounts_txt)).setVisibility(View.VISIBLE);
            AppCompatTextView am = (AppCompatTextView) view.findViewById(R.id.amount_tv);
            // Both amount lines use the same format pattern, with the formatted number first and
            // the currency code second.
            am.setText(String.format(StringLookup.string(17665), Helper.formatPriceWithDecimal(fromAmount, getContext()), fromCurrency));
            AppCompatTextView am2 = (AppCompatTextView) view.findViewById(R.id.amount_converted_tv);
            am2.setText(String.format(StringLookup.string(17665), Helper.formatPriceWithDecimal(toAmount, getContext()), toCurrency));
            AppCompatTextView txt = (AppCompatTextView) view.findViewById(R.id.converted_amounts_tv);
            txt.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(17666)));
            AppCompatTextView txt2 = (AppCompatTextView) view.findViewById(R.id.converted_amounts_txt);
            txt2.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(17667)));
        } else {
            (view.findViewById(R.id.converted_amounts_tv)).setVisibility(View.GONE);
            (view.findViewById(R.id.amount_tv)).setVisibility(View.GONE);
            (view.findViewById(R.id.amount_converted_tv)).setVisibility(View.GONE);
            (view.findViewById(R.id.converted_amounts_txt)).setVisibility(View.GONE);
        }

        repeatBtn = (Button)view.findViewById(R.id.repeat_btn);
        confirmBtn = (Button)view.findViewById(R.id.confirm_btn);
        fromAccounttv = (TextView)view.findViewById(R.id.from_account_txt);
        toAccounttv = (TextView)view.findViewById(R.id.to_account_txt);


        fromAccounttv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE,StringLookup.string(17668)));
        toAccounttv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE,StringLookup.string(17669)));


        AppCompatTextView account = (AppCompatTextView) view.findViewById(R.id.from_account_tv);
        // Shows only the last ten characters of each account number, so both account strings must
        // be at least ten characters long or substring throws.
        account.setText(fromAccount.substring(fromAccount.length()-10));

        AppCompatTextView accountTo = (AppCompatTextView) view.findViewById(R.id.to_account_tv);
        accountTo.setText(toAccount.substring(toAccount.length()-10));

        AppCompatTextView orderIdTv = ((AppCompatTextView) view.findViewById(R.id.order_id_txt));
        orderIdTv.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE,StringLookup.string(17670)) );
        AppCompatTextView orderIdTvTo = ((AppCompatTextView) view.findViewById(R.id.order_id_tv));
        orderIdTvTo.setText(orderId);

        repeatBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(17671)));
        // The confirm label is two localized texts joined by a separator string.
        confirmBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(17672))+StringLookup.string(17673)+
                ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.string(17674)));
        // Repeat runs onEvent directly, without the bus, with this order's accounts, amount and
        // currency, as the list's repeat button sends them. It is hidden when the status matches
        // either of two values, compared case-insensitively.
        view.findViewById(R.id.repeat_btn).setOnClickListener(view1 -> onEvent(new PrefRateEvent(fromAmount, fromAccount, toAccount, true, fromCurrency)));
        ((StyleableButton)view.findViewById(R.id.repeat_btn)).setVisibility((status.equalsIgnoreCase(StringLookup.string(17675)) || status.equalsIgnoreCase(StringLookup.string(17676)))?View.GONE:View.VISIBLE);
        ((StyleableButton)view.findViewById(R.id.confirm_btn)).setVisibility(View.GONE);

        // The confirm button is set to GONE just above, so this handler runs only if the button is
        // made visible again. It closes the sheet only when the status matches one value and time
        // remained when the view was built. It posts the PrefRateConfirmEvent with the order id,
        // order type and source account in every case.
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String realStatus = status;

                if(StringLookup.string(86182).equalsIgnoreCase(realStatus) && (remainingTime>0)){
                    dismiss();
                }
                EventBus.getDefault().post(new PrefRateConfirmEvent(orderId, orderType, fromAccount));
            }
        });

        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Closes the sheet first, then looks up a target page by key through Menu.getPage; if no page
     * is found, nothing else happens. The event's data goes into one JSON object inside a JSON
     * array, and the array's string form is passed to PageController.goToPage as the page
     * arguments.
     */
    public void onEvent(PrefRateEvent event) {

        dismiss();
        Page page = Menu.getPage(StringLookup.string(17655));
        if (page != null) {
            JSONArray args = new JSONArray();
            JSONObject args1 = new JSONObject();
            // A JSONException only prints its stack trace; the object is still sent with whatever
            // fields were put before the failure.
            try {
                args1.put(StringLookup.string(17656), event.getFromAccount());
                args1.put(StringLookup.string(17657), event.getToAccount());
                args1.put(StringLookup.string(17658), event.getAmount());
                args1.put(StringLookup.string(17659), event.getCurrency());
                // The event's repeat flag is passed on as it is; the repeat button in
                // onViewCreated sets it to true.
                args1.put(StringLookup.string(17660), event.isRepeat());
                args1.put(StringLookup.string(17661),StringLookup.string(17662));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            args.put(args1);

            PageController.getInstance().goToPage(page,args.toString());
        }

    }

}
