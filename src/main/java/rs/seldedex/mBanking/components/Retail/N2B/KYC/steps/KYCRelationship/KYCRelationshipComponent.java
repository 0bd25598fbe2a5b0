/*
 * Wizard step that asks the server for a codebook, lists each entry as a check box, and forwards
 * the codes of the ticked ones to the next step. The constructor inflates the layout, hooks up
 * cancel and continue, puts up a loading dialog and enqueues a GetCodebook request. When the
 * response arrives, relationshipList and checkBoxList are filled in the same order, which lets the
 * continue handler turn the position of a ticked box into its code. Cancel only posts a
 * KYCCloseEvent on the default EventBus; it does not call the wizard.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.Wizard.Wizard;
import rs.seldedex.mBanking.CustomControls.Wizard.WizardStep;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.Codebook;
import rs.seldedex.mBanking.api.method.retail.GetCodebook;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCCloseEvent;
import rs.seldedex.mBanking.mvp.MvpPresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class KYCRelationshipComponent extends WizardStep<KYCRelationshipView, KYCRelationshipPresenter> implements KYCRelationshipView {
    /**
     * Key under which the ticked codes are placed in the wizard data map before nextStep is
     * called.
     */
    public static String RELATIONSHIP_WITH_BANK;

    /**
     * Built on first use in showProgressDialog; dismissProgressDialog expects it to have been
     * built.
     */
    private ProgressDialog progressDialog;

    private ConstraintLayout kycRelationshipConstraintLayout;
    private Button cancelButton;
    private Button continueButton;
    /**
     * Codes of the ticked entries, recomputed on each continue press.
     */
    private List<String> relationshipWithBank;
    /**
     * One box per codebook entry, kept in the same order as relationshipList. It starts empty so
     * continue before the response simply yields no codes.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Entries from the most recent successful response; null before the first one.
     */
    private List<Codebook> relationshipList;

    // Static setup for this class's strings
    static {
        StringLookup.initClass(KYCRelationshipComponent.class, 2134);
    }

    public KYCRelationshipComponent(Context context, Wizard wizard) {
        super(context, wizard);

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_component_kyc_relationship_layout, this);

        kycRelationshipConstraintLayout = view.findViewById(R.id.kyc_relationship_constraintLayout);

        cancelButton = view.findViewById(R.id.kyc_cancel);
        cancelButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new KYCCloseEvent());
        });

        relationshipWithBank = new ArrayList<>();
        continueButton = view.findViewById(R.id.kyc_continue);
        continueButton.setOnClickListener(v -> {
            // Rebuilt per press, so codes of boxes unticked since an earlier press are dropped.
            relationshipWithBank = new ArrayList<>();
            // While checkBoxList is still empty the loop never touches relationshipList, so an
            // empty list is stored and the wizard moves on.
            for(int i = 0; i < checkBoxList.size(); i++){
                if (checkBoxList.get(i).isChecked())
                    relationshipWithBank.add(relationshipList.get(i).getCode());
            }

            getData().put(RELATIONSHIP_WITH_BANK, relationshipWithBank);
            getWizard().nextStep(getData());
        });

        // Shown before the request so it covers the wait; each listener callback dismisses it.
        showProgressDialog();

        String lang = Helper.getCurrentLanguage(getContext());
        // The request passes the current app language along with three looked-up string arguments.
        GetCodebook createRelease = new GetCodebook(StringLookup.getString(22886), StringLookup.getString(22887), StringLookup.getString(22888), lang);
        createRelease.enqueue(new GetCodebook.Listener() {
            @Override
            public void onResponse(List<Codebook> response) {
                dismissProgressDialog();

                relationshipList = response;
                // A new list rather than an extended one, keeping its indices aligned with the new
                // relationshipList.
                checkBoxList = new ArrayList<CheckBox>();

                ConstraintSet constraintSet = new ConstraintSet();
                List<String> labels = new ArrayList<>();

                for (int i = 0; i < relationshipList.size(); i++){
                    labels.add(relationshipList.get(i).getName());
                }

                // labels has one name per entry, so this loop runs once per entry of
                // relationshipList.
                for (int i = 0; i < labels.size(); i++){
                    CheckBox checkBox = new CheckBox(getContext());
                    // Ids start at 20000, unlike the 10000 base of the funds step, and grow by
                    // index: the second box (i = 1) gets 20001 and is attached below 20000.
                    checkBox.setId(20000 + i);
                    checkBox.setText(labels.get(i));

                    kycRelationshipConstraintLayout.addView(checkBox);
                    // Adding the box first lets the clone include it, and cloning each pass
                    // preserves constraints already applied to earlier boxes.
                    constraintSet.clone(kycRelationshipConstraintLayout);
                    constraintSet.connect(checkBox.getId(), ConstraintSet.START, R.id.guidelineStart, ConstraintSet.START, 0);

                    // The first box goes 16 below the subtitle; each later box goes 16 below its
                    // predecessor.
                    if(i == 0)
                        constraintSet.connect(checkBox.getId(), ConstraintSet.TOP, R.id.kyc_relationship_subtitle, ConstraintSet.BOTTOM, 16);
                    else
                        constraintSet.connect(checkBox.getId(), ConstraintSet.TOP, 20000 + i - 1, ConstraintSet.BOTTOM, 16);

                    // Applied every pass so the following clone reads this box's constraints back
                    // from the layout.
                    constraintSet.applyTo(kycRelationshipConstraintLayout);
                    checkBoxList.add(checkBox);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissProgressDialog();
                // No boxes are created on failure, so continuing afterwards forwards an empty
                // list.
                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.getString(90747), StringLookup.getString(90748)),
                        errorMessage);
            }
        });
    }

    private void showProgressDialog(){
        // Only the first call creates the dialog; later calls show the same one again.
        if(progressDialog == null)
            progressDialog = Helper.createProgressDialog(
                    getContext(),
                    ResourceManager.getString(
                            ResourceConstants.GENERAL,
                            ResourceConstants.LOADING),
                    false);
        progressDialog.show();
    }
    private void dismissProgressDialog(){
        // Guarded by isShowing, so calling it when the dialog is already hidden has no effect.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter has no behaviour beyond what the base presenter provides.
        return new KYCRelationshipPresenterImpl();
    }
}
