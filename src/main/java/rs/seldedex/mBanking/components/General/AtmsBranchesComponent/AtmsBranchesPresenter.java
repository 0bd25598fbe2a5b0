/*
 * Presenter contract: request branches near a point, with the flag choosing the corporate backend.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface AtmsBranchesPresenter extends MvpPresenter<AtmsBranchesView> {

    void getClosestBranches(double latitude, double longitude,Boolean isCorporate);

}
