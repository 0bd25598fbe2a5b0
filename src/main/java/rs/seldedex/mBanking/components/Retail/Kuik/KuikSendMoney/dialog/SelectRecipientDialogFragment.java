/*
 * Lists the contacts stored as JSON in private shared preferences and lets the user filter them by
 * typing. The list and the current payment details go to KuikSelectRecipientAllContactsAdapter.
 * Payment details arrive as a sticky PartialPaymentInfoEvent on EventBus, and registration comes
 * before the UI is built so that an event already posted fills paymentInfo before the adapter is
 * created. onViewCreated builds the toolbar, search field and list, loads the contacts, and then
 * applies dark colors when the system is in dark mode; onDestroyView ends the EventBus
 * registration. Tapping the background clears focus and hides the keyboard.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.adapter.KuikSelectRecipientAllContactsAdapter;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.PartialPaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Extends the framework android.app.DialogFragment rather than the androidx one, so it is shown
 * through the framework fragment manager.
 */
public class SelectRecipientDialogFragment extends DialogFragment {

    // VARIABLE INSTANCES
    private PaymentInfo paymentInfo;

    // UI INSTANCES
    private ViewGroup kuikSelectRecipientLinearLayout;
    /**
     * These views are kept as fields because initDarkUI and the filter listener use them after
     * initUI returns. They are assigned in initUI and stay null until then.
     */
    private Toolbar kuikSelectRecipientToolbar;
    private RecyclerView kuikSelectRecipientAllContactsRecyclerView;
    private EditText kuikSelectRecipientEditText;

    public SelectRecipientDialogFragment() {}

    /**
     * Creates a new instance without arguments; the payment details reach it by event rather than
     * through a Bundle.
     */
    public static SelectRecipientDialogFragment getInstance() {
        SelectRecipientDialogFragment selectReceipientFragment = new SelectRecipientDialogFragment();

        return selectReceipientFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NORMAL keeps the standard dialog frame, styled by the app theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_kuik_select_recipient_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs before initUI because EventBus delivers the last posted sticky event during
        // registerSticky. That way onEvent sets paymentInfo before setUpAdapters passes it on;
        // with no such event, the adapter receives null.
        EventBus.getDefault().registerSticky(this);

        // INIT UI
        initUI(view);

        // DARK MODE SUPPORT
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            // This runs after initUI because it recolors the layout and toolbar fields that initUI
            // assigns; called earlier, those fields would still be null.
            initDarkUI();
        }
    }

    private void initUI(@NonNull View view) {
        ConstraintLayout kuikSelectRecipientConstraintLayout = view.findViewById(R.id.kuik_select_recipient_layout);
        // A tap on the empty background removes focus from the search field and hides the
        // keyboard.
        kuikSelectRecipientConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
            }
        });

        kuikSelectRecipientToolbar = (view).findViewById(R.id.kuik_select_recipient_toolbar);
        kuikSelectRecipientToolbar.setNavigationIcon(R.drawable.ico_back);
        kuikSelectRecipientToolbar.setTitle(ResourceManager.getString(StringLookup.get(77716), StringLookup.get(77715)));
        // The back arrow closes the dialog without posting any selection or result.
        kuikSelectRecipientToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        kuikSelectRecipientLinearLayout = (view).findViewById(R.id.kuik_select_recipient_linearLayout);

        kuikSelectRecipientEditText = (view).findViewById(R.id.kuik_select_recipient_editText);
        kuikSelectRecipientEditText.setHint(ResourceManager.getString(StringLookup.get(77716), StringLookup.get(77717)));
        kuikSelectRecipientAllContactsRecyclerView = (view).findViewById(R.id.kuik_select_recipient_all_contacts_recyclerView);
        kuikSelectRecipientAllContactsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        kuikSelectRecipientAllContactsRecyclerView.setNestedScrollingEnabled(false);

        // GET SYNCHRONIZED CONTACTS FROM SHARED PREFERENCES
        getSynchronizedContacts();
    }

    private void initDarkUI() {
        kuikSelectRecipientLinearLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));

        kuikSelectRecipientToolbar.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        kuikSelectRecipientToolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    private void getSynchronizedContacts() {
        // The preferences file name, like the key and the default value read below, comes from the
        // string lookup.
        SharedPreferences syncedContactsPreferences = getActivity().getSharedPreferences(StringLookup.get(77711), Context.MODE_PRIVATE);

        // GET SAVED CONTACTS FROM SHARED PREFERENCES
        Gson gson = new Gson();
        // Gson parses the stored JSON into a ContactInfo array. The looked-up default is used when
        // the key has never been written.
        ContactInfo[] savedContactsArray = gson.fromJson(syncedContactsPreferences.getString(StringLookup.get(77712), StringLookup.get(77713)), ContactInfo[].class);
        List<ContactInfo> contactList = new ArrayList<>();

        // A null parse result leaves the list empty, so the adapter always receives a non-null
        // list and shows no rows.
        if (savedContactsArray != null) {
            contactList.addAll(Arrays.asList(savedContactsArray));
        }

        // SETUP ADAPTERS WITH RETRIEVED LIST OF CONTACTS
        setUpAdapters(contactList);
    }

    private void clearFocus() {
        // CLEAR FOCUS FROM TEXT INPUT EDIT TEXTS
        kuikSelectRecipientEditText.clearFocus();

        // HIDE THE KEYBOARD
        hideKeyboard(getActivity());
    }

    private void hideKeyboard(Activity activity) {
        // The system service name is taken from the lookup, and the result is cast to
        // InputMethodManager.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringLookup.get(77714));

        // FIND THE CURRENT FOCUSED VIEW SO WE CAN GET THE CORRECT WINDOW TOKEN FROM IT
        View view = activity.getCurrentFocus();

        // IF THERE IS NO CURRENTLY FOCUSED VIEW, WE CREATE A NEW ONE TO GET WINDOW TOKEN
        if (view == null) {
            view = new View(activity);
        }

        // HIDE THE KEYBOARD
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The adapter receives the contacts and the paymentInfo reference held at this moment. A later
     * onEvent replaces the field but not the reference the adapter already holds.
     */
    private void setUpAdapters(List<ContactInfo> contactList) {
        KuikSelectRecipientAllContactsAdapter kuikSelectRecipientAllContactsAdapter = new KuikSelectRecipientAllContactsAdapter(getActivity(), contactList, paymentInfo);
        kuikSelectRecipientAllContactsRecyclerView.setAdapter(kuikSelectRecipientAllContactsAdapter);

        // ADD LISTENER TO THE EDIT TEXT FIELD IN ORDER TO FILTER THE RECYCLER VIEW
        kuikSelectRecipientEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // On every edit, the whole current text is passed to the adapter's filter, not
                // just the changed part, and a cleared field passes its cleared text as well.
                String search = s.toString();
                kuikSelectRecipientAllContactsAdapter.filter(search);
            }
        });
    }

    // RECEIVE EVENT WITH PAYMENT INFO MODEL
    public void onEvent(PartialPaymentInfoEvent partialPaymentInfoEvent) {
        // RECEIVE EVENT VARIABLES
        paymentInfo = partialPaymentInfoEvent.getPaymentInfo();
    }

    @Override
    public void onDestroyView() {
        // This matches the registration made in onViewCreated, so a recreated view registers again
        // without a second subscription, and the bus stops delivering to a torn-down view.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }
}
