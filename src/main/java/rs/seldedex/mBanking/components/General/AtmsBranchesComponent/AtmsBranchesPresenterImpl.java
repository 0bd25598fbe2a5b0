/*
 * Fetches branches near a point from one of three mobile services and hands the parsed list to the
 * view. getClosestBranches builds a JSON request with the coordinates and the current language. It
 * picks the corporate service when isCorporate is true, else the retail service if a user is
 * logged in, else the anonymous one. It then attaches callbacks to that service's promise. On
 * success each array element becomes a Branch; on failure an error message read from the JSON
 * payload is shown. Both callbacks report to the view only while one is attached.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import android.content.Context;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.Branch;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AtmsBranchesPresenterImpl extends MvpBasePresenter<AtmsBranchesView>
        implements AtmsBranchesPresenter {

    private Context context;

    public AtmsBranchesPresenterImpl(Context context) {
        this.context = context;
    }

    /**
     * isCorporate is unboxed in the check below, so a null flag throws a NullPointerException.
     */
    @Override
    public void getClosestBranches(double latitude, double longitude, Boolean isCorporate) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.get(52431), latitude);
            params.put(StringLookup.get(52432), longitude);
            params.put(StringLookup.get(52433), Helper.getCurrentLanguage(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String operation = StringLookup.get(52434);
        // Each of the three branches below assigns this, so done and fail are attached to a real
        // promise.
        Promise mService = null;
        if (isCorporate) {
            CorporateMobileService service = new CorporateMobileService();
            mService = service.getPromise();
            service.execute(operation, params.toString());
        } else if (Helper.LOGGED_IN) {
            RetailMobileService retailService = new RetailMobileService();
            mService = retailService.getPromise();
            retailService.execute(operation, params.toString());
        } else {
            AnonymousRetailLoginService anonymousLoginService = new AnonymousRetailLoginService();
            mService = anonymousLoginService.getPromise();
            anonymousLoginService.execute(operation, params.toString());
        }

        mService.done(new DoneCallback() {
            @Override
            public void onDone(Object data) {
                try {
                    ArrayList<Branch> response = new ArrayList<>();
                    JSONArray branchesArray;
                    if (Helper.LOGGED_IN)
                        branchesArray = new JSONArray(data.toString());
                    else
                        branchesArray = new JSONArray(data.toString());
                    // Every element must be an object holding every field; a missing key or a
                    // wrong type throws JSONException, which drops the whole list, so the view
                    // gets nothing rather than a partial list.
                    for (int i = 0; i < branchesArray.length(); i++) {
                        JSONObject branchObj = (JSONObject) branchesArray.get(i);
                        Branch currentBranch = new Branch();

                        currentBranch.setBranchTypeCode(branchObj.getString(StringLookup.get(95850)));
                        currentBranch.setBranchTypeName(branchObj.getString(StringLookup.get(95851)));
                        currentBranch.setServiceDescription(branchObj.getString(StringLookup.get(95852)));
                        currentBranch.setLatitude(branchObj.getDouble(StringLookup.get(95853)));
                        currentBranch.setLongitude(branchObj.getDouble(StringLookup.get(95854)));
                        currentBranch.setName(branchObj.getString(StringLookup.get(95855)));
                        currentBranch.setEmail(branchObj.getString(StringLookup.get(95856)));
                        currentBranch.setPhone(branchObj.getString(StringLookup.get(95857)));
                        currentBranch.setWorkHours(branchObj.getString(StringLookup.get(95858)));
                        currentBranch.setStreet(branchObj.getString(StringLookup.get(95859)));

                        // Per-day entries are kept as raw JSON objects in array order;
                        // BranchDetailsDialog reads them by index.
                        JSONArray daysArray = branchObj.getJSONArray(StringLookup.get(95860));
                        ArrayList<JSONObject> daysList = new ArrayList<>();
                        for (int k = 0; k < daysArray.length(); k++) {
                            daysList.add((JSONObject) daysArray.get(k));
                        }
                        currentBranch.setDayWorkHours(daysList);
                        response.add(currentBranch);
                    }
                    // The view may have detached while the request ran; in that case the result is
                    // dropped.
                    if (isViewAttached()) {
                        getView().gotClosestBranches(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object data) {
                try {
                    // The failure payload must itself be JSON; if it is not, the error is only
                    // printed and the user sees nothing.
                    JSONObject errorJO = new JSONObject(data.toString());
                    if (isViewAttached()) {
                        getView().showError(errorJO.getString(StringLookup.get(95791)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
