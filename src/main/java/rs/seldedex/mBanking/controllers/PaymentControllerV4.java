/*
 * Runs the retail payment flow against a remote service: reserving an order ID, pricing an order
 * and choosing its authentication type, persisting the order through two separate requests, plus
 * file, dictionary document and document upload requests. Each public method builds its request
 * data, attaches done and fail callbacks to a fresh service promise and runs the task on the
 * thread pool. getCommissionForOrderSending feeds the later steps: it stores the envelope that
 * both persist requests send, the amount and currency reported to Countly on success, and the
 * authentication type folded into orderTypeObject. Results go to the observer set by init, and
 * several failures are also recorded as Countly views.
 */
package rs.seldedex.mBanking.controllers;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Iterator;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.services.FileUploadService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentControllerV4 extends CommonPaymentController
{
	static { StringLookup.register(PaymentControllerV4.class, 1202); }
	
	/**
	 * Chosen from the commission reply; it is the value paired with the order type in
	 * orderTypeObject.
	 */
	private String authenticationType;
	/**
	 * Types offered by the last commission reply; only the first entry is used.
	 */
	private JSONArray authenticationTypes;
	/**
	 * Fallback type used when the commission reply lists no types.
	 */
	public static String AUTHENTICATION_TYPE_SMS;
	public static String AUTHENTICATION_TYPE_VASCO;
	private String orderID;
	private String orderType, filePath;
	private IPaymentProcessObserver observer;
	/**
	 * Both start as a looked-up default and are overwritten by the commission reply; the
	 * core-system success event reports whatever values they hold at that moment.
	 */
	private String countlyAmount = StringLookup.get(40647);
	private String countlyCurrencyCode = StringLookup.get(40647);
	
	/**
	 * Unlike the corporate reset, this also clears orderTypeObject. authenticationType, the type
	 * list and the Countly values are not cleared, so they carry into the next order until a
	 * commission reply replaces them.
	 */
	private void reset()
	{
		orderType = null;
		orderID = null;
		orderEnvelope = null;
		orderTypeObject = null;
	}
	
	public void init(String orderType, IPaymentProcessObserver observer)
	{
		reset();
		this.orderType = orderType;
		this.observer = observer;
		try {
			orderTypeObject = new JSONObject();
			// Until a commission reply sets an authentication type, the order type is paired with
			// a fixed looked-up value.
			orderTypeObject.put(orderType, StringLookup.get(40698));
		}catch(JSONException e) {}
	}
	
	/**
	 * Takes a looked-up field of the first list entry, or the SMS constant when the list is null
	 * or empty, and rebuilds orderTypeObject as {orderType: type}. Example: entries X then Y give
	 * X. If the first entry lacks the field, the exception skips the rebuild, and
	 * authenticationType and orderTypeObject keep their old values.
	 */
	private void setAuthenticationType()
	{
		try
		{
			if(authenticationTypes != null && authenticationTypes.length() > 0)
			{
				authenticationType = authenticationTypes.getJSONObject(0).getString(StringLookup.get(40688));
			}
			else
			{
				authenticationType = AUTHENTICATION_TYPE_SMS;
			}
			
			orderTypeObject = new JSONObject();
			orderTypeObject.put(orderType, authenticationType);
		}catch(JSONException e) {}
	}
	
	/**
	 * Swaps the key of orderTypeObject while keeping the current authenticationType. The orderType
	 * field does not change, so a later setAuthenticationType goes back to the old key.
	 */
	public void recreateOrderTypeObject(String orderType)
	{
		try
		{
			orderTypeObject = new JSONObject();
			orderTypeObject.put(orderType, authenticationType);
		}catch(JSONException e)
		{
			Helper.logInfo(StringLookup.get(40713), StringLookup.get(40714));
		}
	}
	
	/**
	 * Sends orderTypeObject rather than the bare order type; orderID is cleared first, then
	 * replaced from the reply and given to onPrePossessIDbyOrderType.
	 */
	public void prePossessIDbyOrderType()
	{
		JSONObject parameters = new JSONObject();
		try
		{
			orderID = null;
			parameters.put(StringLookup.get(40711), orderTypeObject);
			RetailMobileService service = new RetailMobileService();
			
			service.getPromise()
			.done(response -> 
			{
				try
				{		
					JSONObject result = new JSONObject(response.toString());
					
					//response acquired, update orderId
					orderID = result.getString(StringLookup.get(40682));
					observer.onPrePossessIDbyOrderType(orderID);
				}catch(JSONException e) {
					e.printStackTrace();
					showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
				}
			})
			.fail(failure -> {
				// The message is shown before the view is recorded, so a payload missing the
				// second field still shows its message but records no view; a non-JSON payload
				// shows nothing. The other failure handlers that record views follow the same
				// order.
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40683)));

					HashMap<String, Object> segments = new HashMap<String, Object>();
					segments.put(StringLookup.get(40684), errorObject.getString(StringLookup.get(40685)));
					Countly.sharedInstance().views().recordView(StringLookup.get(40686), segments);
				}catch (JSONException e) {}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40712), parameters.toString()});
		}catch(JSONException e) {}
	}
	
	public void getCommissionForOrderSending(String orderEnvelope)
	{
		// Stored before the request so both persist steps can reuse it, even if this request
		// fails.
		this.orderEnvelope = orderEnvelope;
		
		try
		{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(40694), orderTypeObject);
			parameters.put(StringLookup.get(40695), Helper.retailUser.getTicket());
			parameters.put(StringLookup.get(40696), orderEnvelope);

			RetailMobileService service = new RetailMobileService();
			
			service.getPromise()
			.done(response -> 
			{
				final String authenticationTypeKey = StringLookup.get(40652);
				final String allowedKey2 = StringLookup.get(40653);
				final String allowedKey3 = StringLookup.get(40654);

				try
				{
					JSONObject result = new JSONObject(response.toString());

					// Each optional field updates its own state independently; a missing field
					// keeps its earlier value, which may come from a previous order.
					if(result.has(allowedKey3))
					{
						countlyAmount = result.getString(allowedKey3);	
					}
					
					if(result.has(allowedKey2))
					{
						countlyCurrencyCode = result.getString(allowedKey2);	
					}

					// A list that is present but empty still resets the type to the SMS fallback
					// through setAuthenticationType.
					if(result.has(authenticationTypeKey))
					{
						authenticationTypes = result.getJSONArray(authenticationTypeKey);
						setAuthenticationType();
					}
					
					// Only replies carrying this key reach the observer; the state updates above
					// take effect either way.
					if(result.has(StringLookup.get(40655)))
					{
						observer.onCommissionForOrderSending(result);
					}
				}catch (JSONException e) {
					showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
				}
			})
			.fail(failure -> {
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40656)));

					HashMap<String, Object> segments = new HashMap<String, Object>();
					segments.put(StringLookup.get(40657), errorObject.getString(StringLookup.get(40658)));
					Countly.sharedInstance().views().recordView(StringLookup.get(40659), segments);
				}catch (JSONException e) {}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40697), parameters.toString()});
		}catch (JSONException e) {}
	}
	
	/**
	 * Sends the stored envelope, so getCommissionForOrderSending must have run for this order
	 * first.
	 */
	public void persistOrderInOurSystem(String orderFileEnvelope)
	{
		try {
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(40706), orderTypeObject);
			parameters.put(StringLookup.get(40707), Helper.retailUser.getTicket());
			parameters.put(StringLookup.get(40708), orderEnvelope);
			parameters.put(StringLookup.get(40709), orderFileEnvelope);
			RetailMobileService service = new RetailMobileService();

			service.getPromise()
			.done(response -> 
			{
				String errorFlagKey = StringLookup.get(40676);
				
				try
				{
					JSONObject result = new JSONObject(response.toString());
					
					// Validation errors are listed only when the flag is present and false; when
					// it is absent or true, the whole reply goes to the observer. If the nested
					// errors object is missing, the exception is swallowed and neither of these
					// happens.
					if(result.has(errorFlagKey))
					{
						if(!result.getBoolean(errorFlagKey))
						{
							//error at validation, show validation errors
							showErrorMessage(true, createErrorList(result.getJSONObject(StringLookup.get(40677))));
							return;
						}
					}
					
					//observer in charge to process the success response
					observer.onPersistOrderInOurSystem(result);
				}catch (JSONException e) {}
			})
			.fail(failure -> {
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40678)));

					HashMap<String, Object> segments = new HashMap<String, Object>();
					segments.put(StringLookup.get(40679), errorObject.getString(StringLookup.get(40680)));
					Countly.sharedInstance().views().recordView(StringLookup.get(40681), segments);
				}catch (JSONException e) {}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40710), parameters.toString()});
				
		} catch (JSONException e) {}
	}
	
	/**
	 * Final send of the stored envelope, a fixed looked-up value and the file envelope. It decides
	 * the outcome in the same order as the corporate sendClientOrderV4, but it does not touch
	 * Helper.paymentAlreadyProcessed.
	 */
	public void persistOrderInCoreSystem(String orderFileEnvelope)
	{
		try {
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(40699), orderTypeObject);
			parameters.put(StringLookup.get(40700), Helper.retailUser.getTicket());
			parameters.put(StringLookup.get(40701), orderEnvelope);
			parameters.put(StringLookup.get(40702), StringLookup.get(40703));
			parameters.put(StringLookup.get(40704), orderFileEnvelope);
			RetailMobileService service = new RetailMobileService();

			service.getPromise()
			.done(response -> 
			{
				final String errorsArrayName = StringLookup.get(40660);
				final String errorFlagKey = StringLookup.get(40661);
				String successFlagKey = StringLookup.get(40662);
				
				try
				{
					JSONObject resultObj =  new JSONObject(response.toString());
					TransactionResult transactionResult = null;
					
					JSONObject systemMessage = new JSONObject(resultObj.toString());
					// If this array is missing the generic error is shown. Only the first row is
					// mapped. With zero rows transactionResult is null and the observer may
					// receive null.
					JSONArray resultParameters = systemMessage.getJSONArray(StringLookup.get(40663));
					
					if(resultParameters.length() > 0)
					{
						HashMap<String, String> mapParameters = Helper.mapArrayWithGridDefinitions(StringLookup.get(40664), Helper.systemParameters, resultParameters.getJSONArray(0)); 											
						transactionResult = new TransactionResult(mapParameters);
					}
					
					if(resultObj.has(successFlagKey))
					{
						// On a true success flag the observer is told first; then a Countly view
						// is recorded and the timed event is ended with count 1 and sum 0.0, its
						// segments carrying the amount and currency from the commission reply.
						if(resultObj.getBoolean(successFlagKey))
						{
							observer.onPersistOrderInCoreSystem(transactionResult);

							// Order Success.
							HashMap<String, Object> segments = new HashMap<String, Object>();
						    segments.put(StringLookup.get(40665), StringLookup.get(40666));
							segments.put(StringLookup.get(40667), countlyAmount);
							segments.put(StringLookup.get(40668), countlyCurrencyCode);
					        Countly.sharedInstance().views().recordView(StringLookup.get(40669), segments);
					        Countly.sharedInstance().events().endEvent(StringLookup.get(40670), segments, 1, 0.0);
							return;
						}
					}
					
					if(resultObj.has(errorFlagKey))
					{
						// A true error flag shows the core message, or a fixed text when that
						// message is null or empty, with false as the first argument.
						if(resultObj.getBoolean(errorFlagKey))
						{
							showErrorMessage(false, transactionResult != null && transactionResult.getCoreMessage() != null && !transactionResult.getCoreMessage().isEmpty() ? transactionResult.getCoreMessage() : StringLookup.get(40671));
							return;
						}
					}

					// Example: success false, error false and core message "X" shows X. With an
					// empty core message the errors object decides: a blocked token logs out,
					// otherwise its string entries are listed. A missing errors object throws and
					// shows the generic error.
					if(transactionResult != null && transactionResult.getCoreMessage() != null && !transactionResult.getCoreMessage().isEmpty())
					{
						showErrorMessage(true, transactionResult.getCoreMessage());
					}
					else if(!Helper.logoutIfTokenIsBlocked(resultObj.getJSONObject(errorsArrayName)))
					{
						showErrorMessage(true, createErrorList(resultObj.getJSONObject(errorsArrayName)));
					}
					
				}catch (JSONException e) {
					showErrorMessage(true, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
				}
			})
			.fail(failure -> 
				{
					try
					{
						JSONObject errorObject = new JSONObject(failure.toString());
						showErrorMessage(true, errorObject.getString(StringLookup.get(40672)));

						HashMap<String, Object> segments = new HashMap<String, Object>();
						segments.put(StringLookup.get(40673), errorObject.getString(StringLookup.get(40674)));
						Countly.sharedInstance().views().recordView(StringLookup.get(40675), segments);
					}catch (JSONException e) {}
				});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40705), parameters.toString()});	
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
			parameters.put(StringLookup.get(40692), filePath);
			FileUploadService service = new FileUploadService();

			service.getPromise()
			.done(response -> {
				if(response != null && !response.toString().isEmpty())
				{
					observer.onBase64ForUploadedAttachment(response.toString());
				}
			})
			.fail(failure -> {
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40651)));
				}catch (JSONException e) {}
			});
			
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40693), filePath});
		} catch (JSONException e) {}
	}
	
	/**
	 * Sends the dictionary body and the retail ticket; a non-JSON reply is dropped with no
	 * callback or error.
	 */
	public void generateXmlEntityDictionaryDocument(JSONObject dictionaryEntityData4Body)
	{
		try
		{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(40689), dictionaryEntityData4Body);
			parameters.put(StringLookup.get(40690), Helper.retailUser.getTicket());
			RetailMobileService service = new RetailMobileService();
				    
			service.getPromise()
			.done(response -> {
				try
				{
					JSONObject result = new JSONObject(response.toString());
					observer.onGenerateXmlEntityDictionaryDocument(result);
				}catch(JSONException e) {}
			})
			.fail(failure -> {
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40650)));
				}catch (JSONException e) {}
			});
				    
			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40691), parameters.toString()});
		} catch (JSONException e) {}
	}
	
	/**
	 * Uploads both document objects with the ticket; the parsed reply goes to onUploadDocumentsV4,
	 * and a reply that cannot be parsed is dropped.
	 */
	public void uploadDocumentsV4(JSONObject resumeDocument, JSONObject otherDocument)
	{
		try
		{
			JSONObject parameters = new JSONObject();
			parameters.put(StringLookup.get(40715), resumeDocument);
			parameters.put(StringLookup.get(40716), otherDocument);
			parameters.put(StringLookup.get(40717), Helper.retailUser.getTicket());
			RetailMobileService service = new RetailMobileService();

			service.getPromise()
			.done(response -> {
				try
				{
					JSONObject result = new JSONObject(response.toString());
					observer.onUploadDocumentsV4(result);
				}catch (JSONException e) {}
			})
			.fail(failure -> {
				try
				{
					JSONObject errorObject = new JSONObject(failure.toString());
					showErrorMessage(true, errorObject.getString(StringLookup.get(40687)));
				}catch (JSONException e) {}
			});

			service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(40718), parameters.toString()});
		}catch(JSONException e) {}
	}

	/**
	 * Appends the string-valued entries to a looked-up prefix, with no separators and in keys()
	 * order. Example: {a:"X", b:true} gives prefix + "X". When nothing non-empty was added, the
	 * result equals the prefix, and the generic error text is returned instead.
	 */
	private String createErrorList(JSONObject errorsArray)
	{
		Iterator<String> errorNames = errorsArray.keys();
		String errorList = StringLookup.get(40648);
		String defaultErrorList = errorList;
		
		while(errorNames.hasNext())
		{
			String errorName = errorNames.next();

			try
			{
				if(errorsArray.get(errorName) instanceof String)
				{
					errorList = errorList  + errorsArray.get(errorName);
				}
			}catch(JSONException e) { Helper.logError(StringLookup.get(40649), e); }
		}
		
		if(errorList.equals(defaultErrorList))
		{
			errorList = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR);
		}
		
		
		return errorList;
	}
	
	/**
	 * With no observer set yet, the message is dropped.
	 */
	private void showErrorMessage(Boolean initialErrMsg, String errorMessage)
	{
		if(observer != null)
		{
			observer.showError(initialErrMsg, errorMessage);
		}
	}
}
