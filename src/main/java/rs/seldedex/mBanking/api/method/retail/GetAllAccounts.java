/*
 * Fetches all of the current retail user's accounts through a RetailMobileService and returns at
 * most one of them to a listener. Request.toParams sends a fixed looked-up value together with the
 * user's social identity number from Helper.retailUser. On success, processResult maps each row
 * through Helper.mapArrayWithGridDefinitions into an AccountPreviewAlt and keeps only the first
 * account that matches a looked-up product code and currency. A failure gives a fixed message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreviewAlt;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetAllAccounts {
    private Request mRequest;
    private Listener mListener;

    public GetAllAccounts() {
        mRequest = new Request();
    }


    public void enqueue(Listener l) {
        mListener = l;

        RetailMobileService service = new RetailMobileService();

        Promise p = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(86173), mRequest.toParams());

        p
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(StringLookup.get(27776), StringLookup.get(27777));
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                         Log.d(StringLookup.get(27646), StringLookup.get(27647));

                        // A null failure payload returns silently; for any other payload, its
                        // content is ignored and a fixed message is reported.
                        if (result == null) {
                            return;
                        }
                            mListener.onFailure(StringLookup.get(27648));


                    }
                });
    }

    private void processResult(String result) {
        // With no listener, the reply is dropped without being parsed.
        if (mListener != null) {
            try {
                JSONArray ja = new JSONArray(result);

                if (ja.length() > 0) {
                    List<HashMap<String, String>> accountValues = new ArrayList<>();

                    //transform all accounts's jsonarrays into hashmaps with usage of grid definitions
                    for (int i = 0; i < ja.length(); i++) {
                        HashMap<String, String> parsed = Helper.mapArrayWithGridDefinitions(StringLookup.get(86170), Helper.systemParameters, ja.getJSONArray(i));
                        accountValues.add(parsed);
                    }

                    List<AccountPreviewAlt> accounts = new ArrayList<>();

                    for (int i = 0; i < accountValues.size(); i++) {
                        AccountPreviewAlt apa = new AccountPreviewAlt(accountValues.get(i));
                        accounts.add(apa);
                    }

                    ArrayList<AccountPreviewAlt> filteredAccounts = new ArrayList<>();

                    for (int i = 0; i < accounts.size(); i++) {
                        AccountPreviewAlt account = accounts.get(i);
                        // The break stops at the first match, so the list holds at most one
                        // account: if the second and third accounts both match, only the second is
                        // returned. No match yields an empty list.
                        if (account.getProductCodeCore().equals(StringLookup.get(86171)) && account.getCurrencyCode().equals(StringLookup.get(86172))) {
                            filteredAccounts.add(account);
                            break;
                        }
                    }



                    mListener.onResponse(filteredAccounts);
                } else {
                    // An empty reply array gives an empty list, not a failure.
                    mListener.onResponse(new ArrayList<AccountPreviewAlt>());
                }


            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON, such as a row that is not an array, reports the same fixed
                // message that the failure callback uses.
                mListener.onFailure(StringLookup.get(27648));
            }
        }
    }

    public static class Request {

        public String toParams() {
            JSONObject r = new JSONObject();

            try {
                r.put(StringLookup.get(38605), StringLookup.get(38606));
                // A null Helper.retailUser throws here and the error is only printed, so the body
                // then carries just the first key.
                r.put(StringLookup.get(38607), Helper.retailUser.getSocialIdentityNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return r.toString();
        }
    }


    public interface Listener {
        void onResponse(ArrayList<AccountPreviewAlt> accounts);

        void onFailure(String err);
    }
}
