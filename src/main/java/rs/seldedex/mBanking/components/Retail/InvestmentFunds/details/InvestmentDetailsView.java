/*
 * View contract that adds explicit loader show and dismiss calls to the list-based load, content
 * and error view.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface InvestmentDetailsView extends MvpLceView<List<InvestmentDetails>> {
        void showLoader();

        void dismissLoader();
}
