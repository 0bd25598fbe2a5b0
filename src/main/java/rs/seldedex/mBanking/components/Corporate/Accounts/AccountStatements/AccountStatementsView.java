/*
 * Callbacks the presenter uses to pass results to the screen: one success and one failure callback
 * for each request, plus showLoader and dismissLoader around the single-statement download. The
 * LCE base type uses ArrayList, while the callbacks take List.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface AccountStatementsView extends MvpLceView<ArrayList<AccountStatement>> {

    void onGetAllTransactionAccountStatementSuccess(List<AccountStatement> accountStatements);

    void onGetAllTransactionAccountStatementFailure(String error);

    void onGetAccountStatementSuccess(String data);

    void onGetAccountStatementFailure(String error);

    void showLoader();

    void dismissLoader();
}
