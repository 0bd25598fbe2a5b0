/*
 * Marker view contract for the address step, adding nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCAddress;

import rs.seldedex.mBanking.mvp.MvpView;

public interface KYCAddressView extends MvpView{
}
