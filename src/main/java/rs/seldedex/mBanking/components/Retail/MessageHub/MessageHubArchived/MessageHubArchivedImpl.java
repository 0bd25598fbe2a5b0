/*
 * Presenter for the archived message hub screen. Each public method builds a JSON request, starts
 * a MailboxService or RetailService task on the AsyncTask thread pool, and attaches jdeferred
 * done, fail and sometimes always callbacks to its promise. The callbacks parse the reply with
 * org.json and Gson, then pass lists, dialogs or refreshes to the view, and every view call is
 * guarded by isViewAttached. Filter data comes from two chained requests: getPostTypeForFilter
 * stores the type array in a field and then calls getPostStateForFilter, which adds the state
 * array and hands both to the view. Error dialogs cast the stored Context to FragmentActivity.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubArchived;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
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
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Besides the context, the only state shared between calls is the two filter arrays; each request
 * creates its own service object and promise.
 */
public class MessageHubArchivedImpl extends MvpBasePresenter<MessageHubArchivedView> implements MessageHubArchivedPresenter {

    private Context context;
    /**
     * Set by either callback of getPostTypeForFilter and read later by getPostStateForFilter; it
     * stays null until a type reply has parsed as a JSON array.
     */
    JSONArray resultJsonType;
    /**
     * Set by getPostStateForFilter's callbacks just before both arrays are passed to the view.
     */
    JSONArray resultJsonState;

    /**
     * The context must be a FragmentActivity, because the failure callbacks cast it for
     * Helper.showErrorDialog.
     */
    public MessageHubArchivedImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getThreadListPreview() {
        // The mode value fills two keys and option1 fills three, so changing either one changes
        // all of its keys together.
        String mode = StringLookup.lookup(99457);
        String option1 = StringLookup.lookup(99458);
        JSONObject params = new JSONObject();
        // The loader is shown before the request and hidden only by the always callback below,
        // which runs after done or fail.
        showLoader();
        try {
            params.put(StringLookup.lookup(99459), mode);
            params.put(StringLookup.lookup(99460), mode);
            params.put(StringLookup.lookup(99461), 4);
            params.put(StringLookup.lookup(99462), option1);
            params.put(StringLookup.lookup(99463), option1);
            params.put(StringLookup.lookup(99464), option1);
            params.put(StringLookup.lookup(99465), false);
            MailboxService serviceProvider = new MailboxService();

            // The promise is taken before the task starts; callbacks added afterwards still fire,
            // because a jdeferred promise that has already settled runs new callbacks at once.
            Promise promise = serviceProvider.getPromise();

            // THREAD_POOL_EXECUTOR lets this request run alongside others instead of queuing on
            // AsyncTask's serial executor.
            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99466), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONArray resultJson;
                    try {
                        // A success body that is not a JSON array falls into the catch below,
                        // where it is read as an error object instead.
                        resultJson = new JSONArray(result.toString());
                        // The anonymous TypeToken subclass keeps the generic ArrayList<MessageHub>
                        // type that erasure would otherwise lose, so Gson builds MessageHub
                        // elements rather than maps.
                        Type listType = new TypeToken<ArrayList<MessageHub>>() {
                        }.getType();
                        List<MessageHub> messageHubList = new Gson().fromJson(String.valueOf(resultJson), listType);
                        if (messageHubList != null) {
                            if (isViewAttached()) {
                                getView().setData(messageHubList);
                                getView().showContent();
                            }
                        }
                    } catch (JSONException e) {
                        JSONObject resultJson1;
                        try {
                            // The object's message field goes to the view as an error, with false
                            // as the second argument; if this parse also fails, only a stack trace
                            // is printed.
                            resultJson1 = new JSONObject(result.toString());
                            if (isViewAttached())
                                getView().showError(resultJson1.getString(StringLookup.lookup(7419)), false);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject resultJson;
                    try {
                        // The failure body is expected to be a JSON object whose message field
                        // becomes the dialog text; any other shape is only logged.
                        resultJson = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, resultJson.getString(StringLookup.lookup(7420)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object result, Object o2) {
                    // Runs after either outcome, so the loader is hidden whether the request
                    // succeeded or failed.
                    dismissLoader();
                }
            });

        } catch (JSONException e) {
        }
    }

    /**
     * Sends a status change for one message without showing a loader, and asks the view to reload
     * its list when the reply is clean.
     */
    @Override
    public void getUpdateStatus(String messageId) {
        JSONObject sbMessageHub = new JSONObject();
        try {
            JSONObject objData = new JSONObject();
            // The payload is nested: objData maps the message id to one fixed value, for example
            // id "42" gives {"42": value}. Its text form, not the object, goes into the outer
            // request, so the server receives a JSON string inside JSON.
            objData.put(messageId, StringLookup.lookup(99485));
            sbMessageHub.put(StringLookup.lookup(99486), objData.toString());
            sbMessageHub.put(StringLookup.lookup(99487), 2);
            Service serviceProvider = new RetailService();

            Promise pr = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99488), sbMessageHub.toString());

            pr.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        // A reply carrying that key counts as a failure, so the list is refreshed
                        // only when the key is absent; replies that are not objects are ignored
                        // silently.
                        if(!resultJson.has(StringLookup.lookup(7405)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    } catch (JSONException jsonEx) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, resultJson.getString(StringLookup.lookup(7417)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                // The always callback is empty because this method shows no loader to hide.
                @Override
                public void onAlways(Promise.State state, Object result, Object o2) {
                }
            });

        } catch (JSONException e) {
        }
    }

    /**
     * Wraps the caller's object in a single string field, shows the loader, and refreshes the list
     * when a success reply lacks the error key.
     */
    @Override
    public void getUpdatePostStatus(JSONObject jsonObject) {
        JSONObject params = new JSONObject();
        showLoader();
        try {
            // The caller's object is sent as text, so its contents are embedded unchanged in one
            // string field.
            params.put(StringLookup.lookup(99483), jsonObject.toString());
            Service serviceProvider = new RetailService();

            Promise pr = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99484), params.toString());

            pr.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        // Same rule as in getUpdateStatus: the list is refreshed only when this
                        // key is missing.
                        if(!resultJson.has(StringLookup.lookup(7337)) && isViewAttached()) {
                            getView().refreshList();
                        }
                    } catch (JSONException jsonEx) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, resultJson.getString(StringLookup.lookup(7342)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object result, Object o2) {
                    // Hides the loader shown at the start of this method, on either outcome.
                    dismissLoader();
                }
            });

        } catch (JSONException e) {
        }
    }

    /**
     * Loads one thread by id and opens the preview dialog with its messages and the first
     * message's attachments. The fail path does the same, so a failed promise whose body holds the
     * list is still shown.
     */
    @Override
    public void getThreadPreviewWithFilter(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.lookup(99477), id);
            params.put(StringLookup.lookup(99478), 0);
            params.put(StringLookup.lookup(99479), StringLookup.lookup(99480));
            params.put(StringLookup.lookup(99481), false);
            Service serviceProvider = new RetailService();

            Promise promise = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99482), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // clean up the raw response and drop its first and last character
                    result = result.toString().replace(StringLookup.lookup(117), StringLookup.lookup(118)).replace(StringLookup.lookup(119), StringLookup.lookup(120));
                    // Cutting from index 1 to length-1 removes the outer pair of characters, so a
                    // 12-character string keeps 10; the text needs at least two characters or
                    // substring throws.
                    result = result.toString().substring(1, result.toString().length() - 1);
                    Type listType = new TypeToken<ArrayList<MessageHub>>() {
                    }.getType();
                    // Here the trimmed text goes straight to Gson, without an org.json parse
                    // first.
                    List<MessageHub> messageHubList = new Gson().fromJson(String.valueOf(result), listType);
                    if (messageHubList != null) {
                        if (isViewAttached()) {
                            // The attachments come from the first message, so the parsed list must
                            // hold at least one element.
                            getView().showPreviewMessageDialogWithAttach(messageHubList, id, messageHubList.get(0).getAttachmentList());
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // Same clean-up and trimming as the done path, using its own lookup pairs.
                    result = result.toString().replace(StringLookup.lookup(123), StringLookup.lookup(124)).replace(StringLookup.lookup(125), StringLookup.lookup(126));
                    result = result.toString().substring(1, result.toString().length() - 1);
                    Type listType = new TypeToken<ArrayList<MessageHub>>() {
                    }.getType();
                    List<MessageHub> messageHubList = new Gson().fromJson(String.valueOf(result), listType);
                    if (messageHubList != null) {
                        if (isViewAttached()) {
                            getView().showPreviewMessageDialogWithAttach(messageHubList, id, messageHubList.get(0).getAttachmentList());
                        }
                    }
                }
            });

        } catch (JSONException e) {
        }
    }

    /**
     * Fetches the attachments for postThreadId and reopens the preview, passing subList and id
     * through unchanged from the caller.
     */
    @Override
    public void getAttachmentList(List<MessageHub> subList, String id, String postThreadId) {
        JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.lookup(99453), postThreadId);

            MailboxService serviceProvider = new MailboxService();

            Promise promise = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99454), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONArray resultJson;
                    try {
                        // A body that is not a JSON array is dropped without any view update or
                        // log entry.
                        resultJson = new JSONArray(result.toString());
                        Type listType = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> attachmentList = new Gson().fromJson(String.valueOf(resultJson), listType);
                        if (attachmentList != null) {
                            if (isViewAttached()) {
                                // subList and id are captured from the method arguments; only the
                                // attachment list comes from the reply.
                                getView().showPreviewMessageDialogWithAttach(subList, id, attachmentList);
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, resultJson.getString(StringLookup.lookup(161)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (JSONException ignored) {
        }
    }

    /**
     * Requests one attachment by post id and thread id, then hands the first parsed entry to the
     * view for download.
     */
    @Override
    public void getAttachmentDownload(Integer postId, Integer postThreadId) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringLookup.lookup(99450), postId);
            params.put(StringLookup.lookup(99451), postThreadId);
            Service serviceProvider = new RetailService();

            Promise promise = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99452), params.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONArray resultJson;
                    // The done and fail paths clean the body the same way: three replacements,
                    // then one character trimmed from each end, before parsing.
                    result = result.toString().replace(StringLookup.lookup(167), StringLookup.lookup(168)).replace(StringLookup.lookup(169), StringLookup.lookup(170));
                    result = result.toString().replace(StringLookup.lookup(171), StringLookup.lookup(172));
                    result = result.toString().substring(1, result.toString().length() - 1);
                    try {
                        // Parsing with JSONArray first turns bad text into a caught JSONException,
                        // which is only logged; Gson then reads the normalized form.
                        resultJson = new JSONArray(result.toString());
                        Type listType = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> attachmentList = new Gson().fromJson(String.valueOf(resultJson), listType);
                        if (attachmentList != null) {
                            if (isViewAttached()) {
                                // Only the first attachment is used, so the reply must contain at
                                // least one.
                                getView().onAttachmentDownload(attachmentList.get(0));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONArray resultJson;
                    // The fail path repeats the done path with its own lookup pairs, so a rejected
                    // promise with a usable body still triggers the download.
                    result = result.toString().replace(StringLookup.lookup(177), StringLookup.lookup(178)).replace(StringLookup.lookup(179), StringLookup.lookup(180));
                    result = result.toString().replace(StringLookup.lookup(181), StringLookup.lookup(182));
                    result = result.toString().substring(1, result.toString().length() - 1);
                    try {
                        resultJson = new JSONArray(result.toString());
                        Type listType = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> attachmentList = new Gson().fromJson(String.valueOf(resultJson), listType);
                        if (attachmentList != null) {
                            if (isViewAttached()) {
                                getView().onAttachmentDownload(attachmentList.get(0));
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
     * First step of the filter load; the request carries only the endpoint argument and no JSON
     * body.
     */
    @Override
    public void getPostTypeForFilter() {
        Service serviceProvider = new RetailService();

        Promise promise = serviceProvider.getPromise();

        serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99456));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                result = result.toString().replace(StringLookup.lookup(183), StringLookup.lookup(184)).replace(StringLookup.lookup(185), StringLookup.lookup(186));
                result = result.toString().substring(1, result.toString().length() - 1);
                try {
                    // Stored in a field because the state request started next needs it when both
                    // arrays go to the view.
                    resultJsonType = new JSONArray(result.toString());
                    // Chaining here means the state request starts only after the types have
                    // parsed; if the type parse fails, the chain stops and the view never gets
                    // filter data.
                    getPostStateForFilter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                result = result.toString().replace(StringLookup.lookup(187), StringLookup.lookup(188)).replace(StringLookup.lookup(189), StringLookup.lookup(190));
                result = result.toString().substring(1, result.toString().length() - 1);
                try {
                    // The fail path stores the array and chains exactly as done does.
                    resultJsonType = new JSONArray(result.toString());
                    getPostStateForFilter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step of the filter load. Called on its own, it passes whatever type array is stored,
     * or null if none has parsed yet.
     */
    @Override
    public void getPostStateForFilter() {
        Service serviceProvider = new RetailService();

        Promise promise = serviceProvider.getPromise();

        serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99455));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                result = result.toString().replace(StringLookup.lookup(206), StringLookup.lookup(207)).replace(StringLookup.lookup(208), StringLookup.lookup(209));

                result = result.toString().substring(1, result.toString().length() - 1);
                try {
                    // Both arrays reach the view together, with the type array taken from the
                    // earlier step.
                    resultJsonState = new JSONArray(result.toString());
                    if (isViewAttached())
                        getView().populateFilterCategory(resultJsonType, resultJsonState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                result = result.toString().replace(StringLookup.lookup(330), StringLookup.lookup(331)).replace(StringLookup.lookup(332), StringLookup.lookup(333));
                result = result.toString().substring(1, result.toString().length() - 1);
                try {
                    resultJsonState = new JSONArray(result.toString());
                    if (isViewAttached())
                        getView().populateFilterCategory(resultJsonType, resultJsonState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Filtered list load. It shows the loader and fills the view as the no-argument version does,
     * but sends the caller's filters.
     */
    @Override
    public void getThreadListPreview(String isPosted, String isArchived, String isRead, String threadId, String talkTo) {
        showLoader();
        try {
            JSONObject params = new JSONObject();
            // isPosted and isArchived are added only when non-null, so a missing filter leaves its
            // key out.
            if (isPosted != null)
                params.put(StringLookup.lookup(99467), isPosted);
            if (isArchived != null)
                params.put(StringLookup.lookup(99468), isArchived);

            params.put(StringLookup.lookup(99469), threadId);

            // In Android's org.json, put with a null value removes the key, so this key never
            // reaches the request; threadId, isRead and talkTo are likewise left out when they are
            // null.
            params.put(StringLookup.lookup(99470), null);
            params.put(StringLookup.lookup(99471), isRead);
            params.put(StringLookup.lookup(99472), talkTo);
            params.put(StringLookup.lookup(99473), StringLookup.lookup(99474));
            params.put(StringLookup.lookup(99475), false);

            Service serviceProvider = new RetailService();

            Promise promise = serviceProvider.getPromise();

            serviceProvider.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(99476), params.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONArray resultJson;
                    try {
                        // Unlike the no-argument version, a success body that is not a JSON array
                        // is ignored silently; the always callback still hides the loader.
                        resultJson = new JSONArray(result.toString());
                        Type listType = new TypeToken<ArrayList<MessageHub>>() {
                        }.getType();
                        List<MessageHub> messageHubList = new Gson().fromJson(String.valueOf(resultJson), listType);
                        if (messageHubList != null) {
                            if (isViewAttached()) {
                                getView().setData(messageHubList);
                                getView().showContent();
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, resultJson.getString(StringLookup.lookup(691)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object result, Object o2) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * The attach check turns loader calls into no-ops once the view is gone, since callbacks may
     * run after the screen detaches.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    /**
     * Called from always callbacks, so it must cope with the view having detached in the meantime.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
