/*
 * Connects the statements screen to the two statement requests. Each call builds a new request
 * object and enqueues it with a listener that forwards the result to the view only while a view is
 * attached, so answers that arrive after detachment are dropped. Single-statement downloads are
 * wrapped in the view's loader calls; the list request has none, because the screen uses its swipe
 * spinner for that.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.AccountStatements;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.api.method.retail.GetAccountStatement;
import rs.seldedex.mBanking.api.method.retail.GetAllTransactionAccountStatement;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class AccountStatementsPresenterImpl extends MvpBasePresenter<AccountStatementsView> implements AccountStatementsPresenter {

    /**
     * Created in the constructor and stopped by shutdownPresenter, which the screen calls from
     * onDestroyView.
     */
    private final ScheduledExecutorService mExecutor;

    public AccountStatementsPresenterImpl() {
        super();

        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void getAllTransactionAccountStatement(String accountNumber, String productCode, String initialDateFrom, String initialDateTo) {
        new GetAllTransactionAccountStatement(accountNumber, productCode, initialDateFrom, initialDateTo)
                .enqueue(new GetAllTransactionAccountStatement.Listener() {
                    @Override
                    public void onResponse(List<AccountStatement> accountStatements) {
                        if (isViewAttached()) {
                            getView().onGetAllTransactionAccountStatementSuccess(accountStatements);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (isViewAttached()) {
                            getView().onGetAllTransactionAccountStatementFailure(error);
                        }
                    }
                });
    }

    @Override
    public void getAccountStatement(String accountNumber, String pdfFormat) {
        // The loader is shown before the request is enqueued and dismissed in both listener
        // methods before the result is forwarded, so a response of either kind closes it.
        showLoader();
        new GetAccountStatement(accountNumber, pdfFormat)
                .enqueue(new GetAccountStatement.Listener() {
                    @Override
                    public void onResponse(String accountStatement) {
                        dismissLoader();

                        if (isViewAttached()) {
                            getView().onGetAccountStatementSuccess(accountStatement);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissLoader();

                        if (isViewAttached()) {
                            getView().onGetAccountStatementFailure(error);
                        }
                    }
                });
    }

    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }

    public void shutdownPresenter() {
        if (mExecutor != null) {
            // shutdownNow interrupts running tasks and discards queued ones, and a shut-down
            // executor cannot be restarted.
            mExecutor.shutdownNow();
        }
    }
}
