/*
 * Sends a conversion request and routes the reply back to the view. currencyCalculatedAmount packs
 * the two codes and the amount into a JSON body and runs an AnonymousRetailLoginService task on
 * the shared thread pool. When its promise settles, the reply text goes to setOutputAmount, or an
 * error message is pulled out of the failure JSON for showError. Replies are dropped when no view
 * is attached.
 */
package rs.seldedex.mBanking.components.General.CurrencyCalculatorComponent;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.CurrencyRetail;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.StringLookup;

public class CurrencyCalculatorPresenterImpl extends MvpBasePresenter<CurrencyCalculatorView> implements CurrencyCalculatorPresenter {

    private List<HashMap<String, String>> data;
    private List<CurrencyRetail> currencies;

    @Override
    public void currencyCalculatedAmount(String fromCurrency, Double retailGwAmount, String toCurrency) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys come from the lookup table. A null amount, which a swap sends when the
            // output is not numeric, removes that key instead of adding it, because JSONObject.put
            // drops a mapping whose value is null.
            jsonObject.put(StringLookup.lookup(5462), fromCurrency);
            jsonObject.put(StringLookup.lookup(5463), retailGwAmount);
            jsonObject.put(StringLookup.lookup(5464), toCurrency);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnonymousRetailLoginService anonymousRetailLoginService = new AnonymousRetailLoginService();
        Promise<Object, Object, Object> deferred = anonymousRetailLoginService.getPromise();
        // Runs on the parallel thread pool executor, so several conversions can be in flight at
        // once and their replies may arrive in any order.
        anonymousRetailLoginService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(5465), jsonObject.toString());
        deferred
                .done(new DoneCallback<Object>() {
                    @Override
                    public void onDone(Object result) {
                        // The whole result is shown as its text; it is not parsed here.
                        if (isViewAttached())
                            getView().setOutputAmount(result.toString());
                    }
                })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object result) {
                        // A failure body that is not JSON, or lacks the looked-up message key, is
                        // only printed, and the view shows nothing.
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (isViewAttached()) {
                                getView().showError(jsonObject.getString(StringLookup.lookup(56959)));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
