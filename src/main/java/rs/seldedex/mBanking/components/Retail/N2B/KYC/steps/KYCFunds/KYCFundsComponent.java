/*
 * Wizard step that fetches a codebook list from the server, shows one check box per entry, and
 * passes the codes of the ticked entries to the next step. The constructor inflates the layout,
 * wires the cancel and continue buttons, shows a loading dialog and enqueues a GetCodebook
 * request. The response listener fills fundList and checkBoxList in the same order, and the
 * continue handler relies on that to map each ticked box back to its code. Cancel posts a
 * KYCCloseEvent on the default EventBus instead of moving the wizard on.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds;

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

public class KYCFundsComponent extends WizardStep<KYCFundsView, KYCFundsPresenter> implements KYCFundsView {

    /**
     * Key under which the list of ticked codes is put into the wizard data handed to nextStep.
     */
    public static String SOURCE_OF_FUNDS;

    /**
     * Created lazily by showProgressDialog and then reused; dismissProgressDialog expects it to
     * exist already.
     */
    private ProgressDialog progressDialog;

    private ConstraintLayout kycFundsConstraintLayout;
    private Button cancelButton;
    private Button continueButton;

    /**
     * Codes of the ticked entries, rebuilt from nothing on each continue press.
     */
    private List<String> sourceOfFunds;
    /**
     * Check boxes in codebook order, so index i here matches index i in fundList. It starts empty
     * so continue can run before any response arrives.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Entries from the last successful codebook response; null until that response arrives.
     */
    private List<Codebook> fundList;

    // Static setup for this class's strings
    static {
        StringLookup.initClass(KYCFundsComponent.class, 2528);
    }

    public KYCFundsComponent(Context context, Wizard wizard) {
        super(context, wizard);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_component_kyc_funds_layout, this);

        kycFundsConstraintLayout = view.findViewById(R.id.kyc_funds_constraintLayout);

        cancelButton = view.findViewById(R.id.kyc_cancel);
        cancelButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new KYCCloseEvent());
        });

        sourceOfFunds = new ArrayList<>();
        continueButton = view.findViewById(R.id.kyc_continue);
        continueButton.setOnClickListener(v -> {
            // A fresh list on every press, so a box unticked since the last press leaves no code
            // behind.
            sourceOfFunds = new ArrayList<>();
            // Before the codebook loads, checkBoxList is empty, fundList is never read, and an
            // empty list is stored while the wizard still advances.
            for(int i = 0; i < checkBoxList.size(); i++){
                if (checkBoxList.get(i).isChecked())
                    sourceOfFunds.add(fundList.get(i).getCode());
            }

            getData().put(SOURCE_OF_FUNDS, sourceOfFunds);
            getWizard().nextStep(getData());
        });
        // The dialog stays up until one of the two listener callbacks dismisses it.
        showProgressDialog();

        String lang = Helper.getCurrentLanguage(getContext());
        // The request carries the app's current language along with three looked-up string
        // arguments.
        GetCodebook createRelease = new GetCodebook(StringLookup.getString(93633), StringLookup.getString(93634), StringLookup.getString(93635), lang);
        createRelease.enqueue(new GetCodebook.Listener() {

            @Override
            public void onResponse(List<Codebook> response) {
                dismissProgressDialog();

                fundList = response;
                // Replaced rather than appended to, so its indices line up with the new fundList.
                checkBoxList = new ArrayList<CheckBox>();

                ConstraintSet constraintSet = new ConstraintSet();
                List<String> labels = new ArrayList<>();

                for (int i = 0; i < fundList.size(); i++){
                    labels.add(fundList.get(i).getName());
                }

                for (int i = 0; i < fundList.size(); i++){
                    CheckBox checkBox = new CheckBox(getContext());
                    // Ids run upward from 10000 by index, so each box can name its predecessor by
                    // id: the third box (i = 2) gets 10002 and is pinned below 10001.
                    checkBox.setId(10000 + i);
                    checkBox.setText(labels.get(i));

                    kycFundsConstraintLayout.addView(checkBox);
                    // The box is added before cloning so the copied set includes it, and each
                    // clone also carries over the constraints of earlier boxes.
                    constraintSet.clone(kycFundsConstraintLayout);
                    constraintSet.connect(checkBox.getId(), ConstraintSet.START, R.id.guidelineStart, ConstraintSet.START, 0);

                    // The first box sits 16 below the subtitle and every later one 16 below the
                    // box before it, forming one column.
                    if(i == 0)
                        constraintSet.connect(checkBox.getId(), ConstraintSet.TOP, R.id.kyc_funds_subtitle, ConstraintSet.BOTTOM, 16);
                    else
                        constraintSet.connect(checkBox.getId(), ConstraintSet.TOP, 10000 + i - 1, ConstraintSet.BOTTOM, 16);
                    // Applying inside the loop means the next pass's clone already sees this box's
                    // constraints.
                    constraintSet.applyTo(kycFundsConstraintLayout);
                    checkBoxList.add(checkBox);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissProgressDialog();
                // On failure no boxes are built, so a later continue press stores an empty list.
                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.getString(6744), StringLookup.getString(6745)),
                        errorMessage);
            }
        });
    }

    private void showProgressDialog(){
        // Repeated calls reuse one dialog rather than creating a new one each time.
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
        // Dismisses only while showing, so a second call does nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public MvpPresenter createPresenter(){
        // The returned presenter adds nothing beyond the base presenter.
        return new KYCFundsPresenterImpl();
    }
}
