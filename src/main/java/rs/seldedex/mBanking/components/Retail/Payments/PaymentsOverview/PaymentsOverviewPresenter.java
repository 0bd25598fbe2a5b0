/*
 * Builds the request parameters for a payments list from a filter, turns the JSON array response
 * into list entries, and opens a PDF of one order's details. provideMethodParams and
 * processResponse override hooks of TransactionsPresenterImpl. processResponse maps each row
 * through the grid definitions for the state's grid name, then createEntryFromResponse copies the
 * mapped fields into a TransactionsEntry; rows with one looked-up order type are dropped.
 * fetchAndDisplayOrderDetails puts the view into loading, enqueues a GetOrderDetails call, and on
 * response restores the content and either launches a chooser for the PDF or shows one of two
 * dialogs.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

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
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class PaymentsOverviewPresenter extends TransactionsPresenterImpl {

	public PaymentsOverviewPresenter(Context context) {
		super(context);
	}
	
	/**
	 * Assembles a top-level object holding the grid name, the type and a nested filter object.
	 * Dates go into the filter only when set. The type and both amount bounds are written as JSON
	 * null when absent, so their keys are always present. Any exception is printed, and the partly
	 * filled object is still returned.
	 */
	@Override
	public JSONObject provideMethodParams(TransactionsState state,
			TransactionsFilter filter) {
		JSONObject obj = new JSONObject();
		JSONObject filterObj = new JSONObject();
		try {
			obj.put(StringLookup.lookup(9377), state.getGridName());
			// One formatter, built from a looked-up pattern, serves both date bounds, so they are
			// serialized the same way.
			SimpleDateFormat formatter = new SimpleDateFormat(StringLookup.lookup(9378));
			if(filter.getFromDate() != null){
				String fromDateStr = formatter.format(filter.getFromDate());
				filterObj.put(StringLookup.lookup(9379), fromDateStr);
			}
			if(filter.getToDate() != null){
				String toDateStr = formatter.format(filter.getToDate());
				filterObj.put(StringLookup.lookup(9380), toDateStr);
			}
			// type 0 means no type filter
			if(filter.getTransactionType() != 0){
				// The non-zero type index selects its request string from TYPE_VALUES; for
				// example, type 2 sends TYPE_VALUES[2].
				String type = TransactionsFilter.TYPE_VALUES[filter.getTransactionType()];
				obj.put(StringLookup.lookup(9381), type);
			}else{
				obj.put(StringLookup.lookup(9381), JSONObject.NULL);
			}
			
			// With show-all-amounts set, both bounds are sent as null even when from and to
			// amounts are stored in the filter.
			if(filter.isShowAllAmounts()){
				filterObj.put(StringLookup.lookup(9383), JSONObject.NULL);
				filterObj.put(StringLookup.lookup(9382), JSONObject.NULL);
			}else{
				if(filter.getFromAmount() != null){
					filterObj.put(StringLookup.lookup(9383), filter.getFromAmount());
				}else{
					filterObj.put(StringLookup.lookup(9383), JSONObject.NULL);
				}
				if(filter.getToAmount() != null){
					filterObj.put(StringLookup.lookup(9382), filter.getToAmount());
				}else{
					filterObj.put(StringLookup.lookup(9382), JSONObject.NULL);
				}
			}
			
			// The filter object is attached last, after all its keys are written.
			obj.put(StringLookup.lookup(9384), filterObj);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Expects the response to be a JSON array whose elements are themselves arrays, one per row. A
	 * parse failure yields an empty list instead of propagating.
	 */
	@Override
    protected ArrayList<TransactionsEntry> processResponse(String jsonString,TransactionsState state) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<TransactionsEntry> entries;
            if (jsonArray.length() > 0) {
                ArrayList<JSONArray> originalData = new ArrayList<JSONArray>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray v = jsonArray.getJSONArray(i);
                    originalData.add(v);
                }
                ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < originalData.size(); i++) {
                    // Each positional row becomes a name-to-value map, built from the grid
                    // definitions for this state's grid and the shared system parameters, so later
                    // lookups can use the state's key names.
                    data.add(Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, originalData.get(i)));
                }
                entries = new ArrayList<TransactionsEntry>();
                TransactionsEntry entry;
                for (int i = 0; i < data.size(); i++) {
                    entry = createEntryFromResponse(data.get(i), state);
                    // Rows whose order type matches this looked-up value are left out, so the
                    // returned list can be shorter than the response.
                    if(!entry.getOrderType().equals(StringLookup.lookup(9376))){
                    	entries.add(entry);
                    }
                }
            } else {
                entries = new ArrayList<TransactionsEntry>();
            }
            return entries;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<TransactionsEntry>();
        }
    }
	
	/**
	 * Each field is copied only when Helper.isValidParameter accepts its key in the map, so absent
	 * fields keep their TransactionsEntry defaults. Keys for reference, amounts, dates,
	 * description and currency come from the state. Order type, order id, payment order and credit
	 * account use fixed looked-up keys.
	 */
	private TransactionsEntry createEntryFromResponse(HashMap<String, String> map,TransactionsState state) {
        TransactionsEntry entry = new TransactionsEntry();
        
        String creditAccount = StringLookup.lookup(9366);
        String paymentOrder = StringLookup.lookup(9367);
        String orderId = StringLookup.lookup(9368);
        String orderType = StringLookup.lookup(9369);
        
        // The incoming date pattern is a state property. The processed date is reformatted into
        // TransactionsAdapter.DATE_FORMAT text, while the value date is kept as a Date.
        SimpleDateFormat dateFormat = new SimpleDateFormat(state.getProperty(StringLookup.lookup(9370)));
        
        if (Helper.isValidParameter(map, state.getReferenceKey())) {
            entry.setValue1(map.get(state.getReferenceKey()));
        }
        try {
            if (Helper.isValidParameter(map, state.getAmountTotalKey())) {
                entry.setValue2(map.get(state.getAmountTotalKey()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(map, state.getProcessedDateKey())) {
                // A date that doesn't match the pattern throws ParseException, which is caught
                // below; value3 stays unset while the remaining fields are still filled.
                Date date = dateFormat.parse(map.get(state.getProcessedDateKey()));
                entry.setValue3(TransactionsAdapter.DATE_FORMAT.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(map, state.getValueDateKey())) {
                Date valueDate = dateFormat.parse(map.get(state.getValueDateKey()));
                entry.setValueDate(valueDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (Helper.isValidParameter(map, state.getDescriptionKey())) {
            entry.setDescription(map.get(state.getDescriptionKey()));
        }
        if (Helper.isValidParameter(map, state.getCurrencyCodeKey())) {
            entry.setCurrencyCode(map.get(state.getCurrencyCodeKey()));
        }
        try {
            if (Helper.isValidParameter(map, state.getDebitAmountKey())) {
                // Debit and credit are parsed in separate try blocks, so a malformed number leaves
                // only that amount unset; for example, "12.50" becomes 12.5.
                Double value = Double.parseDouble(map.get(state.getDebitAmountKey()));
                entry.setDebitAmount(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(map, state.getCreditAmountKey())) {
                Double value = Double.parseDouble(map.get(state.getCreditAmountKey()));
                entry.setCreditAmount(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
        	if (Helper.isValidParameter(map, orderType)) {
                entry.setOrderType(map.get(orderType));
            }
		} catch (NumberFormatException e) {
			 e.printStackTrace();
		}
        try {
        	if (Helper.isValidParameter(map, orderId)) {
                entry.setOrderId(map.get(orderId));
            }
		} catch (NumberFormatException e) {
			 e.printStackTrace();
		}
        try {
        	if (Helper.isValidParameter(map, paymentOrder)) {
        		entry.setPaymentOrder(map.get(paymentOrder));
            }
		} catch (NumberFormatException e) {
			 e.printStackTrace();
		}
        try {
        	if (Helper.isValidParameter(map, creditAccount)) {
        		entry.setCreditAccount(map.get(creditAccount));
            }
		} catch (NumberFormatException e) {
			 e.printStackTrace();
		}
        return entry;
	}
	
	/**
	 * Puts the view into loading before the asynchronous request. Both callbacks return it to
	 * content, so loading ends on success or failure.
	 */
	public void fetchAndDisplayOrderDetails(final Context context,String orderId){
		getView().showLoading(false);
		new GetOrderDetails(orderId).enqueue(context, new RetailService(), new GetOrderDetails.Listener() {
			@Override
			public void onResponse(Uri pdfFileUri) {
				getView().showContent();
				if(pdfFileUri != null){
					Intent intent = new Intent();
					intent.setAction(StringLookup.lookup(21031));
					intent.setDataAndType(pdfFileUri, StringLookup.lookup(21032));
					// Grants the receiving viewer read access to the URI, which it needs to open
					// the file.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// Checks that some activity can handle the intent before starting a chooser.
					// With no handler, the user is offered the reader download dialog instead.
					List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
					if(list.size() > 0){
						Intent destIntent = Intent.createChooser(intent, StringLookup.lookup(21033));
						try {
							context.startActivity(destIntent);
						} catch (Exception e) {
							e.printStackTrace();
							// If starting the chooser throws, the same download dialog is shown as
							// when no handler exists.
							displayDownloadPDFReaderDialog(context);
						}
					}else{
						displayDownloadPDFReaderDialog(context);
					}
				}else{
					// A null URI from the response means there is no document, which is reported
					// with its own dialog.
					displayEmptyPdfDialog(context);
				}
			}
			@Override
			public void onFailure(String message) {
				getView().showContent();
			}
		});
	}
	
	/**
	 * The positive button starts an activity with a looked-up action and URI; the negative button
	 * only dismisses the dialog.
	 */
	private void displayDownloadPDFReaderDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setMessage(StringLookup.lookup(9371))
				.setPositiveButton(StringLookup.lookup(9372), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(StringLookup.lookup(21076));
						intent.setData(Uri.parse(StringLookup.lookup(21077)));
						context.startActivity(intent);
					}
				}).setNegativeButton(StringLookup.lookup(9373), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Single-button message dialog; the button only dismisses it.
	 */
	private void displayEmptyPdfDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(StringLookup.lookup(9374))
				.setNegativeButton(StringLookup.lookup(9375), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
}
