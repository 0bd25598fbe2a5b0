/*
 * Presenter contract with a single call that loads every card.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardCardsPresenter extends MvpPresenter<DashboardCardsView> {

    void getAllCards();
}
