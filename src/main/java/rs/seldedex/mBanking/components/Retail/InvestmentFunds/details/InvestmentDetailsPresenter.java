/*
 * Presenter contract for loading one investment product's detail rows by its id.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface InvestmentDetailsPresenter extends MvpPresenter<InvestmentDetailsView> {
  public void  getInvestmentAccountDetail(String id);
}
