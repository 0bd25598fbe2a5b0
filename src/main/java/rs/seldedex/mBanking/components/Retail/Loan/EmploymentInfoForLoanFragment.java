/*
 * Builds one step of a loan application form that collects employment details: a job-position text
 * field, months in the current job, net salary, a currency field, and dropdowns for employment
 * type, sector and status. All visible text comes from ResourceManager lookups keyed by group and
 * key strings returned by t.a. All the work happens in onViewCreated, which finds each view,
 * styles it, sets its label and input type, and fills each dropdown with its own
 * ResidentialStatusAdapter. Nothing here reads back the entered values or the dropdown selections.
 * Cancel and continue only hand control to the hosting LoanMActivity, so the fragment must be
 * attached to that activity type.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.SpinnerLabelInfoEditText;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import ypncmcas.t;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EmploymentInfoForLoanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EmploymentInfoForLoanFragment extends Fragment {
    private static final String ARG_PARAM1 = null;
    private static final String ARG_PARAM2 = null;

    private String mParam1;
    private String mParam2;

    /**
     * The three dropdown wrappers; each gets its own adapter and label in onViewCreated.
     */
    private SpinnerLabelInfoEditText spEmploymentType, spEmploymentSector, spEmploymentStatus;
    private LabelEditText job_pos, etNumberOfMothsCurrent, etNetSalary, etCurrency;
    /**
     * Adapters are kept as fields so they stay reachable after onViewCreated returns; all three
     * use the same adapter class and row layout.
     */
    ResidentialStatusAdapter employmentTypeAdapter, sectorAdapter, statusAdapter;
    StyleableTextView empDetailsTv;
    StyleableButton btnCnl;

    static {
        // Runs once when the class is loaded, before the constructor or any t.a(int) call in this
        // class.
        t.a(EmploymentInfoForLoanFragment.class, 891);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * public and take no parameters.
     */
    public EmploymentInfoForLoanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment EmploymentInfoForLoanFragment.
     */
    public static EmploymentInfoForLoanFragment newInstance() {
        // An empty Bundle is attached so getArguments() is non-null in onCreate. Both reads there
        // then return null, because Bundle.getString yields null for an absent key.
        EmploymentInfoForLoanFragment fragment = new EmploymentInfoForLoanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(t.a(17437));
            mParam2 = getArguments().getString(t.a(17438));
        }

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_employment_info_for_loan, container, false);

    }

    /**
     * Setup runs here rather than in onCreateView so every findViewById resolves against the
     * inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The continue button is looked up first, but its click listener is attached only at the
        // end, after every field is configured.
        StyleableButton styleableButton = view.findViewById(R.id.continue_btn);
        // requireActivity throws IllegalStateException if the fragment is detached, and the cast
        // throws ClassCastException if the host is not a LoanMActivity.
        view .findViewById(R.id.cancel_btn).setOnClickListener(v ->((LoanMActivity)(requireActivity())).onCancelClickButton());

        empDetailsTv = view.findViewById(R.id.empl_info_txt);
        // resourceGroup supplies the info text, the button texts and every field label; each
        // dropdown's entries use a separate group of their own.
        String infoTextKey = t.a(17439);
        String resourceGroup = t.a(17440);
        empDetailsTv.setText(ResourceManager.getString(resourceGroup, infoTextKey));

        // Every LabelEditText goes through the same sequence: field style, keyboard type, label
        // style, Done action, error style, then label text.
        job_pos = view.findViewById(R.id.job_position);
        btnCnl= view.findViewById(R.id.cancel_btn);
        btnCnl.setText(ResourceManager.getString(resourceGroup, t.a(17441)));
        styleableButton.setText(ResourceManager.getString(resourceGroup, t.a(17442)));
        job_pos.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // setRawInputType changes only the keyboard type requested from the IME, without touching
        // other text-view state.
        job_pos.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        ResourceManager.setStyle(job_pos.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        // Done makes the keyboard's action key finish editing instead of moving focus to the next
        // field.
        job_pos.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        job_pos.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        job_pos.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17443)));

        etNumberOfMothsCurrent = view.findViewById(R.id.curr_job_duration_et);
        etNumberOfMothsCurrent.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        // TYPE_CLASS_NUMBER without the decimal flag requests a whole-number keyboard. The salary
        // field below uses the same setting.
        etNumberOfMothsCurrent.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etNumberOfMothsCurrent.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etNumberOfMothsCurrent.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etNumberOfMothsCurrent.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etNumberOfMothsCurrent.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17444)));

        etNetSalary = view.findViewById(R.id.net_salary_et);
        etNetSalary.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etNetSalary.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        ResourceManager.setStyle(etNetSalary.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etNetSalary.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etNetSalary.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etNetSalary.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17445)));

        // The currency field is configured like the others, but it gets preset content through
        // setText instead of a label text.
        etCurrency = view.findViewById(R.id.currency_tv);
        etCurrency.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
        etCurrency.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        ResourceManager.setStyle(etCurrency.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        etCurrency.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        etCurrency.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        etCurrency.setText(t.a(17446));

        spEmploymentType = view.findViewById(R.id.empl_type_spinner);
        spEmploymentType.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17447)));
        ResourceManager.setStyle(spEmploymentType.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        // Entries appear in the dropdown in the order they are added, so position 0 is the
        // firstTypeKey string. The type list has six entries.
        ArrayList<String> employmentTypeArrayList = new ArrayList<>();
        String firstTypeKey = t.a(17448);
        String employmentTypeGroup = t.a(17449);
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, firstTypeKey));
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, t.a(17450)));
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, t.a(17451)));
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, t.a(17452)));
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, t.a(17453)));
        employmentTypeArrayList.add(ResourceManager.getString(employmentTypeGroup, t.a(17454)));
        // getActivity() is the adapter's context; it is attached at this point because
        // onViewCreated runs while the fragment is attached.
        employmentTypeAdapter = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, employmentTypeArrayList);
        spEmploymentType.getSpinner().setAdapter(employmentTypeAdapter);


        // The sector dropdown repeats the type dropdown's pattern with its own label key, entry
        // group and six entries.
        spEmploymentSector = view.findViewById(R.id.empl_sector_spinner);
        spEmploymentSector.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17455)));
        ResourceManager.setStyle(spEmploymentSector.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        ArrayList<String> sectorArrayList = new ArrayList<>();
        String firstSectorKey = t.a(17456);
        String sectorGroup = t.a(17457);
        sectorArrayList.add(ResourceManager.getString(sectorGroup, firstSectorKey));
        sectorArrayList.add(ResourceManager.getString(sectorGroup, t.a(17458)));
        sectorArrayList.add(ResourceManager.getString(sectorGroup, t.a(17459)));
        sectorArrayList.add(ResourceManager.getString(sectorGroup, t.a(17460)));
        sectorArrayList.add(ResourceManager.getString(sectorGroup, t.a(17461)));
        sectorArrayList.add(ResourceManager.getString(sectorGroup, t.a(17462)));
        sectorAdapter = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, sectorArrayList);
        spEmploymentSector.getSpinner().setAdapter(sectorAdapter);

        // The status dropdown follows the same pattern but has four entries.
        spEmploymentStatus = view.findViewById(R.id.empl_status_spinner);
        spEmploymentStatus.getLabel().setText(ResourceManager.getString(resourceGroup, t.a(17463)));
        ResourceManager.setStyle(spEmploymentStatus.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
        ArrayList<String> statusArrayList = new ArrayList<>();
        String firstStatusKey = t.a(17464);
        String statusGroup = t.a(17465);
        statusArrayList.add(ResourceManager.getString(statusGroup, firstStatusKey));
        statusArrayList.add(ResourceManager.getString(statusGroup, t.a(17466)));
        statusArrayList.add(ResourceManager.getString(statusGroup, t.a(17467)));
        statusArrayList.add(ResourceManager.getString(statusGroup, t.a(17468)));
        statusAdapter = new ResidentialStatusAdapter(getActivity(), R.layout.dropdown_list_item, statusArrayList);
        spEmploymentStatus.getSpinner().setAdapter(statusAdapter);


        // Continue only calls the activity; no field or selection is checked before moving on.
        styleableButton.setOnClickListener(v-> ((LoanMActivity)requireActivity()).onContinueButton());



    }

}
