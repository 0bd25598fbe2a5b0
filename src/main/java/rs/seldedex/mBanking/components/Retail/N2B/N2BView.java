/*
 * View contract implemented by `N2BComponent`; declares nothing beyond `MvpView`.
 */
package rs.seldedex.mBanking.components.Retail.N2B;

import rs.seldedex.mBanking.mvp.MvpView;

public interface N2BView extends MvpView {
}
