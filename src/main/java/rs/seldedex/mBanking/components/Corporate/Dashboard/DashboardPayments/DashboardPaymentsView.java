/*
 * Callbacks the payments presenter uses to hand back loaded orders and to show or hide the
 * fragment's progress bar.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardPaymentsView extends MvpView{

    void dismissLoader();

    void showLoader();

    void onGetOrderPreviewIBankingListSuccess(ArrayList<PaymentsOverview> payments);

}
