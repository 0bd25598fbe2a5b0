/*
 * Corporate version of the dashboard manager. Each load method sends one asynchronous corporate
 * API request and passes the result to the matching update method of the base class. The three
 * balance charts are keyed by the social identity number of Helper.legalEntity and the current
 * date, so that entity must be set before any chart loads. User group and offers load nothing
 * here. Every failure callback is empty, so a failed request produces no update.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;
import rs.seldedex.mBanking.api.domain.TotalCardBalance;
import rs.seldedex.mBanking.api.domain.TotalLoanBalance;
import rs.seldedex.mBanking.api.method.corporate.GetPostTypeUserInfo;
import rs.seldedex.mBanking.api.method.corporate.GetTotalAccountBalance;
import rs.seldedex.mBanking.api.method.corporate.GetTotalCardBalance;
import rs.seldedex.mBanking.api.method.corporate.GetTotalLoanBalance;
import rs.seldedex.mBanking.components.General.Dashboard.DashboardComponent;
import rs.seldedex.mBanking.components.General.Dashboard.DashboardManager;
import rs.seldedex.mBanking.models.PostTypeUserInfoResponse;
import rs.seldedex.mBanking.util.Helper;

public class CorporateDashboardManager extends DashboardManager {

    public CorporateDashboardManager(Context context, View view, DashboardComponent.State state) {
        super(context, view, state);
    }

    @Override
    public void getUserGroup() {

    }

    @Override
    public void loadOffers() {

    }

    @Override
    public void loadAccountsChart() {
        // The arguments are null, the legal entity's social identity number, and a Date taken when
        // this method runs; the whole result list goes to updateAccountsChart.
        new GetTotalAccountBalance(null, Helper.legalEntity.getSocialIdentityNumber(), new Date())
                .enqueue(new GetTotalAccountBalance.Listener() {
                    @Override
                    public void onResponse(ArrayList<TotalAccountBalance> response) {
                        updateAccountsChart(response);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    @Override
    public void loadUnreadMessages() {
        // Unlike the chart loads, this request needs no legal entity or date, so it does not
        // depend on Helper.legalEntity being set.
        new GetPostTypeUserInfo().enqueue(new GetPostTypeUserInfo.Listener() {
            @Override
            public void onResponse(List<PostTypeUserInfoResponse> response) {
                updateUnreadMessages(response);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void loadCardsChart() {
        // Same request shape as the accounts chart, with card totals passed to updateCardsChart.
        new GetTotalCardBalance(null, Helper.legalEntity.getSocialIdentityNumber(), new Date())
                .enqueue(new GetTotalCardBalance.Listener() {
                    @Override
                    public void onResponse(ArrayList<TotalCardBalance> response) {
                        updateCardsChart(response);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    @Override
    public void loadLoansChart() {
        // Same request shape again, with loan totals passed to updateLoansChart.
        new GetTotalLoanBalance(null, Helper.legalEntity.getSocialIdentityNumber(), new Date())
                .enqueue(new GetTotalLoanBalance.Listener() {
                    @Override
                    public void onResponse(ArrayList<TotalLoanBalance> response) {
                        updateLoansChart(response);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }
}
