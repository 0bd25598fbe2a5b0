/*
 * View contract adding loading-dialog control to the standard load-content-error view, whose
 * content is a list of InvestmentTurnover.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.model.InvestmentTurnover;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface InvestmentTurnoverView extends MvpLceView<List<InvestmentTurnover>>{

    /**
     * Show loading dialog
     */
    void showLoader();

    /**
     * Hide loading dialog
     */
    void dismissLoader();

}
