/*
 * Callbacks the presenter uses to report results: success and failure for the statement list and
 * for a single statement's Base64 PDF, plus showing and hiding a loader around that
 * single-statement download.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface AccountStatementsView extends MvpLceView<ArrayList<AccountStatement>> {

    void onGetAllTransactionAccountStatementSuccess(List<AccountStatement> accountStatements);

    void onGetAllTransactionAccountStatementFailure(String error);

    void onGetAccountStatementSuccess(String accountStatement);

    void onGetAccountStatementFailure(String error);

    void showLoader();

    void dismissLoader();
}
