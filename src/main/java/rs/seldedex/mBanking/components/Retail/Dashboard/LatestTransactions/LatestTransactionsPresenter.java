/*
 * Presenter contract: first load the accounts for the picker, then load the turnover of one chosen
 * account number.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface LatestTransactionsPresenter extends MvpPresenter<LatestTransactionsView> {

    void getAllAccounts(String method, String gridName);

    void getAccountTurnover(String accountNumber);
}
