/*
 * Waits on a set of promises and, once all of them resolve, sends their results together with page
 * and resolution details to a log service as one JSON array. The constructor copies the list into
 * an array. The details are read only when the combined promise resolves, so the setters must run
 * before then.
 */
package rs.seldedex.mBanking.util;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DeferredManager;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.LogEventListService;

import StringLookup.StringLookup;

public class EventLogger {

	private DeferredManager deferredManager = new DefaultDeferredManager();
	private Promise[] promises;

	private JSONObject pageEventDetails;
	private JSONObject resolutionDetails;
	public EventLogger(ArrayList<Promise> promiseList) {
		// Copies the list into an array because DeferredManager.when takes an array of promises.
		promises = new Promise[promiseList.size()];
		for(int i = 0;i < promiseList.size(); i++){
			promises[i] = promiseList.get(i);
		}
	}

	public void logEvents() {
		// With no promises nothing is sent, not even the page and resolution details.
		if(promises.length > 0){
			deferredManager.when(promises).done(new DoneCallback<MultipleResults>() {
				@Override
				public void onDone(MultipleResults results) {
					final JSONArray logEventArrayDetails = new JSONArray();
					for(OneResult oneResult : results) {
						// Each promise has already resolved here, so this callback runs at once
						// and appends its value in result order.
						oneResult.getPromise().done(new DoneCallback() {
							@Override
							public void onDone(Object object) {
								Helper.logInfo(StringLookup.get(74193), StringLookup.get(74192)
										+ object);
								logEventArrayDetails.put(object);
							}
						});
						JSONObject eventObject = new JSONObject();
						try {
							eventObject.put(StringLookup.get(2569), logEventArrayDetails);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Last two
					logEventArrayDetails.put(pageEventDetails);
					logEventArrayDetails.put(resolutionDetails);

					// The done handler is attached before the task is executed, so the logged
					// response is not missed.
					LogEventListService logEventListService = new LogEventListService();
					logEventListService.getPromise().done(new DoneCallback() {
						@Override
						public void onDone(Object o) {
							Helper.logInfo(StringLookup.get(74195), StringLookup.get(74194)
									+ o.toString());
						}
					});

					JSONObject eventObject = new JSONObject();
					try {
						eventObject.put(StringLookup.get(2569), logEventArrayDetails);
					} catch (JSONException e) {
						Helper.logError(StringLookup.get(2570), e);
					}
					// The array is wrapped under one key and sent as a string on the thread pool
					// executor, together with a looked-up first argument.
					logEventListService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(2571), eventObject.toString());
				}
			}).fail(new FailCallback<OneReject>() {
				@Override
				public void onFail(OneReject rejection) {
				}
			}).always(new AlwaysCallback<MultipleResults, OneReject>() {
				@Override
				public void onAlways(Promise.State state, MultipleResults resolve, OneReject reject) {
				}
			});
		}
	}

	public JSONObject getPageEventDetails() {
		return pageEventDetails;
	}

	public void setPageEventDetails(JSONObject pageEventDetails) {
		this.pageEventDetails = pageEventDetails;
	}

	public JSONObject getResolutionDetails() {
		return resolutionDetails;
	}

	public void setResolutionDetails(JSONObject resolutionDetails) {
		this.resolutionDetails = resolutionDetails;
	}
}
