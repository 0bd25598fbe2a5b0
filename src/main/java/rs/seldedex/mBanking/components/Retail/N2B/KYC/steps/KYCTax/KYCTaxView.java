/*
 * View contract for the tax step; adds nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCTax;

import rs.seldedex.mBanking.mvp.MvpView;

public interface KYCTaxView extends MvpView {

}
