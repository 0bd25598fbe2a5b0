/*
 * Load-content-error view for a list of account previews, with explicit calls to show and dismiss
 * a progress loader.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccounts;

import java.util.List;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DashboardAccountsView extends MvpLceView<List<AccountPreview>> {
    void showLoader();

    void dismissLoader();
}
