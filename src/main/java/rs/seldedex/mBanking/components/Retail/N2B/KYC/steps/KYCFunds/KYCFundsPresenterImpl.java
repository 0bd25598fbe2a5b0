/*
 * Funds step presenter that inherits all its behaviour from MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCFunds;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class KYCFundsPresenterImpl extends MvpBasePresenter<KYCFundsView> implements KYCFundsPresenter {
}
