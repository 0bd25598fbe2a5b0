/*
 * Callbacks the presenter drives: one success method per list receiving parsed PaymentsOverview
 * rows, plus loader toggles; content state comes from MvpLceView with no model type.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface KuikTransactionsView extends MvpLceView<Void> {
    void onGetOrderPreviewIBankingListPendingSuccess(List<PaymentsOverview> paymentsOverviews);
    void onGetOrderPreviewIBankingListHistorySuccess(List<PaymentsOverview> paymentsOverviews);
    void showLoader();
    void dismissLoader();
}
