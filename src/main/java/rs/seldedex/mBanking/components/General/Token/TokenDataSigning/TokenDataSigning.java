/*
 * Builds a data-signing form from type data passed in as JSON. The form has one labelled text
 * field for each type field, a PIN control and a generate button; the button passes the PIN and
 * the field texts to the token controller, which makes a signature. init parses the event data
 * into vascoData and, when no token exists or the status byte is 2, shows an error and goes back
 * at once. onCreateView creates the fields only when vascoData was set before it runs; without
 * type data, fields stays null and the button never gets past the field check. Return codes 0 and
 * -4030 leave the screen, and -4029 clears the PIN.
 */
package rs.seldedex.mBanking.components.General.Token.TokenDataSigning;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.PinControl;
import rs.seldedex.mBanking.CustomControls.TokenHeader;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.IBackPressed;
import rs.seldedex.mBanking.interfaces.IPinEntered;
import rs.seldedex.mBanking.models.VascoData;
import rs.seldedex.mBanking.models.VascoTypeField;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TokenDataSigning extends BaseTokenComponent implements IPinEntered, IBackPressed {

    private PinControl pinControl;
    private Button btnGenerate;
    private LinearLayout llFieldsContainer;
    private VascoData vascoData;
    /**
     * Kept in the same order as the type's field list, so text field i supplies signing input i.
     */
    private ArrayList<LabelEditText> fields;
    private ViewGroup llContainer;

    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Stays 0 until onCreateView builds fields from type data, and is the default input count used
     * when generating.
     */
    private int numberOfFields = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // get field types
        Gson gson = new Gson();
        // Without event data, vascoData stays null and no input fields are created later.
        if (getEventData() != null) {
            vascoData = gson.fromJson(getEventData(), VascoData.class);
        }

        // check if token exist
        if (VascoController.getInstance().vascoTokenExist(getActivity()) == false) {
            // Here the back action runs right after the dialog is shown and does not wait for the
            // user to dismiss it.
            Helper.showDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
            getActivity().onBackPressed();
        } else if(VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
            Helper.showDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN));
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Key under which this instance's layout settings are looked up in the widget state JSON
        // below.
        final String JS_INSTANCE_ELEMENT_ID = StringLookup.getString(10881);

        // load the super view
        superView = super.onCreateView(inflater, root, savedInstanceState);

        // load layout
        llContent =  superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_token_data_signing, llContent, false);

        llContainer = view.findViewById(R.id.llContainer);
        if(SystemThemeUtil.isDarkMode(getContext())){
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        TokenHeader tokenHeader = view.findViewById(R.id.tokenHeader);
        tokenHeader.setCallback(this);
        if (Helper.LOGGED_IN == true) {
            tokenHeader.setVisibility(View.GONE);
        } else {
            tokenHeader.setIcon(StringLookup.getString(10882));
            tokenHeader.setTitle(getPage().getPageTitle());
        }

        llFieldsContainer = view.findViewById(R.id.llFieldsContainer);

        TextView tvPinTitle = view.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_DATA_SINGING, ResourceConstants.TOKEN_DATA_SINGING_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // Focus starts on the PIN. Once the PIN is complete, onPinEntered moves focus to the first
        // data field.
        pinControl.requestFocusOnFirstField();
        pinControl.setPinEnteredListener(this);

        btnGenerate = view.findViewById(R.id.btnGenerate);
        btnGenerate.setText(ResourceManager.getString(ResourceConstants.TOKEN_DATA_SINGING, ResourceConstants.TOKEN_DATA_SING_BTN));
        ResourceManager.styleButton(btnGenerate, CSSProperties.BUTTON_STYLE);

        // initialize fields
        if (vascoData != null && vascoData.getVascoType() != null) {
            fields = new ArrayList<LabelEditText>();
            numberOfFields = vascoData.getVascoType().getFields().size();
            for (int i = 0 ;i < numberOfFields; i ++) {
                VascoTypeField vascoTypeField = vascoData.getVascoType().getFields().get(i);

                String fieldName = vascoTypeField.getName();
                // A field name that is also a resource key is replaced by its localized text; any
                // other name is shown as given.
                if (ResourceManager.resourseKeyExists(ResourceConstants.TOKEN_DATA_SINGING, fieldName)) {
                    fieldName = ResourceManager.getString(ResourceConstants.TOKEN_DATA_SINGING, fieldName);
                }

                // create field
                LabelEditText dataSignField = (LabelEditText)inflater.inflate(R.layout.data_sign_field, null);
                EditText editText = dataSignField.getEditText();
                // Gives each field its own id from its index; for example, the third field (i = 2)
                // gets 100002.
                editText.setId(100000 + i);

                // The field's maximum length comes from the type's character limit. If building
                // the filter throws, the field keeps no length limit.
                try {
                    editText.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(vascoTypeField.getCharMax())
                    });
                } catch (Exception ex) {

                }

                dataSignField.setStyle(CSSProperties.TOKEN_LABEL_EDIT_TEXT);
                ResourceManager.setStyle(dataSignField.getLabel(), CSSProperties.TOKEN_LABEL_EDIT_TEXT_TITLE);
                dataSignField.getLabel().setText(fieldName);
                // Sets the required-field text used when this field does not pass its own validity
                // check.
                dataSignField.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
                llFieldsContainer.addView(dataSignField);
                fields.add(dataSignField);
            }
        }

        // set on click action for Button
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is pin valid
                if (pinControl.isValidPin() == false) {
                    Helper.showDialog(getActivity(),ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                } else {
                    // are all fields filled
                    if (allFieldsValid()) {
                        // With the default, the input array is exactly as long as the field list.
                        int numberOfApuFields = numberOfFields; // by default set numberOfFields
                        String typeMarker = StringLookup.getString(54614);
                        // a type whose name contains the marker always takes 8 inputs
                        if (vascoData.getVascoType().getName() != null) {
                            // A type name that contains the marker string forces 8 inputs no
                            // matter how many fields exist. For example, with 3 fields the array
                            // has 8 slots: slots 0 to 2 get the field texts, and slots 3 to 7 get
                            // the filler string below. Without the marker, the array would have 3
                            // slots.
                            if (vascoData.getVascoType().getName().contains(typeMarker)) {
                                numberOfApuFields = 8;
                            }
                        }
                        // create array
                        String[] inputs = new String[numberOfApuFields];
                        // Field texts are copied in display order into the first slots.
                        for (int i = 0; i < fields.size(); i ++) {
                            inputs[i] = fields.get(i).getEditText().getText().toString();
                        }

                        // fill the unused inputs of such a type with a filler value
                        if (vascoData.getVascoType().getName() != null) {
                            if (vascoData.getVascoType().getName().contains(typeMarker)) {
                                if (fields.size() < numberOfApuFields) {
                                    for (int i = fields.size(); i < numberOfApuFields; i ++) {
                                        inputs[i] = StringLookup.getString(54615);
                                    }
                                }
                            }
                        }

                        // generate signature
                        GenerationResponse response = VascoController.getInstance().generateDataSignature(getActivity(), pinControl.getPin(), inputs, true, vascoData.getVascoType().getApplicationIndex());
                        if (response != null) {
                            // On 0 or -4030 the keyboard is closed before leaving, so it does not
                            // stay open on the previous screen.
                            if (response.getReturnCode() == -4030 || response.getReturnCode() == 0) {
                                Helper.closeKeyboard(getActivity(), pinControl.getWindowToken());
                                getActivity().onBackPressed();
                            } else if (response.getReturnCode() == -4029) {
                                // On -4029 only the PIN is cleared and the entered field texts are
                                // kept; any other return code, or a null response, leaves the form
                                // unchanged.
                                pinControl.reset();
                            }
                        }
                    }
                }
            }
        });


        try {
            // Any exception in this block is ignored. Missing or malformed state JSON then leaves
            // the default sizes and layout, and the view is still added below.
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(view, getComponentWidth());

            // state
            JSONObject jsonObjectState = new JSONObject(getWidgetInstance().getState());
            // Layout settings apply only when the state has an entry under this instance's key.
            if (jsonObjectState.has(JS_INSTANCE_ELEMENT_ID)) {
                Helper.generateLayoutParams(superView, jsonObjectState.getJSONObject(JS_INSTANCE_ELEMENT_ID));
            }
        } catch (Exception ignore){
        }

        // form the View in superView
        llContent.addView(view);

        // Loading is reported finished only after the form is attached to the content container.
        this.finishedLoading();

        return superView;
    }

    /**
     * Check if all editTexts are valid
     */
    private boolean allFieldsValid() {
        // Every field is checked with no early exit. With an empty field list, this returns true.
        // Without a field list (no type data), this returns false.
        if (fields == null) {
            // A null list means no fields were built from type data, so generation cannot proceed.
            return false;
        }
        boolean isValid = true;
        for (int i = 0; i < fields.size(); i ++) {
            if (fields.get(i).isValid() == false){
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }

    @Override
    public void onPinEntered(PinControl pinControl) {
        // Moves focus from the PIN to the first data field. With no fields, nothing happens, and
        // unlike a button tap this does not generate a signature.
        if (fields != null && fields.size() > 0 ) {
            fields.get(0).requestFocus();
        }
    }
}
