/*
 * Loads card previews for a corporate grid and turns each returned row into a CardPreview. The
 * constructor stores the grid name for the request and reads that grid's column list from the
 * shared Helper.systemParameters, which therefore has to be loaded before construction. enqueue
 * sends the grid name through a CorporateMobileService task. On success, processResult pairs each
 * row's cells with the column names by position and passes each map to
 * CardPreview.initFromCorporateData. On failure, a message is taken from the error text.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetCardPreviews {

    private Request mRequest;
    private Listener mListener;
    /**
     * Column definitions in the order the server returns row cells; entry j names cell j of every
     * row.
     */
    private JSONArray mGridColumns;

    public GetCardPreviews(String gridName) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * When the parameters object holds the outer key, the grid table sits one level down under it;
     * otherwise it is read from the top level. Any exception, including a missing grid entry or
     * unset parameters, is printed and an empty array is returned. With an empty array, every
     * parsed row becomes an empty map.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray gridColumns = new JSONArray();

        try {
            JSONObject systemParameters = Helper.systemParameters.has(StringLookup.lookup(70443)) ? Helper.systemParameters.getJSONObject(StringLookup.lookup(70443)).getJSONObject(StringLookup.lookup(70444)) : Helper.systemParameters.getJSONObject(StringLookup.lookup(70444));
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.lookup(70445));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(70446), mRequest.toParams());
        promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message = StringLookup.lookup(22352);

                        // A null error returns without calling the listener.
                        if (error == null)
                            return;

                        try {
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(22353));
                            mListener.onFailure(message == null ? StringLookup.lookup(22352) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(22352));
                        }
                    }
                });
    }

    public void processResult(String data) {
        // A null body is reported as an empty list, not as a failure.
        if (data == null) {
            mListener.onResponse(new ArrayList<CardPreview>());
            return;
        }
        final ArrayList<CardPreview> cards = new ArrayList<>();
        try {
            JSONArray jArrCards = new JSONObject(data).getJSONArray(StringLookup.lookup(70447));
            if (jArrCards.length() > 0) {
                List<HashMap<String, String>> list = new ArrayList<>();
                // For example, with columns named A and B and a row [x, y], the map becomes {A=x,
                // B=y}. A row with fewer cells than there are columns throws JSONException from
                // getString, and the whole reply becomes onFailure. Extra cells beyond the column
                // count are ignored, and two columns with the same name keep the later cell.
                for (int i = 0; i < jArrCards.length(); i++) {
                    JSONArray jArr = jArrCards.getJSONArray(i);
                    HashMap<String, String> hashMap = new HashMap<>();
                    for (int j = 0; j < mGridColumns.length(); j++) {
                        JSONObject jObj = mGridColumns.getJSONObject(j);
                        String key = jObj.getString(StringLookup.lookup(70448));
                        String value = jArr.getString(j);
                        hashMap.put(key, value);
                    }
                    list.add(hashMap);
                }
                // Maps are turned into cards only after every row has been read, so a bad row
                // yields a failure rather than a partial list.
                for (int i = 0; i < list.size(); i++) {
                    CardPreview cardPreview = new CardPreview();
                    cardPreview.initFromCorporateData(list.get(i));
                    cards.add(cardPreview);
                }
                mListener.onResponse(cards);
            } else {
                mListener.onResponse(new ArrayList<CardPreview>());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mListener.onFailure(StringLookup.lookup(22352));
        }
    }

    public static class Request {

        private String gridName;

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        /**
         * Sends only the grid name; a null grid name leaves the key out, since put with a Java
         * null removes it.
         */
        public String toParams() {
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.lookup(56538), gridName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }

    public interface Listener {
        void onResponse(ArrayList<CardPreview> cards);

        void onFailure(String error);
    }

}
