/*
 * Runs the Kuik money-transfer screen: an amount and message form whose send button checks the
 * amount against limits read from the widget's JSON state, then opens a recipient-selection
 * dialog. The presenter reports back through the on...Success callbacks. A customer without an
 * account gets a welcome dialog; one with an account gets a pending-request check, a contacts sync
 * and a user-info event. Dialogs talk to this fragment over a sticky EventBus, filling the shared
 * paymentInfo, isRequest and requestId fields. Payment then runs in order: order id, envelope,
 * commission, authentication plugin, persisting in our system, authenticating, persisting in the
 * core system, and finally a success dialog that resets the form.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.api.domain.KuikPendingTransaction;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ConfirmPaymentDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ConfirmRequestPaymentDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.FirstScreenWizardDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.IncomingRequestDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.SelectRecipientDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.SettingsDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.WelcomeDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.BlockContactEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.CompletePaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.ComponentInstanceSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.DeclinePaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.DialogInstanceSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.PartialPaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.RequestDialogInstanceSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.RequestPaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.ShowKeyboardEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.TransactionsCallEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.UserInfoSendEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.interfaces.IPaymentConfirmed;
import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.payment.PaymentAuthenticationFactory;
import rs.seldedex.mBanking.payment.PaymentInputResult;
import rs.seldedex.mBanking.payment.plugins.PaymentAuthenticationPlugin;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Serves as the presenter's view, receives the authentication plugin's result through
 * PaymentInputResult, and gets resume and pause hooks through IFragmentInvalidate.
 */
public class KuikSendMoneyComponent extends MvpFragment<KuikSendMoneyView, KuikSendMoneyPresenter> implements KuikSendMoneyView, IFragmentInvalidate, IPaymentConfirmed, PaymentInputResult {

    private EditText kuikSendMoneyAmountEditText;
    private EditText kuikSendMoneyMessageEditText;
    /**
     * Prefilled amount taken from the widget state; -1 is a sentinel that leaves the amount field
     * empty and makes the resets put a string-table value in it instead.
     */
    private double initialValue;
    /**
     * Upper amount limit; -1 means no upper limit, because the send check skips the maximum test
     * for that value.
     */
    private double maximumValue;
    /**
     * Lower amount limit; the send button rejects any amount below it.
     */
    private double minimumValue;
    /**
     * Amount used when the field holds the single string-table value that the send button treats
     * as empty.
     */
    private static final int EMPTY_VALUE = 0;
    private static final double INITIAL_VALUE = 0.0;
    private static final double MINIMUM_VALUE = 0.0;
    private static final double MAXIMUM_VALUE = 0.0;
    private static final int NO_MAX_VALUE = 0;
    private static final String TERMS_LINK = null;
    private static final String DASHBOARD_URL = null;
    /**
     * Created lazily by showProgressDialog; showLoader throws it away so that each load gets a
     * fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in onCommissionForOrderSending and used by onPersistOrderInOurSystem, onInputResult and
     * onPersistOrderInCoreSystem, so those steps depend on the commission step having loaded it.
     */
    private PaymentAuthenticationPlugin paymentAuthenticationPlugin;
    /**
     * Kept so that success, request-success and error handlers can dismiss the dialog; it is
     * filled by a DialogInstanceSendEvent, not created here.
     */
    private ConfirmPaymentDialogFragment confirmPaymentDialogFragment;
    private ConfirmRequestPaymentDialogFragment confirmRequestPaymentDialogFragment;
    private SelectRecipientDialogFragment selectRecipientDialogFragment;
    private IncomingRequestDialogFragment incomingRequestDialogFragment;
    private WelcomeDialogFragment welcomeDialogFragment;
    private PaymentControllerV4 paymentControllerV4;
    /**
     * True only after a fresh registration; the permission result reads it to choose the
     * first-screen wizard over showing the keyboard, then clears it.
     */
    private boolean firstTime = false;
    /**
     * Read from the widget state and exposed through getTermsLink.
     */
    private String termsLink;
    /**
     * Customer's number, used as the requester on new payments and for re-querying pending
     * transactions after a response or a block.
     */
    private String userMsisdn;
    /**
     * Account id written into every order envelope; set by either customer callback.
     */
    private String idAccount;
    /**
     * Filled by payment-info events, never by the send button; generateOrderEnvelope reads number,
     * name, amount and message from it, so it must be set before an order id arrives.
     */
    private PaymentInfo paymentInfo;
    /**
     * Put into the envelope only when isRequest is true.
     */
    private String requestId;
    private String action;
    /**
     * Kept from onPreposessIDbyOrderType and handed to the plugin when preparing the core payload.
     */
    private String orderID;
    /**
     * Envelope passed to the authentication plugin factory.
     */
    private String envelope;
    /**
     * Chooses the request branch of the envelope; set true when an incoming request is paid and
     * false when the send button starts a new payment.
     */
    private boolean isRequest = false;

    static {
        // Runs once when the class is loaded, ahead of every StringLookup.get call in this class.
        StringLookup.load(KuikSendMoneyComponent.class, 1421);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same controller instance goes to the presenter in createPresenter and to the
        // authentication plugin factory.
        paymentControllerV4 = new PaymentControllerV4();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout container1 = view.findViewById(R.id.llContent);
        // Inflated with attachToRoot false and added by hand after styling and invalidateSize, so
        // the component is sized before it joins llContent.
        View component = inflater.inflate(R.layout.fragment_component_kuik_send_money_layout, container1, false);
        ResourceManager.setStyle(component, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(component);
        container1.addView(component);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The customer request is started first; everything else that depends on the customer
        // happens in its callbacks.
        this.getPresenter().getKuikCustomer();

        // Must run before initUI, because initUI reads initialValue to prefill the amount.
        getHolosState();

        initUI(view);

        // Registered last, so sticky events already in the bus reach handlers only once the edit
        // texts exist.
        EventBus.getDefault().registerSticky(this);
    }

    private void initUI(View view) {
        ConstraintLayout kuik_send_money_layout = view.findViewById(R.id.kuik_send_money_layout);
        // Tapping the background drops focus from both fields and hides the keyboard.
        kuik_send_money_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
            }
        });
        kuikSendMoneyAmountEditText = view.findViewById(R.id.kuik_send_money_amount_editText);
        // Removes any text transformation so the amount is shown exactly as stored.
        kuikSendMoneyAmountEditText.setTransformationMethod(null);
        // With the default state, initialValue is 0.0, so the field starts with "0.0"; only the -1
        // sentinel leaves it empty.
        if (initialValue != -1) {
            kuikSendMoneyAmountEditText.setText(String.valueOf(initialValue));
        }
        kuikSendMoneyAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        kuikSendMoneyAmountEditText.setHint(StringLookup.get(6105));

        kuikSendMoneyMessageEditText = view.findViewById(R.id.kuik_send_money_message_editText);
        kuikSendMoneyMessageEditText.setHint(ResourceManager.getString(StringLookup.get(6106), StringLookup.get(6107)));
        kuikSendMoneyAmountEditText.requestFocus();

        // On the keyboard's Done action the amount text is rewritten in place with string-table
        // values, the cursor is moved to its end, and the field is validated.
        kuikSendMoneyAmountEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty text becomes a fixed table value; otherwise only the first match of a
                    // table pattern is replaced.
                    kuikSendMoneyAmountEditText.setText(kuikSendMoneyAmountEditText.getText().toString().isEmpty() ? (StringLookup.get(92517)) : kuikSendMoneyAmountEditText.getText().toString().replaceFirst((StringLookup.get(92519)), StringLookup.get(92518)));
                    if (kuikSendMoneyAmountEditText.getText().toString().startsWith((StringLookup.get(92520)))) {
                        kuikSendMoneyAmountEditText.setText(((StringLookup.get(92517))) + kuikSendMoneyAmountEditText.getText().toString());
                    }
                    // String.replace swaps every occurrence of the table value, not just the
                    // trailing one.
                    if (kuikSendMoneyAmountEditText.getText().toString().endsWith((StringLookup.get(92520)))) {
                        kuikSendMoneyAmountEditText.setText(kuikSendMoneyAmountEditText.getText().toString().replace(((StringLookup.get(92520))), ((StringLookup.get(92518)))));
                    }
                    final int cursorPos = kuikSendMoneyAmountEditText.getText().length();
                    kuikSendMoneyAmountEditText.setSelection(cursorPos);
                    Helper.setAmountFieldValidation(getContext(), kuikSendMoneyAmountEditText, false);
                }
                // Returning false leaves the event unconsumed, so the editor's default Done
                // handling still runs.
                return handled;
            }
        });

        kuikSendMoneyMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Caps the message at five laid-out lines: whenever the layout exceeds five, the
                // last character is removed from the text.
                if (kuikSendMoneyMessageEditText != null && kuikSendMoneyMessageEditText.getLayout().getLineCount() > 5) {
                    kuikSendMoneyMessageEditText.getText().delete(kuikSendMoneyMessageEditText.getText().length() - 1, kuikSendMoneyMessageEditText.getText().length());
                }
            }
        });

        Button kuikSendMoneyButton = view.findViewById(R.id.kuik_send_money_button);
        // Normalises the amount text the same way as the Done handler, parses it, checks it
        // against the limits, and only then starts the recipient step.
        kuikSendMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount;
                // When the text equals this table value it is replaced by another one and the
                // amount counts as EMPTY_VALUE, so it fails any positive minimum.
                if (kuikSendMoneyAmountEditText.getText().toString().equals((StringLookup.get(92364)))) {
                    kuikSendMoneyAmountEditText.setText((StringLookup.get(92365)));
                    amount = EMPTY_VALUE;
                } else {
                    if (kuikSendMoneyAmountEditText.getText().toString().startsWith((StringLookup.get(92366)))) {
                        kuikSendMoneyAmountEditText.setText(((StringLookup.get(92365))) + kuikSendMoneyAmountEditText.getText().toString());
                    }
                    if (kuikSendMoneyAmountEditText.getText().toString().endsWith((StringLookup.get(92366)))) {
                        kuikSendMoneyAmountEditText.setText(kuikSendMoneyAmountEditText.getText().toString().replace(((StringLookup.get(92366))), ((StringLookup.get(92364)))));
                    }
                    String amountString = kuikSendMoneyAmountEditText.getText().toString().replace((StringLookup.get(92367)), ((StringLookup.get(92364))));
                    kuikSendMoneyAmountEditText.setText(amountString);
                    // Parsing reads the field back after the rewrites above, so the checked number
                    // and the text stored in PaymentInfo match.
                    amount = Double.parseDouble(kuikSendMoneyAmountEditText.getText().toString());
                }

                // With the defaults (minimum 0.1, maximum 1000.0), 0.05 shows the minimum alert,
                // 1500 shows the maximum alert and 50 goes on; with a maximum of -1, 1500 also
                // goes on.
                if (amount < minimumValue) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage((String.format((ResourceManager.getString((StringLookup.get(92370)), (StringLookup.get(92371)))), Helper.formatPriceWithDecimal(minimumValue, getContext()))))
                            .setPositiveButton((ResourceManager.getString((StringLookup.get(92369)), (StringLookup.get(92368)))), null)
                            .create()
                            .show();
                } else if ((maximumValue != -1) && (amount > maximumValue)) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage((String.format((ResourceManager.getString((StringLookup.get(92370)), (StringLookup.get(92372)))), Helper.formatPriceWithDecimal(maximumValue, getContext()))))
                            .setPositiveButton((ResourceManager.getString((StringLookup.get(92369)), (StringLookup.get(92368)))), null)
                            .create()
                            .show();
                } else {
                    // This local PaymentInfo hides the field of the same name; the field is filled
                    // only when a CompletePaymentInfoEvent comes back.
                    PaymentInfo paymentInfo = new PaymentInfo();
                    // The amount is stored as the normalised text, not the parsed double.
                    paymentInfo.setAmount(kuikSendMoneyAmountEditText.getText().toString());
                    paymentInfo.setMessage(kuikSendMoneyMessageEditText.getText().toString());
                    paymentInfo.setRequesterMsisdn(userMsisdn);
                    // A new payment from this form is never a request, so the envelope takes its
                    // non-request branch.
                    isRequest = false;
                    // Sent sticky so that the recipient dialog, opened just after, still gets the
                    // partial info and this component when it registers.
                    EventBus.getDefault().postSticky(new PartialPaymentInfoEvent(paymentInfo));
                    EventBus.getDefault().postSticky(new ComponentInstanceSendEvent(KuikSendMoneyComponent.this));
                    selectRecipientDialogFragment = SelectRecipientDialogFragment.getInstance();
                    selectRecipientDialogFragment.show(getActivity().getFragmentManager(), (StringLookup.get(92373)));
                }
            }
        });

        showKeyboard(kuikSendMoneyAmountEditText);
    }

    private void clearFocus() {
        kuikSendMoneyAmountEditText.clearFocus();
        kuikSendMoneyMessageEditText.clearFocus();
        hideKeyboard(getActivity());
    }

    /**
     * Uses the focused view's window token, falling back to a new View so there is always a view
     * to pass when nothing has focus.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService((StringLookup.get(6104)));
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Does nothing unless the view still has focus; the show call is posted so that it runs after
     * the current UI pass.
     */
    private void postShowKeyboard(View v) {
        if (v.isFocused()) {
            v.post(() -> {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService((StringLookup.get(6108)));
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            });
        }
    }

    /**
     * Shows the keyboard at once if the window has focus; otherwise it waits for the first gain of
     * window focus and removes its listener, so the keyboard is requested once.
     */
    public void showKeyboard(View v) {
        v.requestFocus();
        if (v.hasWindowFocus()) {
            postShowKeyboard(v);
        } else {
            v.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        postShowKeyboard(v);
                        v.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears earlier items so the settings entry is not added again on each rebuild.
        menu.clear();

        MenuItem settingsItem = menu.add((StringLookup.get(6120)));
        settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The icon bitmap is scaled to 75 x 75 pixels without filtering.
        settingsItem.setIcon(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.ico_kuik_settings), 75, 75, false)));

        // Clicking the settings item opens SettingsDialogFragment and returns true to consume the
        // click.
        settingsItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SettingsDialogFragment settingsDialogFragment = SettingsDialogFragment.getInstance();
                settingsDialogFragment.show(getActivity().getFragmentManager(), (StringLookup.get(92396)));
                return true;
            }
        });
    }

    /**
     * Queries phone rows that match a table-defined selection and builds a ContactInfo from two
     * table-named columns of each row.
     */
    private List<ContactInfo> getFavoriteContacts() {
        List<ContactInfo> contacts = new ArrayList<>();

        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, (StringLookup.get(6096)), new String[]{(StringLookup.get(6095))}, null);

        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo(cursor.getString(cursor.getColumnIndex(StringLookup.get(6097))), cursor.getString(cursor.getColumnIndex(StringLookup.get(6098))));
            contacts.add(contact);
        }
        cursor.close();

        return contacts;
    }

    /**
     * Reads every phone row, builds a ContactInfo for each, rewrites each number with a table
     * regex, then removes duplicates.
     */
    private List<ContactInfo> getAllContacts() {
        List<ContactInfo> contacts = new ArrayList<>();

        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo(cursor.getString(cursor.getColumnIndex(StringLookup.get(6090))), cursor.getString(cursor.getColumnIndex(StringLookup.get(6091))));
            contacts.add(contact);
        }
        cursor.close();

        for (ContactInfo contactInfo : contacts) {
            // Normalising before de-duplication lets two rows whose numbers differ only in what
            // the regex rewrites collapse into one entry.
            contactInfo.setMsisdn(contactInfo.getMsisdn().replaceAll((StringLookup.get(6092)), (StringLookup.get(6093))));
        }

        return removeDuplicateContacts(contacts);
    }

    /**
     * Duplicates are decided by ContactInfo's equals and hashCode; since the result comes from a
     * HashSet, input order is not kept.
     */
    private List<ContactInfo> removeDuplicateContacts(List<ContactInfo> allContactsList) {
        List<ContactInfo> contactsList = new ArrayList<>();
        HashSet<ContactInfo> hashSet = new HashSet<>();
        hashSet.addAll(allContactsList);
        contactsList.addAll(hashSet);

        return contactsList;
    }

    /**
     * Finds the contact id for a number through PhoneLookup, keeping the last matching row, and
     * returns that contact's photo or a default square.
     */
    private Bitmap retrieveContactPhoto(Context context, String number) {
        Bitmap contactPhoto = null;

        String contactID = null;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

        String[] projection = new String[]{(StringLookup.get(6110)), (StringLookup.get(6111))};

        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contactID = cursor.getString(cursor.getColumnIndexOrThrow((StringLookup.get(6111))));
            }
            cursor.close();
        }

        // The default is set first, so a missing id, missing photo or failed read still returns a
        // bitmap.
        contactPhoto = createDefaultBitmap();

        if (contactID != null) {
            try {
                Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactID));

                InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactPhotoUri);
                if (photoStream != null) {
                    contactPhoto = BitmapFactory.decodeStream(photoStream);
                }
                if (photoStream != null) {
                    photoStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return contactPhoto;
    }

    /**
     * Builds a 100 x 100 bitmap filled with one table-defined colour.
     */
    private Bitmap createDefaultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor((StringLookup.get(6055))));
        canvas.drawRect(0, 0, 100, 100, paint);
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 103 is the request code both customer callbacks use for the contacts permission;
            // only the first grant result is checked, and a denial does nothing.
            case 103: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Passing firstTime tells the sync whether it follows a fresh registration.
                    this.getPresenter().contactSynchronizationKuik(getAllContacts(), firstTime);
                    if (firstTime) {
                        FirstScreenWizardDialogFragment firstScreenWizardDialogFragment = FirstScreenWizardDialogFragment.getInstance();
                        firstScreenWizardDialogFragment.show(getFragmentManager(), (StringLookup.get(6133)));
                        Handler handler = new Handler();
                        // The welcome dialog is dismissed 1000 ms after the wizard appears, and
                        // only if one was shown.
                        handler.postDelayed(() -> {
                            if (welcomeDialogFragment != null) {
                                welcomeDialogFragment.dismiss();
                            }
                        }, 1000);
                    } else {
                        showKeyboard(kuikSendMoneyAmountEditText);
                    }
                    // Cleared so that a later grant takes the keyboard branch.
                    firstTime = false;
                }
                break;
            }
        }
    }

    @Override
    public void onGetKuikCustomerSuccess(KuikCustomer kuikCustomer) {
        if (kuikCustomer.getIdAccount() == null) {
            welcomeDialogFragment = WelcomeDialogFragment.getInstance();
            welcomeDialogFragment.setComponent(KuikSendMoneyComponent.this);
            welcomeDialogFragment.show(getActivity().getFragmentManager(), (StringLookup.get(6122)));
        } else {
            userMsisdn = kuikCustomer.getMsisdn();
            idAccount = kuikCustomer.getIdAccount();
            this.getPresenter().getKuikPendingTransaction(kuikCustomer.getMsisdn());
            String contactsPermission = StringLookup.get(6123);
            if (ActivityCompat.checkSelfPermission(getActivity(), contactsPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{contactsPermission}, 103);
            } else {
                // Permission already granted: the sync runs straight away with firstTime false.
                this.getPresenter().contactSynchronizationKuik(getAllContacts(), false);
            }
            // Posted sticky so that dialogs opened later can read the IBAN and number.
            EventBus.getDefault().postSticky(new UserInfoSendEvent(kuikCustomer.getIban(), kuikCustomer.getMsisdn()));
        }
    }

    @Override
    public void onGetKuikPendingTransactionSuccess(KuikPendingTransaction kuikPendingTransaction) {
        if (kuikPendingTransaction.getRequestMoneyId() != null) {
            incomingRequestDialogFragment = IncomingRequestDialogFragment.getInstance(kuikPendingTransaction.getRequesterMsisdn(), kuikPendingTransaction.getRequesterName(), kuikPendingTransaction.getAmount(), kuikPendingTransaction.getDescription(), kuikPendingTransaction.getRequestMoneyId());
            incomingRequestDialogFragment.show(getActivity().getFragmentManager(), (StringLookup.get(6124)));
        }
    }

    @Override
    public void onRegisterKuikCustomerSuccess(KuikCustomer kuikCustomer) {
        if (kuikCustomer.getIdAccount() == null) {
            showErrorDialog();
        } else {
            // Set before asking for the permission so that onRequestPermissionsResult takes the
            // wizard branch.
            firstTime = true;
            idAccount = kuikCustomer.getIdAccount();
            String contactsPermission = StringLookup.get(6131);
            if (ActivityCompat.checkSelfPermission(getActivity(), contactsPermission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{contactsPermission}, 103);
            } else {
                this.getPresenter().contactSynchronizationKuik(getAllContacts(), true);
                FirstScreenWizardDialogFragment firstScreenWizardDialogFragment = FirstScreenWizardDialogFragment.getInstance();
                firstScreenWizardDialogFragment.show(getFragmentManager(), (StringLookup.get(6132)));
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (welcomeDialogFragment != null) {
                        welcomeDialogFragment.dismiss();
                    }
                }, 1000);
            }
            EventBus.getDefault().postSticky(new UserInfoSendEvent(kuikCustomer.getIban(), kuikCustomer.getMsisdn()));
        }
    }

    @Override
    public void onContactSynchronizationKuikSuccess(ContactInfo[] contactsList) {
        List<ContactInfo> contacts = new ArrayList<>(Arrays.asList(contactsList));
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences((StringLookup.get(6118)), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = new Gson().toJson(contacts);
        editor.putString((StringLookup.get(6119)), json);
        editor.apply();
    }

    @Override
    public void onPostKuikRequestForMoneySuccess(String successMessage) {
        new AlertDialog.Builder(getContext())
                .setMessage((ResourceManager.getString((StringLookup.get(6128)), (StringLookup.get(6129)))))
                .setPositiveButton((ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.OK)), (dialog, id) -> {
                    dialog.dismiss();
                }).show();

        kuikSendMoneyAmountEditText.setText(initialValue != -1 ? String.valueOf(initialValue) : (StringLookup.get(6130)));
        kuikSendMoneyMessageEditText.setText((StringLookup.get(6130)));
        EventBus.getDefault().postSticky(new TransactionsCallEvent());
        if (confirmPaymentDialogFragment != null) {
            confirmPaymentDialogFragment.dismiss();
            // The recipient dialog is dismissed only when a confirm dialog was also known.
            if (selectRecipientDialogFragment != null) {
                selectRecipientDialogFragment.dismiss();
            }
        }
        kuikSendMoneyAmountEditText.requestFocus();
    }

    @Override
    public void onKuikRequestResponseSuccess(String successMessage) {
        this.getPresenter().getKuikPendingTransaction(userMsisdn);
    }

    @Override
    public void onBlockKuikContactSuccess(String successMessage) {
        this.getPresenter().getKuikPendingTransaction(userMsisdn);
    }

    @Override
    public void onPreposessIDbyOrderType(String orderId) {
        this.orderID = orderId;
        this.envelope = generateOrderEnvelope(orderId);
        // The envelope is built a second time for the commission request; each build stamps the
        // current time, so the two copies can carry different times.
        this.getPresenter().getCommissionForOrderSending(generateOrderEnvelope(orderId));
    }

    @Override
    public void onCommissionForOrderSending(JSONObject jsonObject) {
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            CommissionData commissionData = gson.fromJson(jsonObject.toString(), CommissionData.class);
            paymentAuthenticationPlugin = PaymentAuthenticationFactory.loadPaymentAuthenticationPlugin(getActivity(), jsonObject, envelope, commissionData, paymentControllerV4, false);
            if (paymentAuthenticationPlugin == null) {
                Helper.showErrorDialog(getActivity(), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_FAILED), ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.PAYMENT_AUTH_TYPE_MISSING));
            } else
                this.getPresenter().persistOrderInOurSystem(Helper.getCurrentLanguage(getActivity()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject jsonObject) {
        if (paymentAuthenticationPlugin != null) {
            paymentAuthenticationPlugin.registerInputResultListener(this);
            paymentAuthenticationPlugin.authenticate(jsonObject);
        }
    }

    @Override
    public void onInputResult(JSONObject paymentAuthenticationResult) {
        String jsonPayload = paymentAuthenticationPlugin.prepareForCore(paymentAuthenticationResult, orderID, Helper.retailUser.getFullName(), Helper.retailUser.getUserId());
        getPresenter().persistOrderInCoreSystem(jsonPayload);
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult transactionResult) {
        paymentAuthenticationPlugin.dispose();
        Helper.showSuccessDialog(getContext(),
                ResourceManager.getString(StringLookup.get(6126), StringLookup.get(6125)),
                ResourceManager.getString(StringLookup.get(6126), StringLookup.get(6127)),
                new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        // Clearing isRequest here makes the next envelope built from the form take
                        // the non-request branch.
                        if (isRequest) {
                            isRequest = false;
                        }
                        kuikSendMoneyAmountEditText.setText(initialValue != -1 ? String.valueOf(initialValue) : (StringLookup.get(92382)));
                        kuikSendMoneyMessageEditText.setText((StringLookup.get(92382)));
                        EventBus.getDefault().postSticky(new TransactionsCallEvent());
                        if (confirmPaymentDialogFragment != null) {
                            confirmPaymentDialogFragment.dismiss();
                            if (selectRecipientDialogFragment != null) {
                                selectRecipientDialogFragment.dismiss();
                            }
                        }
                        if (confirmRequestPaymentDialogFragment != null) {
                            confirmRequestPaymentDialogFragment.dismiss();
                            if (incomingRequestDialogFragment != null) {
                                incomingRequestDialogFragment.dismiss();
                            }
                        }
                        kuikSendMoneyAmountEditText.requestFocus();
                    }

                    @Override
                    public void onDialogDismiss(JSONObject dataPacket) {

                    }
                });
    }

    @Override
    public void showError(String errorMsg, boolean restartApp) {
        showPaymentErrorDialog(errorMsg);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showLoader() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // Keeps the instance, so it can be shown again until showLoader replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the dialog only when none exists and shows it only if it is not already visible;
     * show failures are logged.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadData(boolean pullToRefresh) {
    }

    private void getHolosState() {
        // Reads the terms link and the initial, minimum and maximum amounts from the widget
        // instance state, using defaults for missing keys. Invalid JSON resets the three amounts
        // to 0.0, 0.1 and 1000.0 but leaves termsLink unset.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getWidgetInstance().getState());
            if (jsonObject.has((StringLookup.get(6102)))) {
                termsLink = jsonObject.getString((StringLookup.get(6102)));
            } else {
                termsLink = StringLookup.get(6103);
            }
            if (jsonObject.has((StringLookup.get(6101)))) {
                initialValue = parseDoubleOrDefault(jsonObject.getString((StringLookup.get(6101))), 0.0, -1);
            } else {
                initialValue = 0.0;
            }
            if (jsonObject.has((StringLookup.get(6100)))) {
                // A minimum equal to the table sentinel becomes 1, an unparseable one 0.1.
                minimumValue = parseDoubleOrDefault(jsonObject.getString((StringLookup.get(6100))), 0.1, 1);
            } else {
                minimumValue = 0.1;
            }
            if (jsonObject.has((StringLookup.get(6099)))) {
                // A maximum equal to the table sentinel becomes -1, which turns off the upper
                // check.
                maximumValue = parseDoubleOrDefault(jsonObject.getString((StringLookup.get(6099))), 1000.0, -1);
            } else {
                maximumValue = 1000.0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            initialValue = 0.0;
            minimumValue = 0.1;
            maximumValue = 1000.0;
        }
    }

    /**
     * Returns noMaxValue when the text equals one table value, the parsed number when it parses,
     * and def otherwise. For example ("25", 1000.0, -1) gives 25.0 and ("abc", 1000.0, -1) gives
     * 1000.0.
     */
    private double parseDoubleOrDefault(String value, double def, int noMaxValue) {
        try {
            if (value.equals((StringLookup.get(6109)))) {
                return noMaxValue;
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getTermsLink() {
        return termsLink;
    }

    /**
     * Builds the order envelope from table pieces around these values: order id, user identity
     * number, name, address, account id, recipient number and name, amount, message, and the
     * current formatted date. When isRequest is set the requestId is added; otherwise a fixed
     * piece is used.
     */
    private String generateOrderEnvelope(String orderId) {
        String orderEnvelope = "";
        orderEnvelope += (StringLookup.get(6056)) + (orderId) + (StringLookup.get(6057));
        orderEnvelope += (StringLookup.get(6058));
        orderEnvelope += (StringLookup.get(6059));
        orderEnvelope += (StringLookup.get(6060)) + (Helper.retailUser.getSocialIdentityNumber()) + (StringLookup.get(6061));
        orderEnvelope += (StringLookup.get(6062)) + (Helper.retailUser.getFullName()) + (StringLookup.get(6063));
        orderEnvelope += (StringLookup.get(6064)) + (Helper.retailUser.getAddress()) + (StringLookup.get(6065));
        orderEnvelope += (StringLookup.get(6066)) + (idAccount) + (StringLookup.get(6067));
        orderEnvelope += (StringLookup.get(6068));
        orderEnvelope += (StringLookup.get(6069)) + (paymentInfo.getNumber()) + (StringLookup.get(6070));
        orderEnvelope += (StringLookup.get(6071)) + (paymentInfo.getName()) + (StringLookup.get(6072));
        orderEnvelope += (StringLookup.get(6073));
        orderEnvelope += (StringLookup.get(6074));
        orderEnvelope += (StringLookup.get(6075)) + (paymentInfo.getAmount()) + (StringLookup.get(6076));
        orderEnvelope += (StringLookup.get(6077));
        orderEnvelope += (StringLookup.get(6078)) + (paymentInfo.getMessage()) + (StringLookup.get(6079));
        orderEnvelope += (StringLookup.get(6080)) + (getCorrectedDate(new Date())) + (StringLookup.get(6081));
        orderEnvelope += (StringLookup.get(6082));
        orderEnvelope += isRequest ? ((StringLookup.get(6083))) + requestId + ((StringLookup.get(6084))) : ((StringLookup.get(6085)));
        orderEnvelope += (StringLookup.get(6086));
        orderEnvelope += (StringLookup.get(6087));
        orderEnvelope += (StringLookup.get(6088));
        orderEnvelope += (StringLookup.get(6089));

        return orderEnvelope;
    }

    private String getCorrectedDate(Date date) {
        // The pattern comes from the string table; formatting uses the default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat((StringLookup.get(6094)));
        return dateFormat.format(date);
    }

    /**
     * Stores the payment info sent back by the dialogs; this is what the envelope reads.
     */
    public void onEvent(CompletePaymentInfoEvent paymentInfoEvent) {
        paymentInfo = paymentInfoEvent.getPaymentInfo();
    }

    /**
     * Starts paying an incoming request: stores its info, marks the flow as a request, posts this
     * component and the complete info sticky, then opens the confirm-request dialog that reads
     * them.
     */
    public void onEvent(RequestPaymentInfoEvent paymentInfoEvent) {
        paymentInfo = paymentInfoEvent.getPaymentInfo();
        requestId = paymentInfoEvent.getRequestId();
        action = paymentInfoEvent.getAction();
        isRequest = true;
        EventBus.getDefault().postSticky(new ComponentInstanceSendEvent(KuikSendMoneyComponent.this));
        EventBus.getDefault().postSticky(new CompletePaymentInfoEvent(paymentInfo));
        confirmRequestPaymentDialogFragment = ConfirmRequestPaymentDialogFragment.getInstance();
        confirmRequestPaymentDialogFragment.show(getActivity().getFragmentManager(), (StringLookup.get(6121)));
    }

    public void onEvent(DeclinePaymentInfoEvent declinePaymentInfoEvent) {
        // Passes the decline to the presenter; success comes back as onKuikRequestResponseSuccess,
        // which refreshes pending requests.
        this.getPresenter().kuikRequestResponse(declinePaymentInfoEvent.getRequestId(), declinePaymentInfoEvent.getAction());
    }

    public void onEvent(BlockContactEvent blockContactEvent) {
        // Success comes back as onBlockKuikContactSuccess, which also refreshes pending requests.
        this.getPresenter().blockKuikContact(blockContactEvent.getRequestId());
    }

    public void onEvent(ShowKeyboardEvent showKeyboardEvent) {
        showKeyboard(kuikSendMoneyAmountEditText);
    }

    @Override
    public KuikSendMoneyPresenter createPresenter() {
        return new KuikSendMoneyPresenterImpl(paymentControllerV4);
    }

    private void showErrorDialog() {
        // Cannot be cancelled: the only way out is its button, which closes any welcome dialog and
        // leaves for another page.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(ResourceManager.getString((StringLookup.get(6112)), (StringLookup.get(6113))));
        alertDialog.setPositiveButton((ResourceManager.getString((StringLookup.get(6114)), (StringLookup.get(6115)))), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (welcomeDialogFragment != null) {
                    welcomeDialogFragment.dismiss();
                }
                PageController.getInstance().goToPage((StringLookup.get(92273)));
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void showPaymentErrorDialog(String message) {
        // Cannot be cancelled; its button dismisses each of the four tracked dialogs that exists,
        // closing the whole send or request flow.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton((ResourceManager.getString((StringLookup.get(6116)), (StringLookup.get(6117)))), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (confirmPaymentDialogFragment != null) {
                    confirmPaymentDialogFragment.dismiss();
                }
                if (selectRecipientDialogFragment != null) {
                    selectRecipientDialogFragment.dismiss();
                }
                if (confirmRequestPaymentDialogFragment != null) {
                    confirmRequestPaymentDialogFragment.dismiss();
                }
                if (incomingRequestDialogFragment != null) {
                    incomingRequestDialogFragment.dismiss();
                }
            }
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void onEvent(DialogInstanceSendEvent dialogInstanceSendEvent) {
        // The confirm dialogs hand over their instances here so this component can dismiss them
        // later.
        confirmPaymentDialogFragment = dialogInstanceSendEvent.getConfirmPaymentDialogFragment();
    }

    public void onEvent(RequestDialogInstanceSendEvent requestDialogInstanceSendEvent) {
        confirmRequestPaymentDialogFragment = requestDialogInstanceSendEvent.getConfirmRequestPaymentDialogFragment();
    }

    @Override
    public void onPaymentConfirmed() {

    }

    @Override
    public void setData(Void data) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with registerSticky in onViewCreated. Sticky events stay in the bus, so a
        // recreated view gets the latest of each type again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void invalidateOnResume() {
        // Turns the options menu on at each resume, which makes onCreateOptionsMenu add the
        // settings item.
        setHasOptionsMenu(true);
    }

    @Override
    public void invalidateOnPause() {
    }
}
