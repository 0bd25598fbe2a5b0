/*
 * Supplies the corporate payments-overview data. It builds request parameters from the list state
 * and filter, names the corporate service to call, and turns response rows into TransactionsEntry
 * objects for the adapter. Rows are JSON arrays mapped to column names through the grid
 * definitions, then copied field by field into entries, with dates re-encoded in
 * TransactionsAdapter.DATE_FORMAT. It also fetches one order's document through GetOrderDetails
 * and lets the user pick an app to open the returned content URI, showing a dialog when nothing
 * comes back or no app can open it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.method.retail.GetOrderDetails;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import static StringLookup.StringLookup.lookup;

public class PaymentsOverviewPresenter extends TransactionsPresenterImpl {
    /**
     * Pattern for the from and to dates sent in the request.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(lookup(71429));

    public PaymentsOverviewPresenter(Context context) {
        super(context);
    }

    //return JSON object with params for specific method for service call
    @Override
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {
        JSONObject json = new JSONObject();
        JSONObject innerJson = new JSONObject();


        try {
            // All three parameters start from the same looked-up default and change only when the
            // filter has a non-empty product id or a non-null date.
            String productID = lookup(71441);
            String fromDate = lookup(71441);
            String toDate = lookup(71441);

            if (!TextUtils.isEmpty(filter.getProductId()))
                productID = filter.getProductId();

            if (filter.getFromDate() != null)
                fromDate = mSimpleDateFormat.format(filter.getFromDate());

            if (filter.getToDate() != null)
                toDate = mSimpleDateFormat.format(filter.getToDate());

            // Product and date range travel together in a nested object under their own key,
            // beside the grid name, states and order types.
            innerJson.put(lookup(71442), productID);
            innerJson.put(lookup(71443), fromDate);
            innerJson.put(lookup(71444), toDate);
            json.put(lookup(71445), innerJson);

            json.put(lookup(71446), state.getGridName());



            JSONArray states = state.states;
            // A missing list is sent as JSONObject.NULL, so the key is always present with an
            // explicit JSON null rather than left out.
            if(states != null){
                json.put(lookup(71447), state.states);
            } else {
                json.put(lookup(71447), JSONObject.NULL);
            }

            JSONArray orderTypes = state.orderTypes;
            // Order types from the state win. Otherwise a non-zero filter transaction type is
            // mapped through TYPE_VALUES, so type 2 sends TYPE_VALUES[2], and type 0 sends null.
            if(orderTypes != null){
                json.put(lookup(71448), state.orderTypes);
            } else if (filter.getTransactionType() != 0){
                json.put(lookup(71448), TransactionsFilter.TYPE_VALUES[filter.getTransactionType()]);
            } else {
                json.put(lookup(71448), JSONObject.NULL);
            }

        } catch (Exception e) {
            // Any failure is only printed, and the caller gets whatever keys were added before it.
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state) {
        JSONArray jsonArray;
        try {
            // The response must be a JSON array of row arrays; a parse failure or an empty array
            // gives an empty list.
            jsonArray = new JSONArray(response);

            if (jsonArray.length() > 0) {

                List<HashMap<String, String>> list = new ArrayList<>();

                for (int index = 0; index < jsonArray.length(); index++) {

                    // Maps each positional row to column names using this state's grid definition
                    // and the system parameters.
                    HashMap<String, String> row = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, jsonArray.getJSONArray(index));
                    list.add(row);
                }

                ArrayList<TransactionsEntry> transactionList = new ArrayList<>();

                for (int item = 0; item < list.size(); item++) {
                    TransactionsEntry entry = createEntryFromResponse(list.get(item), state);
                    // Entries whose order type equals the looked-up excluded type are left out of
                    // the list.
                    if (!entry.getOrderType().equals(lookup(71440))) {
                        transactionList.add(entry);
                    }

                }
                return transactionList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    private TransactionsEntry createEntryFromResponse(HashMap<String, String> entry, TransactionsState state) {
        TransactionsEntry transactionEntry = new TransactionsEntry();

        // Server dates are parsed with the pattern stored in the state's properties, which is
        // separate from the request pattern in mSimpleDateFormat.
        SimpleDateFormat format = new SimpleDateFormat(state.getProperty(lookup(71434)));

        // Each field is copied only when Helper.isValidParameter accepts its key for the row;
        // otherwise the entry keeps its default for that field.
        if (Helper.isValidParameter(entry, state.getReferenceKey()))
            transactionEntry.setValue1(entry.get(state.getReferenceKey()));

        try {
            // The total amount is stored as text in value2; the adapter parses it and falls back
            // to the entry's total amount when that fails.
            if (Helper.isValidParameter(entry, state.getAmountTotalKey()))
                transactionEntry.setValue2(entry.get(state.getAmountTotalKey()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getProcessedDateKey())) {
                // Parsed with the server pattern and reformatted with
                // TransactionsAdapter.DATE_FORMAT, the form the adapter parses back for its day,
                // month and processed cells.
                Date date = format.parse(entry.get(state.getProcessedDateKey()));
                transactionEntry.setValue3(TransactionsAdapter.DATE_FORMAT.format(date));
            }
        } catch (ParseException e) {
            // An unparsable date is printed and value3 stays unset, which the adapter shows as the
            // placeholder.
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getValueDateKey()))
                transactionEntry.setValueDate(format.parse(entry.get(state.getValueDateKey())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(entry, state.getDescriptionKey())) {

            transactionEntry.setDescription(entry.get(state.getDescriptionKey()));
        }

        if (Helper.isValidParameter(entry, state.getCurrencyCodeKey()))
            transactionEntry.setCurrencyCode(entry.get(state.getCurrencyCodeKey()));

        try {
            // A malformed number is printed and that amount stays unset.
            if (Helper.isValidParameter(entry, state.getDebitAmountKey()))
                transactionEntry.setDebitAmount(Double.parseDouble(entry.get(state.getDebitAmountKey())));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getCreditAmountKey()))
                transactionEntry.setCreditAmount(Double.parseDouble(entry.get(state.getCreditAmountKey())));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            // Order type, order id, payment order and credit account are read through fixed
            // looked-up column keys rather than keys from the state. They feed the exclusion check
            // above and the adapter's repeat and details buttons.
            if (Helper.isValidParameter(entry, lookup(71433)))
                transactionEntry.setOrderType(entry.get(lookup(71433)));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, lookup(71432)))
                transactionEntry.setOrderId(entry.get(lookup(71432)));

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, lookup(71431)))
                transactionEntry.setPaymentOrder(entry.get(lookup(71431)));

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, lookup(71430)))
                transactionEntry.setCreditAccount(entry.get(lookup(71430)));

        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return transactionEntry;
    }

    public void fetchAndDisplayOrderDetails(final Context context, final String orderId, String orderType) {
        // The loading state is shown before the asynchronous request. Both callbacks restore the
        // content view, so a failure just ends loading without a message.
        getView().showLoading(false);

        GetOrderDetails action = new GetOrderDetails(orderId);

        action.enqueue(context, new CorporateMobileService(), new GetOrderDetails.Listener() {
            @Override
            public void onResponse(Uri contentUri) {
                getView().showContent();

                // A null URI means no document came back, which is reported with the
                // empty-document dialog.
                if (contentUri == null) {
                    displayEmptyPdfDialog(context);
                } else {
                    // The intent's action and MIME type are looked up, and read permission is
                    // granted so the receiving app can open the content URI.
                    Intent targetShareIntent = new Intent();
                    targetShareIntent.setAction(lookup(2565));
                    targetShareIntent.setDataAndType(contentUri, lookup(2566));
                    targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // MATCH_ALL lists every activity that can handle the intent. If there are
                    // none, or if starting the chooser throws, the download dialog is offered
                    // instead.
                    List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(targetShareIntent, PackageManager.MATCH_ALL);

                    if (resInfos.size() > 0) {
                        Intent chooserIntent = Intent.createChooser(targetShareIntent, lookup(2567));

                        try {
                            context.startActivity(chooserIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            displayDownloadPDFReaderDialog(context);
                        }
                    } else {
                        displayDownloadPDFReaderDialog(context);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                getView().showContent();
            }
        });
    }

    /**
     * The positive button starts an intent with a looked-up action and URI; the negative button's
     * empty handler only dismisses the dialog.
     */
    private void displayDownloadPDFReaderDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(lookup(71435))
                .setPositiveButton(lookup(71436), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent intent = new Intent(lookup(2559));
                        intent.setData(Uri.parse(lookup(2560)));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(lookup(71437), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });

        builder.show();
    }

    /**
     * Shows a looked-up message with one button whose empty handler just dismisses the dialog.
     */
    private void displayEmptyPdfDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(lookup(71438))
                .setNegativeButton(lookup(71439), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });

        builder.show();
    }
}
