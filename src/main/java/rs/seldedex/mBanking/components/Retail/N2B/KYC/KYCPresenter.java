/*
 * Presenter contract for the KYC screen, adding nothing to MvpPresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KYCPresenter extends MvpPresenter<KYCView> {

}
