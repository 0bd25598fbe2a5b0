/*
 * Fetches the current retail user's accounts from the retail mobile service and reports the first
 * account that matches a fixed product code and currency. enqueue sends the JSON built by Request
 * on the thread pool and attaches done and fail callbacks to the service's promise. The done path
 * parses the reply in processResult and then calls the Listener. The listener is stored by enqueue
 * and used by both callbacks.
 */
package rs.seldedex.mBanking.api.method.retail.prishtina_parking;

import android.os.AsyncTask;
import android.util.Log;

import strings.StringTable;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

public class GetAllAccounts {

    private Request mRequest;
    /**
     * Set in enqueue; read by both promise callbacks and by processResult.
     */
    private Listener mListener;

    public GetAllAccounts(){
        mRequest = new Request();
    }

    public void enqueue(Listener listener){
        mListener = listener;
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The service task runs on the shared AsyncTask thread pool, with a StringTable entry and
        // the JSON parameters as its arguments; the callbacks below run once the promise resolves
        // or rejects.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(19749), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringTable.get(30611), StringTable.get(30612));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(StringTable.get(30594), StringTable.get(30595));
                // A null rejection ends here without telling the listener; any other rejection
                // becomes the generic failure message.
                if(rejection == null) return;
                mListener.onFailure(StringTable.get(30596));
            }
        });
    }

    private void processResult(String result){
        if(mListener!=null){
            try {
                // The reply must be a JSON array of rows, each row itself a JSON array; any other
                // shape throws JSONException and ends in onFailure.
                JSONArray rawAccountArrayList = new JSONArray(result);
                // With an empty array neither listener method is called.
                if(rawAccountArrayList.length()>0){
                    // Map each of the items to account object
                    ArrayList<HashMap<String, String>> rawAccounts = new ArrayList<>();
                    for (int i = 0; i< rawAccountArrayList.length(); i++){
                        JSONArray jsonRowAccount = rawAccountArrayList.getJSONArray(i);
                        // Each positional row is turned into a key-value map using a grid
                        // definition named by a StringTable entry and the shared system
                        // parameters.
                        HashMap<String, String> mapAccount = Helper.mapArrayWithGridDefinitions(
                                StringTable.get(19746), Helper.systemParameters, jsonRowAccount);
                        rawAccounts.add(mapAccount);
                    }

                    // Casting all accounts into account preview domain entity
                    ArrayList<AccountPreviewAlt> accountsPreview = new ArrayList<>();
                    for (int i = 0; i< rawAccounts.size(); i++){
                        AccountPreviewAlt accountPreviewAlt = new AccountPreviewAlt(rawAccounts.get(i));
                        accountsPreview.add(accountPreviewAlt);
                    }

                    // Keeping only the first account with the expected product code and currency
                    ArrayList<AccountPreviewAlt> accountsPreviewFiltered = new ArrayList<>();
                    for (int i = 0; i< accountsPreview.size(); i++){
                        AccountPreviewAlt accountPreviewAlt = accountsPreview.get(i);
                        boolean isCodeCoreCorrect = accountPreviewAlt.getProductCodeCore().equals(StringTable.get(19747));
                        boolean isCurrencyCodeCorrect = accountPreviewAlt.getCurrencyCode().equals(StringTable.get(19748));
                        // Example: with three accounts where the second and third both match, only
                        // the second is reported; with no match, an empty list is passed to
                        // onResponse.
                        if(isCodeCoreCorrect && isCurrencyCodeCorrect){
                            accountsPreviewFiltered.add(accountPreviewAlt);
                            break;
                        }
                    }
                    mListener.onResponse(accountsPreviewFiltered);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mListener.onFailure(StringTable.get(30596));
            }
        }
    }

    public static class Request{
        /**
         * Combines a fixed StringTable pair with the logged-in retail user's social identity
         * number; if filling the object fails, the error is printed and the part built so far is
         * still returned.
         */
        public String toParams(){
            JSONObject params = new JSONObject();
            try {
                params.put(StringTable.get(16841), StringTable.get(16842));
                params.put(StringTable.get(16843), Helper.retailUser.getSocialIdentityNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params.toString();
        }
    }

    public interface Listener{
        void onResponse(ArrayList<AccountPreviewAlt> result);
        void onFailure(String message);
    }
}
