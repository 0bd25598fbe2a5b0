/*
 * Card list view: lce callbacks for the data, plus an explicit loader shown and hidden around the
 * request.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards;

import java.util.List;

import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface DashboardCardsView extends MvpLceView<List<CardPreview>> {

    void showLoader();

    void dismissLoader();
}
