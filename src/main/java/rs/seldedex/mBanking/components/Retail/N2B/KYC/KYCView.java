/*
 * View contract the KYC fragment implements, declaring nothing beyond MvpView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC;

import rs.seldedex.mBanking.mvp.MvpView;

public interface KYCView extends MvpView {
}
