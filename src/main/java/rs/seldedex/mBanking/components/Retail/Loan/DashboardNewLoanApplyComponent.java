/*
 * Adds a dashboard card that invites the user to apply for a loan. It builds the BaseComponent
 * frame, inflates the card into that frame's llContent container, and styles and labels it with
 * the user's first name. Each tap opens a new LoanInformationComponent bottom dialog.
 */
package rs.seldedex.mBanking.components.Retail.Loan;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardNewLoanApplyComponent extends BaseComponent {

    private LinearLayout llContent = null;
    private View superView = null;
    private CardView createAccountCard;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // super.onCreateView must run first, because it supplies the root that contains llContent
        // and is returned as this component's view.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        // The layout is inflated against llContent without attaching, so it gets that parent's
        // layout params and is added exactly once, after setup.
        View view = inflater.inflate(R.layout.fragment_component_new_loan, llContent, false);
        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);

        ResourceManager.setStyle(view.findViewById(R.id.add_account_card), CSSProperties.DASHBOARD_LOAN_BACKGROUND);
        invalidateSize(view);

        setUpView(view);
        llContent.addView(view);
        return superView;
    }

    private void setUpView(View view) {

        createAccountCard = view.findViewById(R.id.apply_new_loan);
        StyleableTextView addAccountTitle = createAccountCard.findViewById(R.id.add_account_title);
        StyleableTextView addAccountMsg = createAccountCard.findViewById(R.id.add_account_msg);

        // The title joins resource text, lookup text, the first name and more lookup text.
        // Helper.retailUser must be set, and a null first name would appear as the word null in
        // the title.
        addAccountTitle.setText(ResourceManager.getString(StringLookup.get(92558), StringLookup.get(92557)) + StringLookup.get(92559)
        + Helper.retailUser.getFirstName() + StringLookup.get(92560));
        // Passing the current typeface keeps its font family and only adds bold.
        addAccountTitle.setTypeface(addAccountTitle.getTypeface(), Typeface.BOLD);
        addAccountMsg.setTypeface(addAccountMsg.getTypeface(), Typeface.BOLD);

        addAccountMsg.setText(ResourceManager.getString(StringLookup.get(92558), StringLookup.get(92561)));

        createAccountCard.setOnClickListener(v -> {
            // A new dialog with an empty callback is made on every tap. getActivity() is null if
            // the component is detached, which makes the show call throw.
            LoanInformationComponent bottomDialog =
                    new LoanInformationComponent(() -> {
                    });
            bottomDialog.show(getActivity().getSupportFragmentManager(), StringLookup.get(43759));
        });
    }

}
