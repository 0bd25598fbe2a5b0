/*
 * Loads every card for the corporate dashboard through CorporateMobileService and passes the
 * result to the view. The request body holds one fixed key/value pair. Each row in the reply's
 * array is mapped to a string map through grid definitions from the system parameters and then
 * wrapped in a CardPreview. On success the view gets setData and showContent, on an empty result
 * setData(null), and on failure an error dialog shown through the construction context.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardCards;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardCardsImpl extends MvpBasePresenter<DashboardCardsView> implements DashboardCardsPresenter {

    /**
     * Must be a FragmentActivity, because the failure path casts it to show the error dialog.
     */
    private Context context;

    public DashboardCardsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getAllCards() {
        getView().showLoader();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(22742), StringLookup.lookup(22743));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CorporateMobileService corporateMobileService = new CorporateMobileService();
        Promise promise = corporateMobileService.getPromise();
        corporateMobileService.execute(StringLookup.lookup(22744), jsonObject.toString());

        promise.done((result) -> {
            try {
                JSONObject resultJson = new JSONObject(result.toString());
                // The reply must be an object that holds this array. A missing key throws
                // JSONException, which is only logged, so the view gets no data at all.
                JSONArray resultArray = resultJson.getJSONArray(StringLookup.lookup(59391));

                if(resultArray.length() > 0) {
                    List<HashMap<String, String>> accountsEntries = new ArrayList<>();
                    ArrayList<CardPreview> accounts = new ArrayList<>();
                    for(int index = 0; index < resultArray.length(); index++) {
                        // Each row is an inner JSON array, which the helper turns into a string
                        // map using a named grid definition and the system parameters.
                        accountsEntries.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(59392), Helper.systemParameters, resultArray.getJSONArray(index)));
                    }

                    for(int index2 = 0; index2 < accountsEntries.size(); index2++) {
                        accounts.add(new CardPreview(accountsEntries.get(index2)));
                    }

                    if(isViewAttached()) {
                        getView().setData(accounts);
                        getView().showContent();
                    }
                } else {
                    if(isViewAttached()) getView().setData(null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Dismissed here and again in always; the second call finds the dialog hidden and does
            // nothing.
            if(isViewAttached()) getView().dismissLoader();
        }).fail((result) -> {
            try {
                JSONObject resultJson = new JSONObject(result.toString());
                Helper.showErrorDialog((FragmentActivity) this.context, resultJson.getString(StringLookup.lookup(59339)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).always((state, result, error) -> {
            if(isViewAttached()) getView().dismissLoader();
        });
    }

}
