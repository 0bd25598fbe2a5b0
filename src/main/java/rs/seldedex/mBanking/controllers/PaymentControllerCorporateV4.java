/*
 * Runs the corporate order steps against a remote service: reserving an order ID, fetching the
 * commission for an envelope, sending the order, and handling an uploaded file, a dictionary
 * document and document uploads. Each public method builds its request data, creates a fresh
 * service task, attaches done and fail callbacks to its promise and only then runs the task on the
 * shared thread pool, passing a looked-up string and the request data. Results reach the observer
 * set in init, and any error text that is shown goes through showErrorMessage, so init must run
 * before any request. orderTypeObject and orderEnvelope are inherited state that the commission
 * and send steps read.
 */
package rs.seldedex.mBanking.controllers;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Iterator;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ICorporatePaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.services.CorporateFileUploadService;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentControllerCorporateV4 extends CommonPaymentController
{
	/**
	 * Order ID from the last preposessIDForOrderCreatingV4 reply; cleared before each reservation
	 * and commission request.
	 */
	private String orderID;
	/**
	 * Order type given to init; sent as is when reserving an ID, and the only key of
	 * orderTypeObject.
	 */
	private String orderType;
	/**
	 * Receives results and error texts; while it is null, showErrorMessage drops errors.
	 */
	private ICorporatePaymentProcessObserver observer;
	
	/**
	 * Also clears the inherited orderEnvelope, so an earlier order's envelope cannot replace the
	 * argument of sendClientOrderV4; orderTypeObject is left alone because init rebuilds it right
	 * after.
	 */
	private void reset()
	{
		orderType = null;
		orderID = null;
		orderEnvelope = null;
	}
	
	public void init(String orderType, ICorporatePaymentProcessObserver observer)
	{
		reset();
		this.orderType = orderType;
		this.observer = observer;
		try {
			// The commission and send requests carry this one-entry object, which pairs the order
			// type with a fixed looked-up value.
			orderTypeObject = new JSONObject();
			orderTypeObject.put(orderType, StringLookup.get(7353));
		}catch(JSONException e) {}
	}
	
	/**
	 * The field is cleared first so the previous ID does not outlive the new request; on success
	 * the ID read from the reply is stored and handed to onPreposessIDForOrderCreatingV4.
	 */
	public void preposessIDForOrderCreatingV4()
	{
		JSONObject params = new JSONObject();
		try
		{
			orderID = null;
			params.put(StringLookup.get(7354), orderType);
			CorporateMobileService service = new CorporateMobileService();
			
			service.getPromise()
			.done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					try
					{		
						// A reply that is not JSON, or that lacks the ID key, throws here and ends
						// in the generic error instead of a callback.
						JSONObject response = new JSONObject(result.toString());
						
						//response acquired, update orderId
						orderID = response.getString(StringLookup.get(10207));
						
						observer.onPreposessIDForOrderCreatingV4(orderID);
					}catch(JSONException e) {
						showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					try
					{
						// The failure payload must be JSON with a message field; if it is not, no
						// error is shown at all.
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(10310)));
					}catch (JSONException e) {}
				}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7355), params.toString()});
		}catch(JSONException e) {}
	}
	
	/**
	 * Sends orderTypeObject, the legal entity's ticket and the envelope; the envelope is not kept,
	 * so sendClientOrderV4 has to receive it again as an argument.
	 */
	public void getCommissionForOrderSendingV4(String orderEnvelope)
	{
		JSONObject parameters = new JSONObject();
		try
		{
			this.orderID = null;
			
			parameters.put(StringLookup.get(7349), orderTypeObject);
			parameters.put(StringLookup.get(7350), Helper.legalEntity.getTicket());
			parameters.put(StringLookup.get(7351), orderEnvelope);
			CorporateMobileService service = new CorporateMobileService();
			
			service.getPromise()
			.done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					try
					{		
						JSONObject response = new JSONObject(result.toString());
						
						// The observer is called only when the reply holds this key; a JSON reply
						// without it ends silently, with neither callback nor error.
						if(response.has(StringLookup.get(10280)))
						{
							observer.onCommissionForOrderSendingV4(response);						
						}
					}catch (JSONException e) {
						showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					try
					{
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(10238)));
					}catch (JSONException e) {}
				}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7352), parameters.toString()});
		}catch (JSONException e) {}
	}
	
	/**
	 * Helper.paymentAlreadyProcessed is raised just before the task starts and lowered in both
	 * callbacks, so it stays true while a send is in flight.
	 */
	public void sendClientOrderV4(String orderEnvelope, String orderFileEnvelope)
	{
		if(super.orderEnvelope != null)
		{
			orderEnvelope = super.orderEnvelope;
		}
		
		try
		{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(7356), orderTypeObject);
			parameters.put(StringLookup.get(7357), Helper.legalEntity.getTicket());
			parameters.put(StringLookup.get(7358), orderEnvelope);
			parameters.put(StringLookup.get(7359), StringLookup.get(7360));
			parameters.put(StringLookup.get(7361), orderFileEnvelope);
			CorporateMobileService service = new CorporateMobileService();
			
			service.getPromise()
			.done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					String errorsKey = StringLookup.get(10281);
					String errorFlagKey = StringLookup.get(10282);
					String successFlagKey = StringLookup.get(10283);
					
					//allow new payment process
					Helper.paymentAlreadyProcessed = false;
					
					try
					{
						JSONObject resultObj =  new JSONObject(result.toString());
						TransactionResult transactionResult = null;
						
						JSONObject systemMessage = new JSONObject(resultObj.toString());
						// If this array is missing, getJSONArray throws and the generic error is
						// shown. Only its first row is mapped; with zero rows
						// transactionResult stays null.
						JSONArray parameters = systemMessage.getJSONArray(StringLookup.get(10284));
						
						if(parameters.length() > 0)
						{
							// The first row is turned into a name-to-value map through a grid
							// definition and Helper.systemParameters, and the TransactionResult is
							// built from that map.
							HashMap<String, String> mapParameters = Helper.mapArrayWithGridDefinitions(StringLookup.get(10285), Helper.systemParameters, parameters.getJSONArray(0)); 											
							transactionResult = new TransactionResult(mapParameters);
						}
						
						// Outcome checks run in a fixed order: a true success flag wins, then a
						// true error flag, then a non-empty core message, then the errors object.
						// For example, a reply with success false, error false and an empty core
						// message falls through to the errors object.
						if(resultObj.has(successFlagKey))
						{
							if(resultObj.getBoolean(successFlagKey))
							{
								observer.onSendClientOrderV4(transactionResult);
								return;
							}
						}
						
						if(resultObj.has(errorFlagKey))
						{
							if(resultObj.getBoolean(errorFlagKey))
							{
								// Only this branch passes false as the first argument; it shows
								// the core message, or a fixed looked-up text when that message is
								// null or empty.
								showErrorMessage(false, transactionResult != null && transactionResult.getCoreMessage() != null && !transactionResult.getCoreMessage().isEmpty() ? transactionResult.getCoreMessage() : StringLookup.get(10286));
								return;
							}
						}

						// Neither flag decided the outcome. A non-empty core message is shown;
						// otherwise the errors object is checked for a blocked token, which logs
						// out, and its entries are listed only when that check returns false. A
						// missing errors object throws and shows the generic error.
						if(transactionResult != null && transactionResult.getCoreMessage() != null && !transactionResult.getCoreMessage().isEmpty())
						{
							showErrorMessage(true, transactionResult.getCoreMessage());
						}
						else if(!Helper.logoutIfTokenIsBlocked(resultObj.getJSONObject(errorsKey)))
						{
							showErrorMessage(true, createErrorList(resultObj.getJSONObject(errorsKey)));
						}
						
					}catch (JSONException e) {
						showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					//allow new payment process
					Helper.paymentAlreadyProcessed = false;
					
					try
					{
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(10239)));
					}catch (JSONException e) {}
				}
			});
			
			//disable new payment process
			Helper.paymentAlreadyProcessed = true;
			
			// Started only after the callbacks are attached and the flag is raised, so a fast
			// reply cannot lower the flag before it has been set.
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7362), parameters.toString()});		
		} catch (JSONException e) {}
	}
	
	/**
	 * Sends filePath straight to the upload service; only a non-null, non-empty reply reaches the
	 * observer, and an empty one produces no error.
	 */
	public void getBase64FromUploadedAttachment(String filePath)
	{
		try
		{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(7347), filePath);
			CorporateFileUploadService service = new CorporateFileUploadService();
				
			service.getPromise()
			.done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					if(result != null && !result.toString().isEmpty())
					{
						observer.onBase64ForUploadedAttachment(result.toString());
					}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					try
					{
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(10120)));
					}catch (JSONException e) {}
				}
			});
				
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7348), filePath});
		}catch (JSONException e) {}
	}
	
	/**
	 * Sends the dictionary body with the legal entity's ticket; a JSON reply goes whole to
	 * onGenerateXmlEntityDictionaryDocument, and a non-JSON reply is dropped.
	 */
	public void generateXmlEntityDictionaryDocument(JSONObject dictionaryEntityData4Body)
	{
		try
		{
			JSONObject parameters = new JSONObject();
			// The body goes under the key that PaymentControllerV4 sends it with.
			parameters.put(StringLookup.get(40689), dictionaryEntityData4Body);
	        parameters.put(StringLookup.get(7345), Helper.legalEntity.getTicket());
	        CorporateMobileService service = new CorporateMobileService();

	        service.getPromise()
	        .done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					try
					{
						JSONObject response = new JSONObject(result.toString());
						observer.onGenerateXmlEntityDictionaryDocument(response);
					}catch(JSONException e) {}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					try 
					{
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(10165)));
					} catch (JSONException e) {}
				}
			});
	        
	        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7346), parameters.toString()});
		}catch (JSONException e) {}
	}
	
	/**
	 * Uploads both document objects with the ticket; the parsed reply goes to onUploadDocumentsV4,
	 * and a reply that cannot be parsed gives neither callback nor error.
	 */
	public void uploadDocumentsV4(JSONObject resumeDocument, JSONObject otherDocument)
	{
		try{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(7363), resumeDocument);
			parameters.put(StringLookup.get(7364), otherDocument);
			parameters.put(StringLookup.get(7365), Helper.legalEntity.getTicket());
			CorporateMobileService service = new CorporateMobileService();
			
			service.getPromise()
			.done(new DoneCallback() {
				@Override
				public void onDone(Object result) 
				{
					try
					{
						JSONObject response = new JSONObject(result.toString());
						observer.onUploadDocumentsV4(response);
					}catch (JSONException e) {}
				}
			})
			.fail(new FailCallback() {
				@Override
				public void onFail(Object result) 
				{
					try 
					{
						JSONObject errorObject = new JSONObject(result.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(1480)));
					} catch (JSONException e) {}
				}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(7366), parameters.toString()});
		}catch(JSONException e) {}
	}
	
	/**
	 * Appends every string-valued entry of the errors object to a looked-up prefix, with no
	 * separators and in the order keys() yields them; other value types are skipped. Example:
	 * {a:"X", b:5, c:"Y"} gives prefix + "XY". If nothing was added, or every added string was
	 * empty, the result still equals the prefix, and the generic error text is returned instead.
	 */
	private String createErrorList(JSONObject errorsArray)
	{
		Iterator<String> errorNames = errorsArray.keys();
		String errorList = StringLookup.get(7343);
		String defaultErrorList = errorList;
		
		while(errorNames.hasNext())
		{
			String errorName = errorNames.next();

			try {
				if(errorsArray.get(errorName) instanceof String)
				{
					errorList = errorList  + errorsArray.get(errorName);
				}
			}catch(JSONException e) { Helper.logError(StringLookup.get(7344), e); }
		}
		
		if(errorList.equals(defaultErrorList))
		{
			errorList = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR);
		}
		
		
		return errorList;
	}
	
	/**
	 * The flag passes through to the observer unchanged; before init sets an observer, the message
	 * is dropped.
	 */
	private void showErrorMessage(Boolean initialErrMsg, String errorMessage)
	{
		if(observer != null)
		{
			observer.showError(initialErrMsg, errorMessage);
		}
	}
	
}
