/*
 * Shows a loan offer for review and submits it as an application. onCreate reads the chosen terms
 * from two SharedPreferences files and the offer limits and offer id from the hosting activity's
 * launch intent. onViewCreated writes those values and ResourceManager labels into the layout and
 * wires the two buttons. Continue runs SubmitLoanApplication, which sends a JSON body through a
 * RetailMobileService task and shows applicationSubmittedBottomFragment when the promise resolves.
 * Cancel hands control back to the hosting LoanMActivity. Every field is filled in onCreate, so
 * the view code relies on onCreate having run first.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoanReviewFragment extends Fragment {
    private static final String ARG_PARAM1 = null;
    private static final String ARG_PARAM2 = null;
    /**
     * Offer limits from intent extras; Bundle.getDouble returns 0.0 for a missing key, so an
     * absent extra becomes 0.0 here rather than null.
     */
    Double MaximumTenorValue;
    Double StandardInsuranceRate;
    /**
     * Loan terms kept as strings exactly as stored in preferences; a missing key falls back to the
     * shared defaultValue, so that default text is what the page shows.
     */
    String LoanAmount;
    String InterestRate;
    /**
     * Read with getInt and a default of 0, so a missing tenor is shown and sent as 0.
     */
    int TenorValue;
    String FeeAmount;
    String InstalmentAmount;
    String InsuranceAmount;
    Double AmountSliderStep;
    String EffectiveAnnualInterestRate;
    int SelectedOfferId;
    Double FeeRate;
    Double MaximumApplicableAmount;
    /**
     * Comes from a different preferences file than the other terms; 0 when absent.
     */
    int RepayDay;
    String fullLoanAmount;
    /**
     * Looked up again on every onViewCreated, so these fields always point at the most recent
     * layout.
     */
    TextView loanAmount;
    RadioButton digSign;
    RadioButton branchSign;
    TextView FullLoanAmount;
    TextView NeiValueTv;
    TextView ComissionAmount;
    TextView fullName;
    TextView repaymentDay;
    TextView loanTenor;
    TextView interestRate;
    TextView insurancePercentage;
    TextView feePercentage;
    TextView checkTv;
    TextView repayDayTv;
    TextView totalAmountTv;
    TextView interestRateTv;
    TextView monthlyPaymentTv;
    TextView ppiValueTv;
    TextView ppiPerTv;
    TextView commissionValueTv;
    TextView neiValueTv;
    TextView neiPerTv;
    TextView LoanAmountTv;
    TextView loanTenorTv;
    TextView fullNameTv;
    TextView loanReviewTv;
    private String mParam1;
    private String mParam2;
    /**
     * Created anew in each onCreate that has arguments, so a recreated fragment gets its own sheet
     * instance.
     */
    private ApplicationSubmittedBottomFragment applicationSubmittedBottomFragment;

    /**
     * The system recreates fragments through a public no-argument constructor; newInstance is the
     * factory that also sets the arguments.
     */
    public LoanReviewFragment() {

    }

    static {
        // A static initializer runs once when the class is first loaded, before any instance
        // method here calls StringLookup.get.
        StringLookup.init(LoanReviewFragment.class, 1550);

    }

    /**
     * The empty Bundle matters: onCreate creates applicationSubmittedBottomFragment only when
     * getArguments() is non-null, and the bank's answer to the continue button shows that fragment.
     */
    public static LoanReviewFragment newInstance() {
        LoanReviewFragment fragment = new LoanReviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets a Bundle, so fragments made through it always take this branch.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(StringLookup.get(50562));
            mParam2 = getArguments().getString(StringLookup.get(50563));
            applicationSubmittedBottomFragment = new ApplicationSubmittedBottomFragment();

        }
        // onCreate runs after the fragment is attached, so getActivity() returns the host here.
        SharedPreferences preferences = getActivity().getSharedPreferences(StringLookup.get(50564), Context.MODE_PRIVATE);
        String loanAmountKey = StringLookup.get(50565);
        // One default serves every string key read below.
        String defaultValue = StringLookup.get(50566);
        LoanAmount = preferences.getString(loanAmountKey, defaultValue);
        TenorValue = preferences.getInt(StringLookup.get(50567), 0);

        InterestRate = preferences.getString(StringLookup.get(50568), defaultValue);
        FeeAmount = preferences.getString(StringLookup.get(50569), defaultValue);
        InstalmentAmount = preferences.getString(StringLookup.get(50570), defaultValue);
        InsuranceAmount = preferences.getString(StringLookup.get(50571), defaultValue);
        EffectiveAnnualInterestRate = preferences.getString(StringLookup.get(50572), defaultValue);
        fullLoanAmount = preferences.getString(StringLookup.get(50573), defaultValue);

        // Repay day is kept in its own preferences file, apart from the other loan terms.
        SharedPreferences preferences1 = getActivity().getSharedPreferences(StringLookup.get(50574), Context.MODE_PRIVATE);
        RepayDay = preferences1.getInt(StringLookup.get(50575), 0);
        // The host activity must have been started with extras; getExtras() returns null
        // otherwise, and every get call below would then throw.
        Bundle bundle = getActivity().getIntent().getExtras();
        AmountSliderStep = bundle.getDouble(StringLookup.get(50576));
        StandardInsuranceRate = bundle.getDouble(StringLookup.get(50577));
        MaximumTenorValue = bundle.getDouble(StringLookup.get(50578));
        FeeRate = bundle.getDouble(StringLookup.get(50579));
        MaximumApplicableAmount = bundle.getDouble(StringLookup.get(50580));
        // getInt yields 0 when the offer id key is missing, and that 0 is what the request later
        // sends.
        SelectedOfferId = bundle.getInt(StringLookup.get(50581));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_loan_review, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a LoanMActivity; any other host throws
        // ClassCastException when cancel is tapped.
        view.findViewById(R.id.cancel).setOnClickListener(v -> ((LoanMActivity) getActivity()).onCancelClickButton());

        fullName = view.findViewById(R.id.name_of_client);
        // Helper.retailUser must be non-null by the time the view is built.
        fullName.setText(Helper.retailUser.getFullName());

        loanAmount = view.findViewById(R.id.loan_amount);
        // This view shows the stored full loan amount, while the totalAmount view below shows
        // LoanAmount.
        loanAmount.setText(fullLoanAmount);

        loanTenor = view.findViewById(R.id.loan_tenor);
        loanTenor.setText(String.valueOf(TenorValue));

        digSign = view.findViewById(R.id.standard_rb);
        // Every label on the page uses the same first ResourceManager argument; only the second
        // one picks the text.
        digSign.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50582)));
        branchSign = view.findViewById(R.id.extra_rb);
        branchSign.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50584)));

        FullLoanAmount = view.findViewById(R.id.totalAmount);

        NeiValueTv = view.findViewById(R.id.nei_perc_value);
        NeiValueTv.setText(EffectiveAnnualInterestRate);

        ComissionAmount = view.findViewById(R.id.neivalue);
        ComissionAmount.setText(FeeAmount);

        FullLoanAmount.setText(LoanAmount);

        interestRate = view.findViewById(R.id.interest_rate);
        interestRate.setText(InterestRate);

        repaymentDay = view.findViewById(R.id.repayment_day);
        // The day number is joined with a looked-up suffix, so RepayDay 15 displays as 15 followed
        // by that suffix.
        repaymentDay.setText(RepayDay + StringLookup.get(50585));

        loanTenor = view.findViewById(R.id.loan_tenor);
        loanTenor.setText(String.valueOf(TenorValue));

        loanTenorTv = view.findViewById(R.id.loan_tenor_tv);
        loanTenorTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50586)));
        interestRate = view.findViewById(R.id.interest_rate);

        interestRate.setText(String.valueOf(InterestRate));

        insurancePercentage = view.findViewById(R.id.ppi_perc_value);
        // A Double prints in Java's default form: a rate of 0.5 shows as 0.5, and a missing extra
        // shows 0.0.
        insurancePercentage.setText(String.valueOf(StandardInsuranceRate));

        loanReviewTv = view.findViewById(R.id.contractual_terms_info_tv);
        loanReviewTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50587)));

        feePercentage = view.findViewById(R.id.commission_value);

        fullNameTv = view.findViewById(R.id.name_tv);
        fullNameTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50588)));

        fullName = view.findViewById(R.id.name_of_client);
        fullName.setText(Helper.retailUser.getFullName());

        checkTv = view.findViewById(R.id.your_sign_method);
        checkTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50589)));

        repayDayTv = view.findViewById(R.id.repayment_day_tv);
        repayDayTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50590)));

        totalAmountTv = view.findViewById(R.id.totalAmount_value_tv);
        totalAmountTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50591)));

        interestRateTv = view.findViewById(R.id.interest_rate_tv);
        interestRateTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50592)));

        monthlyPaymentTv = view.findViewById(R.id.monthly_amount_tv);
        monthlyPaymentTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50593)));

        ppiValueTv = view.findViewById(R.id.ppi_tv);
        ppiValueTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50594)));

        ppiPerTv = view.findViewById(R.id.ppi_perc_tv);
        ppiPerTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50595)));

        neiPerTv = view.findViewById(R.id.nei_perc_tv);
        neiPerTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50596)));

        commissionValueTv = view.findViewById(R.id.commission_value_tv);
        commissionValueTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50597)));

        LoanAmountTv = view.findViewById(R.id.loan_amount_tv);
        LoanAmountTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50598)));

        neiValueTv = view.findViewById(R.id.nei_value_tv);
        neiValueTv.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50597)));

        StyleableButton continueBtn = view.findViewById(R.id.continue_btn);
        continueBtn.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50599)));

        StyleableButton cancelBtn = view.findViewById(R.id.cancel);
        cancelBtn.setText(ResourceManager.getString(StringLookup.get(50583), StringLookup.get(50600)));


        // Each tap calls SubmitLoanApplication again, and each call starts a fresh service task,
        // so two taps send two requests.
        view.findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously and this call returns at once. The bottom sheet
                // is shown once the bank has taken the application.
                SubmitLoanApplication();
            }
        });
    }

    /**
     * Builds the contract payload from fixed values plus the stored amount, tenor, interest rate,
     * fee rate and offer id, then posts it. The response is logged and shows the submitted sheet; a
     * failure shows nothing.
     */
    private void SubmitLoanApplication() {
        // this key is written twice below; the second value replaces the first
        String repeatedKey = StringLookup.get(50514);
        // One value reused for three separate keys in the payload.
        String sharedValue = StringLookup.get(50515);

        // contractObject is nested under a single key of requestBody, and only requestBody is
        // sent.
        JSONObject contractObject = new JSONObject();
        JSONObject requestBody = new JSONObject();
        try {
            // Most fields hold fixed literals; only the amount, tenor, offer id, interest rate and
            // fee rate come from this user's stored choices.
            contractObject.put(StringLookup.get(50516), 2);
            // LoanAmount is put in as the stored string, not as a number.
            contractObject.put(StringLookup.get(50517), LoanAmount);
            contractObject.put(StringLookup.get(50518), StringLookup.get(50519));
            contractObject.put(StringLookup.get(50520), 2.5);
            contractObject.put(repeatedKey, 0);
            contractObject.put(StringLookup.get(50521), TenorValue);
            contractObject.put(StringLookup.get(50522), StringLookup.get(50523));
            contractObject.put(StringLookup.get(50524), 250000.05);
            contractObject.put(StringLookup.get(50525), StringLookup.get(50526));
            contractObject.put(StringLookup.get(50527), StringLookup.get(50528));
            contractObject.put(StringLookup.get(50529), 2);
            contractObject.put(StringLookup.get(50530), 2);
            contractObject.put(StringLookup.get(50531), 2);
            contractObject.put(StringLookup.get(50532), 2);
            contractObject.put(StringLookup.get(50533), StringLookup.get(50534));
            contractObject.put(repeatedKey, 2);
            contractObject.put(StringLookup.get(50535), sharedValue);
            contractObject.put(StringLookup.get(50536), SelectedOfferId);
            contractObject.put(StringLookup.get(50537), 2);
            contractObject.put(StringLookup.get(50538), 2);
            contractObject.put(StringLookup.get(50539), InterestRate);
            contractObject.put(StringLookup.get(50540), StringLookup.get(50541));
            contractObject.put(StringLookup.get(50542), FeeRate);
            contractObject.put(StringLookup.get(50543), 2);
            contractObject.put(StringLookup.get(50544), 2);
            contractObject.put(StringLookup.get(50545), 2);
            contractObject.put(StringLookup.get(50546), 2);
            contractObject.put(StringLookup.get(50547), sharedValue);
            contractObject.put(StringLookup.get(50548), 2);
            contractObject.put(StringLookup.get(50549), StringLookup.get(50550));
            contractObject.put(StringLookup.get(50551), 2);
            contractObject.put(StringLookup.get(50552), 2);
            contractObject.put(StringLookup.get(50553), StringLookup.get(50554));
            contractObject.put(StringLookup.get(50555), 2);
            contractObject.put(StringLookup.get(50556), 2);
            contractObject.put(StringLookup.get(50557), sharedValue);
            contractObject.put(StringLookup.get(50558), 2);
            requestBody.put(StringLookup.get(50559), contractObject);
        } catch (JSONException
                e) {
            // A JSONException skips the remaining puts, including the outer one, so
            // requestBody.toString() then sends {} and the request still goes out.
            e.printStackTrace();
        }
        RetailMobileService mRetailMobileService = new RetailMobileService();
        // The promise is taken before the task starts. jdeferred runs callbacks added after
        // resolution straight away, so registering done and fail after executeOnExecutor still
        // catches the result.
        Promise promise = mRetailMobileService.getPromise();
        // THREAD_POOL_EXECUTOR runs this task in parallel with other AsyncTasks instead of
        // queueing it on the default serial executor.
        mRetailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(50560), requestBody.toString());
        promise.done(response -> {
                    try {
                        // The response must be a JSON array whose items are JSON object strings,
                        // and each one is printed to standard out. A parse error ends the loop
                        // quietly, and the sheet below is shown anyway.
                        JSONArray jsonArray = new JSONArray(response.toString());
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            String value = jsonArray.getString(i);
                            JSONObject jsonArrayItem = new JSONObject(value);
                            System.out.println(StringLookup.get(50561) + (jsonArrayItem.toString()));
                        }
                    } catch (JSONException
                            ignore) {

                    }
                    // The app may have been left or the screen turned while the bank answered: the
                    // sheet is added allowing a saved state, and a page no longer shown adds none.
                    if (isAdded()) getActivity().getSupportFragmentManager().beginTransaction()
                            .add(applicationSubmittedBottomFragment, StringLookup.get(61753)).commitAllowingStateLoss();
                }
        ).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object error) {
                // The error is parsed as JSON; when it isn't valid JSON, only a stack trace is
                // printed.
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
