package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements;

import rs.seldedex.mBanking.mvp.MvpPresenter;

/**
 * {@link MvpPresenter} to handle business logic and communication between
 * View and Model
 */
public interface AccountStatementsPresenter extends MvpPresenter<AccountStatementsView> {

    /**
     * Results come back through the view. The dates are passed as already formatted strings.
     */
    void getAllTransactionAccountStatement(String accountNumber, String productCode, String initialDateFrom, String initialDateTo);

    void getAccountStatement(String accountNumber, String pdfFormat);
}
