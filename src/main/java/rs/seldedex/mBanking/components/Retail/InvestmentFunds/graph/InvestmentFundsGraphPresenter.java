/*
 * Declares the single request the graph view needs: unit price history covering a given number of
 * months.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface InvestmentFundsGraphPresenter extends MvpPresenter<InvestmentFundsGraphView> {
   void getUnitPriceHistory(int month);
}
