/*
 * Presenter contract for the funds step; it declares no methods of its own.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KYCFundsPresenter extends MvpPresenter<KYCFundsView> {
}
