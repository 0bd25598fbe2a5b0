/*
 * Presenter created by `N2BComponent`; inherits everything from `MvpBasePresenter` and adds
 * nothing.
 */
package rs.seldedex.mBanking.components.Retail.N2B;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class N2BPresenterImpl extends MvpBasePresenter<N2BView> implements N2BPresenter {

}
