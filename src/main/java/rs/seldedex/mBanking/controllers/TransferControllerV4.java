/*
 * Drives a multi-step order flow against the server through RetailMobileService requests, each
 * answered asynchronously by jdeferred promise callbacks that report to an
 * ITransferProcessObserver. init resets state and sets the observer. preposessIDbyOrderType builds
 * orderTypeObject and obtains orderID. getCommissionForOrderSending stores the envelope and asks
 * for a commission. The two persist methods then resend orderTypeObject, orderEnvelope and orderID
 * from those earlier steps, so the calls are expected in that order, with errors routed to
 * observer.showError.
 */
package rs.seldedex.mBanking.controllers;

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

public class TransferControllerV4 {
	/**
	 * Receives every outcome. Until init sets it, showErrorMessage drops errors.
	 */
	private ITransferProcessObserver observer;
	/**
	 * Set only from a successful preposessIDbyOrderType response. It gates persistOrderInOurSystem
	 * and is embedded in the persistOrderInCoreSystem payload.
	 */
	private String orderID;
	/**
	 * Saved by getCommissionForOrderSending and resent unchanged by persistOrderInOurSystem.
	 */
	private String orderEnvelope;
	/**
	 * Sent with the core-system request and used again to map the first row of its response into a
	 * TransactionResult.
	 */
	private String gridName;
	/**
	 * Single-entry object keyed by the order type, built in preposessIDbyOrderType and included in
	 * every later request.
	 */
	private JSONObject orderTypeObject;

	public TransferControllerV4(String gridName) {
		this.gridName = gridName;
	}

	/**
	 * Clears the previous flow's ID, envelope and order type so a reused controller does not carry
	 * them into a new order.
	 */
	public void init(ITransferProcessObserver myobserver) {
		this.orderID = null;
		this.orderEnvelope = null;
		this.orderTypeObject = null;
		this.observer = myobserver;
	}

	public void preposessIDbyOrderType(String orderType) {
		JSONObject json = new JSONObject();
		try {
			// Cleared before the request, so the guard in persistOrderInOurSystem fails until the
			// new ID arrives.
			this.orderID = null;
			this.orderTypeObject = new JSONObject();
			this.orderTypeObject.put(orderType, StringLookup.lookup(101344));
			json.put(StringLookup.lookup(101345), orderTypeObject);
			RetailMobileService service = new RetailMobileService();
			// The promise is taken before execute and callbacks are attached afterwards; jdeferred
			// still runs callbacks added after resolution.
			Promise promise = service.getPromise();
			service.execute(new String[]{ StringLookup.lookup(101346), json.toString()});
			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result) {
					try {
						// A response that is not JSON or lacks the ID leaves orderID null and the
						// generic error is shown.
						JSONObject json = new JSONObject(result.toString());
						orderID = json.getString(StringLookup.lookup(54917));
						observer.onPreposessIDbyOrderType(orderID);
					} catch (JSONException e) {
						showErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					// The failure body must be JSON carrying a message key; any other body shows
					// nothing.
					try {
						JSONObject json = new JSONObject(result.toString());
						showErrorMessage(json.getString(StringLookup.lookup(54967)));
					} catch (JSONException e) {}
				}
			});
		} catch (JSONException e) {}
	}

	public void getCommissionForOrderSending(String orderEnvelope) {
		// Kept so persistOrderInOurSystem can resend the same envelope after the user sees the
		// commission.
		this.orderEnvelope = orderEnvelope;
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(StringLookup.lookup(101326), orderTypeObject);
			json.put(StringLookup.lookup(101327), Helper.retailUser.getTicket());
			json.put(StringLookup.lookup(101328), orderEnvelope);
			RetailMobileService service = new RetailMobileService();
			Promise promise = service.getPromise();
			service.execute(new String[]{ StringLookup.lookup(101329), json.toString()});
			promise.done(new DoneCallback() {
				@Override
				public void onDone(Object result) {
					try {
						JSONObject json = new JSONObject(result.toString());
						// The observer is told only when both keys are present. Any other response
						// shows the generic error.
						if (json.has(StringLookup.lookup(55093)) && json.has(StringLookup.lookup(55094))) {
							observer.onCommissionForOrderSending(json);
						} else {
							showErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
						}
					} catch (JSONException e) {
						showErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
					}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					try {
						JSONObject json = new JSONObject(result.toString());
						showErrorMessage(json.getString(StringLookup.lookup(54931)));
					} catch (JSONException e) {}
				}
			});
		} catch (JSONException e) {	}
	}

	/**
	 * Sends the order type, user ticket, saved envelope and the given category. Without both
	 * orderID and orderTypeObject, no request goes out and the generic error is shown instead.
	 */
	public void persistOrderInOurSystem(String category) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put(StringLookup.lookup(101338), orderTypeObject);
			json.put(StringLookup.lookup(101339), Helper.retailUser.getTicket());
			json.put(StringLookup.lookup(101340), orderEnvelope);
			json.put(StringLookup.lookup(101341), category);
			RetailMobileService service = new RetailMobileService();
			Promise promise = service.getPromise();
			if (orderID != null && orderTypeObject != null) {
				service.execute(new String[]{ StringLookup.lookup(101342), json.toString()});
			} else {
				showErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
			}

			promise.done(new DoneCallback() {
				// The response must hold this key with boolean true. A false or missing flag shows
				// the generic error, and a non-JSON response is ignored.
				private String successString = StringLookup.lookup(55087);
				@Override
				public void onDone(Object result) {
					try {
						JSONObject json = new JSONObject(result.toString());
						if (json.has(successString) && json.getBoolean(successString)) {
							observer.onPersistOrderInOurSystem();
						} else {
							showErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
						}
					} catch (JSONException e) {}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					try {
						JSONObject json = new JSONObject(result.toString());
						showErrorMessage(json.getString(StringLookup.lookup(55101)));
					} catch (JSONException e) {}
				}
			});
		} catch (JSONException e) {
			Helper.logError(StringLookup.lookup(101343), e);
		}
	}

	public void persistOrderInCoreSystem() {
		JSONObject json = null;
		String encoded = StringLookup.lookup(101330);
		try {
			json = new JSONObject();
			// The order ID is wrapped between two fixed strings to form the value sent under the
			// third payload key.
			encoded += orderID + StringLookup.lookup(101331);
			json.put(StringLookup.lookup(101332), orderTypeObject);
			json.put(StringLookup.lookup(101333), Helper.retailUser.getTicket());
			json.put(StringLookup.lookup(101334), encoded);
			json.put(StringLookup.lookup(101335), gridName);
			RetailMobileService service = new RetailMobileService();
			Promise promise = service.getPromise();
			service.execute(new String[]{ StringLookup.lookup(101336), json.toString()});
			promise.done(new DoneCallback() {
				private String successString = StringLookup.lookup(56459);
				@Override
				public void onDone(Object response) {
					try {
						TransactionResult result = null;
						JSONObject json = new JSONObject(response.toString());
						JSONObject json1 = new JSONObject(json.toString());
						// Rows are read from a parsed copy of the response; a missing key yields
						// null, not an exception.
						JSONArray array = json1.optJSONArray(StringLookup.lookup(56460));
						HashMap<String, String> mappedValues = null;
						// Only the first row is mapped. When the array is missing or empty, result
						// stays null and the observer receives null on success.
						if (array != null && array.length() > 0) {
							mappedValues = Helper.mapArrayWithGridDefinitions(gridName, Helper.systemParameters, array.getJSONArray(0));
							result = new TransactionResult(mappedValues);
						}

						if (json.has(successString) && json.getBoolean(successString)) {
							observer.onPersistOrderInCoreSystem(result);
						} else {
							// On failure the server's error object is flattened into one message
							// by createErrorList.
							showErrorMessage(createErrorList(json.getJSONObject(StringLookup.lookup(56461))));
						}
					} catch (JSONException e) {}
				}
			}).fail(new FailCallback() {
				@Override
				public void onFail(Object result) {
					try {
						JSONObject json = new JSONObject(result.toString());
						showErrorMessage(json.getString(StringLookup.lookup(55090)));
					} catch (JSONException e) {}
				}
			});
		} catch (JSONException e) {
			Helper.logError(StringLookup.lookup(101337), e);
		}
	}

	/**
	 * Appends every String-valued entry of the object to a fixed prefix in key iteration order,
	 * skipping other value types. For example, {a:"X", b:5} gives prefix + "X". If nothing was
	 * appended, the text still equals the prefix and the generic error is returned instead.
	 */
	private String createErrorList(JSONObject jsonObject) {
		Iterator<String> iterator = jsonObject.keys();
		String errorMessage = StringLookup.lookup(101324);
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				if (jsonObject.get(key) instanceof String) {
					errorMessage += jsonObject.get(key);
				}
			} catch (JSONException e) {
				Helper.logError(StringLookup.lookup(101325), e);
			}
		}
		if (errorMessage.equals(StringLookup.lookup(101324)))
			errorMessage = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR);
		return errorMessage;
	}

	private void showErrorMessage(String error) {
		// Callbacks can arrive before init or after the observer was never set; this check keeps
		// errors from dereferencing null.
		if (observer != null) {
			observer.showError(error);
		}
	}
}
