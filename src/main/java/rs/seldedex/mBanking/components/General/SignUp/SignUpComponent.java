/*
 * Hosts a three-step sign-up wizard, with basic data, activation code and PIN steps, shown inside
 * an EnrollmentDialog. The iv and the terms link travel in the fragment arguments. They are read
 * back in onCreateView, which builds the steps, registers with EventBus and requests two
 * permissions. The back key asks for confirmation, then either logs out through the presenter or
 * closes the dialog. Logout results come back through onLogoutSuccess and onLogoutFailure, which
 * also close it. A SignUpExitEvent is re-posted as an N2BEvent, and a LoginFromSignUpEvent closes
 * the dialog.
 */
package rs.seldedex.mBanking.components.General.SignUp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.Wizard.BackKeyBehaviour;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardData;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardProgressIndicator;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.SignUp.event.N2BEvent;
import rs.seldedex.mBanking.components.General.SignUp.event.SignUpExitEvent;
import rs.seldedex.mBanking.components.General.SignUp.steps.PinInput.PinInput;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode.SignUpActivationCode;
import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.SignUpBasicData;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.dialogs.EnrollmentDialog;
import rs.seldedex.mBanking.events.LoginFromSignUpEvent;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SignUpComponent extends MvpFragment<SignUpView, SignUpPresenter> implements SignUpView, BackKeyBehaviour, ActivityCompat.OnRequestPermissionsResultCallback {

    View inflatedView;
    ArrayList<WizardStep> steps;
    Wizard wizard;
    String termsAndConditionsLink;

    /**
     * Set only through setDialog, so it may still be null when closeDialog runs.
     */
    EnrollmentDialog dialog;
    private String staticVector;

    public static final String SIGN_UP_PAGE_URL = null;
    public static final int QR_CODE_SCANNER_REQUEST_CODE = 0;

    // Registers this class with the string lookup when it is loaded
    static {
        StringLookup.init(SignUpComponent.class, 1855);
    }

    /**
     * One progress dialog at a time. showLoader replaces it, and dismissLoader hides it but keeps
     * it for reuse.
     */
    private ProgressDialog progressDialog;
    private static final String ARG_IV = "iv";
    private static final String ARG_TERMS_LINK = "termsAndConditionsLink";

    /**
     * Android re-creates the fragment through this constructor; iv and the terms link come back
     * from the arguments.
     */
    public SignUpComponent() {
    }

    /**
     * iv goes to the PIN step and the terms link goes to the basic-data step. Both are kept in the
     * arguments and read back in onCreateView, so they must be set here.
     */
    public SignUpComponent(String iv, String termsAndConditionsLink) {
        super();
        this.staticVector = iv;
        this.termsAndConditionsLink = termsAndConditionsLink;
        Bundle args = new Bundle();
        args.putString(ARG_IV, iv);
        args.putString(ARG_TERMS_LINK, termsAndConditionsLink);
        setArguments(args);

    }

    @Override
    public SignUpPresenter createPresenter() {
        // The presenter gets the activity as its context.
        return new SignUpImpl(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // Arguments must exist, as the two-argument constructor sets them. The values read here
        // replace the constructor fields, so a re-created fragment gets the same iv and link.
        staticVector = getArguments().getString(ARG_IV);
        termsAndConditionsLink = getArguments().getString(ARG_TERMS_LINK);
        LinearLayout llContent = (LinearLayout) parentView.findViewById(R.id.llContent);
        inflatedView = inflater.inflate(R.layout.component_sign_up, llContent, false);
        wizard = (Wizard) inflatedView.findViewById(R.id.wizard);

        // Titles pair with the steps below by index, so both lists must keep the same order and
        // the same length of three.
        ArrayList<String> titles = new ArrayList<String>() {{
            add(ResourceManager.getString(StringLookup.get(70376), StringLookup.get(70375)));
            add(ResourceManager.getString(StringLookup.get(70376), StringLookup.get(70377)));
            add(ResourceManager.getString(StringLookup.get(70376), StringLookup.get(70378)));
        }};


        // Step order fixes the numbers in SignUpSteps: basic data is 1, activation code is 2 and
        // PIN is 3.
        steps = new ArrayList<WizardStep>() {{
            add(new SignUpBasicData(getActivity(), wizard, termsAndConditionsLink));
            add(new SignUpActivationCode(getActivity(), wizard));
            add(new PinInput(getActivity(), wizard, staticVector));
        }};


        WizardData data = new WizardData(titles, steps);
        WizardProgressIndicator progressIndicator = new WizardProgressIndicator(getActivity(), titles);
        wizard.setData(data);
        wizard.setProgressIndicator(progressIndicator);
        // Steps count from 1, so the wizard starts at basic data.
        wizard.setCurrentStep(1);
        llContent.addView(inflatedView);

        invalidateSize(inflatedView);

        // Paired with unregister in onDestroy; the onEvent methods receive events only between the
        // two calls.
        EventBus.getDefault().register(this);

        String firstPermission = StringLookup.get(28896);
        String secondPermission = StringLookup.get(28897);
        if (ActivityCompat.checkSelfPermission(getActivity(), firstPermission) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), secondPermission) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together if either one is missing; 104 is the request
            // code the result carries.
            requestPermissions(new String[]{firstPermission, secondPermission}, 104);
        }

        return parentView;
    }


    private void handleTokenExistence() {
        if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(
                    ResourceManager.getString(StringLookup.get(28895), ResourceConstants.TOKEN_EXISTS))
                    .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            VascoController.getInstance().deleteStorage(getActivity(), StringLookup.get(70356));
                            VascoController.getInstance().deleteStorage(getActivity(), VascoController.ACTIVE_LICENCE_STORAGE_NAME);
                        }
                    })
                    .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            closeDialog();
                        }
                    })
                    .show();
        }
    }

    /**
     * Also makes this fragment the dialog's back-key handler, so onBackKey runs when back is
     * pressed in it.
     */
    public void setDialog(EnrollmentDialog dialog) {
        this.dialog = dialog;
        dialog.setBackKeyBehaviour(this);
    }

    @Override
    public void onBackKey() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        builder.setView(inflater.inflate(R.layout.enroll_dialog, null));
        builder.setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {

                // USER_DATA is 0, so the test is step > 2. On step 3, the PIN step, the session is
                // logged out and the dialog closes once the presenter reports back. On steps 1 and
                // 2 the dialog closes at once.
                if (wizard.getCurrentStep() > SignUpSteps.USER_DATA + 2) {
                    getPresenter().logout();

                } else {
                    closeDialog();
                }
            }
        })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Here dialog is the prompt's own parameter, not the field, so only the
                        // prompt closes and sign-up goes on.
                        dialog.dismiss();
                    }
                }).show();
    }

    private void closeDialog() {
        // Both are null-checked because dialog comes only from setDialog and wizard exists only
        // after onCreateView.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (wizard != null) {
            wizard.dispose();
        }
    }

    public void onEvent(LoginFromSignUpEvent event) {
        closeDialog();
    }


    public void onEvent(SignUpExitEvent event) {
        // Nothing is handled here: each field is copied unchanged into an N2BEvent for other
        // subscribers.
        EventBus.getDefault().post(new N2BEvent(event.getPin(), event.getSecurityContext(), event.getSSN(), event.getFirstName(), event.getLastName(),
                event.getMobilePhone(), event.getEmail(), event.isAlreadyRegistered()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoader() {
        // An old dialog is dismissed and dropped so that showProgressDialog builds a fresh one. An
        // exception while dismissing is ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignored) {
            }

        }
        showProgressDialog();
    }


    private void showProgressDialog() {
        // A dialog is built only when none exists. show is skipped if it is already showing, and
        // exceptions from show are ignored.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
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
        // Dismissed but kept, so a later showProgressDialog can show the same instance.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLogoutSuccess() {
        closeDialog();
    }

    @Override
    public void onLogoutFailure(String message) {
        // Failure closes the dialog the same way as success; the message is not shown here.
        closeDialog();
    }

    private SignUpActivationCode getActivationCodeStep() {
        for (WizardStep step : steps) {
            if (step instanceof SignUpActivationCode) {
                return (SignUpActivationCode) step;
            }
        }
        return null;
    }


}
