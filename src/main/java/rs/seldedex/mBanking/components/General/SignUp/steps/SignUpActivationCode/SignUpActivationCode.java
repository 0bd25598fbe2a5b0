/*
 * A wizard step where the user enters an activation code and the app checks it with the server. A
 * boolean flag in the wizard data decides which path each action takes. On display and on resend,
 * the step either sends an SMS with AwsSendSMS or asks the presenter for generateVirtualRO. On
 * Continue, it either checks the code directly with ValidateToken, or runs a chain:
 * getSecurityTicket, then onSecurityTicket, then externalAuthorization, then
 * onExternalAuthorization, which advances the wizard. The step and its presenter share one loading
 * dialog, held in progressDialog.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.CustomControls.TokenInput;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.method.retail.AwsSendSMS;
import rs.seldedex.mBanking.api.method.retail.ValidateToken;
import rs.seldedex.mBanking.util.AdjustUtil;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SignUpActivationCode extends WizardStep<SignUpActivationCodeView, SignUpActivationCodePresenter> implements SignUpActivationCodeView {

    SignUpActivationCodePresenter presenter;
    private TokenInput tokenControl;
    private ImageView ivBubble;
    private StyleableButton btnContinue;
    private StyleableTextView btnResend;
    private String ticket;
    private ProgressDialog progressDialog;
    public static final String PRINCIPAL_ID = null;
    public static final String TICKET = null;
    public static final String USER = null;

    static {
        // Runs once when the class is loaded, so it runs before any StringLookup.get call in the
        // constructors and callbacks below.
        StringLookup.init(SignUpActivationCode.class, 2119);
    }

    @Override
    public SignUpActivationCodePresenter createPresenter() {
        // Keeps the new presenter in the field that the click handlers and callbacks call into.
        return presenter = new SignUpActivationCodeImpl(getContext());
    }

    public SignUpActivationCode(Context context, Wizard wizard) {
        super(context, wizard);

        View view = LayoutInflater.from(context).inflate(R.layout.sign_up_activation_code, this);

        tokenControl = view.findViewById(R.id.tokenControl);

        ivBubble = view.findViewById(R.id.ivBubble);
        ivBubble.setImageDrawable(ResourceManager.loadImage(StringLookup.get(70383)));

        btnContinue = view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If isValidPin returns false, the click does nothing and shows no message.
                if (tokenControl.isValidPin()) {
                    // The flag picks the path: true checks the code directly with ValidateToken,
                    // and false starts the presenter's ticket chain.
                    if ((Boolean) getData().get(StringLookup.get(24475))) {
                        showLoader();
                        new ValidateToken(tokenControl.getPin(), (String) getData().get(StringLookup.get(24476))).enqueue(new ValidateToken.Listener() {
                            @Override
                            public void onResponse(String response) {
                                dismissLoader();
                                // Only a response equal to the looked-up string moves forward. Any
                                // other successful response just closes the loader and leaves the
                                // user on this step.
                                if (response.equals(StringLookup.get(47261))) {
                                    // Forwards the current wizard data unchanged, unlike
                                    // onExternalAuthorization, which builds a new map.
                                    getWizard().nextStep(getData());
                                    HashMap<String, Object> segment = new HashMap<>();
                                    segment.put(StringLookup.get(47262), StringLookup.get(47263));
                                    Countly.sharedInstance().events().recordEvent(StringLookup.get(47264), segment);
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                dismissLoader();
                                Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(47259), StringLookup.get(47260)), message);
                            }
                        });
                    } else {
                        // This path calls no showLoader here; the result comes back through
                        // onSecurityTicket.
                        presenter.getSecurityTicket(StringLookup.get(24478), tokenControl.getPin(), getData().get(StringLookup.get(24477)).toString());
                    }
                }
            }
        });

        btnResend = view.findViewById(R.id.btnResend);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the choice in onStepViewShown but reads its own keys. If the flag is
                // false and the second value is null, nothing is sent.
                if ((Boolean) getData().get(StringLookup.get(24441))) {
                    showLoader();
                    new AwsSendSMS(StringLookup.get(24445), (String) getData().get(StringLookup.get(24442)), StringLookup.get(24446), StringLookup.get(24443), StringLookup.get(24444)).enqueue(new AwsSendSMS.Listener() {
                        @Override
                        public void onResponse(String response) {
                            // Success only closes the loader and shows no confirmation.
                            dismissLoader();
                        }

                        @Override
                        public void onFailure(String message) {
                            dismissLoader();
                            Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(16318), StringLookup.get(16319)), message);
                        }
                    });
                } else if (getData().get(StringLookup.get(24447)) != null) {
                    // generateVirtualRO shows the loader itself.
                    presenter.generateVirtualRO(getData().get(StringLookup.get(24447)).toString());
                }
            }
        });
    }

    /**
     * Fills the code field from code; it does not press Continue.
     */
    public void setActivationCode(String activationCode) {
        tokenControl.setPin(activationCode);
    }

    @Override
    public void onStepViewShown() {
        // The loader is shown before branching. On the else branch, generateVirtualRO calls
        // showLoader again, which replaces this dialog with a new one.
        showLoader();
        // This runs each time the step is shown, so a new SMS or generateVirtualRO request goes
        // out each time.
        if ((Boolean) getData().get(StringLookup.get(70394)))
            new AwsSendSMS(StringLookup.get(70398), (String) getData().get(StringLookup.get(70395)), StringLookup.get(70399), StringLookup.get(70396), StringLookup.get(70397)).enqueue(new AwsSendSMS.Listener() {
                @Override
                public void onResponse(String response) {
                    dismissLoader();
                }

                @Override
                public void onFailure(String message) {
                    dismissLoader();
                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(24452), StringLookup.get(24453)), message);
                }
            });
        else presenter.generateVirtualRO(getData().get(StringLookup.get(70400)).toString());
    }

    /**
     * Unlike the wizard constructor, this one and the next do not inflate the layout or bind any
     * views.
     */
    public SignUpActivationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignUpActivationCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onGenerateVirtualRO() {
        // The presenter's always callback also dismisses the loader, so dismissing twice here is
        // harmless.
        dismissLoader();
    }

    @Override
    public void onSecurityTicket(String value) {
        ticket = value;
        // The presenter shows its own loader for this second call.
        presenter.externalAuthorization(value);
    }

    @Override
    public void onExternalAuthorization(JSONObject result) {
        AdjustUtil.trackEvent(getContext(), StringLookup.get(70384));
        // A new map rather than getData(), so the next step receives only the entries put here.
        HashMap<String, Object> data = new HashMap<>();

        // If a key is missing, the JSONException stops filling at that point. For example, if the
        // first looked-up field is absent, the map holds only the result object and the wizard
        // still advances.
        try {
            data.put(StringLookup.get(70385), result);
            data.put(StringLookup.get(70386), result.get(StringLookup.get(70387)).toString());
            data.put(StringLookup.get(70388), result.get(StringLookup.get(70389)).toString());
            data.put(StringLookup.get(70390), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Advances whether or not the map was filled completely.
        getWizard().nextStep(data);
        HashMap<String, Object> segment = new HashMap<>();
        segment.put(StringLookup.get(70391), StringLookup.get(70392));
        Countly.sharedInstance().events().recordEvent(StringLookup.get(70393), segment);
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void showLoader() {
        // Closes and drops any existing dialog so that showProgressDialog always creates a fresh
        // one. Errors from dismiss are ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
            }
        }

        showProgressDialog();
    }

    private void showProgressDialog() {
        // Creates the dialog only when none is held; it cannot be cancelled and shows the general
        // loading text.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getContext(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            // The isShowing check prevents a second show, and any exception from show is
            // swallowed.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void dismissLoader() {
        // The null check is needed because dismissLoader can be called before showLoader has ever
        // created a dialog.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
