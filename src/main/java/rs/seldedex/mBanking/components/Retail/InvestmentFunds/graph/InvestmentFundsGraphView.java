/*
 * Lets the presenter hand parsed unit price history to the view, which draws it as chart series or
 * a no-data message.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph;

import java.util.ArrayList;

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model.GraphData;
import rs.seldedex.mBanking.mvp.MvpView;

public interface InvestmentFundsGraphView extends MvpView {
   void populateGraph(ArrayList<GraphData> listGraph);
}
