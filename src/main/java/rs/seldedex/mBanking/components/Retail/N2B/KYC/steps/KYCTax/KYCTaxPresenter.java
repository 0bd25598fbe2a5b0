/*
 * Presenter contract for the tax step; declares nothing beyond MvpPresenter.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCTax;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KYCTaxPresenter extends MvpPresenter<KYCTaxView> {

}
