/*
 * Hosts the KYC flow: a fragment that builds a four-step Wizard inside the base layout's llContent
 * container. Steps end the flow by posting KYCCloseEvent on the default EventBus. onEvent then
 * dismisses the attached KYCDialog, disposes the wizard and posts KYCDoneEvent. Once setDialog has
 * been called, the dialog's back key moves the wizard one step back. The EventBus registration
 * made in onCreateView is undone in onDestroyView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.Wizard.BackKeyBehaviour;
import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardData;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardProgressIndicator;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCCloseEvent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCDoneEvent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress.KYCAddressComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds.KYCFundsComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship.KYCRelationshipComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCTax.KYCTaxComponent;
import rs.seldedex.mBanking.dialogs.KYCDialog;
import rs.seldedex.mBanking.mvp.MvpFragment;

import protection.StringLookup;

public class KYCComponent extends MvpFragment<KYCView, KYCPresenter> implements KYCView, BackKeyBehaviour {

    public static final int STEP_RELATIONSHIP = 1;
    public static final int STEP_ADDRESS = 2;
    public static final int STEP_FUNDS = 3;
    public static final int STEP_TAX = 4;

    /**
     * Built in the same order as the titles list, and both go into WizardData together, so adding
     * or moving a step means editing both lists.
     */
    private ArrayList<WizardStep> steps;
    private Wizard wizard;
    private KYCDialog dialog;
    private ProgressDialog progressDialog;

    static {
        StringLookup.initStrings(KYCComponent.class, 1131);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);

        // Not attached yet; it joins llContent only after the wizard is fully configured.
        View v = inflater.inflate(R.layout.fragment_component_kyc_layout, llContent, false);

        // Balanced by the unregister in onDestroyView; without that, onEvent would keep firing
        // after the view is gone.
        EventBus.getDefault().register(this);

        wizard = (Wizard) v.findViewById(R.id.wizard);

        // Each title uses one shared group key and a per-step item key.
        final ArrayList<String> titles = new ArrayList<String>() {{
            add(ResourceManager.getString(StringLookup.get(33215), StringLookup.get(33214)));
            add(ResourceManager.getString(StringLookup.get(33215), StringLookup.get(33216)));
            add(ResourceManager.getString(StringLookup.get(33215), StringLookup.get(33217)));
            add(ResourceManager.getString(StringLookup.get(33215), StringLookup.get(33218)));
        }};

        // Step constructors run here, so the address step starts its codebook requests at this
        // point.
        steps = new ArrayList<WizardStep>() {{
            add(new KYCAddressComponent(getActivity(), wizard));
            add(new KYCFundsComponent(getActivity(), wizard));
            add(new KYCRelationshipComponent(getActivity(), wizard));
            add(new KYCTaxComponent(getActivity(), wizard));
        }};

        WizardData data = new WizardData(titles, steps);
        WizardProgressIndicator progressIndicator = new WizardProgressIndicator(getActivity(), titles);

        wizard.setData(data);
        wizard.setProgressIndicator(progressIndicator);
        wizard.setCurrentStep(1);
        // The indicator is attached first and then hidden, so it exists without being shown.
        wizard.hideProgressIndicator();

        llContent.addView(v);

        invalidateSize(v);

        return view;
    }

    public void setDialog(KYCDialog dialog) {
        this.dialog = dialog;
        // Routes back-key presses to onBackKey; without this call closeDialog has no dialog to
        // dismiss.
        dialog.setBackKeyBehaviour(this);
    }

    /**
     * Either field may be null if setDialog or onCreateView never ran, so each is checked on its
     * own.
     */
    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (wizard != null) {
            wizard.dispose();
        }
    }

    /**
     * Called for each posted KYCCloseEvent, such as the one from the address step's cancel button;
     * KYCDoneEvent follows so other listeners learn the dialog is gone.
     */
    public void onEvent(KYCCloseEvent event) {
        closeDialog();
        EventBus.getDefault().post(new KYCDoneEvent());
    }

    @Override
    public KYCPresenter createPresenter() {
        return new KYCPresenterImpl();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackKey() {
        wizard.previousStep();
    }
}
