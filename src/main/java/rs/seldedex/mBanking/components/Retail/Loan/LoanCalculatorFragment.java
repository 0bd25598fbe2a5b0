/*
 * Runs the loan-calculator step of the loan flow. onCreate reads the offer limits and rates from
 * the host activity's intent extras. onViewCreated sets up two SeekBars, one for the amount and
 * one for the number of months; the amount is mirrored into a TextView, and the months value goes
 * into tenorValue. Continue calls calculateLoan. That method sends a JSON request through
 * RetailMobileService, copies the response figures into fields and shows them in a dialog.
 * Confirming the dialog replaces the contents of a SharedPreferences file with those figures plus
 * the chosen tenor and amount, then calls LoanMActivity.onContinueButton. A progress dialog covers
 * the request, and both the success and failure handlers dismiss it.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.DecimalFormat;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoanCalculatorFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoanCalculatorFragment extends Fragment {
    private static final String ARG_PARAM1 = null;
    private static final String ARG_PARAM2 = null;

    private String mParam1;
    private String mParam2;
    private int currentValue;
    /**
     * Created lazily on the first showProgressDialog call and reused for later requests.
     */
    private ProgressDialog progressDialog;
    StyleableTextView amount, wantBorrow, insuranceDesc, stepDescription, maxTenor,  maxAmount, repayTv,  tcDesc;
    StyleableButton continuebtn;
    RadioButton standardPcg, extraPcg;
    Button cancelButton, confirmButton;
    /**
     * Captured in onCreate; the dialog's confirm handler uses it to open SharedPreferences.
     */
    Context context;
    int SelectedOfferId;
    /**
     * Offer parameters taken from intent extras in onCreate. After that they only feed the slider
     * limits, the request and the stored values.
     */
    double AmountSliderStep, StandardInsuranceRate, InterestRate, MaximumTenorValue, FeeRate, MaximumApplicableAmount;
    /**
     * tenorValue tracks the months slider and is both sent in the request and stored on confirm.
     */
    int progressChanged, tenorValue;
    /**
     * Overwritten from each calculation response. They keep their previous values (0.0 before the
     * first call) if the response array is empty.
     */
    double EffectiveAnnualInterestRate,InstalmentAmount, FeeAmount, InsuranceAmount, TotalLoanAmount;

    static {
        t.a(LoanCalculatorFragment.class, 860);
    }

    /**
     * Android re-creates fragments through this public no-argument constructor.
     */
    public LoanCalculatorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment LoanCalculatorFragment.
     */
    public static LoanCalculatorFragment newInstance() {
        LoanCalculatorFragment fragment = new LoanCalculatorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(t.a(49404));
            mParam2 = getArguments().getString(t.a(49405));
        }

        // The host activity must be started with extras; getExtras() returns null otherwise, and
        // the next line would throw. A missing key reads as 0.0 or 0.
        Bundle bundle = getActivity().getIntent().getExtras();
        AmountSliderStep = bundle.getDouble(t.a(49406));
        StandardInsuranceRate = bundle.getDouble(t.a(49407));
        InterestRate = bundle.getDouble(t.a(49408));
        MaximumTenorValue = bundle.getDouble(t.a(49409));
        FeeRate = bundle.getDouble(t.a(49410));
        MaximumApplicableAmount = bundle.getDouble(t.a(49411));
        SelectedOfferId = bundle.getInt(t.a(49412));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_loan_calculator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        continuebtn = view.findViewById(R.id.continue_btn);
        maxAmount= view.findViewById(R.id.max_amount_tv);
        maxTenor = view.findViewById(R.id.max_month_tv);
        amount = view.findViewById(R.id.amount_tv);

        // String.valueOf on a double always shows a fraction, for example 60 becomes "60.0".
        maxTenor.setText(String.valueOf(MaximumTenorValue));
        maxAmount.setText(String.valueOf(MaximumApplicableAmount));
        stepDescription = view.findViewById(R.id.step_desc_txt);

        repayTv = view.findViewById(R.id.repayment_txt);
        String repaymentKey = t.a(49413);
        String resourceGroup = t.a(49414);
        repayTv.setText(ResourceManager.getString(resourceGroup, repaymentKey));

        wantBorrow = view.findViewById(R.id.to_borrow_txt);
        insuranceDesc= view.findViewById(R.id.insurance_txt);
        standardPcg = view.findViewById(R.id.standard_rb);
        extraPcg= view.findViewById(R.id.extra_rb);

        tcDesc = view.findViewById(R.id.read_tc_txt);


        cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(v->   ((LoanMActivity)(requireActivity())).onCancelClickButton());

        continuebtn.setText(ResourceManager.getString(resourceGroup, t.a(49415)));
        cancelButton.setText(ResourceManager.getString(resourceGroup, t.a(49416)));
        tcDesc.setText(ResourceManager.getString(resourceGroup, t.a(49417)));
        standardPcg.setText(ResourceManager.getString(resourceGroup, t.a(49418)));
        extraPcg.setText(ResourceManager.getString(resourceGroup, t.a(49419)));
        insuranceDesc.setText(ResourceManager.getString(resourceGroup, t.a(49420)));
        wantBorrow.setText(ResourceManager.getString(resourceGroup, t.a(49421)));
        stepDescription.setText(ResourceManager.getString(resourceGroup, t.a(49422)));

        // The max is truncated to int, for example 250000.75 becomes 250000. incrementProgressBy
        // adds the step to the current progress once and does not make dragging snap to it. With a
        // step of 5000 the initial amount becomes 105000, capped at the max.
        final SeekBar amountSeekbar = view.findViewById(R.id.amount_seekbar);
        amountSeekbar.setMax((int) MaximumApplicableAmount);
        amountSeekbar.setProgress(100000);
        amountSeekbar.setMin(100000);
        amountSeekbar.incrementProgressBy((int)AmountSliderStep);
        // This TextView is the amount source for both the request and the stored loan amount, so
        // it must always hold a plain integer string.
        amount.setText(String.valueOf(amountSeekbar.getProgress()));
        amountSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar amountSeekbar, int progress, boolean fromUser) {
                // Fires for programmatic changes as well as drags, keeping the text in step with
                // the slider.
                amount.setText(String.valueOf(progress));
                progressChanged = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressChanged = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Months range from 6 to the truncated MaximumTenorValue. incrementProgressBy(1) moves the
        // start from 6 to 7 if the max allows, so tenorValue begins at 7.
        final SeekBar monthsSeekBar = view.findViewById(R.id.repayment_months);
        monthsSeekBar.setMax((int) MaximumTenorValue);
        monthsSeekBar.setProgress(6);
        monthsSeekBar.setMin(6);
        monthsSeekBar.incrementProgressBy(1);
        tenorValue = monthsSeekBar.getProgress();

        monthsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar monthsSeekBar, int progress, boolean fromUser) {
                // Only field updated by this slider; nothing on screen shows the chosen months
                // here.
                tenorValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });




        // A tap toggles the checkbox and also starts an activity for a fixed URI. startActivity
        // throws ActivityNotFoundException if no app handles the intent.
        CheckBox remember = view.findViewById(R.id.accept_tc);
        // The underline is set on the paint, so it applies to the whole label.
        remember.getPaint().setUnderlineText(true);
        remember.setText(ResourceManager.getString(resourceGroup, t.a(49423)));
        remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(t.a(59128));
                Intent intent = new Intent(t.a(59129), uri);
                startActivity(intent);
            }
        });


        // Same toggle-and-open behaviour as the first checkbox, with its own label and URI.
        CheckBox newRemember = view.findViewById(R.id.accept_insurance_tc);
        newRemember.getPaint().setUnderlineText(true);
        newRemember.setText(ResourceManager.getString(resourceGroup, t.a(49424)));
        newRemember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(t.a(59259));
                Intent intent = new Intent(t.a(59260), uri);
                startActivity(intent);
            }
        });

        // Third checkbox, wired the same way with its own label and URI.
        CheckBox remember1 = view.findViewById(R.id.precontractual_tc);
        remember1.getPaint().setUnderlineText(true);
        remember1.setText(ResourceManager.getString(resourceGroup, t.a(49425)));
        remember1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(t.a(59263));
                Intent intent = new Intent(t.a(59264), uri);
                startActivity(intent);
            }
        });

        // This listener replaces the one set earlier on the same button; both call
        // onCancelClickButton.
        view.findViewById(R.id.cancel_btn).setOnClickListener(v->{
            ((LoanMActivity)(requireActivity())).onCancelClickButton();
        });

        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateLoan();
            }
        });

    }


    /**
     * Shows the loader, builds the request, runs it asynchronously, and handles the result through
     * the promise's done and fail callbacks. These run after this method has returned.
     */
    private void calculateLoan(){
        showProgressDialog();
    JSONObject calcLoanParams = new JSONObject();
    JSONObject loanCalcRequest = new JSONObject();

        try {
        calcLoanParams.put(t.a(49375), SelectedOfferId);
        // Parses the amount text written by the slider listener, for example "105000" becomes
        // 105000.0.
        calcLoanParams.put(t.a(49376),Double.parseDouble((String) amount.getText()));
        calcLoanParams.put(t.a(49377),StandardInsuranceRate);
        calcLoanParams.put(t.a(49378), InterestRate);
        calcLoanParams.put(t.a(49379),0);
        // StandardInsuranceRate is sent under two keys, and a literal 0 under another.
        calcLoanParams.put(t.a(49380),StandardInsuranceRate);
        calcLoanParams.put(t.a(49381),t.a(49382));
        calcLoanParams.put(t.a(49383),tenorValue);
        // The parameter object is nested under a single key of the outer request.
        loanCalcRequest.put(t.a(49384),calcLoanParams);
    } catch (JSONException e) {
        e.printStackTrace();
    }

    // A new service is created for each request. Callbacks registered after execution starts still
    // fire, because a resolved jdeferred promise calls late listeners at once.
    RetailMobileService service = new RetailMobileService();
    Promise pm = service.getPromise();
    // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default serial
    // queue.
    service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(49385),loanCalcRequest.toString());
        pm.done(response -> {
                // A detached fragment has no context to build the dialog with, so only the loader
                // is dismissed.
                if (getContext() == null) {
                    dismissLoader();
                    return;
                }
                DecimalFormat decimalFormat = new DecimalFormat(t.a(49386));
                String resourceGroup = t.a(49387);
                try {
                    // getString turns each element into JSON text whether it is a string or an
                    // object. With several elements, the last one's values win.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String objStr = jsonArray.getString(i);
                        JSONObject calculatedLoanParams = new JSONObject(objStr);
                        InstalmentAmount = calculatedLoanParams.getDouble(t.a(49388));
                        FeeAmount = calculatedLoanParams.getDouble(t.a(49389));
                        InsuranceAmount = calculatedLoanParams.getDouble(t.a(49390));
                        EffectiveAnnualInterestRate = calculatedLoanParams.getDouble(t.a(49391));
                        TotalLoanAmount = calculatedLoanParams.getDouble(t.a(49392));
                        System.out.println(t.a(49393) + calculatedLoanParams.toString());
                    }

                    // EffectiveAnnualInterestRate is appended unformatted, for example 7.5 prints
                    // as "7.5", while the amounts go through decimalFormat.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Style_Dialog_Rounded_Corner);
                    builder.setTitle(ResourceManager.getString(resourceGroup, t.a(49394)));
                    builder.setMessage(ResourceManager.getString(resourceGroup, t.a(49395)) + decimalFormat.format(InstalmentAmount) + t.a(49396)
                            + ResourceManager.getString(resourceGroup, t.a(49397)) + EffectiveAnnualInterestRate + t.a(49398)
                    +ResourceManager.getString(resourceGroup, t.a(49399)) + decimalFormat.format(InsuranceAmount)
                    + ResourceManager.getString(resourceGroup, t.a(49400)) + decimalFormat.format( FeeAmount)
                    + ResourceManager.getString(resourceGroup, t.a(49401))+decimalFormat.format(TotalLoanAmount));
                    // Confirming clears the whole preferences file before writing, so no keys from
                    // an earlier calculation survive.
                    builder.setPositiveButton(ResourceManager.getString(resourceGroup, t.a(49402)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Store the calculated loan values for the next step
                            SharedPreferences.Editor editor = context.getSharedPreferences(t.a(58968), Context.MODE_PRIVATE).edit();
                            editor.clear();
                            // Tenor is stored as an int; every other figure is stored as a string,
                            // for example 1234.5 becomes "1234.5".
                            int tenorInMonths = tenorValue;
                            editor.putInt(t.a(58969), tenorInMonths );

                            String totalLoanAmnt = String.valueOf(TotalLoanAmount);
                            editor.putString(t.a(58970), totalLoanAmnt);

                            // The loan amount is stored exactly as displayed, not reformatted.
                            String loanAmnt = (String)amount.getText();
                            editor.putString(t.a(58971),loanAmnt);

                            String interestRate = String.valueOf(InterestRate);
                            editor.putString(t.a(58972), interestRate);

                            String instalmentAmt= String.valueOf(InstalmentAmount);
                            editor.putString(t.a(58973),instalmentAmt);

                            String feeAmnt = String.valueOf(FeeAmount);
                            editor.putString(t.a(58974),feeAmnt );

                            String insuranceAmount = String.valueOf(InsuranceAmount);
                            editor.putString(t.a(58975),insuranceAmount);

                            String EffectiveAnnualInterestRt = String.valueOf( EffectiveAnnualInterestRate);
                            editor.putString(t.a(58976), EffectiveAnnualInterestRt);
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so the next step can read the values right after
                            // onContinueButton.
                            editor.apply();
                            ((LoanMActivity) getActivity()).onContinueButton();

                        }
                    });
                    // Cancelling only closes the dialog; the response figures stay in the fields
                    // until the next calculation.
                    builder.setNegativeButton(ResourceManager.getString(resourceGroup, t.a(49403)), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                          }
                    });
                    builder.show();

                } catch (JSONException e) {


                }
                dismissLoader();
            }).fail(response -> {
                try {
                    new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissLoader();
            });
    }

    /**
     * The dialog text comes from the general loading resource. show() is called only when the
     * dialog is not already visible, and any exception it throws is swallowed.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL,
                            ResourceConstants.LOADING),
                    false);
        }

        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
