/*
 * Runs the mobile top-up screen: a fragment in an MVP setup where user actions go to the presenter
 * and the presenter's results come back through the TopUpView callbacks. After the view is built
 * it asks for mobile providers; setProviders then fills the provider and amount grids and applies
 * any repeat-payment entry. A ProductSelectedEvent supplies the paying account. The send button
 * validates the fields and asks the presenter for an order ID. setOrderID builds the order
 * envelope to fetch a commission, showConfirmationDialog shows the summary, and confirmPayment
 * persists the order, leading to transferCompleted. Saved templates are listed, chosen, edited and
 * deleted through TopUpTemplatesDialog and EventBus events.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.CompoundButtonCompat;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.DecimalDigitsInputFilter;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer.IConfirmPayment;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event.RepeatPaymentV4Event;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter.ButtonAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.adapter.ProviderAdapter;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.dialog.ConfirmationDialogTopUp;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.dialog.TopUpTemplatesDialog;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.event.ModifyTemplateEvent;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.AmountWrapperModel;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.XML;

import strings.StringLookup;

/**
 * Besides the view callbacks, the class is the IConfirmPayment target passed to
 * ConfirmationDialogTopUp, the IChooseTemplate target passed to TopUpTemplatesDialog, and it
 * receives pause and resume notices through IFragmentInvalidate.
 */
public class TopUpComponent extends MvpFragment<TopUpView, TopUpPresenter> implements TopUpView,IConfirmPayment, IFragmentInvalidate, IChooseTemplate {

    /**
     * Remove has the value 1, the same literal that onEvent(ClickOnContextMenuEvent) checks before
     * deleting a template.
     */
    public static final int CONTEXT_MENU_REMOVE = 1;
    public static final int CONTEXT_MENU_SAVE_EDIT = 2;
    static final int PICK_CONTACT = 3;
    /**
     * Read from the widget state in onCreate and written twice into every order envelope. It stays
     * null when the state lacks it or cannot be parsed.
     */
    String orderType;
    String cName;
    String cNumber;
    private GridView amountGridView;
    private GridView providerGridView;
    /**
     * Starts as an empty array in onCreate and is replaced only when the widget state carries a
     * non-empty value under its key.
     */
    private JSONArray buttonsAmount;
    private JSONArray mobileProviders;
    private CheckBox cbSave;
    private List<AmountWrapperModel> amountList;
    ButtonAdapter amountAdapter;
    private List<MobileProvider> providerList;
    ProviderAdapter providerAdapter;
    private LabelEditText etAmount;
    private LabelEditText etNameOfRecipient;
    private LinearLayout llContent = null;
    private View superView = null;
    private StyleableTextView selectAmount;
    /**
     * Toggled by invalidateOnPause and invalidateOnResume; onCreateOptionsMenu applies it to the
     * visibility and enabled state of every menu item.
     */
    private Boolean showOptionsMenu = true;
    /**
     * Points into amountList. It is updated by grid taps, by exact text matches in the amount
     * watcher, and by resetFields and populateFields.
     */
    private AmountWrapperModel mSelectedAmount;
    /**
     * Set to the first provider in initGridView and resetFields, to the tapped provider, or to the
     * provider matching a chosen template. Envelopes and the confirmation dialog read its code and
     * name.
     */
    private MobileProvider mSelectedProvider;
    private ConfirmationDialogTopUp confirmationDialog;
    private TopUpTemplatesDialog topUpTemplatesDialog;
    private LabelEditText etPhoneNumber;
    /**
     * Comes from ProductSelectedEvent. The envelope builders and the confirmation dialog
     * dereference it, so it must be set before sending.
     */
    private ProductResponse selectedProduct;
    private LinearLayout llContainer;
    /**
     * Kept from setOrderID so transferCompleted can pass it to the template envelope builder after
     * the payment succeeds.
     */
    private String orderID;
    private String commission;
    private String exchangeRate;
    private String convertedAmount;
    private ProgressDialog progressDialog;
    /**
     * Upper limit for the entered amount in isFieldsValid, set only through
     * setOutputAmountAndRate. While it is null, every amount is rejected.
     */
    private Double amountConverted;
    private ImageView ivContactNumber;
    private StyleableButton btnSendMoney;
    /**
     * Filled from a sticky RepeatPaymentV4Event and used once by populateFields at the end of
     * initGridView.
     */
    private PaymentsOverview transactionsEntry;

    // Registers this class with the string table before any lookup
    static {
        StringLookup.register(TopUpComponent.class, 1610);
    }

    @Override
    public TopUpPresenter createPresenter() {
        // Builds the TopUpImpl presenter against the hosting activity.
        return new TopUpImpl(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        buttonsAmount = new JSONArray();
        // The widget state is a JSON string holding the optional amount-button array and the order
        // type.
        String jsonString = getWidgetInstance().getState();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has(StringLookup.get(40162)) && !jsonObject.getString(StringLookup.get(40162)).isEmpty()) {
                buttonsAmount = jsonObject.getJSONArray(StringLookup.get(40162));
            }
            if (jsonObject.has(StringLookup.get(40161))) {
                orderType = jsonObject.getString(StringLookup.get(40161));
            }
        } catch (JSONException e) {}
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from the menu resources from piling up when the menu is
        // rebuilt after invalidateOptionsMenu.
        menu.clear();

        // AppCompat hosts get the compat menu resource; other activities get the plain one.
        if (getActivity() instanceof AppCompatActivity) {
            inflater.inflate(R.menu.top_up_menu_compat, menu);
        } else {
            inflater.inflate(R.menu.top_up_menu, menu);
        }

        Drawable drawable;
        drawable = ResourceManager.loadImage(StringLookup.get(40163));
        if (SystemThemeUtil.isDarkMode(getContext())) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        menu.findItem(R.id.topup_item).setIcon(ResourceManager.loadImage(StringLookup.get(40163)));
        // Every item follows showOptionsMenu, so while the fragment is paused the templates entry
        // is both hidden and unclickable.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(showOptionsMenu);
            menu.getItem(i).setEnabled(showOptionsMenu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the templates item is handled. It asks the presenter for the saved template list,
        // which comes back through showTemplateList. An exception from that call is printed and
        // the event is reported as not handled.
        if (item.getItemId() == R.id.topup_item) {
            try {
                getPresenter().getUserOrderTemplateList();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the outer layout. This screen's layout is inflated without
        // attaching, resized by invalidateSize, and only then added to llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        // Resize mode lets the form shrink above the keyboard. onDestroyView switches the window
        // back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View rootView = inflater.inflate(R.layout.fragment_component_top_up, llContent, false);
        invalidateSize(rootView);
        llContent.addView(rootView);
        return superView;
    }

    /**
     * Changes colours only in dark mode; light mode keeps the layout's own colours. It needs
     * llContainer, cbSave and selectAmount already bound, so it runs at the end of onViewCreated.
     */
    private void initDarkUI() {
        if (SystemThemeUtil.isDarkMode(getContext())) {
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            cbSave.setTextColor(getResources().getColor(R.color.white));
            CompoundButtonCompat.setButtonTintList(cbSave,
                    ColorStateList.valueOf(getResources().getColor(R.color.rzbal_yellow)));
            selectAmount.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        ivContactNumber = (ImageView) view.findViewById(R.id.ivContactNumber);
        // The contact icon starts the contact picker, which first checks for the permission.
        ivContactNumber.setImageDrawable(ResourceManager.loadImage(StringLookup.get(40173)));
        ivContactNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactNumbers();
            }
        });

        amountGridView = (GridView) view.findViewById(R.id.amount_gridView);
        providerGridView = (GridView) view.findViewById(R.id.provider_gridView);

        etPhoneNumber = (LabelEditText) view.findViewById(R.id.etPhoneNumber);
        etPhoneNumber.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // Raw input type asks for a numeric keyboard without adding a digits-only key listener to
        // the field.
        etPhoneNumber.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etPhoneNumber.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etPhoneNumber.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etPhoneNumber.getLabel().setText(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40174)));
        etPhoneNumber.getEditText().setHint(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40175)));
        etPhoneNumber.getEditText().setHintTextColor(Color.parseColor(StringLookup.get(40176)));
        etPhoneNumber.getEditText().setSingleLine();
        // Checks the number each time the field loses focus. A length of 11 or 12 with the
        // looked-up prefix and pattern gets clear(); anything else shows the invalid-number error.
        // Focus gain does nothing.
        etPhoneNumber.getEditText().setOnFocusChangeListener((v, isFocused) -> {
            if (!isFocused) {
                String phoneNumber = etPhoneNumber.getEditText().getText().toString();
                if (phoneNumber.length() >= 11 && phoneNumber.length() <= 12 && phoneNumber.startsWith(StringLookup.get(40115)) &&
                        phoneNumber.matches(StringLookup.get(40116))) {
                    etPhoneNumber.clear();

                } else {
                    etPhoneNumber.showError(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40117)));
                }
            }
        });

        etAmount = (LabelEditText) view.findViewById(R.id.etAmount);
        etAmount.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etAmount.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etAmount.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etAmount.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etAmount.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etAmount.getLabel().setText(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.AMOUNT));
        // Keeps the amount grid in step with typed text. An exact string match selects that preset
        // button and all others are cleared; text matching no preset leaves every button
        // unselected.
        etAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The grid and adapter exist only after setProviders, so text typed or set earlier
                // is ignored.
                if (amountList == null || amountAdapter == null) return;
                unselectedAmount();
                for (int i = 0; i < amountList.size(); i++) {
                    if (s.toString().equals(amountList.get(i).getAmount())) {
                        amountList.get(i).setSelected(true);
                        mSelectedAmount = amountList.get(i);
                        amountAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        amountList.get(i).setSelected(false);
                    }
                }
            }
        });

        etNameOfRecipient = (LabelEditText) view.findViewById(R.id.etNameOfRecipient);
        etNameOfRecipient.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        ResourceManager.setStyle(etNameOfRecipient.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etNameOfRecipient.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etNameOfRecipient.getLabel().setText(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40177)));
        // The key listener limits typing to the characters in the looked-up set. Setting the raw
        // input type afterwards keeps a text keyboard, and the length filter caps the name at 70
        // characters.
        etNameOfRecipient.getEditText().setKeyListener(DigitsKeyListener.getInstance(StringLookup.get(40178)));
        etNameOfRecipient.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        etNameOfRecipient.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});

        cbSave = (CheckBox) view.findViewById(R.id.cbSave);
        cbSave.setText(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40179)));

        btnSendMoney = (StyleableButton) view.findViewById(R.id.btnSendMoney);
        btnSendMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless validation passes. The presenter then produces an order
                // ID for orderType, which arrives in setOrderID.
                if (isFieldsValid()) {
                    getPresenter().preposessIDbyOrderType(orderType);
                }
            }
        });

        selectAmount = (StyleableTextView) view.findViewById(R.id.selectAmount);

        initDarkUI();
        // Sticky registration delivers any stored event of a handled type right away, such as a
        // product selection or a repeat payment. That is why every view reference above has to be
        // bound first.
        EventBus.getDefault().registerSticky(this);
        // Provider loading starts only after sticky registration, so a repeat-payment entry is
        // already held when setProviders runs.
        getPresenter().getListOfMobileProviders();
    }


    /**
     * Switches the amount field between two modes. True swaps one looked-up substring for another
     * in the current text, selects all, and limits input to 13 integer digits, 2 decimals and 16
     * characters. False sets the empty-field regex, drops all filters, and formats the value
     * without decimals. Each call in this class passes false.
     */
    private static void setAmountFieldValidation(Context context, LabelEditText myStyleableEditText,
                                                 Boolean showAmount) {

        if (showAmount) {
            String text = myStyleableEditText.getEditText().getText().toString();
            if(!text.isEmpty())
                myStyleableEditText.getEditText().setText(myStyleableEditText
                        .getEditText().getText().toString().replace(StringLookup.get(40129), StringLookup.get(40130)));
            myStyleableEditText.getEditText().selectAll();
            myStyleableEditText.getEditText()
                    .setFilters(new InputFilter[]{new DecimalDigitsInputFilter(13, 2),
                            new InputFilter.LengthFilter(16)});
        } else {
            myStyleableEditText.setRegEx(LabelEditText.EMPTY_FIELD);
            myStyleableEditText.getEditText().setFilters(new InputFilter[0]);
            Helper.formatAmountWithoutDecimal(myStyleableEditText.getEditText(), context);
        }
    }

    /**
     * Validates before sending, checking the phone number first. If the number fails, the amount
     * is not checked and only the name's required state is refreshed. If the number passes, the
     * amount must be present and no greater than amountConverted, and then the name must be
     * present. Only the final branch returns true.
     */
    private boolean isFieldsValid() {
        String phoneNumber = etPhoneNumber.getEditText().getText().toString();

        // The phone number needs 11 to 12 characters plus the looked-up prefix and pattern, as in
        // the focus listener but read through different lookup keys.
        if (phoneNumber.length() >= 11 && phoneNumber.length() <= 12 && phoneNumber.startsWith(StringLookup.get(40111)) &&
                phoneNumber.matches(StringLookup.get(40112))) {
            // Fails when the amount text equals the lookup value, when no converted limit has
            // arrived, or when the limit is below the entered amount. For example, with
            // amountConverted at 50.0, an entered 80 gives 50.0 < 80.0, which shows the
            // invalid-amount error.
            if (etAmount.getEditText().getText().toString().equals(StringLookup.get(40110)) ||
                    (amountConverted == null || amountConverted.doubleValue() < Double.valueOf(etAmount.getEditText().getText().toString()
                            .replace(StringLookup.get(40113), StringLookup.get(40110))).doubleValue())) {

                // The two failure cases get different messages: the required-field text when the
                // amount equals the lookup value, and the invalid-amount text for a missing or
                // exceeded limit.
                if (etAmount.getEditText().getText().toString().equals(StringLookup.get(40110))) {
                    etAmount.clear();
                    etAmount.showError(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.REQUIRED_FIELD));
                } else {
                    etAmount.clear();
                    etAmount.showError(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.INVALID_AMOUNT));
                }

                return false;

            } else {
                if (etNameOfRecipient.getEditText().getText().toString().equals(StringLookup.get(40110))) {
                    etPhoneNumber.clear();
                    etNameOfRecipient.showError(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.REQUIRED_FIELD));
                    return false;
                } else {
                    etPhoneNumber.clear();
                    etNameOfRecipient.clear();
                    etAmount.clear();
                    return true;
                }
            }
        } else {
            etPhoneNumber.showError(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40114)));
            if (etNameOfRecipient.getEditText().getText().toString().equals(StringLookup.get(40110))) {
                etNameOfRecipient.showError(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.REQUIRED_FIELD));
            } else {
                etNameOfRecipient.clear();
            }
            return false;
        }

    }

    /**
     * Starts the contact picker when the contacts permission is granted. Otherwise it requests the
     * permission with code 103, and onRequestPermissionsResult launches the picker once the user
     * grants it.
     */
    private void openContactNumbers() {
        String permission = StringLookup.get(40118);
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 103);
        } else {
            Intent i = new Intent(StringLookup.get(40119), ContactsContract.Contacts.CONTENT_URI);
            // Request code 1 is the value onActivityResult checks. The PICK_CONTACT constant is
            // not used for it.
            startActivityForResult(i, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array, does nothing, so the user has to tap the contact
        // icon again.
        if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(StringLookup.get(40170), ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(i, 1);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result for request code 1. Both the phone and name fields are
        // emptied before the picked contact's values are written.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            String empty = StringLookup.get(40145);
            cNumber = empty;
            cName = empty;

            Uri contactData = data.getData();
            // The first query reads the picked contact's id, its has-phone flag and, further down,
            // its display name from the same row.
            Cursor cursor = getContext().getContentResolver().query(contactData, null, null, null, null);
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor
                        .getColumnIndexOrThrow(StringLookup.get(40146)));
                String hasPhone = cursor.getString(cursor
                        .getColumnIndex(StringLookup.get(40147)));

                // When the has-phone flag matches the lookup value, a second query over phone
                // data, filtered by the contact id, supplies the first number. Contacts without a
                // phone keep the empty number and leave the phone field blank.
                if (hasPhone.equalsIgnoreCase(StringLookup.get(40148))) {
                    Cursor phones = getContext().getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    StringLookup.get(40149) + contactId,
                                    null, null);
                    phones.moveToFirst();
                    this.cNumber = phones.getString(phones
                            .getColumnIndex(StringLookup.get(40150)));
                    phones.close();
                }
                etPhoneNumber.getEditText().setText(empty);
                etNameOfRecipient.getEditText().setText(empty);

                // Normalises the picked number: one looked-up substring and a regex pattern are
                // removed, and leading characters are stripped one at a time while the number
                // starts with the looked-up lead string. The country prefix is then added unless
                // the number already starts with it and has at least 11 characters.
                if (cNumber != null && !cNumber.equals(empty)) {

                    cNumber = cNumber.replace(StringLookup.get(40151), empty)
                            .replaceAll(StringLookup.get(40152), empty);

                    while (cNumber.startsWith(StringLookup.get(40153))) {
                        cNumber = cNumber.substring(1);
                    }

                    if (cNumber.startsWith(StringLookup.get(40154)) && cNumber.length() >= 11) {
                        etPhoneNumber.getEditText().setText(cNumber);
                    } else {
                        etPhoneNumber.getEditText().setText(StringLookup.get(40154) + cNumber);
                    }
                }
                // The name comes from the original contact row even when no phone was found, so a
                // contact without a number still fills the recipient name.
                cName = cursor.getString(cursor.getColumnIndex(StringLookup.get(40155)));

                if (cName != null && !cName.equals(empty)) {
                    etNameOfRecipient.getEditText().setText(cName);
                }
            }
            cursor.close();
        }
    }

    /**
     * Clears the selected flag on every amount and redraws the grid. Both amountList and
     * amountAdapter must be non-null.
     */
    private void unselectedAmount() {
        for (int i = 0; i < amountList.size(); i++) {
            amountList.get(i).setSelected(false);
        }
        amountAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once providers arrive. It selects the first preset amount and the first provider, then
     * swaps the amount set for that provider. It assumes both lists are non-empty, since item 0 is
     * read from each.
     */
    private void initGridView() {
        amountGridView.setEnabled(true);
        initAmountAdapter();
        amountList.get(0).setSelected(true);
        mSelectedAmount = amountList.get(0);
        // Setting the text fires the amount watcher, which reselects the matching preset by exact
        // text.
        etAmount.getEditText().setText(mSelectedAmount.getAmount());
        setAmountFieldValidation(getActivity(), etAmount, false);

        // A tap selects exactly one amount, copies its value into the field and reapplies the
        // no-decimal validation.
        amountGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                for (int i = 0; i < amountList.size(); i++) {
                    AmountWrapperModel wrapperModel = amountList.get(i);
                    if (i == position) {
                        wrapperModel.setSelected(true);
                        mSelectedAmount = wrapperModel;
                    } else {
                        wrapperModel.setSelected(false);
                    }

                }
                etAmount.getEditText().setText(mSelectedAmount.getAmount());
                setAmountFieldValidation(getActivity(), etAmount, false);
                amountAdapter.notifyDataSetChanged();
            }
        });

        providerGridView.setEnabled(true);
        providerAdapter = new ProviderAdapter(providerList, getActivity());
        providerGridView.setAdapter(providerAdapter);
        providerList.get(0).setSelected(true);
        mSelectedProvider = providerList.get(0);
        // Called after mSelectedProvider is set because the amount list it builds depends on the
        // provider code.
        switchAmountGridView();

        // A provider tap selects exactly one provider and rebuilds the amount choices for it.
        providerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                for (int i = 0; i < providerList.size(); i++) {
                    MobileProvider provider = providerList.get(i);
                    if (i == position) {
                        provider.setSelected(true);
                        mSelectedProvider = provider;
                    } else {
                        provider.setSelected(false);
                    }
                }
                providerAdapter.notifyDataSetChanged();
                switchAmountGridView();
            }
        });

        // This runs last so that a repeated payment's values replace the defaults set above.
        // transactionsEntry can already be set because the sticky event is delivered at
        // registration in onViewCreated, before the providers arrive.
        if (transactionsEntry != null) {
            populateFields();
        }

    }

    /**
     * Builds the default five preset amounts and attaches a fresh ButtonAdapter.
     * switchAmountGridView reuses that adapter for later amount sets.
     */
    private void initAmountAdapter() {
        amountList = new ArrayList<>();
        amountList.add(new AmountWrapperModel(StringLookup.get(40105)));
        amountList.add(new AmountWrapperModel(StringLookup.get(40106)));
        amountList.add(new AmountWrapperModel(StringLookup.get(40107)));
        amountList.add(new AmountWrapperModel(StringLookup.get(40108)));
        amountList.add(new AmountWrapperModel(StringLookup.get(40109)));
        amountAdapter = new ButtonAdapter(amountList, getActivity());
        amountGridView.setAdapter(amountAdapter);
    }

    /**
     * Two provider codes each get their own five presets. Any other code keeps the amountList
     * already in place. The adapter then gets the list and the amount field is set to the
     * looked-up text.
     */
    private void switchAmountGridView() {

        if (mSelectedProvider.getProviderCode().equals(StringLookup.get(40131))) {
            amountList = new ArrayList<>();
            amountList.add(new AmountWrapperModel(StringLookup.get(40134)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40133)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40135)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40132)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40136)));
        } else if (mSelectedProvider.getProviderCode().equals(StringLookup.get(40137))) {
            amountList = new ArrayList<>();
            amountList.add(new AmountWrapperModel(StringLookup.get(40138)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40139)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40134)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40133)));
            amountList.add(new AmountWrapperModel(StringLookup.get(40132)));
        }

        amountAdapter.changeAmountWrapperModel(amountList);
        etAmount.setText(StringLookup.get(40140));
    }


    /**
     * Context-menu action 1 deletes a template by id. It relies on showTemplateList having created
     * topUpTemplatesDialog. The result comes back through onDeleteTemplate.
     */
    public void onEvent(ClickOnContextMenuEvent clickOnContextMenuEvent) {
        if (clickOnContextMenuEvent != null && clickOnContextMenuEvent.getAction() == 1) {
            topUpTemplatesDialog.dismiss();
            getPresenter().getDeleteCreditorTemplate(clickOnContextMenuEvent.getId());
        }
    }

    /**
     * Closes the template dialog and sends the edited envelope together with both template ids for
     * update. The result comes back through onModifyTemplate.
     */
    public void onEvent(ModifyTemplateEvent modifyTemplateEvent) {
        if (modifyTemplateEvent != null) {
            topUpTemplatesDialog.dismiss();
            getPresenter().getUpdateUserOrderTemplateAndDetail(modifyTemplateEvent.getEnvelope(),
                    modifyTemplateEvent.getUserOrderTemplateID(), modifyTemplateEvent.getUserOrderTemplateDetailID());
        }
    }

    /**
     * Only stores the entry, because the fields and grids may not exist yet. initGridView applies
     * it through populateFields.
     */
    public void onEvent(RepeatPaymentV4Event repeatPaymentEvent) {
        if (repeatPaymentEvent != null) {
            transactionsEntry = repeatPaymentEvent.getEntry();
        }
    }

    /**
     * Converts the stored entry's XML content to JSON and walks the same four nested objects three
     * times to read the amount, phone number and recipient name.
     */
    private void populateFields() {
        rs.seldedex.mBanking.util.json_java.JSONObject json = XML.toJSONObject(transactionsEntry.getContent());
        String amount = json.getJSONObject(StringLookup.get(40120)).getJSONObject(StringLookup.get(40121)).getJSONObject(StringLookup.get(40122)).getJSONObject(StringLookup.get(40123)).getString(StringLookup.get(40124));
        unselectedAmount();
        // Both sides are parsed as doubles and run through the same DecimalFormat, so "500" and
        // "500.00" format alike and match. The loop does not stop at a hit, so the last matching
        // preset is selected.
        for (int i = 0; i < amountList.size(); i++) {
            DecimalFormat df = new DecimalFormat(StringLookup.get(40125));
            if (df.format(Double.parseDouble(amountList.get(i).getAmount())).equals
                    (df.format(Double.parseDouble(amount)))) {
                amountList.get(i).setSelected(true);
                mSelectedAmount = amountList.get(i);
            }
        }
        etAmount.getEditText().setText(amount);
        String phoneNumber = json.getJSONObject(StringLookup.get(40120)).getJSONObject(StringLookup.get(40121)).getJSONObject(StringLookup.get(40122)).getJSONObject(StringLookup.get(40123)).getString(StringLookup.get(40126));
        etPhoneNumber.getEditText().setText(phoneNumber);

        String name = json.getJSONObject(StringLookup.get(40120)).getJSONObject(StringLookup.get(40121)).getJSONObject(StringLookup.get(40122)).getJSONObject(StringLookup.get(40123)).getString(StringLookup.get(40127));
        etNameOfRecipient.getEditText().setText(name);
    }

    /**
     * Turns a JSON array into amount models, one per element, read from the looked-up key. When
     * reading fails, the model is still added with its amount left unset, so the output length
     * always equals the array length.
     */
    private List<AmountWrapperModel> getWrapperModelList(JSONArray jsonArray) {
        List<AmountWrapperModel> wrapperModelList = new ArrayList<>();
        AmountWrapperModel amountWrapperModel = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                amountWrapperModel = new AmountWrapperModel();
                amountWrapperModel.setAmount(jsonArray.getJSONObject(i).getString(StringLookup.get(40104)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wrapperModelList.add(amountWrapperModel);
        }

        return wrapperModelList;
    }

    @Override
    public void onDestroyView() {
        // Restores pan mode and removes the EventBus subscription made with registerSticky in
        // onViewCreated.
        super.onDestroyView();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the form, keeps the chosen account, and asks the presenter to convert the account
     * balance (formatted with decimals) from the account currency, using two looked-up values. The
     * result feeds amountConverted through setOutputAmountAndRate.
     */
    public void onEvent(ProductSelectedEvent productSelectedEvent) {
        if (productSelectedEvent != null) {
            llContainer.setVisibility(View.VISIBLE);
            selectedProduct = productSelectedEvent.getSelectedProduct();
            getPresenter().getCurrencyCalculatedAmount(Helper.formatPriceWithDecimal(selectedProduct.getBalance(), getContext()),
                    selectedProduct.getCurrency(), StringLookup.get(40166), StringLookup.get(40167));
        }
    }

    @Override
    public void setProviders(List<MobileProvider> providerList) {
        this.providerList = providerList;
        initGridView();
    }

    @Override
    public void setOrderID(String orderID) {
        // Stores the ID for later template creation and asks the presenter for the commission on
        // the full order envelope. The reply arrives in showConfirmationDialog.
        this.orderID = orderID;
        getPresenter().getCommissionForOrderSending(generateOrderEnvelope(orderID));
    }

    /**
     * Replaces the five XML special characters, so "A & B" becomes "A &amp; B". Only the recipient
     * name, the one free-text field, is passed through here.
     */
    private static String escapeXml(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the template envelope from looked-up XML fragments. The recipient name is escaped and
     * written three times, the phone number is written with a regex replacement applied, and the
     * provider code and name and the account's product id are also written.
     */
    private String generateEnvelopeForCreateTemplate(String orderID) {
        String envelope = StringLookup.get(40033) +
                escapeXml(etNameOfRecipient.getEditText().getText().toString()) + StringLookup.get(40034);
        envelope += StringLookup.get(40035) +
                escapeXml(etNameOfRecipient.getEditText().getText().toString()) +
                StringLookup.get(40036);
        envelope += StringLookup.get(40037) + etPhoneNumber.getEditText().getText().toString().replaceAll(StringLookup.get(40038), StringLookup.get(40039)) + StringLookup.get(40040);
        envelope += StringLookup.get(40041)
                + escapeXml(etNameOfRecipient.getEditText().getText().toString()) + StringLookup.get(40042);
        envelope += StringLookup.get(40043)
                + mSelectedProvider.getProviderCode() + StringLookup.get(40044);
        envelope += StringLookup.get(40045)
                + mSelectedProvider.getProviderName() + StringLookup.get(40046);
        envelope += StringLookup.get(40047)
                + selectedProduct.getProductId() + StringLookup.get(40048);
        envelope += StringLookup.get(40049);
        envelope += StringLookup.get(40050);
        return envelope;
    }

    /**
     * Builds the order envelope by joining looked-up fragments with form values and data from the
     * account, the logged-in user and the provider. It needs selectedProduct and mSelectedProvider
     * set. A null orderType is written as the text null, following Java string concatenation.
     */
    private String generateOrderEnvelope(String idOrder) {
        String envelope = StringLookup.get(40051) + idOrder + StringLookup.get(40052) + orderType + StringLookup.get(40053);
        envelope += StringLookup.get(40054);
        envelope += StringLookup.get(40055);
        envelope += StringLookup.get(40056) + orderType + StringLookup.get(40057);
        envelope += StringLookup.get(40058) + selectedProduct.getDefaultName() + StringLookup.get(40059);
        envelope += StringLookup.get(40060) + selectedProduct.getProductId() + StringLookup.get(40061);
        envelope += StringLookup.get(40062) + etPhoneNumber.getEditText().getText().toString().replaceAll(StringLookup.get(40063), StringLookup.get(40064)) + StringLookup.get(40065);
        envelope += StringLookup.get(40066) + escapeXml(etNameOfRecipient.getEditText().getText().toString()) + StringLookup.get(40067);
        // The amount has one looked-up substring replaced before it goes into the envelope, just
        // as isFieldsValid does before parsing.
        envelope += StringLookup.get(40068) + etAmount.getEditText().getText().toString().replace(StringLookup.get(40069), StringLookup.get(40064)) + StringLookup.get(40070);
        envelope += StringLookup.get(40071);
        envelope += StringLookup.get(40072);
        // The date is today's, formatted with a looked-up pattern, so the order carries the device
        // date at send time.
        envelope += StringLookup.get(40073) + Helper.getCurrentDate(StringLookup.get(40074)) + StringLookup.get(40075);
        envelope += StringLookup.get(40076) + selectedProduct.getAccountId() + StringLookup.get(40077);
        envelope += StringLookup.get(40078) + selectedProduct.getCurrency() + StringLookup.get(40079);
        envelope += StringLookup.get(40080);
        envelope += StringLookup.get(40081) + Helper.retailUser.getSocialIdentityNumber() + StringLookup.get(40082);
        envelope += StringLookup.get(40083) + selectedProduct.getDefaultName() + StringLookup.get(40084);
        envelope += StringLookup.get(40085) + Helper.retailUser.getFullName() + StringLookup.get(40086);
        envelope += StringLookup.get(40087) + mSelectedProvider.getProviderCode() + StringLookup.get(40088);
        envelope += StringLookup.get(40089) + mSelectedProvider.getProviderName() + StringLookup.get(40090);
        envelope += StringLookup.get(40091);
        envelope += StringLookup.get(40092) + etPhoneNumber.getEditText().getText().toString().replaceAll(StringLookup.get(40063), StringLookup.get(40064)) + StringLookup.get(40093);
        envelope += StringLookup.get(40094) + mSelectedProvider.getProviderName() + StringLookup.get(40095);
        envelope += StringLookup.get(40096);

        // The save checkbox picks one of two fixed fragments. transferCompleted checks the same
        // checkbox to decide whether to create a template.
        if (cbSave.isChecked()) {
            envelope += StringLookup.get(40097);
        } else {
            envelope += StringLookup.get(40098);
        }

        envelope += StringLookup.get(40099);
        envelope += StringLookup.get(40100);
        envelope += StringLookup.get(40101);
        envelope += StringLookup.get(40102);
        envelope += StringLookup.get(40103);

        return envelope;
    }

    @Override
    public void showConfirmationDialog(JSONObject json) {
        final String trailingString = StringLookup.get(40180);

        try {
            // If the commission value equals the looked-up marker, commission, rate and converted
            // amount all take that marker instead of being parsed. Otherwise commission and
            // converted amount get two decimals and the rate gets four. On a JSON error the fields
            // keep any earlier values.
            if (!json.getString(StringLookup.get(40181)).equals(StringLookup.get(40182))) {
                commission = Helper
                        .formatPriceWithDecimal(Double.parseDouble(json.getString(StringLookup.get(40181))), getActivity());

                exchangeRate = Helper
                        .formatPriceWithFourDecimal(Double.parseDouble(json.getString(StringLookup.get(40183))), getActivity());

                convertedAmount = Helper.formatPriceWithDecimal(Double.valueOf(json.getString(StringLookup.get(40184))), getActivity());
            } else {
                commission = StringLookup.get(40182);
                exchangeRate = StringLookup.get(40182);
                convertedAmount = StringLookup.get(40182);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A LinkedHashMap keeps insertion order, so the dialog rows appear as provider, phone,
        // name, amount, commission, converted amount and rate.
        LinkedHashMap<String, String> items = new LinkedHashMap<>();
        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40185)), mSelectedProvider.getProviderName());

        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40186)), etPhoneNumber.getEditText().getText().toString());

        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40187)), etNameOfRecipient.getEditText().getText().toString());
        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.AMOUNT), etAmount.getEditText().getText().toString() + StringLookup.get(40188));

        // The commission row is left out when the reply lacks the currency key.
        try {
            items.put(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.COMMISSION_AMOUNT), commission + trailingString + json.getString(StringLookup.get(40189)));
        } catch (JSONException ignored) {}

        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.CONVERTED_AMOUNT), convertedAmount + trailingString + selectedProduct.getCurrency().toString());
        items.put(ResourceManager.getString(ResourceConstants.TOP_UP, ResourceConstants.EXCHANGE_RATE), exchangeRate);

        confirmationDialog = new ConfirmationDialogTopUp(this, selectedProduct, items);
        confirmationDialog.show(getActivity().getFragmentManager(), StringLookup.get(40190));
    }

    @Override
    public void transferCompleted(TransactionResult result) {
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40192)),
                ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40193)));
        confirmationDialog.dismiss();
        // The template is created before resetFields because the envelope reads the name and phone
        // fields, and the checkbox state, which the reset then changes.
        if (cbSave.isChecked()) {
            getPresenter().getCreateCreditorTemplate(generateEnvelopeForCreateTemplate(orderID), etNameOfRecipient.getEditText().getText().toString());
        }
        resetFields();
    }

    /**
     * Returns the form to its starting state: both text fields get the looked-up text, the first
     * provider and first amount are selected, the amount field shows that amount, and the save box
     * is unchecked.
     */
    private void resetFields() {
        etPhoneNumber.getEditText().setText(StringLookup.get(40128));
        etNameOfRecipient.getEditText().setText(StringLookup.get(40128));

        for (int i = 0; i < providerList.size(); i++) {
            if (i == 0) {
                providerList.get(i).setSelected(true);
                mSelectedProvider = providerList.get(i);
            } else {
                providerList.get(i).setSelected(false);
            }
        }
        providerAdapter.notifyDataSetChanged();


        for (int i = 0; i < amountList.size(); i++) {
            if (i == 0) {
                amountList.get(i).setSelected(true);
                mSelectedAmount = amountList.get(i);
            } else {
                amountList.get(i).setSelected(false);
            }
        }
        amountAdapter.notifyDataSetChanged();
        etAmount.getEditText().setText(mSelectedAmount.getAmount());

        if (cbSave.isChecked()) cbSave.setChecked(false);
    }

    @Override
    public void showTemplateList(List<TopUpTemplate> items) {
        // A new dialog is created on each request and kept so the event handlers and template
        // callbacks can dismiss it or refresh its list.
        topUpTemplatesDialog = new TopUpTemplatesDialog(this, items, providerList);
        topUpTemplatesDialog.show(getActivity().getFragmentManager(), StringLookup.get(40191));
    }

    @Override
    public void onDeleteTemplate() {
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40164)),
                ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40165)));
        // Refreshes the list shown by the template dialog after a delete has succeeded.
        topUpTemplatesDialog.updateList();
    }

    @Override
    public void onModifyTemplate() {
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40168)),
                ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40169)));
        topUpTemplatesDialog.updateList();
    }

    @Override
    public void onSaveTemplate() {
        Helper.showSuccessDialog(getActivity(), ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40171)),
                ResourceManager.getString(ResourceConstants.TOP_UP, StringLookup.get(40172)));
    }

    @Override
    public void setOutputAmountAndRate(Double outputAmount, String exchangeRate) {
        this.amountConverted = outputAmount;
    }

    @Override
    public void showLoader() {
        // Any existing dialog is dismissed and dropped first, so showProgressDialog builds a fresh
        // one bound to the current activity.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignored) {
            }
        }
        showProgressDialog();
    }

    /**
     * Creates the dialog lazily and shows it only if it is not already visible. Exceptions from
     * show() are ignored.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL,
                    ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissLoader() {
        // The instance is kept after dismissal, so a later showProgressDialog reuses it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void confirmPayment() {
        getPresenter().persistOrderInOurSystem();
        confirmationDialog.dismiss();
    }

    @Override
    public void invalidateOnPause() {
        Helper.logInfo(StringLookup.get(40141),
                StringLookup.get(40142));
        // Hides the menu while paused. invalidateOnResume sets the flag back and invalidates the
        // menu so onCreateOptionsMenu rebuilds it with the items visible.
        showOptionsMenu = false;
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        Helper.logInfo(StringLookup.get(40143),
                StringLookup.get(40144));
        showOptionsMenu = true;
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onChooseTemplate(TopUpTemplate template) {
        topUpTemplatesDialog.dismiss();

        String orderEnvelope = template.getContent();

        String firstMark = StringLookup.get(40156);
        String actualNode = StringLookup.get(40157);
        rs.seldedex.mBanking.util.json_java.JSONObject envelopeJson = XML.toJSONObject(orderEnvelope).getJSONObject(firstMark).getJSONObject(actualNode);
        etNameOfRecipient.getEditText().setText(envelopeJson.get(StringLookup.get(40158)).toString());
        etPhoneNumber.getEditText().setText(envelopeJson.get(StringLookup.get(40159)).toString());
        for (int i = 0; i < providerList.size(); i++) {
            if (providerList.get(i).getProviderName().equals(envelopeJson.get(StringLookup.get(40160)).toString())) {
                providerList.get(i).setSelected(true);
                mSelectedProvider = providerList.get(i);
            } else {
                providerList.get(i).setSelected(false);
            }
        }
        providerAdapter.notifyDataSetChanged();
    }
}
