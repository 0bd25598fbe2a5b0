/*
 * Shows a message thread in a full-screen dialog fragment. The first message in the list fills the
 * fixed header views, and each later message is appended below as a divider, date, subject and
 * body. When a message has attachments, appending pauses while its attachment list is fetched from
 * the corporate mailbox service. The next message is added only after that list arrives, so
 * attachment rows stay under their own message. Attachment taps come back through EventBus and go
 * to the download callback, while the archive and reply buttons hand thread data to their
 * callbacks and close the dialog.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AttachmentView;
import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IArchivedMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IDownloadAttachment;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IReplyMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.ISendMessage;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewDataDownload;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.event.MessageHubAttachmentEvent;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.services.MailboxServiceCorporate;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Every field is filled only by a constructor, so none of them survives the fragment being
 * recreated.
 */
public class MessagePreviewDialog extends DialogFragment implements AttachmentView.AttachmentListener  {

    /**
     * Index 0 fills the header views and indexes from 1 onward are appended in order; an empty
     * list makes onCreateView throw on get(0).
     */
    List<MessageHub> list;
    private StyleableTextView tvSubject, tvFrom, tvMessage, tvDate;
    private LinearLayout llAttachment, llContainerMoreMessage;
    private Context context;
    private ScrollView scrollLayout;
    private RelativeLayout relativeLayout;
    private IArchivedMessage iArchivedMessage;
    private IReplyMessage iReplyMessage;
    /**
     * Passed as-is to the archive callback, while reply uses the first message's own thread ID
     * instead.
     */
    String threadID;
    private Button btnArchive;
    private StyleableButton btnReply;
    /**
     * Attachments of the first message only; they are drawn under the header using that message's
     * post ID.
     */
    List<AttachmentListResponse> attachmentListResponses;
    IDownloadAttachment downloadAttachment;
    private ISendMessage iSendMessage;
    private Button btnBack;
    /**
     * True hides the archive button in onCreateView.
     */
    boolean isArchived;

    /**
     * Android recreates the fragment through this constructor. The messages and callbacks cannot be
     * kept in the arguments, so an instance made this way closes itself in onCreate and shows no
     * view.
     */
    public MessagePreviewDialog() {
    }

    /**
     * Sets the archive and reply callbacks but no attachment list or download callback; isArchived
     * stays false, so the archive button is shown.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID,
                                IArchivedMessage iArchivedMessage, IReplyMessage iReplyMessage) {
        this.context = context;
        this.list = list;
        this.iArchivedMessage = iArchivedMessage;
        this.threadID = threadID;
        this.iReplyMessage = iReplyMessage;
    }

    /**
     * The only constructor that sets all five callbacks and data; isArchived stays false.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, List<AttachmentListResponse> attachmentListResponses,
                                IArchivedMessage iArchivedMessage, IReplyMessage iReplyMessage, IDownloadAttachment downloadAttachment) {
        this.context = context;
        this.list = list;
        this.iArchivedMessage = iArchivedMessage;
        this.threadID = threadID;
        this.iReplyMessage = iReplyMessage;
        this.attachmentListResponses = attachmentListResponses;
        this.downloadAttachment = downloadAttachment;
    }

    /**
     * For archived threads: it sets the attachment data but leaves the archive and reply callbacks
     * null, and isArchived true hides the archive button.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, List<AttachmentListResponse> attachmentListResponses,
                                IDownloadAttachment downloadAttachment, boolean isArchived) {
        this.context = context;
        this.list = list;
        this.threadID = threadID;
        this.attachmentListResponses = attachmentListResponses;
        this.downloadAttachment = downloadAttachment;
        this.isArchived = isArchived;
    }

    /**
     * Sets only messages, thread ID and the archived flag; no callbacks or attachment data are
     * kept.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, boolean isArchived) {
        this.context = context;
        this.list = list;
        this.threadID = threadID;
        this.isArchived = isArchived;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which every way of closing reaches (a
        // button, the back key, a touch outside). This EventBus version delivers events to public
        // methods named onEvent.
        EventBus.getDefault().register(this);
        // A style set here, before the dialog is built, takes effect for this dialog.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        if (list == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already called dismiss for this case, so no layout is inflated.
        if (list == null)
            return null;
        View view = inflater.inflate(R.layout.fragment_component_preview_message, container);
        // The shared style set is applied to the whole inflated tree before individual views are
        // changed below.
        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);

        MessageHub messageHub = list.get(0);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(StringLookup.get(87144)));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llAttachment = (LinearLayout) view.findViewById(R.id.llAttachment);
        llContainerMoreMessage = (LinearLayout) view.findViewById(R.id.llContainerMoreMessage);
        btnArchive = (Button) view.findViewById(R.id.btnArchive);

        // Archived threads cannot be archived again, so the button is removed from the layout
        // rather than just hidden.
        if (isArchived){
            btnArchive.setVisibility(View.GONE);
        }else{
            btnArchive.setVisibility(View.VISIBLE);
        }

        ResourceManager.setBackground(btnArchive, ResourceManager.loadImage(StringLookup.get(87145)));
        btnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog as added.
                iArchivedMessage.archivedMessage(threadID);
                dismiss();
            }
        });

        // The count is a boxed value; null and zero both mean no attachment rows for the header
        // message.
        if (messageHub.getNumberOfAttachments() != null && messageHub.getNumberOfAttachments() > 0) {
            createAttachmentButton(attachmentListResponses, list.get(0).getPostID());
        }

        tvSubject = (StyleableTextView) view.findViewById(R.id.tvSubject);
        tvSubject.setTypeface(tvSubject.getTypeface(), Typeface.BOLD);
        if (messageHub.getSubject() != null) {
            tvSubject.setText(Html.fromHtml(messageHub.getSubject()));
        }

        tvFrom = (StyleableTextView) view.findViewById(R.id.tvFrom);
        if (messageHub.getFromUserName() != null) {
            // The sender name only decides whether this line is set; the text itself is a resource
            // looked up by a key made of a prefix plus the post type ID.
            tvFrom.setText(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, StringLookup.get(87146) + messageHub.getPostTypeID()));
        }

        tvMessage = (StyleableTextView) view.findViewById(R.id.tvMessage);
        if (messageHub.getContentData() != null) {
            tvMessage.setText(Html.fromHtml(messageHub.getContentData()));
        }

        tvDate = (StyleableTextView) view.findViewById(R.id.tvDate);
        if (messageHub.getPostCreatedDateTime() != null) {
            try {
                // Only the first 20 characters are parsed after one substring replacement, and
                // then they are reformatted for display. A ParseException leaves the date view
                // empty.
                String creationDate = messageHub.getPostCreatedDateTime()
                        .substring(0, 20).replace(StringLookup.get(87147), StringLookup.get(87148));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.get(87149));
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(87150));
                Calendar cal = Calendar.getInstance();

                cal.setTime(simpleDateFormat.parse(creationDate));
                creationDate = dateFormat.format(cal.getTime());

                tvDate.setText(creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        btnReply = (StyleableButton) view.findViewById(R.id.btnReply);
        // The reply button shows only when the first message allows a reply.
        if (messageHub.getCanReply()){
            btnReply.setVisibility(View.VISIBLE);
        }else{
            btnReply.setVisibility(View.GONE);
        }

        // Starts after the header message; with a one-message list the loop body never runs.
        getMoreMsg(1);

        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, and the listener still reads tvSubject, which holds the
                // displayed text with HTML tags removed.
                dismiss();
                iReplyMessage.onReplyMessage(tvSubject.getText().toString(), messageHub.getThreadID());
            }
        });
        scrollLayout = (ScrollView) view.findViewById(R.id.scrollLayout);

        // Loaded with the same two keys as the archive and back button backgrounds.
        Drawable drawable = ResourceManager.loadImage(StringLookup.get(87145));
        Drawable drawable1 = ResourceManager.loadImage(StringLookup.get(87144));

        // In dark mode both panels get the card color and the two drawables are tinted white with
        // SRC_ATOP, which keeps their shape and replaces their color.
        if (SystemThemeUtil.isDarkMode(context)) {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            drawable1.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return view;
    }

    // Adds the remaining messages; stops at one with attachments and continues after they are loaded.
    private void getMoreMsg(int startIndex) {
        for (int i = startIndex; i < list.size(); i++) {
            MessageHub message = list.get(i);
            if (message.getNumberOfAttachments() != null && message.getNumberOfAttachments() > 0) {
                populateMsg(message);
                getAttachment(message, i);
                break;
            } else {
                populateMsg(message);
            }
        }
    }

    /**
     * Builds one appended block in order: divider, date, subject, body. All four views are added
     * to llContainerMoreMessage, after anything already added there.
     */
    private void populateMsg(MessageHub message) {
        TextView tvDate = new TextView(context);
        TextView tvSubject = new TextView(context);
        TextView tvMessage = new TextView(context);
        LinearLayout.LayoutParams llParam = null, linearParam = null;
        // The divider height is 8 raw pixels, not dp, while its margins are converted from dp.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
        LinearLayout ll = new LinearLayout(context);
        llParam.topMargin = Helper.convertDpToPixel(20);
        llParam.bottomMargin = Helper.convertDpToPixel(10);
        ll.setLayoutParams(llParam);
        ll.setBackgroundColor(getResources().getColor(R.color.border_gray));

        // A single params object is shared by the date, subject and message views, giving each one
        // a 10dp top and left margin.
        linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParam.topMargin = Helper.convertDpToPixel(10);
        linearParam.leftMargin = Helper.convertDpToPixel(10);
        tvSubject.setTextColor(Color.BLACK);
        tvSubject.setTextSize(20);
        tvSubject.setTypeface(tvSubject.getTypeface(), Typeface.BOLD);
        tvDate.setTextSize(13);
        tvDate.setLayoutParams(linearParam);
        tvSubject.setLayoutParams(linearParam);
        tvMessage.setLayoutParams(linearParam);

        // Subjects are black by default, so dark mode switches them to white to stay readable on
        // the card background.
        if (SystemThemeUtil.isDarkMode(context)) {
            tvSubject.setTextColor(getResources().getColor(R.color.white));
        }

        if (message.getPostCreatedDateTime() != null) {
            try {
                // Uses a different format pair from the header date and parses the whole string
                // without trimming; a ParseException leaves this date view blank.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.get(87142));
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(87143));
                String creationDate = dateFormat.format(simpleDateFormat.parse(message.getPostCreatedDateTime()));
                tvDate.setText(creationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (message.getSubject() != null) {
            tvSubject.setText(Html.fromHtml(message.getSubject()));
        }

        if (message.getContentData() != null) {
            tvMessage.setText(Html.fromHtml(message.getContentData()));
        }

        // The container stays hidden until at least one extra message is appended.
        llContainerMoreMessage.setVisibility(View.VISIBLE);
        llContainerMoreMessage.addView(ll);
        llContainerMoreMessage.addView(tvDate);
        llContainerMoreMessage.addView(tvSubject);
        llContainerMoreMessage.addView(tvMessage);
    }

    /**
     * Receives attachment taps posted on EventBus; the attachment and post IDs carried by the
     * event go to the download callback.
     */
    public void onEvent(MessageHubAttachmentEvent attachment) {
        if (attachment != null) {
            downloadAttachment.onDownloadAttachment(attachment.getAttachmentViewData().getAttachmentID(),
                    attachment.getAttachmentViewData().getPostID());
        }
    }

    /**
     * Draws the first message's attachments in the header's attachment area; each row's listener
     * is this dialog.
     */
    private void createAttachmentButton(List<AttachmentListResponse> list, int postId) {
        for (int i = 0; i < list.size(); i++) {
            AttachmentViewDataDownload attachmentViewData = new AttachmentViewDataDownload(list.get(i), postId);
            AttachmentView attachmentView = new AttachmentView(getActivity(), AttachmentView.AttachmentType.DOWNLOAD, attachmentViewData);
            llAttachment.addView(attachmentView);
            attachmentView.setAttachmentListener(this);
        }
    }

    /**
     * Adds the rows directly to the message container, so they sit right after the block that
     * populateMsg just appended for this message, with 10dp side margins.
     */
    private void createAttachmentButtonForMoreMsg(List<AttachmentListResponse> list, int postId) {
        for (int i = 0; i < list.size(); i++) {
            AttachmentViewDataDownload attachmentViewData = new AttachmentViewDataDownload(list.get(i), postId);
            AttachmentView attachmentView = new AttachmentView(getActivity(), AttachmentView.AttachmentType.DOWNLOAD, attachmentViewData);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Helper.convertDpToPixel(10);
            layoutParams.leftMargin = Helper.convertDpToPixel(10);
            attachmentView.setLayoutParams(layoutParams);
            llContainerMoreMessage.addView(attachmentView);
            attachmentView.setAttachmentListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when the fragment is shown embedded rather than as a dialog, and then
        // no window needs sizing.
        if (getDialog() != null){
            final android.app.Dialog dialog = this.getDialog();
            final int width = MyApplication.screenWidth;
            final int height = MyApplication.screenHeight;
            // Sized from the stored screen dimensions on every start, which overrides the window's
            // default wrap size.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature only works before the dialog's content is set, which has not happened yet
        // when the dialog comes back from super.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by AttachmentListener; rows here are created as DOWNLOAD type, and this dialog does
     * nothing on delete.
     */
    @Override
    public void onDeleteClick(String uniqueID) {

    }

    /**
     * Fetches the attachment list for the message at index, draws it under that message, then
     * resumes getMoreMsg at index + 1.
     */
    private void getAttachment(MessageHub messageHub, int index) {
        JSONObject lBodyJSON = new JSONObject();
        try {
            // The request body is a JSON object holding only the post ID.
            lBodyJSON.put(StringLookup.get(87140), messageHub.getPostID());
            MailboxServiceCorporate getAttachemnt = new MailboxServiceCorporate();


            // The promise is taken before the task starts, so the callbacks attached below can
            // receive its result.
            Promise lPromise = getAttachemnt.getPromise();

            // Running on the shared thread pool lets this request run alongside other AsyncTasks
            // instead of waiting in the serial queue.
            getAttachemnt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(87141), lBodyJSON.toString());

            lPromise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Closed before the list arrived: there is no view or activity to add it to.
                    if (!isAdded())
                        return;
                    try {

                        // The result text is checked as a JSON array and then re-serialized for
                        // Gson. A JSONException skips both the rows and the call that continues
                        // the chain.
                        JSONArray jsonArray = new JSONArray(result.toString());
                        Type type = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();

                        List<AttachmentListResponse> attachmentListResponse = (List<AttachmentListResponse>) new Gson()
                                .fromJson(jsonArray.toString(), type);
                        // list.get(index) is the same message that was passed in, so the rows
                        // carry its post ID.
                        createAttachmentButtonForMoreMsg(attachmentListResponse, list.get(index).getPostID());
                        // Continuing from here keeps messages and attachment lists in list order,
                        // even though each list arrives asynchronously.
                        getMoreMsg(index + 1);
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // On failure the result is only parsed and discarded, and getMoreMsg is not
                    // called again, so messages after this one are not appended.
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
        }
    }
}
