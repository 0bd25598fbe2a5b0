/*
 * Presenter type for the N2B screen; declares nothing beyond `MvpPresenter`.
 */
package rs.seldedex.mBanking.components.Retail.N2B;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface N2BPresenter extends MvpPresenter<N2BView> {

}
