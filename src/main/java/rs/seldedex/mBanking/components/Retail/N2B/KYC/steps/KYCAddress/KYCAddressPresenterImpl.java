/*
 * Address-step presenter with no logic of its own; its behaviour comes from MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class KYCAddressPresenterImpl extends MvpBasePresenter<KYCAddressView> implements KYCAddressPresenter {

}
