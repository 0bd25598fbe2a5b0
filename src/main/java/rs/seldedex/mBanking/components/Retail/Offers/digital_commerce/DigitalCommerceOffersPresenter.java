/*
 * Presenter contract for the digital commerce offers fragment; it adds nothing beyond the base MVP
 * presenter.
 */
package rs.seldedex.mBanking.components.Retail.Offers.digital_commerce;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DigitalCommerceOffersPresenter extends MvpPresenter<DigitalCommerceOffersView> {
}
