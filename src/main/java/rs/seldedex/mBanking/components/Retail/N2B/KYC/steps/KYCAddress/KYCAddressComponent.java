/*
 * Builds one wizard step that collects a father's name, street address, city, country, occupation
 * and a transaction description, and hands them to the wizard as a map. The constructor inflates
 * the layout into this view, labels and styles each field and wires the two buttons. It then
 * starts two asynchronous GetCodebook requests whose results fill the city and occupation spinners
 * behind a shared progress dialog. The continue handler later reads the stored city and occupation
 * lists to map spinner positions back to codebook codes. Cancel, and a country choice other than
 * the accepted one, end the whole flow by posting KYCCloseEvent.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelEditText;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.FormsEngine.Validation.RequiredValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.Codebook;
import rs.seldedex.mBanking.api.method.retail.GetCodebook;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCCloseEvent;
import rs.seldedex.mBanking.mvp.MvpPresenter;
import rs.seldedex.mBanking.util.Helper;

import protection.StringLookup;

public class KYCAddressComponent extends WizardStep<KYCAddressView, KYCAddressPresenter> implements KYCAddressView {

    /**
     * Keys of the map passed to the wizard's nextStep; they are static, so every instance shares
     * them.
     */
    public static String FATHER_NAME;
    public static String STREET;
    public static String CITY;
    public static String COUNTRY;
    public static String OCCUPATION;
    public static String TRANSACTION;

    private ProgressDialog progressDialog;

    private LabelEditText fatherNameEditText;
    private LabelEditText yourAddressEditText;
    private SpinnerLabelEditText citySpinner;
    private SpinnerLabelEditText countrySpinner;
    private SpinnerLabelEditText occupationSpinner;
    private LabelEditText transactionEditText;
    private Button cancelButton;
    private Button continueButton;

    /**
     * Filled by the city codebook response; spinner row 0 is a placeholder, so row p maps to
     * cityList index p - 1.
     */
    private List<Codebook> cityList;
    private List<Codebook> occupationList;

    static {
        StringLookup.initStrings(KYCAddressComponent.class, 886);
    }

    public KYCAddressComponent(Activity activity, Wizard wizard) {
        super(activity, wizard);

        // Inflating with this as the root attaches the layout to the step view itself, so v is
        // this view.
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_component_kyc_address_layout, this);

        // A single RequiredValidator list is shared by the three free-text fields.
        ArrayList<Validator> validators = new ArrayList<>();
        validators.add(new RequiredValidator());

        this.fatherNameEditText = v.findViewById(R.id.kyc_address_father_name);
        this.fatherNameEditText.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73236)));
        this.fatherNameEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.fatherNameEditText.getEditText().setSingleLine(true);
        // Plain single-line text with keyboard suggestions turned off, combined with bitwise OR.
        this.fatherNameEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.fatherNameEditText.setValidationRules(validators);
        ResourceManager.setStyle(this.fatherNameEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        this.yourAddressEditText = v.findViewById(R.id.kyc_address_your_address);
        this.yourAddressEditText.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73238)));
        this.yourAddressEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.yourAddressEditText.getEditText().setSingleLine(true);
        this.yourAddressEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.yourAddressEditText.setValidationRules(validators);
        ResourceManager.setStyle(this.yourAddressEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        this.transactionEditText = v.findViewById(R.id.kyc_address_transaction);
        this.transactionEditText.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73239)));
        this.transactionEditText.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        this.transactionEditText.getEditText().setSingleLine(true);
        this.transactionEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.transactionEditText.setValidationRules(validators);
        ResourceManager.setStyle(this.transactionEditText.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

        this.citySpinner = v.findViewById(R.id.kyc_address_city);
        this.citySpinner.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73240)));
        ResourceManager.setStyle(this.citySpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        // Three fixed country entries; unlike city and occupation, they are available at once,
        // without a network call.
        String[] arraySpinner = new String[]{
                ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73241)),
                ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73242)),
                ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73243))
        };

        this.countrySpinner = v.findViewById(R.id.kyc_address_country);
        this.countrySpinner.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73244)));
        this.countrySpinner.getSpinner().setAdapter(new ArrayAdapter<>(getContext(), R.layout.n2b_dropdown_list_item, arraySpinner));
        this.countrySpinner.getSpinner().setSelection(0);
        ResourceManager.setStyle(this.countrySpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        this.occupationSpinner = v.findViewById(R.id.kyc_address_occupation);
        this.occupationSpinner.getLabel().setText(ResourceManager.getString(StringLookup.get(73237), StringLookup.get(73245)));
        ResourceManager.setStyle(this.occupationSpinner.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        this.cancelButton = v.findViewById(R.id.kyc_cancel);
        // Closes the whole flow rather than going back a step; KYCComponent handles the event.
        this.cancelButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new KYCCloseEvent());
        });

        this.continueButton = v.findViewById(R.id.kyc_continue);
        this.continueButton.setOnClickListener(view -> {

            String error = ResourceManager.getString(StringLookup.get(73251), StringLookup.get(73252));

            // Fields are checked top to bottom, and the handler returns at the first failed check,
            // so nothing is sent until every field passes.
            if (!fatherNameEditText.validateAlt()) return;
            if (!yourAddressEditText.validateAlt()) return;
            // Spinners are validated by their selected position together with the shared error
            // text built above.
            if (!citySpinner.validateAlt(this.citySpinner.getSpinner().getSelectedItemPosition(), error)) return;
            if (!countrySpinner.validateAlt(this.countrySpinner.getSpinner().getSelectedItemPosition(), error)) return;
            if (!occupationSpinner.validateAlt(this.occupationSpinner.getSpinner().getSelectedItemPosition(), error)) return;
            if (!transactionEditText.validateAlt()) return;

            // Only the accepted country lets the flow continue; any other choice shows a dialog
            // and closes the flow without building the map.
            if (!countrySpinner.getSpinner().getSelectedItem().equals(StringLookup.get(73253))) {
                // Assumes the step was built with a FragmentActivity as its context; any other
                // context throws ClassCastException here.
                FragmentActivity fragmentActivity = (FragmentActivity) getContext();
                Helper.showDialog(fragmentActivity, ResourceManager.getString(StringLookup.get(73258), StringLookup.get(73257)), ResourceManager.getString(StringLookup.get(73258), StringLookup.get(73259)));
                EventBus.getDefault().post(new KYCCloseEvent());
                return;
            }

            HashMap<String, Object> data = new HashMap<>();

            data.put(FATHER_NAME, fatherNameEditText.getText());
            data.put(STREET, yourAddressEditText.getText());
            // Minus one skips the placeholder row: choosing row 1, the first city, reads
            // cityList.get(0).
            data.put(CITY, cityList.get(citySpinner.getSpinner().getSelectedItemPosition() - 1).getCode());

            // The stored country code comes from the system parameters JSON, not from the spinner,
            // which only gates the flow. If the lookup throws JSONException, a fixed fallback
            // string is stored instead.
            try {
                data.put(COUNTRY, (String) Helper.systemParameters.getJSONObject(StringLookup.get(73254)).get(StringLookup.get(73255)));
            } catch (JSONException e) {
                e.printStackTrace();
                data.put(COUNTRY, StringLookup.get(73256));
            }

            data.put(OCCUPATION, occupationList.get(occupationSpinner.getSpinner().getSelectedItemPosition() - 1).getCode());
            data.put(TRANSACTION, transactionEditText.getText());

            // Passes the collected values on through the wizard's nextStep.
            getWizard().nextStep(data);
        });


        // Both requests show the same lazily created dialog, and each response or failure
        // dismisses it.
        showProgressDialog();
        // The third argument and the language match the occupation request below; results come
        // back through the listener.
        new GetCodebook(StringLookup.get(73246), StringLookup.get(73247), StringLookup.get(73248), Helper.getCurrentLanguage(getContext())).enqueue(new GetCodebook.Listener() {
            @Override
            public void onResponse(List<Codebook> response) {
                dismissProgressDialog();

                // Kept so the continue handler can turn the selected row back into a codebook
                // code.
                cityList = response;

                List<String> cities = new ArrayList<>();
                // The placeholder goes first, so a response of 3 cities yields 4 rows, with the
                // cities at positions 1 to 3.
                cities.add(ResourceManager.getString(StringLookup.get(22407), StringLookup.get(22408)));

                for (int i = 0; i < response.size(); i++) {
                    cities.add(response.get(i).getName());
                }

                citySpinner.getSpinner().setAdapter(new ArrayAdapter<>(getContext(), R.layout.n2b_dropdown_list_item, cities));
                // Starts on the placeholder row.
                citySpinner.getSpinner().setSelection(0);
            }

            @Override
            public void onFailure(String error) {
                // On failure cityList stays as it was, the spinner gets no new adapter, and the
                // returned error text is shown.
                dismissProgressDialog();
                Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(22405), StringLookup.get(22406)), error);
            }
        });

        showProgressDialog();
        new GetCodebook(StringLookup.get(73249), StringLookup.get(73250), StringLookup.get(73248), Helper.getCurrentLanguage(getContext())).enqueue(new GetCodebook.Listener() {
            @Override
            public void onResponse(List<Codebook> response) {
                dismissProgressDialog();

                // Same layout as the city list: spinner row p maps to occupationList index p - 1.
                occupationList = response;

                List<String> occupations = new ArrayList<>();
                occupations.add(ResourceManager.getString(StringLookup.get(22553), StringLookup.get(22554)));

                for (int i = 0; i < response.size(); i++) {
                    occupations.add(response.get(i).getName());
                }

                occupationSpinner.getSpinner().setAdapter(new ArrayAdapter<>(getContext(), R.layout.n2b_dropdown_list_item, occupations));
                occupationSpinner.getSpinner().setSelection(0);
            }

            @Override
            public void onFailure(String error) {
                dismissProgressDialog();
                Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(22551), StringLookup.get(22552)), error);
            }
        });
    }

    /**
     * Created once on first use and reused for both codebook requests.
     */
    private void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        progressDialog.show();
    }

    private void dismissProgressDialog() {
        // Relies on showProgressDialog having run first, which the constructor guarantees; the
        // isShowing check stops the second response from dismissing an already hidden dialog.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public MvpPresenter createPresenter() {
        return new KYCAddressPresenterImpl();
    }

}
