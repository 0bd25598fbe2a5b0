/*
 * Presenter contract: getUtilityList loads the utilities for a method name and a grid name.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface UtilityListPresenter extends MvpPresenter<UtilityListView> {

    void getUtilityList(String methodName, String GridName);
}
