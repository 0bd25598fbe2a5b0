/*
 * Reads loan offer figures once in onCreate and shows them in labelled text views in
 * onViewCreated. Rates, limits and the offer id come from the activity intent extras; amounts,
 * tenor, fee and effective rate come from a shared-preferences file. A seek bar keeps the
 * repayment-day text in step with its progress. Continue parses that text and saves it to a second
 * preferences file, then calls LoanOfferRequest and moves on through LoanMActivity.
 * LoanOfferRequest builds the JSON body, shows the shared progress dialog and sends the request on
 * a background executor. Its success callback dismisses the dialog and prints each returned entry.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Final loan terms screen. It shows offer values from the intent extras and shared preferences,
 * lets the user pick a repayment day from 1 to 31 and sends the offer request on Continue once the
 * terms check box is ticked.
 */
public class ContractualTermsForLoanFragment extends Fragment {

    private static final String ARG_PARAM1 = null;
    private static final String ARG_PARAM2 = null;

    String LoanAmount;
    int TenorValue;
    String FeeAmount;
    String InstalmentAmount;
    String InsuranceAmount;
    String EffectiveAnnualInterestRate;
    String fullLoanAmount;
    TextView FullLoanAmount;
    double InterestRate;
    double StandardInsuranceRate;
    double AmountSliderStep;
    double FeeRate;
    double MaximumApplicableAmount;
    double MaximumTenorValue;
    int SelectedOfferId;

    TextView ComissionAmount;
    TextView neiValueTv;
    TextView ppiValueTv;
    TextView ppiPerTv;
    TextView neiPerTv;
    TextView commissionValueTv;
    TextView totalAmountTv;
    TextView fullNameTv;
    TextView checkTv;
    TextView repayDayTv;
    TextView contractualTv;
    TextView interestRateTv;
    TextView monthlyPaymentTv;
    TextView NeiValueTv;

    TextView feePercentage;
    TextView insurancePercentage;
    TextView loanAmount;
    TextView loanTenorTv;
    TextView loanTenor;
    TextView RepayDaySelected;
    TextView LoanAmountTv;
    TextView fullName;
    StyleableButton btnCancel;
    TextView monthlyAmount;
    TextView interestRate;
    StyleableButton btnContinue;
    Context context;
    private String mParam1;
    private String mParam2;
    private ProgressDialog progressDialog;

    // Static setup for StringLookup
    static {
        StringLookup.init(ContractualTermsForLoanFragment.class, 933);
    }

    public ContractualTermsForLoanFragment() {
    }

    public static ContractualTermsForLoanFragment newInstance() {
        ContractualTermsForLoanFragment fragment = new ContractualTermsForLoanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is kept for the Continue click handler, which uses it to open the second
        // preferences file.
        context = getContext();
        // newInstance always sets an empty bundle, and getString returns null for a missing key,
        // so both params stay null on that path.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(StringLookup.get(42637));
            mParam2 = getArguments().getString(StringLookup.get(42638));
        }
        // getExtras() is used without a null check, so the activity must be started with extras.
        // Missing keys read as 0.0 or 0 rather than raising errors.
        Bundle b = requireActivity().getIntent().getExtras();

        AmountSliderStep = b.getDouble(StringLookup.get(42639));
        StandardInsuranceRate = b.getDouble(StringLookup.get(42640));
        InterestRate = b.getDouble(StringLookup.get(42641));
        MaximumTenorValue = b.getDouble(StringLookup.get(42642));
        FeeRate = b.getDouble(StringLookup.get(42643));
        MaximumApplicableAmount = b.getDouble(StringLookup.get(42644));
        SelectedOfferId = b.getInt(StringLookup.get(42645));

        // Absent string entries fall back to the same default lookup
        // value, and an absent tenor falls back to 0.
        SharedPreferences pref = requireActivity().getSharedPreferences(StringLookup.get(42646),
                Context.MODE_PRIVATE);

        // These values are read only here. Later writes to the preferences file do not show until
        // the fragment is created again.
        LoanAmount = pref.getString(StringLookup.get(42647), StringLookup.get(42648));
        TenorValue = pref.getInt(StringLookup.get(42649), 0);
        FeeAmount = pref.getString(StringLookup.get(42650), StringLookup.get(42648));
        InstalmentAmount = pref.getString(StringLookup.get(42651), StringLookup.get(42648));
        InsuranceAmount = pref.getString(StringLookup.get(42652), StringLookup.get(42648));
        EffectiveAnnualInterestRate = pref.getString(StringLookup.get(42653), StringLookup.get(42648));
        fullLoanAmount = pref.getString(StringLookup.get(42654), StringLookup.get(42648));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contractual_terms, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity handles Cancel. The same button gets its label further down through a local
        // variable.
        view.findViewById(R.id.cancel).
                setOnClickListener((view1) ->
                        ((LoanMActivity) requireActivity()).onCancelClickButton());

        loanAmount = view.findViewById(R.id.loan_amount);
        loanAmount.setText(fullLoanAmount);

        // ppiValueTv first holds the ppi_value view showing InsuranceAmount. It is later
        // reassigned to the ppi_tv label, so after this method it points to the label.
        ppiValueTv = view.findViewById(R.id.ppi_value);
        ppiValueTv.setText(InsuranceAmount);


        loanTenor = view.findViewById(R.id.loan_tenor);
        loanTenor.setText(String.valueOf(TenorValue));

        loanTenorTv = view.findViewById(R.id.loan_tenor_tv);
        loanTenorTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42655)));


        RepayDaySelected = view.findViewById(R.id.repayment_day);
        // Until the seek bar listener fires, Continue parses this initial text with
        // Integer.parseInt. It must therefore be a plain decimal integer string, or the click
        // throws NumberFormatException.
        RepayDaySelected.setText(StringLookup.get(42657));


        FullLoanAmount = view.findViewById(R.id.totalAmount);

        NeiValueTv = view.findViewById(R.id.nei_perc_value);
        NeiValueTv.setText(EffectiveAnnualInterestRate);

        ComissionAmount = view.findViewById(R.id.neivalue);
        ComissionAmount.setText(FeeAmount);


        // The totalAmount view shows LoanAmount, while the loan_amount view above shows
        // fullLoanAmount. These are two separate preference values.
        FullLoanAmount.setText(LoanAmount);

        interestRate = view.findViewById(R.id.interest_rate);
        // Doubles are shown through String.valueOf with no formatting: 2.5 shows as 2.5, and an
        // absent extra shows as 0.0.
        interestRate.setText(String.valueOf(InterestRate));

        insurancePercentage = view.findViewById(R.id.ppi_perc_value);
        insurancePercentage.setText(String.valueOf(StandardInsuranceRate));

        contractualTv = view.findViewById(R.id.contractual_terms_info_tv);
        contractualTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42658)));

        monthlyAmount = view.findViewById(R.id.monthly_amount_pay);
        monthlyAmount.setText(InstalmentAmount);


        feePercentage = view.findViewById(R.id.commission_value);
        feePercentage.setText(String.valueOf(FeeRate) );

        fullNameTv = view.findViewById(R.id.name_tv);
        fullNameTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42659)));

        fullName = view.findViewById(R.id.name_of_client);
        fullName.setText(Helper.retailUser.getFullName());

        checkTv = view.findViewById(R.id.check_tv);
        checkTv.setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42660)));

        repayDayTv = view.findViewById(R.id.repayment_day_tv);
        repayDayTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42661)));

        totalAmountTv = view.findViewById(R.id.totalAmount_value_tv);
        totalAmountTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42662)));

        interestRateTv = view.findViewById(R.id.interest_rate_tv);
        interestRateTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42663)));

        monthlyPaymentTv = view.findViewById(R.id.monthly_amount_tv);
        monthlyPaymentTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42664)));

        ppiValueTv = view.findViewById(R.id.ppi_tv);
        ppiValueTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42665)));

        ppiPerTv = view.findViewById(R.id.ppi_perc_tv);
        ppiPerTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42666)));

        neiPerTv = view.findViewById(R.id.nei_perc_tv);
        neiPerTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42667)));

        commissionValueTv = view.findViewById(R.id.commission_value_tv);
        commissionValueTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42668)));

        LoanAmountTv = view.findViewById(R.id.loan_amount_tv);
        LoanAmountTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42669)));

        neiValueTv = view.findViewById(R.id.nei_value_tv);
        neiValueTv
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42668)));

        // These local variables shadow the btnContinue and btnCancel fields, which stay null.
        StyleableButton btnContinue = view.findViewById(R.id.continue_btn);
        btnContinue
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42670)));


        StyleableButton btnCancel = view.findViewById(R.id.cancel);
        btnCancel
                .setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42671)));

        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nothing is sent and the flow stays here until the terms are accepted.
                if (!((CheckBox) view.findViewById(R.id.accept_cnd)).isChecked()) return;

                // This is a different preferences file from the one read in onCreate. clear()
                // removes every entry in it, so after apply() it holds only the selected day.
                SharedPreferences pref = context.getSharedPreferences(
                        StringLookup.get(66073), Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                // With the seek bar at 15, the text is 15 and 15 is stored. apply() updates memory
                // at once and writes to disk in the background.
                int SelectedDay = Integer.parseInt(RepayDaySelected.getText().toString());

                editor.putInt(StringLookup.get(66074), SelectedDay);
                editor.apply();

                // The request runs asynchronously, so onContinueButton is called right away,
                // before any response arrives and before the dialog is dismissed.
                LoanOfferRequest();

                ((LoanMActivity) requireActivity()).onContinueButton();
            }


        });

        SeekBar seekBar = view.findViewById(R.id.repayment_day_seekbar);
        // The order gives a range of days 1 to 31: max 31 first, then progress 1, then min 1.
        // setMin needs API level 26 or later.
        seekBar.setMax(31);
        seekBar.setProgress(1);
        seekBar.setMin(1);
        // incrementProgressBy adds to the current progress, so the thumb moves from 1 to 2 here.
        // The listener is attached afterwards, so neither call changes RepayDaySelected.
        seekBar.incrementProgressBy(1);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // fromUser is not checked, so changes made from code also update the day text.
                // Progress stays between 1 and 31.
                RepayDaySelected.setText(String.valueOf(progress));


            }
        });

        CheckBox checkBox = view.findViewById(R.id.accept_cnd);
        checkBox.getPaint()
                .setUnderlineText(true);

        checkBox.setText(ResourceManager.getString(StringLookup.get(42656), StringLookup.get(42672)));
        // A CheckBox toggles its checked state before calling this listener, so each tap both
        // flips acceptance and launches the intent. If no activity handles the intent,
        // startActivity throws ActivityNotFoundException.
        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(StringLookup.get(66105));
                Intent intent = new Intent(StringLookup.get(66106), uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a JSON body from the loaded offer values plus many fixed values and wraps it under
     * one key in jsonObject. It then sends the body through RetailMobileService while the progress
     * dialog shows. The result is only printed; nothing is returned or stored.
     */
    private void LoanOfferRequest() {
        String InsuranceAmountCurrencyId = StringLookup.get(42589);
        String repeatedValue = StringLookup.get(42590);
        showProgressDialog();

        JSONObject param = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            param.put(StringLookup.get(42591), 2);
            param.put(StringLookup.get(42592), LoanAmount);
            param.put(StringLookup.get(42593), StringLookup.get(42594));
            param.put(StringLookup.get(42595), 2.5);
            param.put(InsuranceAmountCurrencyId, InsuranceAmount);
            param.put(StringLookup.get(42596), TenorValue);
            param.put(StringLookup.get(42597), StringLookup.get(42598));
            param.put(StringLookup.get(42599), 250000.05);
            param.put(StringLookup.get(42600), StringLookup.get(42601));
            param.put(StringLookup.get(42602), StringLookup.get(42603));
            param.put(StringLookup.get(42604), 2);
            param.put(StringLookup.get(42605), 2);
            param.put(StringLookup.get(42606), 2);
            param.put(StringLookup.get(42607), 2);
            param.put(StringLookup.get(42608), StringLookup.get(42609));

            // JSONObject.put replaces an existing key, so this overwrites the InsuranceAmount put
            // above. The value sent for that key is 2.
            param.put(InsuranceAmountCurrencyId, 2);
            param.put(StringLookup.get(42610), repeatedValue);
            param.put(StringLookup.get(42611), 2);
            param.put(StringLookup.get(42612), 2);
            param.put(StringLookup.get(42613), 2);

            // put throws JSONException for a NaN or infinite double, so such an InterestRate would
            // end the try block at this point.
            param.put(StringLookup.get(42614), InterestRate);
            param.put(StringLookup.get(42615), StringLookup.get(42616));
            param.put(StringLookup.get(42617), FeeAmount);

            param.put(StringLookup.get(42618), 2);
            param.put(StringLookup.get(42619), 2);
            param.put(StringLookup.get(42620), 2);
            param.put(StringLookup.get(42621), 2);
            param.put(StringLookup.get(42622), repeatedValue);
            param.put(StringLookup.get(42623), 2);
            param.put(StringLookup.get(42624), StringLookup.get(42625));

            param.put(StringLookup.get(42626), 2);
            param.put(StringLookup.get(42627), 2);
            param.put(StringLookup.get(42628), StringLookup.get(42629));
            param.put(StringLookup.get(42630), 2);
            param.put(StringLookup.get(42631), 2);
            param.put(StringLookup.get(42632), repeatedValue);

            param.put(StringLookup.get(42633), 2);

            jsonObject.put(StringLookup.get(42634), param);
        } catch (JSONException e) {
            // After a JSONException the remaining puts are skipped and param is never added.
            // jsonObject stays empty, so the request is still sent with an empty object as its
            // body.
            e.printStackTrace();
        }

        // Each request uses a new service object, and its promise is taken before execution
        // starts.
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();

        // The service gets two strings: a lookup value and the serialized body.
        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new String[]{StringLookup.get(42635), jsonObject.toString()});
        promise.done(data -> {
            try {
                dismissLoader();

                JSONArray jsonArray;
                // The success data must be a JSON array whose entries are JSON object strings. A
                // parse error at any entry stops the loop and is ignored; the dialog has already
                // been dismissed by then.
                jsonArray = new JSONArray(data.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    JSONObject object1 = new JSONObject(object);

                    System.out.println(StringLookup.get(42636) + object1.toString());
                }

            } catch (JSONException ignored) {
            }
        }).fail(data -> {
            try {
                // The failure data is parsed only as a check: the result is discarded, and a parse
                // error is printed.
                new JSONObject(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    private void showProgressDialog() {
        // The dialog is created on first use and reused by later calls. getActivity() is read at
        // that moment.
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL,
                            ResourceConstants.LOADING), false);

        // Any exception from show() is swallowed, so the caller carries on and the request is
        // still sent.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
