/*
 * Contract for the payments overview presenter. Each method starts an asynchronous request and
 * returns nothing; its results arrive later through PaymentsOverviewV4View callbacks.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpPresenter;

/**
 * Presenter for displaying Orders Preview
 */
public interface PaymentsOverviewV4Presenter extends MvpPresenter<PaymentsOverviewV4View> {

    void getOrderPreviewIBankingList(TransactionsFilter filter, List<String> statuses, List<String> currencies);

    /**
     * The result arrives through showDetails, as a receipt Uri or as null.
     */
    void getDebitAdvices(final String orderId);

    void getAuthorizedAccountsForOrderPreview();

    void getTransactionRequest(String orderId);
}
