/*
 * Presenter contract for the KYC address step, declaring nothing beyond MvpPresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KYCAddressPresenter extends MvpPresenter<KYCAddressView> {

}
