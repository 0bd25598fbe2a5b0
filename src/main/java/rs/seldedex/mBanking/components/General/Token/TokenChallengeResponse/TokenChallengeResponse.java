/*
 * Screen that turns a numeric challenge and the token PIN into a response through VascoController.
 * init, reached once the base class has the permission, reads VascoData from the event data and
 * leaves when no token exists or its status is 2. onCreateView builds the layout inside the base
 * view's llContent, wires the PIN control and the Generate button, and applies sizes and an
 * optional layout from the widget state. Finishing the PIN moves focus to the challenge, and the
 * button checks both inputs before generating.
 */
package rs.seldedex.mBanking.components.General.Token.TokenChallengeResponse;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvevex.digipass.sdk.responses.GenerationResponse;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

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
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class TokenChallengeResponse extends BaseTokenComponent implements IPinEntered, IBackPressed {

    private LinearLayout llContent = null;
    private View superView = null;

    private ViewGroup llContainer;
    private PinControl pinControl;
    private LabelEditText letChallenge;
    private Button btnGenerate;

    /**
     * Parsed in init from the event data; its type is passed along when a response is generated.
     */
    private VascoData vascoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Gson gson = new Gson();
        if (getEventData() != null) {
            vascoData = gson.fromJson(getEventData(), VascoData.class);
        }

        // Shows an error and goes back when no token is stored; the return keeps the status check
        // from running.
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
            Helper.showDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
            getActivity().onBackPressed();
            return;
        }

        // Status value 2 gets the same show-and-leave handling.
        if (VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2) {
            Helper.showDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL,
                            ResourceConstants.TOKEN_OPTION_FORBIDDEN));
            getActivity().onBackPressed();
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Key into the widget state JSON; when present, its object gives layout parameters for the
        // outer view.
        final String kLayout = StringLookup.lookup(94560);

        superView = super.onCreateView(inflater, container, savedInstanceState);

        // Inflated against llContent for layout parameters but not attached yet; it is added at
        // the end, after sizing.
        View view = inflater.inflate(R.layout.fragment_component_token_challenge_response, llContent = (LinearLayout) superView.findViewById(R.id.llContent), false);

        llContainer = (ViewGroup) view.findViewById(R.id.llContainer);

        if (SystemThemeUtil.isDarkMode(getContext())) {
            llContainer.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        TokenHeader tvHeader = (TokenHeader) view.findViewById(R.id.tokenHeader);
        tvHeader.setCallback(this);

        // When logged in the header is hidden; otherwise it shows an icon and the page title, and
        // its back action reaches onBackPressed here via setCallback.
        if (Helper.LOGGED_IN) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setIcon(StringLookup.lookup(94561));
            tvHeader.setTitle(getPage().getPageTitle());
        }

        TextView tvPinTitle = (TextView) view.findViewById(R.id.tvPinTitle);
        tvPinTitle.setText(ResourceManager.getString(ResourceConstants.TOKEN_CHALLENGE_RESPONSE, ResourceConstants.TOKEN_CHALLENGE_RESPONSE_PIN_TITLE));
        ResourceManager.setStyle(tvPinTitle, CSSProperties.TOKEN_PAGES_INPUT_TITLES);

        letChallenge = (LabelEditText) view.findViewById(R.id.letChallenge);
        letChallenge.setStyle(CSSProperties.TOKEN_LABEL_EDIT_TEXT);
        ResourceManager.setStyle(letChallenge.getLabel(), CSSProperties.TOKEN_LABEL_EDIT_TEXT_TITLE);
        letChallenge.getLabel().setText(ResourceManager.getString(ResourceConstants.TOKEN_CHALLENGE_RESPONSE, ResourceConstants.TOKEN_CHALLENGE_TITLE));
        // Challenge entry takes digits only, and the required-field text is set as the field's
        // error message.
        letChallenge.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        letChallenge.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));

        pinControl = (PinControl) view.findViewById(R.id.pinControl);
        // Focus starts on the PIN; onPinEntered then moves it to the challenge field.
        pinControl.requestFocusOnFirstField();
        pinControl.setPinEnteredListener(this);

        btnGenerate = (Button) view.findViewById(R.id.btnGenerate);
        btnGenerate.setText(ResourceManager.getString(ResourceConstants.TOKEN_CHALLENGE_RESPONSE, ResourceConstants.TOKEN_CHALLENGE_RESPONSE_BTN));
        ResourceManager.styleButton(btnGenerate, CSSProperties.BUTTON_STYLE);
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN is checked first and gets a dialog; an invalid challenge just returns,
                // with no dialog from this handler.
                if (!pinControl.isValidPin()) {
                    Helper.showDialog(getActivity(),
                            ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                            ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_PIN_LENGTH_ERROR));
                    return;
                }

                if (!letChallenge.isValid()) {
                    return;
                }

                // Generation uses the entered PIN, the challenge as typed, and the token type from
                // vascoData.
                GenerationResponse response = VascoController.getInstance().generateResponseFromChallenge(getActivity(),
                        pinControl.getPin(),
                        letChallenge.getEditText().getText().toString(), true, vascoData.getVascoType());
                if (response != null) {
                    // Return codes 0 and -4030 both close the keyboard and leave, while -4029
                    // clears the PIN for another try. Any other code, or a null response, leaves
                    // the screen unchanged.
                    if (response.getReturnCode() == -4030 ||
                            response.getReturnCode() == 0) {
                        Helper.closeKeyboard(getActivity(), pinControl.getWindowToken());
                        getActivity().onBackPressed();
                    } else if (response.getReturnCode() == -4029) {
                        pinControl.reset();
                    }
                }
            }
        });

        // Sizing and the optional layout from widget state; any exception here, such as state that
        // is not JSON, is ignored so the view still loads.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(view, getComponentWidth());

            JSONObject json = new JSONObject(getWidgetInstance().getState());
            if (json.has(kLayout)) {
                Helper.generateLayoutParams(superView, json.getJSONObject(kLayout));
            }
        } catch (Exception e) {
        }

        // The content is attached and finishedLoading called only after all sizing is applied.
        llContent.addView(view);
        finishedLoading();

        return superView;
    }

    /**
     * Listener callback from pinControl; it shifts focus to the challenge field.
     */
    @Override
    public void onPinEntered(PinControl pinControl) {
        letChallenge.getEditText().requestFocus();
    }

    /**
     * The header's back action goes to the activity's back handling.
     */
    @Override
    public void onBackPressed() {
        getActivity().onBackPressed();
    }
}
