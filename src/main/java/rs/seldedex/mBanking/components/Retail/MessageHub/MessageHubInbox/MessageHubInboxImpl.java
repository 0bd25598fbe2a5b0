/*
 * Drives the message inbox screen by turning each view request into a JSON body, running a
 * RetailService or MailboxService task on the shared thread pool with a lookup-selected operation
 * key, and reacting through done, fail and always callbacks on the jdeferred promise that task
 * returns. Replies are parsed with org.json and mapped to model lists with Gson before they reach
 * the view. The two filter calls share state: the type array is stored first, then the state
 * request runs and passes both arrays on together. Calls that show a loader hide it in an always
 * callback, and each view access is first checked with isViewAttached because replies arrive after
 * the request method has returned.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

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
import rs.seldedex.mBanking.services.MailboxService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Keeps the Context given at construction and the two filter arrays between calls; each request
 * builds a fresh service task, so separate calls never share a task or promise.
 */
public class MessageHubInboxImpl extends MvpBasePresenter<MessageHubInboxView> implements MessageHubInboxPresenter {

    /**
     * Post-type filter array, written when a type reply parses and read when the later state reply
     * arrives; it stays null until a type reply has been parsed.
     */
    JSONArray resultJsonType;
    /**
     * Post-state filter array, replaced by each getPostStateForFilter reply that parses as a JSON
     * array.
     */
    JSONArray resultJsonState;
    ArrayList<String> pathList;

    /**
     * Used for the current language in getSubmit and cast to FragmentActivity for the error
     * dialogs, so callers that can reach those dialogs must pass a FragmentActivity.
     */
    private Context context;

    public MessageHubInboxImpl(Context context) {
        this.context = context;
    }

    /**
     * Fetches thread previews matching the filter. scopeItem and category are added only when
     * non-null; the other fields are always put, but org.json drops a key whose value is null, so
     * a null tmEnd, tmStart or kwd leaves that key out of the body.
     */
    @Override
    public void getThreadListPreview(String scopeItem, String category, String tmStart, String tmEnd, String kwd) {

        showLoader();

        try {
            JSONObject obj = new JSONObject();
            if (scopeItem != null) {
                obj.put(StringLookup.get(60637), scopeItem);
            }
            if (category != null) {
                obj.put(StringLookup.get(60638), category);
            }
            obj.put(StringLookup.get(60639), tmEnd);
            // Putting null removes any mapping, so this key never appears in the serialised body.
            obj.put(StringLookup.get(60640), null);
            obj.put(StringLookup.get(60641), tmStart);
            obj.put(StringLookup.get(60642), kwd);
            obj.put(StringLookup.get(60643), StringLookup.get(60644));
            obj.put(StringLookup.get(60645), false);

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            // The promise was taken before the task started; jdeferred runs a callback at once if
            // the promise has already settled, so attaching the callbacks after this call still
            // delivers the reply.
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60646), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // A reply that is not a JSON array throws here and is handled in the catch
                        // below as an error object.
                        JSONArray array = new JSONArray(result.toString());

                        Type type = new TypeToken<ArrayList<MessageHub>>() {
                        }.getType();

                        // Gson maps each array element to a MessageHub; the JSONArray step
                        // beforehand confirms the body is an array.
                        List<MessageHub> mssg_list = new Gson().fromJson(array.toString(), type);

                        if (mssg_list != null) {
                            if (isViewAttached()) {
                                getView().setData(mssg_list);
                                getView().showContent();
                            }
                        }

                    } catch (JSONException e) {
                        try {
                            // Reached when a successful reply is not an array; its message field
                            // is shown as an error. If it is not an object either, only a stack
                            // trace is printed and the view is left with just its loader
                            // dismissed.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (isViewAttached()) {
                                getView().showError(jsonObject.getString(StringLookup.get(67729)), false);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The rejection is read as a JSON object carrying the error text; anything
                        // else is only logged.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            getView().showError(jsonObject.getString(StringLookup.get(68271)), false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after either done or fail, so the loader shown at the start is hidden
                    // on both outcomes.
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * First step of the filter load, sent with no body and no loader. Both the success and the
     * failure reply are parsed as the type array and either one moves on to getPostStateForFilter;
     * a reply that does not parse stops the chain, so the view gets no filter data.
     */
    @Override
    public void getPostTypeForFilter() {

        RetailService retailService = new RetailService();
        Promise promise = retailService.getPromise();
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60628));
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    String resultFormatted;
                    // clean up the raw response, then drop its first and last character
                    resultFormatted = result.toString().replace(StringLookup.get(67683), StringLookup.get(67684)).replace(
                            StringLookup.get(67685),
                            StringLookup.get(67686));
                    // Needs at least two characters: a formatted string of length 10 keeps indexes
                    // 1 to 8, eight characters, while a shorter one makes substring throw.
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                    resultJsonType = new JSONArray(result1);
                    // Called only after resultJsonType is assigned, so the state reply that
                    // follows sees this type array.
                    getPostStateForFilter();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The rejection is cleaned and trimmed exactly like a success reply and
                    // treated as filter data, not as an error message.
                    String resultFormatted = result.toString().replace(StringLookup.get(67699), StringLookup.get(67700)).replace(
                            StringLookup.get(67701),
                            StringLookup.get(67702));
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                    resultJsonType = new JSONArray(result1);
                    getPostStateForFilter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second filter step. When called on its own rather than through getPostTypeForFilter, the
     * view receives whatever type array is already stored, which is null if none has been parsed
     * yet.
     */
    @Override
    public void getPostStateForFilter() {
        RetailService retailService = new RetailService();
        Promise promise = retailService.getPromise();
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60627));
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    String resultFormatted;
                    resultFormatted = result.toString().replace(StringLookup.get(67639), StringLookup.get(67640)).replace(
                            StringLookup.get(67641),
                            StringLookup.get(67642));
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                    resultJsonState = new JSONArray(result1);

                    // Hands both stored arrays to the view in one call; resultJsonType comes from
                    // the earlier type step.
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
                    String resultFormatted;
                    // As on the success branch, a rejected reply is parsed as the state array and
                    // still populates the filter.
                    resultFormatted = result.toString().replace(StringLookup.get(67679), StringLookup.get(67680)).replace(
                            StringLookup.get(67681),
                            StringLookup.get(67682));
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                    resultJsonState = new JSONArray(result1);

                    if (isViewAttached())
                        getView().populateFilterCategory(resultJsonType, resultJsonState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Deletes one thread. The id is wrapped in a one-element array which is then stored as its
     * string form, so the body carries array text under the key rather than a nested array; for id
     * "42" the value is the text ["42"].
     */
    @Override
    public void getDeleteThread(String scopeItem) {

        JSONObject obj = new JSONObject();
        JSONArray arry = null;
        showLoader();

        try {
            arry = new JSONArray();
            arry.put(scopeItem);

            obj.put(StringLookup.get(60619), arry.toString());
            obj.put(StringLookup.get(60620), StringLookup.get(60621));

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60622), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        // The list is refreshed only when the reply object lacks the looked-up
                        // key; a reply that has it, or one that is not a JSON object, changes
                        // nothing in the view apart from hiding the loader.
                        if (!jsonObject.has(StringLookup.get(103143)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            if (isViewAttached()) {
                                // The dialog text comes from the rejection's message field, shown
                                // over the stored Context cast to an activity.
                                Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(68484)));
                            }

                    } catch(JSONException e){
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
     * Deletes several threads in one request. Unlike getDeleteThread, the list object itself is
     * put into the body instead of array text; replies are handled the same way, refreshing on a
     * success object without the looked-up key and showing an error dialog on rejection.
     */
    @Override
    public void getDeleteThreadList(List<String> scopeItem) {

        JSONObject obj = new JSONObject();
        showLoader();

        try {
            obj.put(StringLookup.get(60623), scopeItem);
            obj.put(StringLookup.get(60624), StringLookup.get(60625));

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60626), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (!jsonObject.has(StringLookup.get(102762)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    }
                    catch(JSONException e){
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(102788)));
                        }
                    }
                    catch (JSONException e){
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
     * Fetches the messages of one thread for the preview dialog. The body is trimmed and handed
     * straight to Gson without a JSONArray step. A JsonSyntaxException from Gson is caught on the
     * failure path only.
     */
    @Override
    public void getThreadPreviewWithFilter(String threadID) {

        // Body holds threadID plus three fixed values; this request shows no loader.
        JSONObject obj = new JSONObject();

        try {
            obj.put(StringLookup.get(60647), threadID);
            obj.put(StringLookup.get(60648), 0);
            obj.put(StringLookup.get(60649), StringLookup.get(60650));
            obj.put(StringLookup.get(60651), false);

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60652), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    String resultFormatted;
                    resultFormatted = result.toString().replace(StringLookup.get(102922), StringLookup.get(102923)).replace(
                            StringLookup.get(102924),
                            StringLookup.get(102925));
                    // Same two-character minimum as the filter replies, since both end characters
                    // are cut off.
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);

                    Type type = new TypeToken<ArrayList<MessageHub>>() {
                    }.getType();
                    List<MessageHub> mssg_list = new Gson().fromJson(result1, type);

                    if (mssg_list != null) {

                        if (isViewAttached()) {
                            // Reads element 0 for its attachment list, so this path expects at
                            // least one message; the whole list and threadID go to the dialog
                            // alongside it.
                            getView().showPreviewMessageDialogWithAttach(mssg_list, threadID, mssg_list.get(0).getAttachmentList());
                        }

                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    String resultFormatted;
                    resultFormatted = result.toString().replace(StringLookup.get(102764), StringLookup.get(102765)).replace(
                            StringLookup.get(102766),
                            StringLookup.get(102767));
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);

                    Type type = new TypeToken<ArrayList<MessageHub>>() {
                    }.getType();
                    List<MessageHub> mssg_list;
                    try {
                        mssg_list = new Gson().fromJson(result1, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A body Gson cannot parse ends the callback without notifying the view.
                        return;
                    }

                    if (mssg_list != null) {

                        if (isViewAttached()) {
                            getView().showPreviewMessageDialogWithAttach(mssg_list, threadID, mssg_list.get(0).getAttachmentList());
                        }

                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Sends a form with title, items, the current app language, two fixed long values, the
     * caller's id and the value object nested as JSON rather than text. Any exception while
     * building or starting the request is caught and printed. Success shows the success dialog
     * without reading the reply body.
     */
    @Override
    public void getSubmit(Integer id, JSONObject value, String items, String title) {

        try {

            JSONObject obj = new JSONObject();

            obj.put(StringLookup.get(60629), title);
            obj.put(StringLookup.get(60630), items);
            obj.put(StringLookup.get(60631),Helper.getCurrentLanguage(context));
            obj.put(StringLookup.get(60632),2L);
            obj.put(StringLookup.get(60633),2L);
            obj.put(StringLookup.get(60634),id);
            obj.put(StringLookup.get(60635),value);

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60636), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    if (isViewAttached())
                        getView().showSuccessDialog();
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(102850)));
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches attachments for previewID through MailboxService and reopens the preview dialog with
     * the caller's mssg_list and threadID plus the fetched list, instead of the first message's
     * own attachment list. A success body that is not a JSON array is ignored.
     */
    @Override
    public void getAttachmentList(List<MessageHub> mssg_list, String threadID, String previewID) {
        JSONObject obj = new JSONObject();

        try {
            obj.put(StringLookup.get(60615), previewID);

            MailboxService mailboxService = new MailboxService();
            Promise promise = mailboxService.getPromise();
            mailboxService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60616), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray array = new JSONArray(result.toString());

                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();

                        List<AttachmentListResponse> attachment_list = new Gson().fromJson(array.toString(), type);

                        if (attachment_list != null) {
                            if (isViewAttached()) {
                                getView().showPreviewMessageDialogWithAttach(mssg_list, threadID, attachment_list);
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(102505)));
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
     * Same MailboxService request shape as getAttachmentList, but only the first attachment in the
     * reply is passed on for download, so the reply needs at least one entry.
     */
    @Override
    public void getAttachments(String previewID) {
        JSONObject obj = new JSONObject();

        try {
            obj.put(StringLookup.get(60617), previewID);

            MailboxService mailboxService = new MailboxService();
            Promise promise = mailboxService.getPromise();
            mailboxService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60618), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray array = new JSONArray(result.toString());

                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();

                        List<AttachmentListResponse> attachment_list = new Gson().fromJson(array.toString(), type);

                        if (attachment_list != null) {
                            if (isViewAttached()) {
                                getView().onAttachmentDownload(attachment_list.get(0));
                            }
                        }

                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(103842)));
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
     * Requests one attachment by post id and attachment id through RetailService. The reply gets
     * three replacements and loses both end characters before parsing, and the failure path
     * repeats that parsing, so a rejection carrying an array still starts a download of its first
     * entry.
     */
    @Override
    public void getAttachmentDownload(Integer postID, Integer attachmentID) {
        JSONObject obj = new JSONObject();

        try {
            obj.put(StringLookup.get(60612), postID);
            obj.put(StringLookup.get(60613), attachmentID);

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60614), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        String resultFormatted = result.toString().replace(StringLookup.get(103793), StringLookup.get(103794)).replace(
                                StringLookup.get(103795),
                                StringLookup.get(103796)).replace(StringLookup.get(103797), StringLookup.get(103798));
                        // Same two-character minimum; trimming happens after all three
                        // replacements.
                        String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                        JSONArray array = new JSONArray(result1);

                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();

                        List<AttachmentListResponse> attachment_list = new Gson().fromJson(array.toString(), type);

                        if (attachment_list != null) {
                            if (isViewAttached()) {
                                // Only element 0 of the parsed list is used.
                                getView().onAttachmentDownload(attachment_list.get(0));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    String resultFormatted;
                    resultFormatted = result.toString().replace(StringLookup.get(103782), StringLookup.get(103783)).replace(
                            StringLookup.get(103784),
                            StringLookup.get(103785)).replace(StringLookup.get(103786), StringLookup.get(103787));
                    String result1 = resultFormatted.substring(1, resultFormatted.length() - 1);
                    JSONArray array = null;
                    try {
                        array = new JSONArray(result1);

                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();

                        List<AttachmentListResponse> attachment_list = new Gson().fromJson(array.toString(), type);

                        if (attachment_list != null) {
                            if (isViewAttached()) {
                                getView().onAttachmentDownload(attachment_list.get(0));
                            }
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
     * Sends status changes for several posts: scopeStates is serialised and stored as text under
     * one key. The list refreshes on a success object without the looked-up key, and the loader is
     * hidden afterwards on either outcome.
     */
    @Override
    public void getUpdatePostStatus(JSONObject scopeStates) {
        JSONObject obj = new JSONObject();
        showLoader();

        try {
            obj.put(StringLookup.get(60653), scopeStates.toString());

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60654), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {

                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (!jsonObject.has(StringLookup.get(103808)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(103745)));
                        }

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
     * Updates one item's status without a loader. The body nests a one-entry object mapping id to
     * a fixed value, stored as text, so for id "17" the inner text holds a single pair keyed "17",
     * next to a fixed integer 2. A success object without the looked-up key refreshes the list.
     */
    @Override
    public void getUpdateStatus(String id) {
        JSONObject obj = new JSONObject();
        JSONObject obj2 = null;

        try {
            obj2 = new JSONObject();
            obj2.put(id,StringLookup.get(60655));
            obj.put(StringLookup.get(60656), obj2.toString());
            obj.put(StringLookup.get(60657), 2);

            RetailService retailService = new RetailService();
            Promise promise = retailService.getPromise();
            retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60658), obj.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {

                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (!jsonObject.has(StringLookup.get(104620)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(103802)));
                        }
                        }
                    catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Sends a registration request whose body is a fixed lookup string and reports success or
     * failure to the view without reading the reply.
     */
    @Override
    public void registerUser() {
        RetailService retailService = new RetailService();
        Promise promise = retailService.getPromise();
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60659), StringLookup.get(60660));
        promise.done(new DoneCallback() {
                         @Override
                         public void onDone(Object result) {
                             if (isViewAttached()) {
                                getView().onRegisterUserSuccess();
                             }

                         }
                     }).fail(
                new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        if (isViewAttached())
                            getView().onRegisterUserFailure();
                    }
                });
    }

    /**
     * Both helpers check isViewAttached, so they do nothing once the view has detached, including
     * when a callback finishes late.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
