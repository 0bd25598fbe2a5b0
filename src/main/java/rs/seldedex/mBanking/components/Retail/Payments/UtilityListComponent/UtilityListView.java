/*
 * View contract that the presenter calls with the loaded utilities to show in the list.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.UtilityData;
import rs.seldedex.mBanking.mvp.MvpView;

public interface UtilityListView extends MvpView {

    void showUtilityList(ArrayList<UtilityData> data);

}
