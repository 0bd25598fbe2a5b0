/*
 * Presenter contract for requesting an investment product's turnover over a date range and
 * transaction type.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface InvestmentTurnoverPresenter extends MvpPresenter<InvestmentTurnoverView> {
    void getInvestmentAccountTurnover(String prodId, String dateFrom, String dateFromTo, String transType);
}
