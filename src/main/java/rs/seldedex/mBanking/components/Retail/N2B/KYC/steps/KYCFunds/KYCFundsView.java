/*
 * View contract for the funds step, adding nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds;

import rs.seldedex.mBanking.mvp.MvpView;

public interface KYCFundsView extends MvpView{
}
