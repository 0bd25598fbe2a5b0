/*
 * Drives one payment order through four web-service calls, each reporting to an
 * ITransferProcessObserver. preposessIDbyOrderType obtains an order ID, and
 * getCommissionForOrderSending sends the order envelope and gets the commission back.
 * persistOrderInOurSystem and persistOrderInCoreSystem then store the order. Instance fields carry
 * the order type object, ID and envelope from one call to the next, so each later call depends on
 * the earlier ones having completed after init. The progress dialog and ctx are static, shared by
 * every instance, with ctx following the most recently constructed controller.
 */
package rs.seldedex.mBanking.controllers;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ITransferProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TransferController {

	/**
	 * Built by preposessIDbyOrderType and sent unchanged in every later request.
	 */
	private JSONObject orderTypeObject;
	/**
	 * Grid name sent to the core-system call and used to map its result row into a
	 * TransactionResult.
	 */
	private String transactionResultGridName;
	private String orderEnvelope;
	private ITransferProcessObserver observer;
	/**
	 * Null until the first call's response arrives; persistOrderInOurSystem will not send without
	 * it.
	 */
	private String orderID;
	/**
	 * Static, so one dialog is shared by every controller.
	 */
	private static ProgressDialog progressDialog;
	
	/**
	 * Overwritten by each constructor; error dialogs cast it to FragmentActivity, so it must be
	 * one.
	 */
	public static Context ctx;
	
	public TransferController(Context context, String transactionResultGridName){
		ctx = context;
		this.transactionResultGridName = transactionResultGridName;
	}
	
	/**
	 * Inicijalizuje Controller
	 * @param observer - Objekat klase koja je implementirala interfejs ITransferProcessObserver
	 * */
	public void init(ITransferProcessObserver observer) {
		// Clears the previous order's state so nothing carries over into the next order.
		this.orderID = null;
		this.orderEnvelope = null;
		this.orderTypeObject = null;
		this.observer = observer;
	}

	/**
	 * Pozivom PreposessIDbyOrderType-a web servisu se prosledjuje orderType (transtype...), a servis
	 * odgovara orderId-jem.
	 * @param orderType
	 * */
	public void preposessIDbyOrderType(final String orderType) {
		JSONObject upperClass = new JSONObject();
		try {
			// Drops any existing dialog so showProgressDialog builds a new one with the current
			// ctx.
			if(progressDialog != null) {
				try {
					progressDialog.dismiss();
					progressDialog = null;
				}
				catch (Exception e) {
					Helper.logError(StringLookup.a(5458), e);					
				}
			}
			showProgressDialog();
			orderID = null;
			orderTypeObject = new JSONObject();
			// The order type becomes a key with a fixed value, and that object is wrapped under a
			// fixed key.
			orderTypeObject.put(orderType, StringLookup.a(5459));
			upperClass.put(StringLookup.a(5460), orderTypeObject);
			
			RetailMobileService svc = new RetailMobileService();
			Promise promise = svc.getPromise();
			String serviceMethodName = StringLookup.a(5461);
			svc.execute(new String[] {serviceMethodName, upperClass.toString()});
			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result){
					try {
						JSONObject responce = new JSONObject(result.toString());
						JSONObject orderResponce = responce.getJSONObject(StringLookup.a(28453));
						orderID = orderResponce.getString(StringLookup.a(28454));
						// On success the dialog is left showing; only a malformed response closes
						// it here.
						observer.onPreposessIDbyOrderType(orderID);
					} catch (JSONException e) {
						dismissProgressDialog();
						e.printStackTrace();
						Helper.showErrorDialog((FragmentActivity)ctx, 
							ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					showErrorMessage(result);
				}
			});
		} catch (JSONException e) {}
	}
	
	/**
	 * Pozivom web servisu saljemo orderEnvelope (podaci o placanju u envelopeu) i dobijamo
	 * odgovor na osnovu kojeg ima unutar samog poziva puni onCommissionForOrderSending.
	 * @param orderEnvelope - Podaci o placanju u envelopeu.
	 * */
	public void getCommissionForOrderSending(String orderEnvelope) {
		// Kept so persistOrderInOurSystem can send the same envelope again.
		this.orderEnvelope = orderEnvelope;
		JSONObject upperClass;
		try {
			upperClass = new JSONObject();
			showProgressDialog();
			upperClass.put(StringLookup.a(5438), orderTypeObject);
			upperClass.put(StringLookup.a(5439), Helper.retailUser.getTicket());
			upperClass.put(StringLookup.a(5440), this.orderEnvelope);
			RetailMobileService svc = new RetailMobileService();
			Promise promise = svc.getPromise();
			String serviceMethodName = StringLookup.a(5441);
			svc.execute(new String[] {serviceMethodName, upperClass.toString()});

			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result){
					dismissProgressDialog();
					try {
						JSONObject responce = new JSONObject(result.toString());
						JSONObject commissionResponce = responce.getJSONObject(StringLookup.a(28293));
						// The observer is called only when both fields are present; otherwise the
						// call ends with no message and the dialog already closed.
						if(commissionResponce.has(StringLookup.a(28294)) && commissionResponce.has(StringLookup.a(28295))){
							observer.onCommissionForOrderSending(commissionResponce);
						}
						
					}
					catch (JSONException e) {
						e.printStackTrace();
						Helper.showErrorDialog((FragmentActivity)ctx, 
							ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					showErrorMessage(result);
				}
			});
		} catch (JSONException e1) {
		}
	}
	
	/**
	 * U ovoj metodi se pokusava, uz pomoc web servisa, da se perzistuje novi nalog u sistemu.
	 * */
	public void persistOrderInOurSystem() {
		JSONObject upperClass;
		try {
			upperClass = new JSONObject();
			upperClass.put(StringLookup.a(5452), orderTypeObject);
			upperClass.put(StringLookup.a(5453), Helper.retailUser.getTicket());
			upperClass.put(StringLookup.a(5454), orderEnvelope);
			upperClass.put(StringLookup.a(5455), Helper.getCurrentLanguage(ctx));
			
			RetailMobileService svc = new RetailMobileService();
			Promise promise = svc.getPromise();
			// Without an ID from preposessIDbyOrderType or an order type, nothing is sent and a
			// generic error is shown, so the listeners below get no result from this call.
			if(orderID != null && orderTypeObject != null){
				showProgressDialog();
				String serviceMethodName = StringLookup.a(5456);
				svc.execute(new String[] {serviceMethodName, upperClass.toString()});
			}
			else {
				Helper.showErrorDialog((FragmentActivity)ctx, 
					ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
			}
			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result){
					dismissProgressDialog();
					try {
						JSONObject responce = new JSONObject(result.toString());
						JSONObject persistOrderResponce = responce.getJSONObject(StringLookup.a(28352));
						// Success needs the flag to be present and true; an absent or false flag
						// both show the generic error.
						if(persistOrderResponce.has(StringLookup.a(28351)) && persistOrderResponce.getBoolean(StringLookup.a(28351))){
							observer.onPersistOrderInOurSystem();
						}
						else {
							Helper.showErrorDialog((FragmentActivity)ctx, 
								ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
						}
					} catch (JSONException e) {
						Helper.logError(StringLookup.a(28353), e);
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					showErrorMessage(result);
				}
			});
		} catch (JSONException e) {
			Helper.logError(StringLookup.a(5457), e);
		}		
	}
	
	/** metoda pomocu koje se nalog salje web servisu i dobija povratna poruka o uspehu ili
	 * neuspehu transakcije */
	public void persistOrderInCoreSystem() {		
		JSONObject upperClass;
		
		try {
			upperClass = new JSONObject();
			showProgressDialog();
			String orderIdTag = StringLookup.a(5442);
			// The ID is wrapped between two fixed strings, so ID 123 gives prefix + "123" +
			// suffix.
			String orderId = orderIdTag + orderID + StringLookup.a(5443);
			upperClass.put(StringLookup.a(5444), orderTypeObject);
			upperClass.put(StringLookup.a(5445), Helper.retailUser.getTicket());
			upperClass.put(StringLookup.a(5446), orderId);
			upperClass.put(StringLookup.a(5447), transactionResultGridName);
			upperClass.put(StringLookup.a(5448), StringLookup.a(5449));
			
			RetailMobileService svc = new RetailMobileService();
			Promise promise = svc.getPromise();
			String serviceMethodName = StringLookup.a(5450);
			svc.execute(new String[] {serviceMethodName, upperClass.toString()});
			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result){
					dismissProgressDialog();
					try {
						JSONObject responce = new JSONObject(result.toString());
						JSONObject persistOrderResponce = responce.getJSONObject(StringLookup.a(28214));
						
						// Only the first row of the grid is mapped; an empty grid leaves
						// transactionResult null, and that null still goes to the observer on
						// success.
						JSONArray gridArray = new JSONObject(persistOrderResponce.toString()).getJSONArray(StringLookup.a(28215));
						TransactionResult transactionResult = null;
						
						if(gridArray.length() > 0){							
							HashMap<String, String> transactionResultMap = 
									Helper.mapArrayWithGridDefinitions(transactionResultGridName, Helper.systemParameters, gridArray.getJSONArray(0));
							transactionResult = new TransactionResult(transactionResultMap);
						}
						// A missing or false success flag shows the transfer-failed dialog
						// instead.
						if(persistOrderResponce.has(StringLookup.a(28213)) && persistOrderResponce.getBoolean(StringLookup.a(28213))){
							observer.onPersistOrderInCoreSystem(transactionResult);
						}
						else {
							Helper.showErrorDialog((FragmentActivity)ctx, 
									ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_TITLE),
									ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_MESSAGE));
						}
					} 
					catch (JSONException e) {
						Helper.logError(StringLookup.a(28216), e);
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					showErrorMessage(result);
				}
			});
		} catch (JSONException e) {
			Helper.logError(StringLookup.a(5451), e);
		}	
	}
	
	/** Kreira se lista gresaka koja ce se prikazati korisniku. */
	private String createErrorList(JSONObject error, TransactionResult result){
		
		if(result != null && result.getCoreMessage() != null && result.getCoreMessage().isEmpty() == false)
			return result.getCoreMessage();
		
		Iterator<String> iter = error.keys();
		String def = StringLookup.a(5435);
		String errorMessage = def;
		while(iter.hasNext()) {
			String key = iter.next();
			try {
				if(error.get(key) instanceof String){
					errorMessage += error.get(key);
				}
			} catch (JSONException e) {
				Helper.logError(StringLookup.a(5436), e);
			}
		}
		return (errorMessage.equals(def)) ?
				ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR) :
				errorMessage;
	}
	
	/**
	 * Expects the failure result to be JSON text with a message field; if it is not, only a stack
	 * trace is printed, though the dialog has already closed.
	 */
	private void showErrorMessage(Object result) {
		dismissProgressDialog();
		try {
			JSONObject error = new JSONObject(result.toString());
			Helper.showErrorDialog((FragmentActivity)ctx, error.getString(StringLookup.a(5437)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created once and reused, and shown only when not already visible; a failure to show is
	 * printed, not thrown.
	 */
	private void showProgressDialog() {
		if(progressDialog == null) {
			progressDialog = Helper.createProgressDialog(ctx, 
				ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
		}
		try {
			if(!progressDialog.isShowing()) {				
				progressDialog.show();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so any callback can close the shared dialog.
	 */
	private static void dismissProgressDialog() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();			
		}
	}
}
