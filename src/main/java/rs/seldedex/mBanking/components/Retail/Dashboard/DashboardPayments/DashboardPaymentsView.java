/*
 * Callbacks the payments presenter drives: delivering the parsed overview list and showing or
 * hiding the progress indicator.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardPaymentsView extends MvpView {
    void onGetOrderPreviewIBankingListSuccess(ArrayList<PaymentsOverview> paymentsOverview);

    void showLoader();

    void dismissLoader();

}
