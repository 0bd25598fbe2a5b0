/*
 * Loads up to a given number of turnover items for an account or product and returns them to a
 * listener as AccountTurnover objects. The constructor fills a Request with the caller's ids,
 * fixed filter values and a one-year date window, and reads the grid's column definitions from
 * Helper.systemParameters. enqueue builds its own JSON body from the Request getters and sends it
 * through a RetailService. On success, processResult maps each row array onto the column names;
 * failure payloads become onFailure messages, and reply parse errors give an empty list.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountTurnover;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetAccountTurnover {
    private Request mRequest;
    private Listener mListener;
    /**
     * Column definitions in row-cell order, read once in the constructor; empty if the lookup
     * failed.
     */
    private JSONArray mGridColumns;


    /** The corporate dashboard's form: the product's id only, no SIN or account number. */
    public GetAccountTurnover(String gridName, String productCoreID, int itemCount) {
        this(gridName, null, null, productCoreID, itemCount);
    }

    public GetAccountTurnover(String gridName, String sin, String accountNumber, String productCoreID, int itemCount) {
        this.mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSIN(sin);
        mRequest.setAccountNumber(accountNumber);
        mRequest.setProductCoreID(productCoreID);
        // Currency, item type and both amount bounds all receive the same looked-up value; only
        // the item count comes from the caller.
        mRequest.setCurrencyCode(StringLookup.get(12063));
        mRequest.setItemType(StringLookup.get(12063));
        mRequest.setItemCount(String.valueOf(itemCount));
        mRequest.setMinAmount(StringLookup.get(12063));
        mRequest.setMaxAmount(StringLookup.get(12063));
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(12064));
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The window ends at the current time, formatted with the looked-up pattern in the default
        // locale. The same Calendar is then moved back one year for the start, so these two format
        // calls must stay in this order.
        mRequest.setToDate(sdf.format(c.getTime()));
        c.add(Calendar.YEAR, -1);
        mRequest.setFromDate(sdf.format(c.getTime()));


        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Takes the grid table from under an outer key when the system parameters have that key,
     * otherwise from top level, then reads the named grid's column array. A missing key or a null
     * parameter object is caught and yields an empty array.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray result = new JSONArray();
        try {
            JSONObject params;
            if (Helper.systemParameters.has(StringLookup.get(12065))){
                params = Helper.systemParameters.getJSONObject(StringLookup.get(12065)).getJSONObject(StringLookup.get(12066));
            } else {
                params = Helper.systemParameters.getJSONObject(StringLookup.get(12066));
            }
            JSONObject gridDef = params.getJSONObject(gridName);

            result = gridDef.getJSONArray(StringLookup.get(12067));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void enqueue(Listener l) {
        mListener = l;

        JSONObject r = new JSONObject();
        try {
            r.put(StringLookup.get(12069), mRequest.getGridName());

            JSONObject data = new JSONObject();
            // A null value, such as the account number from the three-argument constructor, leaves
            // its key out, because org.json removes keys put with null.
            r.put(StringLookup.get(12070), mRequest.getAccountNumber());
            r.put(StringLookup.get(12071), mRequest.getProductCoreID());
            data.put(StringLookup.get(12072), mRequest.getCurrencyCode());
            data.put(StringLookup.get(12073), mRequest.getItemType());
            data.put(StringLookup.get(12074), mRequest.getItemCount());
            data.put(StringLookup.get(12075), mRequest.getMinAmount());
            data.put(StringLookup.get(12076), mRequest.getMaxAmount());
            // Currency, item type, count and amount bounds travel in a nested object under their
            // own key, next to the top-level ids.
            r.put(StringLookup.get(12077), data);
        } catch (Exception e) {
            // A JSONException is only printed, so the request still goes out with the keys put
            // before it.
            e.printStackTrace();
        }

        Service service = new RetailService();
        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(12078), r.toString());

        promise.
                done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        String err = StringLookup.get(71274);
                        // A null failure payload returns without notifying the listener.
                        if (result == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // getString throws for a missing key, so a payload that is not JSON,
                            // or one that lacks the message key, reports the default text from the
                            // catch.
                            String msg = jsonObject.getString(StringLookup.get(71275));
                            mListener.onFailure(msg == null ? err : msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(err);
                        }
                    }
                });
    }

    /**
     * The reply must be a JSON array whose first element is itself an array holding the rows at
     * index 1. For the reply [[h, [[a, b], [c, d]]]], the rows are [a, b] and [c, d].
     */
    private void processResult(String result) {
        ArrayList<AccountTurnover> accounts = new ArrayList<>();
        try {
            JSONArray r = new JSONArray(result);
            if (r.length() > 0) {
                JSONArray resultArray = r.getJSONArray(0);
                // If that first element is empty, neither branch calls the listener.
                if (resultArray.length() > 0) {
                    JSONArray dataArray = resultArray.getJSONArray(1);

                    List<HashMap<String, String>> accountValues = new ArrayList<>();
                    //transform jsonarrays into hashmaps using grid definitions for getting right fields map
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONArray account = dataArray.getJSONArray(i);
                        HashMap<String, String> parsed = new HashMap<>();
                        for (int j = 0; j < mGridColumns.length(); j++) {
                            // Cell j is keyed by the name field of column j, so columns named X
                            // and Y turn the row [a, b] into {X=a, Y=b}; cells beyond the column
                            // count are ignored.
                            parsed.put(mGridColumns.getJSONObject(j).getString(StringLookup.get(12068)), account.getString(j));
                        }
                        accountValues.add(parsed);
                    }

                    for (int i = 0; i < accountValues.size(); i++) {
                        AccountTurnover ap = new AccountTurnover(accountValues.get(i));
                        accounts.add(ap);
                    }

                    mListener.onResponse(accounts);
                }
            } else {
                mListener.onResponse(accounts);
            }

        } catch (JSONException e) {
            // A JSON error, including a row shorter than the column list, delivers a normal
            // response instead of a failure. An error while mapping rows leaves this list empty,
            // because AccountTurnover objects are added only after every row has been mapped.
            mListener.onResponse(accounts);
            e.printStackTrace();
        }
    }

    public static class Request {
        private String gridName;
        private String SIN;
        private String accountNumber;
        private String productCoreID;
        private String itemType;
        private String itemCount;
        private String currencyCode;
        private String fromDate;
        private String toDate;
        private String maxAmount;
        private String minAmount;

        /**
         * transient, so Gson leaves it out when toParams serializes this object.
         */
        private transient Gson mGson = new Gson();

        public String getSIN() {
            return SIN;
        }

        public void setSIN(String SIN) {
            this.SIN = SIN;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getProductCoreID() {
            return productCoreID;
        }

        public void setProductCoreID(String productCoreID) {
            this.productCoreID = productCoreID;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        /**
         * Serializes every non-transient field by its name with Gson; with Gson's default
         * settings, null fields are omitted.
         */
        public String toParams() {
            return mGson.toJson(this);
        }
    }

    public interface Listener {
        void onResponse(ArrayList<AccountTurnover> accounts);

        void onFailure(String err);
    }
}
