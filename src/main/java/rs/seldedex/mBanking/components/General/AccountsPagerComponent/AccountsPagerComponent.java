/*
 * Shows the signed-in user's accounts as swipeable pages inside a base component view.
 * onCreateView inflates the pager layout into the base view's content container, sizes both views,
 * applies any layout settings stored in the widget state, and then starts getAccounts. getAccounts
 * sends the grid name and the user's social identity number to the retail mobile service on the
 * thread-pool executor. On success each returned row is mapped through the grid definitions,
 * grouped by IBAN and given to a pager adapter; on failure the server's message appears both in a
 * dialog and in the inline error label. The pager's listeners are removed when the view is
 * recreated and on destroy.
 */
package rs.seldedex.mBanking.components.General.AccountsPagerComponent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.AccountPagerData;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class AccountsPagerComponent extends BaseComponent {
    private AccountsPager accountsPager;

    private LinearLayout llContent = null;
    private View superView = null;
    private TextView tvErrorMessage;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Key under which this component's layout settings may appear inside the widget state
        // JSON.
        String accountsPagerStateKey = StringTable.get(37401);

        // The base view supplies the llContent container. The pager layout is inflated without
        // attaching and is only added to it at the end, after the request has started.
        superView = super.onCreateView(inflater, container, savedInstanceState);

        llContent = superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_accounts_pager, llContent, false);

        // A recreated view replaces the earlier pager, so its listeners are removed first.
        if (accountsPager != null)
            accountsPager.removeListeners();
        accountsPager = (AccountsPager)view.findViewById(R.id.accountsPager);
        progressBar = view.findViewById(R.id.progressBar);

        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        ResourceManager.setStyle(tvErrorMessage, CSSProperties.ERROR_MESSAGE_STYLE);

        TextView tvOrderingCustomerAccount = view.findViewById(R.id.tvOrderingCustomerAccount);
        tvOrderingCustomerAccount.setText(ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_EXTERNAL, ResourceConstants.ORDERING_CUSTOMER_ACCOUNT));
        ResourceManager.setStyle(tvOrderingCustomerAccount, CSSProperties.PAYMENT_ORDER_LABELS);

        // A failure in sizing or in parsing the state is only logged, so the view is still
        // returned and the accounts are still requested.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewWidth(view, getComponentWidth());
            Helper.generateViewHeight(view, getComponentHeight());
            Helper.generateViewHeight(superView, getComponentHeight());

            JSONObject jsonObjectState = new JSONObject(getWidgetInstance().getState());
            // Layout parameters from the state are applied only when the key is present; otherwise
            // the base view keeps the computed width and height.
            if (jsonObjectState.has(accountsPagerStateKey)) {
                JSONObject jsonObjectAccountsPager = jsonObjectState.getJSONObject(accountsPagerStateKey);
                Helper.generateLayoutParams(superView, jsonObjectAccountsPager);
            }
        } catch (Exception ex) {
            Helper.logError(StringTable.get(37402), ex);
        }

        // The request is asynchronous and its callbacks use progressBar, tvErrorMessage and
        // accountsPager, so it must start only after those views have been looked up.
        getAccounts();

        llContent.addView(view);
        return superView;
    }

    private void getAccounts() {
        // Task arguments: index 0 is the service method name and index 1 is the JSON request body.
        String[] params = new String[2];
        JSONObject data = new JSONObject();

        try {
            data.put(StringTable.get(37399), getGridName());
            data.put(StringTable.get(37400), Helper.retailUser.getSocialIdentityNumber());

            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            // The thread-pool executor lets this request run alongside other AsyncTasks rather
            // than waiting in the serial queue.
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            params[0] = getMethodName();
            params[1] = data.toString();
            service.executeOnExecutor(executor, params);

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // The response is JSON text holding an array of rows, and each row is
                        // itself a JSON array. If the array is missing, the exception is only
                        // printed and the progress bar stays visible.
                        JSONObject data = new JSONObject(result.toString());
                        JSONArray dataFromImports = data.getJSONArray(StringTable.get(70357));

                        progressBar.setVisibility(View.GONE);

                        List<HashMap<String, String>> dataToAdd = new ArrayList<>();

                        for (int i = 0; i < dataFromImports.length(); i++) {
                            // Turns one positional row into a name-to-value map, using this
                            // component's grid definition and the system parameters.
                            HashMap<String, String> importsData = Helper.mapArrayWithGridDefinitions(getGridName(),
                                Helper.systemParameters,
                                dataFromImports.getJSONArray(i));

                            dataToAdd.add(importsData);
                        }

                        // An empty result, for example zero rows, leaves the pager uninitialised
                        // and shows the no-authorized-accounts message instead.
                        if (dataToAdd.size() > 0) {
                            // Rows sharing an IBAN form one inner list, and each inner list
                            // becomes one pager page.
                            ArrayList<List<AccountPagerData>> accounts = AccountsFactory.createAccounts(dataToAdd, AccountsFactory.GROUP_BY_IBAN, false);

                            AccountsViewPagerAdapter adapter = new AccountsViewPagerAdapter(getActivity(), accounts, 0);
                            // The pager starts on the first page, index 0.
                            accountsPager.init(adapter, 0, null);
                        }
                        else
                            showErrorMessage(ResourceManager.getString(ResourceConstants.PAYMENT_ORDER_V3, ResourceConstants.NO_AUTHORIZED_ACCOUNTS));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // The failure result is expected to be JSON with the message under this key.
                    // That same text is shown in the dialog and in the inline label.
                    String messageKey = StringTable.get(72380);
                    progressBar.setVisibility(View.GONE);

                    try {
                        JSONObject data = new JSONObject(result.toString());
                        Helper.showErrorDialog(getActivity(), data.getString(messageKey));
                        showErrorMessage(data.getString(messageKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only makes the label visible and sets its text; nothing here hides it again.
     */
    private void showErrorMessage(String text) {
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // accountsPager is null if the view was never created, so the check prevents a crash on
        // destroy.
        if (accountsPager != null)
            accountsPager.removeListeners();
    }
}
