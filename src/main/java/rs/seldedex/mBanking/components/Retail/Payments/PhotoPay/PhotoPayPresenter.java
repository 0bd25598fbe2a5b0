/*
 * Presenter contract for the scanning fragment; adds nothing to MvpPresenter.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PhotoPayPresenter extends MvpPresenter<PhotoPayView> {
}
