/*
 * Presenter for the tax step, relying only on inherited MvpBasePresenter behaviour.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCTax;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class KYCTaxPresenterImpl extends MvpBasePresenter<KYCTaxView> implements KYCTaxPresenter {
}
