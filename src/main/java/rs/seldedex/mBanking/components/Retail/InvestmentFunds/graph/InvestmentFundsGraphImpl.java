/*
 * Fetches unit price history for the graph fragment and hands it back as GraphData rows.
 * getUnitPriceHistory derives a date range that ends at server time and starts the given number of
 * months earlier. It sends that range through RetailMobileService on the thread-pool executor and
 * listens on the service's promise. On success each row of the JSON array response is mapped to
 * named fields and wrapped in GraphData before populateGraph is called on the attached view; on
 * failure the error code from the JSON reply is shown in an error dialog. The constructor's
 * context must be a FragmentActivity, since the failure path casts it to one.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model.GraphData;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class InvestmentFundsGraphImpl extends MvpBasePresenter<InvestmentFundsGraphView> implements InvestmentFundsGraphPresenter {

    /**
     * Rows of the last successful response as field maps; rebuilt on each success.
     */
    private ArrayList<HashMap<String,String>> responseData;
    private ArrayList<GraphData> data;
    Context context;

    public InvestmentFundsGraphImpl(Context ctx){
         context = ctx;
    }
    @Override
    public void getUnitPriceHistory(int month) {

        // Filled inline in the executeOnExecutor call: the service name first, the request JSON
        // text second.
        String[] requestParams = new String[2];
        JSONObject requestJSON = new JSONObject();
        JSONObject mapJSON = new JSONObject();
        String fromDate;

        try {
            DateFormat dateFormat = new SimpleDateFormat(StringLookup.lookup(11347));
            try {
                // Server time is parsed with the same format used to write both dates; if it
                // cannot be parsed, the outer catch prints the error and no request is sent.
                Date date = dateFormat.parse(Helper.getServerTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date); //сетираш дата
                // Steps back whole months, e.g. month 3 from a server time in May gives a February
                // start; Calendar clamps the day when the target month is shorter.
                calendar.add(Calendar.MONTH, -month); //одузимаш
                Date newDate = calendar.getTime();
                fromDate = dateFormat.format(newDate);

                mapJSON.put(StringLookup.lookup(11348), fromDate);
                // The end of the range is the server time string as returned, not reformatted.
                mapJSON.put(StringLookup.lookup(11349), Helper.getServerTime());

                requestJSON.put(StringLookup.lookup(11350), StringLookup.lookup(11351));
                requestJSON.put(StringLookup.lookup(11352), mapJSON);

                RetailMobileService mService = new RetailMobileService();
                Promise retrieveAccountBalance = mService.getPromise();
                mService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        requestParams[0] = StringLookup.lookup(11353),
                        requestParams[1] = requestJSON.toString());

                retrieveAccountBalance.done(new DoneCallback<Object>() {
                    @Override
                    public void onDone(Object result) {
                        try {
                            // The success result must be a JSON array whose elements are
                            // themselves arrays, one per row; otherwise the JSONException is
                            // printed and the view is not updated.
                            JSONArray accountBalances = new JSONArray(result.toString());

                            // Both lists are recreated so rows from an earlier response never mix
                            // with the new ones.
                            responseData =  new ArrayList<>();
                            data = new ArrayList<>();

                            for (int i = 0; i < accountBalances.length(); i++) {
                                // Each row array becomes a map using the grid definitions held in
                                // Helper.systemParameters.
                                HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(69826),
                                        Helper.systemParameters, accountBalances.getJSONArray(i));
                                responseData.add(map);
                            }

                            for(int i = 0; i < responseData.size(); i++){
                                data.add(new GraphData(responseData.get(i)));
                            }

                            // The response can come back after the fragment has detached, so the
                            // view is only called while attached.
                            if(data != null && isViewAttached()){
                                getView().populateGraph(data);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }).fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object result) {
                        try {
                            // The failure result must be JSON text with an error code field;
                            // anything else is printed and no dialog appears.
                            JSONObject jsonObject = new JSONObject(result.toString());

                            if(isViewAttached()) {
                                String errorCode = jsonObject.getString(StringLookup.lookup(69825));
                                Helper.showErrorDialog(((FragmentActivity) context), errorCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).always(new AlwaysCallback<Object, Object>() {
                    @Override
                    public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    }
                });

            } catch (JSONException e) {
                // the request is not sent when its body cannot be built
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
