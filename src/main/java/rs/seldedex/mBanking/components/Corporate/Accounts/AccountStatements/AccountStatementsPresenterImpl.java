/*
 * Runs the two statement requests through enqueue and passes each result to the view only while a
 * view is attached, so responses that arrive after the view is gone are dropped. Only the
 * single-statement download is wrapped in showLoader and dismissLoader; the list request relies on
 * the view's swipe spinner instead.
 */
package rs.seldedex.mBanking.components.Corporate.Accounts.AccountStatements;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.api.method.corporate.GetAccountStatement;
import rs.seldedex.mBanking.api.method.corporate.GetAllTransactionAccountStatement;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class AccountStatementsPresenterImpl extends MvpBasePresenter<AccountStatementsView> implements AccountStatementsPresenter {

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void getAllTransactionAccountStatement(String accountId, String productCodeCore, String initialDateFrom, String initialDateTo) {
        new GetAllTransactionAccountStatement(accountId, productCodeCore, initialDateFrom, initialDateTo).enqueue(new GetAllTransactionAccountStatement.Listener() {
            @Override
            public void onResponse(List<AccountStatement> response) {
                if (isViewAttached()) {
                    getView().onGetAllTransactionAccountStatementSuccess(response);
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
    public void getAccountStatement(String id) {
        showLoader();

        new GetAccountStatement(id).enqueue(new GetAccountStatement.Listener() {
            @Override
            public void onResponse(String data) {
                // The loader is dismissed on both success and failure, before the view is checked,
                // so it is closed whenever a view is still attached.
                dismissLoader();
                if (isViewAttached()) {
                    getView().onGetAccountStatementSuccess(data);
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

    /**
     * shutdownNow interrupts running tasks and drops queued ones; the fragment calls this from
     * onDestroyView.
     */
    public void shutdownPresenter() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }
}
