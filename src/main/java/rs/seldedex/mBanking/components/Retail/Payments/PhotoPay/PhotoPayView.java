/*
 * View contract the scanning fragment implements; adds nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import rs.seldedex.mBanking.mvp.MvpView;

public interface PhotoPayView extends MvpView {
}
