/*
 * View contract for a turnover list, with loading, content and error states, plus dismissing the
 * progress dialog and filling the account picker.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions;

import java.util.List;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface LatestTransactionsView extends MvpLceView<List<AccountTurnover>> {
    void dismissLoader();

    void populateSpinner(List<AccountPreview> accountPreviewList);
}
