/*
 * Presenter for the scanning fragment; all behaviour comes from MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PhotoPay;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class PhotoPayPresenterImpl extends MvpBasePresenter<PhotoPayView> implements PhotoPayPresenter {
}
