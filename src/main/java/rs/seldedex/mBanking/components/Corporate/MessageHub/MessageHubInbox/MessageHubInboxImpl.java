/*
 * Presenter for the corporate message inbox. It turns screen actions into asynchronous service
 * calls and sends the parsed results back to the attached view. Each public method builds a JSON
 * request and creates a new service task. It runs the task on the shared thread-pool executor with
 * a lookup string (plus a serialized body where one is built), then hangs done, fail and sometimes
 * always callbacks on the task's promise. Every callback checks isViewAttached before it touches
 * the view, because results can arrive after the screen has gone. Filter data loads as a chain:
 * the type call stores its array and then starts the state call, which hands both stored arrays to
 * the view together.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.MessageHubInbox;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.MailboxServiceCorporate;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class MessageHubInboxImpl extends MvpBasePresenter<MessageHubInboxView> implements MessageHubInboxPresenter {
    /**
     * Cast to FragmentActivity in every fail callback that shows an error dialog, so the context
     * passed in must be a FragmentActivity or those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Set by both callbacks of getPostTypeForFilter just before they call getPostStateForFilter.
     * It stays null if getPostStateForFilter is called on its own first, and it keeps the last
     * value on later calls.
     */
    JSONArray resultJsonType;
    /**
     * Set by getPostStateForFilter's callbacks and passed to the view together with
     * resultJsonType.
     */
    JSONArray resultJsonState;
    ArrayList<String> pathList;

    /**
     * Only keeps the context. The view is attached separately through the MvpBasePresenter base
     * class.
     */
    public MessageHubInboxImpl(Context context) {
        this.context = context;

    }

    @Override
    public void getThreadListPreview(String dateFrom, String dateTo, String pageSize, String pageIndex, String messageBoxId) {

        // The loader is hidden again only by the always callback attached below, which runs on
        // both success and failure.
        showLoader();
        try {
            JSONObject jsonObject = new JSONObject();
            // The date bounds are added only when given, so a null date leaves its key out of the
            // request instead of sending it.
            if (dateFrom != null) {
                jsonObject.put(StringLookup.get(66146), dateFrom);
            }

            if (dateTo != null) {
                jsonObject.put(StringLookup.get(66147), dateTo);
            }
            // Page index and size are sent as the strings the caller passed, without numeric
            // parsing or range checks.
            jsonObject.put(StringLookup.get(66148), pageIndex);
            // In org.json, putting a null value removes the key, so this field never appears in
            // the serialized request.
            jsonObject.put(StringLookup.get(66149), null);
            jsonObject.put(StringLookup.get(66150), pageSize);
            jsonObject.put(StringLookup.get(66151), messageBoxId);
            jsonObject.put(StringLookup.get(66152), StringLookup.get(66153));
            jsonObject.put(StringLookup.get(66154), false);
            // A new task is made for every request because an AsyncTask instance can be executed
            // only once. THREAD_POOL_EXECUTOR lets requests run in parallel instead of on the
            // default serial executor.
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66155), jsonObject.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {

                        // The response is parsed into a JSONArray first. A non-array payload
                        // throws JSONException, which is caught and ignored, so the list stays as
                        // it was while the loader is still dismissed.
                        final JSONArray resultJson = new JSONArray(result.toString());
                        // The anonymous TypeToken subclass keeps the generic type
                        // ArrayList<MessageHub>, which Gson needs to build typed list elements.
                        Type type = new TypeToken<ArrayList<MessageHub>>() {
                        }.getType();
                        List<MessageHub> questionList = new Gson().fromJson(resultJson.toString(), type);
                        if (questionList != null && isViewAttached()) {
                            getView().setData(questionList);
                            // showContent comes after setData so the content state is switched on
                            // with the new list already in place.
                            getView().showContent();
                        }


                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    try {
                        // The error payload must be a JSON object holding the message key. If it
                        // is not an object or the key is missing, the JSONException is only
                        // printed and no dialog appears.
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(11732)));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after either outcome, so the loader shown at the start is always
                    // cleared once the promise settles.
                    dismissLoader();
                }
            });
        } catch (JSONException e) {

        }


    }

    /**
     * Loads the first half of the filter data, with no loader. The done and fail paths handle the
     * payload the same way, so the chain carries on even when the service reports failure, as long
     * as the payload parses as an array.
     */
    @Override
    public void getPostTypeForFilter() {
        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66137)});
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    // Two literal substitutions reshape the raw payload into text that JSONArray
                    // can parse.
                    String ResultString = result.toString().replace(StringLookup.get(11858), StringLookup.get(11859)).replace(StringLookup.get(11860), StringLookup.get(11861));

                    resultJsonType = new JSONArray(ResultString);
                    // Called only after resultJsonType is assigned, which makes sure the state
                    // call sees the fresh type array.
                    getPostStateForFilter();

                } catch (JSONException e) {
                    // If parsing fails the chain stops here: getPostStateForFilter is not called
                    // and the view receives no filter data.
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {

                    // The fail path uses its own pair of substitutions before parsing, then
                    // continues the chain just as the done path does.
                    String ResultString = result.toString().replace(StringLookup.get(11852), StringLookup.get(11853)).replace(StringLookup.get(11854), StringLookup.get(11855));
                    resultJsonType = new JSONArray(ResultString);
                    getPostStateForFilter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second half of the filter chain. It can also be called directly, in which case the type
     * array it forwards may be null or left over from an earlier call.
     */
    @Override
    public void getPostStateForFilter() {
        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66136)});
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    String ResultString = result.toString().replace(StringLookup.get(11973), StringLookup.get(11974)).replace(StringLookup.get(11975), StringLookup.get(11976));
                    resultJsonState = new JSONArray(ResultString);
                    // Both arrays are passed in one call, so the view builds its filter categories
                    // from one matching pair.
                    if (isViewAttached())
                        getView().populateFilterCategory(resultJsonType, resultJsonState);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {

                    // A failed response is still parsed and forwarded, so the view gets state data
                    // whenever the error payload is a valid array after substitution.
                    String ResultString = result.toString().replace(StringLookup.get(11884), StringLookup.get(11885)).replace(StringLookup.get(11886), StringLookup.get(11887));
                    resultJsonState = new JSONArray(ResultString);
                    if (isViewAttached())
                        getView().populateFilterCategory(resultJsonType, resultJsonState);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes one thread by wrapping its ID in a one-element array.
     */
    @Override
    public void getDeleteThread(String threadList) {
        JSONObject json = new JSONObject();
        showLoader();
        try {
            JSONArray threadIDList = new JSONArray();
            threadIDList.put(threadList);
            // The array is stored as its string form, not as a nested JSON array. For ID "42" the
            // field holds the text ["42"], quoted inside the request.
            json.put(StringLookup.get(66128), threadIDList.toString());
            json.put(StringLookup.get(66129), StringLookup.get(66130));
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66131), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {

                    try {
                        JSONObject jsonResult = new JSONObject(s.toString());
                        // Success is judged by the absence of a key in the response object. If
                        // that key is present, the list is not refreshed and no dialog is shown.
                        if (!jsonResult.has(StringLookup.get(1885)) && isViewAttached()) {
                            getView().refreshList();
                        }

                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {

                @Override
                public void onFail(Object error) {
                    try {
                        // Error text is read from the parsed error object. A non-object payload or
                        // a missing key leaves the user with no dialog, and the loader is still
                        // dismissed by the always callback.
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(12062)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Bulk version of getDeleteThread. Here the List object is put into the request directly
     * instead of being serialized to a string first.
     */
    @Override
    public void getDeleteThreadList(List<String> threadList) {
        JSONObject json = new JSONObject();
        showLoader();
        try {

            json.put(StringLookup.get(66132), threadList);
            json.put(StringLookup.get(66133), StringLookup.get(66134));
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66135), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {

                    try {
                        JSONObject jsonResult = new JSONObject(s.toString());
                        // Same success rule as the single delete: refresh only when the checked
                        // key is absent from the response.
                        if (!jsonResult.has(StringLookup.get(1981)) && isViewAttached()) {
                            getView().refreshList();
                        }

                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {

                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(1980)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Fetches a thread's messages without showing the loader. The final threadID is captured by
     * both callbacks and passed back to the view unchanged.
     */
    @Override
    public void getThreadPreviewWithFilter(final String threadID) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.get(66156), threadID);
            jsonObject.put(StringLookup.get(66157), 0);
            jsonObject.put(StringLookup.get(66158), StringLookup.get(66159));
            jsonObject.put(StringLookup.get(66160), false);
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66161), jsonObject.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Two substitutions prepare the payload. Gson then parses it as a list, and a
                    // malformed payload throws the unchecked JsonSyntaxException, which this
                    // callback does not catch.
                    String ResultString = result.toString().replace(StringLookup.get(1962), StringLookup.get(1963)).replace(StringLookup.get(1964), StringLookup.get(1965));

                    Type type = new TypeToken<ArrayList<MessageHub>>() {
                    }.getType();
                    List<MessageHub> questionList = new Gson().fromJson(ResultString, type);
                    if (questionList != null && isViewAttached()) {
                        // The dialog's attachment list is taken from the first message of the
                        // thread.
                        getView().showPreviewMessageDialogWithAttach(questionList, threadID, questionList.get(0).getAttachmentList());
                    }


                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    // The fail path expects a one-element array: after the substitutions and the
                    // bracket strip below, the remaining object is parsed as a single message.
                    String errorJson = error.toString().replace(StringLookup.get(1957), StringLookup.get(1958)).replace(StringLookup.get(1959), StringLookup.get(1960));
                    // strip the enclosing array brackets to parse the single message
                    errorJson = errorJson.substring(1, errorJson.length() - 1);
                    MessageHub errorModel;
                    try {
                        errorModel = new Gson().fromJson(errorJson, MessageHub.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // If the single message cannot be parsed, the method returns quietly and
                        // no preview is shown.
                        return;
                    }

                    // The lone message is wrapped in a list so the same view method as on success
                    // can show it.
                    ArrayList<MessageHub> questionList = new ArrayList<>();
                    questionList.add(errorModel);
                    if (isViewAttached())
                        getView().showPreviewMessageDialogWithAttach(questionList, threadID, questionList.get(0).getAttachmentList());

                }

            });


        } catch (JSONException e) {

        }
    }

    /**
     * Sends a new message. No loader is shown, and any exception while building the request is
     * caught by the broad handler below, so nothing is sent.
     */
    @Override
    public void getSubmit(Integer messageType, JSONObject data, String subject, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringLookup.get(66138), content);
            json.put(StringLookup.get(66139), subject);
            // The language comes from the app's current setting through Helper, not from the
            // caller.
            json.put(StringLookup.get(66140), Helper.getCurrentLanguage(context));
            json.put(StringLookup.get(66141), 2L);
            json.put(StringLookup.get(66142), 2L);
            json.put(StringLookup.get(66143), messageType);
            // data is put as a nested JSONObject, so it is serialized as an object inside the
            // request, not as a string.
            json.put(StringLookup.get(66144), data);

            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66145), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {
                    // Success is reported without looking at the response content.
                    if (isViewAttached())
                        getView().showSuccessDialog();
                }
            }).fail(new FailCallback() {

                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(1814)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }).always(new AlwaysCallback() {

                // Intentionally empty. This method has no loader to dismiss.
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Loads the attachments of one message through MailboxServiceCorporate instead of
     * CorporateMobileService. msgHubList and threadID are not sent and are only handed back to the
     * view with the result.
     */
    @Override
    public void getAttachmentList(List<MessageHub> msgHubList, String threadID, String messageID) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.get(66124), messageID);

            MailboxServiceCorporate service = new MailboxServiceCorporate();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66125), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {
                    try {
                        // Parsing into a JSONArray first checks the payload is an array. Otherwise
                        // the JSONException is swallowed and no dialog opens.
                        JSONArray attachmentArrayList = new JSONArray(s.toString());

                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> attachmentReportList = new Gson().fromJson(attachmentArrayList.toString(), type);
                        if (attachmentReportList != null && isViewAttached()) {


                            // The caller's message list is shown together with the freshly fetched
                            // attachments, replacing the attachment list taken from the message
                            // model.
                            getView().showPreviewMessageDialogWithAttach(msgHubList, threadID, attachmentReportList);
                        }

                    } catch (JSONException e) {
                    }
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(1762)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (JSONException e) {
        }
    }


    /**
     * Looks up an attachment by ID and passes only the first entry of the returned array to the
     * view's download handler.
     */
    @Override
    public void getAttachments(final String attachmentID) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.get(66126), attachmentID);

            MailboxServiceCorporate service = new MailboxServiceCorporate();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66127), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {
                    try {
                        JSONArray attachmentList = new JSONArray(s.toString());
                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> attachmentReportList = new Gson().fromJson(attachmentList.toString(), type);
                        if (attachmentReportList != null && isViewAttached()) {
                            getView().onAttachmentDownload(attachmentReportList.get(0));
                        }
                    } catch (JSONException e) {
                    }
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(2564)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (JSONException e) {
        }
    }

    /**
     * Downloads an attachment by thread and attachment number. Both callbacks parse the payload
     * the same way, so the view's download handler receives the parsed object whether the promise
     * was resolved or rejected.
     */
    @Override
    public void getAttachmentDownload(Integer threadID, Integer attachID) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.get(66121), threadID);
            json.put(StringLookup.get(66122), attachID);
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66123), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {
                    try {
                        // Three substitutions prepare the payload, and the next line drops its
                        // first and last characters. For a one-element array such as [{...}], that
                        // leaves just {...}.
                        String ResultString = s.toString().replace(StringLookup.get(2624), StringLookup.get(2625)).replace(StringLookup.get(2626), StringLookup.get(2627)).replace(StringLookup.get(2628), StringLookup.get(2629));
                        ResultString = ResultString.substring(1, ResultString.length() - 1);
                        // The text is parsed with JSONObject first, so malformed input raises the
                        // caught JSONException before Gson runs.
                        JSONObject obj = new JSONObject(ResultString);
                        AttachmentListResponse errorModel = new Gson().fromJson(obj.toString(), AttachmentListResponse.class);
                        // The object is wrapped in a one-element list and read back at index 0, so
                        // the view always gets that same single object.
                        List<AttachmentListResponse> questionList = new ArrayList<>();
                        questionList.add(errorModel);
                        if (isViewAttached()) {
                            getView().onAttachmentDownload(questionList.get(0));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object errorJson) {
                    try {
                        String ResultString = errorJson.toString().replace(StringLookup.get(2550), StringLookup.get(2551)).replace(StringLookup.get(2552), StringLookup.get(2553)).replace(StringLookup.get(2554), StringLookup.get(2555));
                        ResultString = ResultString.substring(1, ResultString.length() - 1);

                        JSONObject obj = new JSONObject(ResultString);
                        AttachmentListResponse errorModel = new Gson().fromJson(obj.toString(), AttachmentListResponse.class);

                        List<AttachmentListResponse> questionList = new ArrayList<>();
                        questionList.add(errorModel);
                        if (isViewAttached()) {
                            getView().onAttachmentDownload(questionList.get(0));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (JSONException e) {
        }
    }

    /**
     * Updates post status. The whole caller-supplied object is serialized to a string and sent as
     * one field value, with the loader shown until the promise settles.
     */
    @Override
    public void getUpdatePostStatus(JSONObject inputContent) {

        JSONObject json = new JSONObject();
        showLoader();

        try {
            json.put(StringLookup.get(66162), inputContent.toString());

            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66163), json.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {

                    try {
                        JSONObject jsonResult = new JSONObject(s.toString());

                        // Refreshes only when the response object lacks the checked key. A
                        // response that is not an object is swallowed without a refresh.
                        if (!jsonResult.has(StringLookup.get(2575)) && isViewAttached()) {
                            getView().refreshList();
                        }

                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {

                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(2572)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Marks a single message by ID, without showing the loader.
     */
    @Override
    public void getUpdateStatus(final String messageID) {
        JSONObject outerJsonObject = new JSONObject();
        try {
            JSONObject innerJsonObject = new JSONObject();
            // The message ID itself becomes the key of the inner object. For ID "17" the inner
            // object is {"17": <fixed value>}, and it is then put into the outer request as a
            // string.
            innerJsonObject.put(messageID, StringLookup.get(66164));
            outerJsonObject.put(StringLookup.get(66165), innerJsonObject.toString());
            outerJsonObject.put(StringLookup.get(66166), 2);
            Service service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66167), outerJsonObject.toString()});
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object s) {

                    try {
                        JSONObject jsonResult = new JSONObject(s.toString());
                        // As with the other updates, the list is refreshed only when the response
                        // has no entry for the checked key.
                        if (!jsonResult.has(StringLookup.get(9392)) && isViewAttached()) {
                            getView().refreshList();

                        }

                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {

                @Override
                public void onFail(Object error) {
                    try {
                        JSONObject result = new JSONObject(error.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, result.getString(StringLookup.get(2500)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }).always(new AlwaysCallback() {

                // Intentionally empty, since no loader was shown for this call.
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                }
            });
        } catch (JSONException e) {
        }


    }

    /**
     * Sends two fixed lookup strings with no JSON body. The response is not parsed and only
     * decides which of the two view callbacks runs.
     */
    @Override
    public void registerUser() {
        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(66168), StringLookup.get(66169)});
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    getView().onRegisterUserSuccess();
                }
            }
        }).fail((new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (isViewAttached())
                    getView().onRegisterUserFailure();
            }
        }));
    }


    /**
     * Does nothing when no view is attached, so callers can use it without checking first.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    /**
     * Same guard as showLoader. Always callbacks use it after the screen may have detached.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }


}
