/*
 * Presenter contract for the offers screen: load offers for a module and language, and fetch user
 * info.
 */
package rs.seldedex.mBanking.components.Retail.Offers;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface OffersPresenter extends MvpPresenter<OffersView> {
    void getOffer(String module, String localData, String language);
    void getUserInfo();
}
