package rs.seldedex.mBanking.components.Retail.Loan;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The five steps of the loan application, in order: loan calculator, personal info, employment
 * info, contractual terms, review.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    private static final int STEP_COUNT = 5;

    public ViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return LoanCalculatorFragment.newInstance();
            case 1:
                return PersonalInfoForLoanFragment.newInstance();
            case 2:
                return EmploymentInfoForLoanFragment.newInstance();
            case 3:
                return ContractualTermsForLoanFragment.newInstance();
            default:
                return LoanReviewFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        return STEP_COUNT;
    }
}
