/*
 * View contract for the branch map: receives either the parsed branches or an error message from
 * the presenter.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.Branch;
import rs.seldedex.mBanking.mvp.MvpView;

public interface AtmsBranchesView extends MvpView {

    void gotClosestBranches(ArrayList<Branch> branches);

    void showError(String error);
}
