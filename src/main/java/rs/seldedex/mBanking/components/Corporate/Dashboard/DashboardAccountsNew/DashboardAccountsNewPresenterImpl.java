/*
 * Fetches the accounts list through CorporateMobileService and reports it to the attached view. It
 * sends a JSON body with the grid name and the legal entity's social identity number to the given
 * method. It then parses the promise result as a JSON array whose fourth element holds the account
 * objects. Each callback checks isViewAttached before it touches the view, because the reply can
 * arrive after the fragment is gone.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew;

import java.util.ArrayList;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardAccountsNewPresenterImpl extends MvpBasePresenter<DashboardAccountsNewView> implements DashboardAccountsNewPresenter {

    @Override
    public void getAllAccounts(String methodName, String gridName) {
        getView().showLoader();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(48970), gridName);
            jsonObject.put(StringLookup.lookup(48971), Helper.legalEntity.getSocialIdentityNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService corporateMobileService = new CorporateMobileService();
        // The promise is obtained before execute, and the done, fail and always handlers are
        // chained onto it afterwards.
        Promise promise = corporateMobileService.getPromise();
        corporateMobileService.execute(methodName, jsonObject.toString());

        promise.done((result) -> {
            if(isViewAttached()) {
                getView().dismissLoader();
            }

            try {
                JSONArray resultJsonArray = new JSONArray(result.toString());

                JSONArray data;
                // Only index 3 carries rows, so a reply of three or fewer elements gives an empty
                // list; for example, a 3-element array has indices 0 to 2 only.
                if(resultJsonArray.length() > 3) {
                    data = resultJsonArray.optJSONArray(3);
                } else {
                    data = new JSONArray();
                }

                // An empty list triggers neither success nor failure, so the view keeps whatever
                // it showed before.
                if(data.length() > 0) {
                    ArrayList<AccountPreview> previews = new ArrayList<>();
                    for(int index = 0; index < data.length(); index++) {
                        previews.add(new AccountPreview(data.getJSONObject(index)));
                    }

                    if(isViewAttached()) {
                        getView().onGetAllAccountsSuccess(previews);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).fail((result) -> {
            if(isViewAttached()) {
                getView().dismissLoader();
            }

            try {
                JSONObject resultJson = new JSONObject(result.toString());
                if(isViewAttached()) {
                    getView().onGetAllAccountsFailure(resultJson.getString(StringLookup.lookup(33742)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).always((state, result, error) -> {
            // The loader is dismissed in the done and fail branches and again here; hiding an
            // already hidden bar just sets GONE again.
            if(isViewAttached()) {
                getView().dismissLoader();
            }
        });
    }

}
