/*
 * Presenter contract: the list request takes account id, product code and date range, and the
 * single request takes a statement id.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface AccountStatementsPresenter extends MvpPresenter<AccountStatementsView> {

    void getAllTransactionAccountStatement(String accountId, String productCodeCore, String initialDateFrom, String initialDateTo);

    void getAccountStatement(String id);
}
