/*
 * Shows a full-screen dialog with the user's pre-approved loan offer and starts LoanMActivity when
 * the user continues. The offer request is started in onCreate and runs on a thread pool, while
 * setUpView binds the views, fills the static labels from localized resources and shows a loader.
 * The done callback reads the first offer of the JSON array into the numeric fields and either
 * shows amount, tenor and interest or sends a second request for that offer id. Both callbacks
 * write to views bound in setUpView, so they rely on onCreateView having run. The continue button
 * forwards the fields as intent extras, with whatever values they hold at tap time.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoanInformationComponent extends DialogFragment {

    /**
     * Id of the first offer in the response, sent as an extra and to ReviewActualApplication;
     * stays 0 until an offer has been parsed.
     */
    int SelectedOfferId;
    StyleableTextView loanTenorValue;
    StyleableTextView loanAmountAllowed;
    TextView loanFeature;
    TextView requiredDocuments;
    TextView requiredDocs;
    TextView loanAmountTv;
    TextView loanInterestTv;
    TextView loanTenorTv;
    TextView loanDetails;
    TextView expInfo;
    TextView simpleProcedures;
    TextView noCollateral;
    TextView noDocuments;
    Button cancelBtn;
    Button confirmBtn;
    TextView loanInformationTextView;
    StyleableTextView interestValue;
    NewLoanActionListener addedActionListener;
    /**
     * First element of the offers array; the double fields below are copied from it and each stays
     * 0.0 until a response is parsed.
     */
    JSONObject myOffer;
    double AmountSlider;
    double StandardInsuranceRate;
    double InterestRate;
    double MaximumTenorValue;
    double FeeRate;
    double MaximumApplicableAmount;
    /**
     * Created on first use by showProgressDialog and reused afterwards; dismissLoader tolerates it
     * being null.
     */
    private ProgressDialog progressDialog;


    /**
     * No-argument constructor, which leaves addedActionListener null.
     */
    public LoanInformationComponent() {
    }

    public LoanInformationComponent(final NewLoanActionListener listener) {
        addedActionListener = listener;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is built in onCreateDialog, so it is called
        // here.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // The request starts before any view exists; its callbacks later write to fields that
        // setUpView assigns.
        getStandardOffers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, and then the window
        // is not resized.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth,
                    MyApplication.screenHeight);

        }

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window.requestFeature has to come before content is set on the window, which is why it
        // runs right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;

        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_component_ploan_general_information, container);
        setUpView(view);
        return view;
    }

    private void setUpView(View view){
        // The loader covers the pending offer request. The done and fail callbacks of that
        // request dismiss it.
        showProgressDialog();

        ImageView go = (ImageView) view.findViewById(R.id.loan_image);
        go.setOnClickListener(v -> dismiss());

        loanAmountAllowed = view.findViewById(R.id.tvTitle);
        loanTenorValue = view.findViewById(R.id.loan_tenor_value);
        loanInformationTextView = view.findViewById(R.id.pre_approved_loan);
        interestValue = view.findViewById(R.id.loan_interest_value);
        loanFeature = view.findViewById(R.id.loan_feature_tv);
        simpleProcedures = (TextView) view.findViewById(R.id.simple_procedure_tv);
        noDocuments = (TextView) view.findViewById(R.id.no_documents_tv);
        loanDetails = view.findViewById(R.id.loan_detail_tv);
        noCollateral = view.findViewById(R.id.no_collateral_tv);
        loanAmountTv = view.findViewById(R.id.loan_amount_tv);
        loanTenorTv = view.findViewById(R.id.loan_tenor_tv);
        requiredDocs = view.findViewById(R.id.required_docs_tv);
        loanInterestTv = view.findViewById(R.id.loan_interest_tv);
        requiredDocuments = view.findViewById(R.id.required_docs);
        expInfo = view.findViewById(R.id.explainInfo);


        // Each label is read from ResourceManager with a group and key pair; the same group string
        // serves every label in this method.
        String featureKey = StringLookup.lookup(78872);
        String group = StringLookup.lookup(78873);
        loanFeature.setText(ResourceManager.getString(group, featureKey));
        cancelBtn = view.findViewById(R.id.cancel);
        confirmBtn = view.findViewById(R.id.continue_btn);
        cancelBtn.setText(ResourceManager.getString(group, StringLookup.lookup(78874)));
        confirmBtn.setText(ResourceManager.getString(group, StringLookup.lookup(78875)));
        expInfo.setText(ResourceManager.getString(group, StringLookup.lookup(78876)));
        // Builds the documents text as a leading string, three resource strings joined by the same
        // separator, and a trailing string.
        StringBuilder docsBuilder = new StringBuilder(StringLookup.lookup(78877)).append(ResourceManager.getString(group, StringLookup.lookup(78878)));
        String separator = StringLookup.lookup(78879);
        requiredDocuments.setText(docsBuilder.append(separator).append(ResourceManager.getString(group, StringLookup.lookup(78880))).append(separator)
                .append(ResourceManager.getString(group, StringLookup.lookup(78881))).append(StringLookup.lookup(78882)).toString());
        requiredDocs.setText(ResourceManager.getString(group, StringLookup.lookup(78883)));
        // The same prefix goes before the interest, amount and tenor labels.
        String prefix = StringLookup.lookup(78884);
        loanInterestTv.setText(new StringBuilder(prefix).append(ResourceManager.getString(group, StringLookup.lookup(78885))).toString());
        String detailsKey = StringLookup.lookup(78886);
        loanDetails.setText(ResourceManager.getString(group, detailsKey));
        loanAmountTv.setText(new StringBuilder(prefix).append(ResourceManager.getString(group, StringLookup.lookup(78887))).toString()
        );
        loanTenorTv.setText(new StringBuilder(prefix).append(ResourceManager.getString(group, StringLookup.lookup(78888))).toString()
        );
        noCollateral.setText(ResourceManager.getString(group, StringLookup.lookup(78889)));
        noDocuments.setText(ResourceManager.getString(group, StringLookup.lookup(78890)));
        loanInformationTextView.setText(ResourceManager.getString(group, detailsKey));
        simpleProcedures.setText(ResourceManager.getString(group, StringLookup.lookup(78891)));
        loanInformationTextView.setText(ResourceManager.getString(group, StringLookup.lookup(78892)));

        TextView message = view.findViewById(R.id.loan_message);
        // Helper.retailUser is read directly, so a current user must be set before this dialog is
        // opened.
        message.setText(Helper.retailUser.getFullName());
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.continue_btn).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(getActivity(), LoanMActivity.class);
            // Seven extras carry the offer values; if no offer was parsed, the activity receives
            // 0.0 and 0.
            intent.putExtra(StringLookup.lookup(78865), AmountSlider);
            intent.putExtra(StringLookup.lookup(78866), StandardInsuranceRate);
            intent.putExtra(StringLookup.lookup(78867), InterestRate);
            intent.putExtra(StringLookup.lookup(78868), MaximumTenorValue);
            intent.putExtra(StringLookup.lookup(78869), FeeRate);
            intent.putExtra(StringLookup.lookup(78870), MaximumApplicableAmount);
            intent.putExtra(StringLookup.lookup(78871), SelectedOfferId);
            startActivity(intent);
        });

    }

    private void getStandardOffers(){
        try {

            JSONObject bodyText = new JSONObject();

            // The request body holds one key/value pair, and the JSONException catch at the end of
            // the method covers only this put.
            bodyText.put(StringLookup.lookup(78862), StringLookup.lookup(78863));
            RetailMobileService mService = new RetailMobileService();
            // A jdeferred promise also runs callbacks that are attached after it has settled, so a
            // fast response is not lost even though the task starts before done and fail are
            // registered.
            Promise asyncPromise = mService.getPromise();
            mService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(78864), bodyText.toString());

            asyncPromise.done(new DoneCallback<Object>() {
                @Override
                public void onDone(Object o) {

                    dismissLoader();
                    String separator = StringLookup.lookup(41351);
                    String key = StringLookup.lookup(41352);
                    String group = StringLookup.lookup(41353);
                    System.out.println(StringLookup.lookup(41354) + o.toString());

                    try {
                        // The response's string form must be a JSON array; an empty array leaves
                        // every field and offer label unchanged.
                        JSONArray mJsonArray = new JSONArray(o.toString());

                        if (mJsonArray.length() > 0) {

                            myOffer = mJsonArray.getJSONObject(0);

                            // Each getDouble or getInt throws JSONException when its key is
                            // missing or not numeric; fields read before that keep their new
                            // values and the catch below disables the continue button.
                            AmountSlider = myOffer.getDouble(StringLookup.lookup(41355));

                            StandardInsuranceRate = myOffer.getDouble(StringLookup.lookup(41356));
                            InterestRate = myOffer.getDouble(StringLookup.lookup(41357));
                            MaximumTenorValue = myOffer.getDouble(StringLookup.lookup(41358));
                            FeeRate = myOffer.getDouble(StringLookup.lookup(41359));
                            MaximumApplicableAmount = myOffer.getDouble(StringLookup.lookup(41360));
                            SelectedOfferId = myOffer.getInt(StringLookup.lookup(41361));


                            // When the string field matches the looked-up value, ignoring case,
                            // the offer is shown. Otherwise the offer id is sent to
                            // ReviewActualApplication and the labels keep their layout text.
                            if (myOffer.getString(StringLookup.lookup(41362)).equalsIgnoreCase(StringLookup.lookup(41363))) {
                                // The cast truncates toward zero, for example 150000.75 becomes
                                // 150000, between the label and its trailing text.
                                loanAmountAllowed.setText(
                                        ResourceManager.getString(group, key)
                                        + separator + ((int) MaximumApplicableAmount)
                                        + StringLookup.lookup(41364));
                                loanTenorValue.setText(
                                        ResourceManager.getString(group, key) + separator
                                        + ((int) MaximumTenorValue)
                                        + ResourceManager.getString(StringLookup.lookup(41365), StringLookup.lookup(41366)));
                                // String.valueOf prints the rate unformatted, for example 7.5
                                // shows as "7.5".
                                interestValue.setText(String.valueOf(InterestRate));

                                dismissLoader();

                            } else {
                                ReviewActualApplication(SelectedOfferId);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        confirmBtn.setEnabled(false);
                    }

                }
            }).fail(new FailCallback<Object>() {

                @Override
                public void onFail(Object e) {

                    dismissLoader();
                    // The loader is dismissed before the null check, so a null failure value still
                    // clears it.
                    if (e == null) return;

                    try {

                        // The failure value must be a JSON object holding the looked-up key; any
                        // parse error or missing key is caught and only printed.
                        JSONObject jsonpOject = new JSONObject(e.toString());

                        jsonpOject.getString(StringLookup.lookup(41333));

                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {

        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            // Because of this check, calling the method again while the loader is visible does
            // nothing.
            if ( !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }catch (Exception ex) {
        }

    }

    public void dismissLoader(){

        // Calling this when the loader was never created or is already hidden does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss(); //when the task active then close the dialog
        }

    }

        /**
         * Sends the offer id to a second endpoint on the thread pool; the success result is only
         * printed and nothing on screen changes.
         */
        private void ReviewActualApplication(int id){

        JSONObject bodyText = new JSONObject();

        try {
            // If this put fails, the request is still sent, with an empty object as its body.
            bodyText.put(StringLookup.lookup(78860), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetailMobileService mService = new RetailMobileService();
        Promise asyncPromise = mService.getPromise();
        mService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(78861), bodyText.toString());

        asyncPromise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object o) {

                System.out.println(StringLookup.lookup(40799) + o.toString());

            }
        }).fail(new FailCallback<Object>() {

            @Override
            public void onFail(Object e) {

                if (e == null) return;

                try {

                    JSONObject jsonpOject = new JSONObject(e.toString());

                    jsonpOject.getString(StringLookup.lookup(40777));

                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        });

    }

}
