/*
 * KYC screen presenter whose behaviour comes entirely from MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class KYCPresenterImpl extends MvpBasePresenter<KYCView> implements KYCPresenter {
}
