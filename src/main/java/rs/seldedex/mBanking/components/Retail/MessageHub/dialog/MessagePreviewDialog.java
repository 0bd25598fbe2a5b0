/*
 * Shows a message thread full-screen. The first message fills the header views from the inflated
 * layout, and each later message is appended below as a bordered block built in code. Later
 * messages are added strictly in list order. When one has attachments, the chain pauses while a
 * background MailboxService fetches its attachment list, and the success callback adds those
 * buttons before moving on to the next message. Attachment events arriving over the event bus are
 * forwarded to the download callback. The archive and reply buttons hand IDs to their callbacks
 * and close the dialog.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.dialog;

import android.app.Dialog;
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
import rs.seldedex.mBanking.components.General.Mailbox.attachment.AttachmentViewDataDownload;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.event.MessageHubAttachmentEvent;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IArchivedMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IDownloadAttachment;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IReplyMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.ISendMessage;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.services.MailboxService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

/**
 * Sets itself as the listener on every attachment view it creates; downloads are passed on through
 * onEvent rather than through the listener method.
 */
public class MessagePreviewDialog extends DialogFragment implements AttachmentView.AttachmentListener {


    private Context context;
    /**
     * Messages of the thread in display order: index 0 fills the header views and indexes 1 onward
     * become appended blocks. A null list makes the fragment close itself.
     */
    List<MessageHub> list;
    private Button btnArchive;
    private Button btnBack;
    private StyleableButton btnReply;
    private LinearLayout llAttachment;
    private LinearLayout llContainerMoreMessage;
    private ScrollView scrollLayout;
    private IArchivedMessage iArchivedMessage;
    private StyleableTextView tvSubject;
    private StyleableTextView tvFrom;
    private StyleableTextView tvMessage;
    private StyleableTextView tvDate;
    private RelativeLayout relativeLayout;
    /**
     * Passed to the archive callback; the reply callback takes the thread ID of the first message
     * instead.
     */
    String threadID;
    private IReplyMessage iReplyMessage;
    /**
     * Attachments of the first message only; later messages fetch their own lists in
     * getAttachment.
     */
    List<AttachmentListResponse> attachmentListResponses;
    IDownloadAttachment downloadAttachment;
    private ISendMessage iSendMessage;
    /**
     * When true the archive button is hidden; constructors that do not take it leave it false, so
     * the button shows.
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
     * Sets messages, thread ID and the archive and reply callbacks, but no attachment list or
     * download callback.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, IArchivedMessage iArchivedMessage, IReplyMessage iReplyMessage) {
        this.context = context;
        this.list = list;
        this.iArchivedMessage = iArchivedMessage;
        this.threadID = threadID;
        this.iReplyMessage = iReplyMessage;
    }

    /**
     * Sets every callback and the first message's attachment list; isArchived stays false.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, List<AttachmentListResponse> attachmentListResponses, IArchivedMessage iArchivedMessage, IReplyMessage iReplyMessage, IDownloadAttachment downloadAttachment) {
        this.context = context;
        this.list = list;
        this.iArchivedMessage = iArchivedMessage;
        this.threadID = threadID;
        this.iReplyMessage = iReplyMessage;
        this.attachmentListResponses = attachmentListResponses;
        this.downloadAttachment = downloadAttachment;
    }

    /**
     * Sets the attachment list and download callback but no archive or reply callback; the archive
     * button follows isArchived.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID, List<AttachmentListResponse> attachmentListResponses, IDownloadAttachment downloadAttachment,boolean isArchived) {
        this.context = context;
        this.list = list;
        this.threadID = threadID;
        this.attachmentListResponses = attachmentListResponses;
        this.downloadAttachment = downloadAttachment;
        this.isArchived = isArchived;

    }
    /**
     * Sets only the messages, thread ID and archived flag, with no attachment list or callbacks.
     */
    public MessagePreviewDialog(Context context, List<MessageHub> list, String threadID,boolean isArchived) {
        this.context = context;
        this.list = list;
        this.threadID = threadID;
        this.isArchived = isArchived;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance here and unregistered in onDestroy, which every way of
        // closing reaches (a button, the back key, a touch outside), so onEvent receives attachment
        // events only while the dialog is open.
        EventBus.getDefault().register(this);
        // No frame plus the full-screen theme; onStart then sizes the window to the stored screen
        // dimensions.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
        // An instance with no list is dismissed here, and onCreateView returns no view for it.
        if (list == null)
            dismiss();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Matches the dismiss in onCreate: without messages there is nothing to build.
        if (list == null)
            return null;

        View view = inflater.inflate(R.layout.fragment_component_preview_message, container);

        ResourceManager.setStyle(view, CSSProperties.PAYMENT_ORDER_CONFIRMATION_DIALOG);
        // The list must hold at least one message, because index 0 fills the header.
        final MessageHub messageHub = list.get(0);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        // The image name is kept because it is loaded again below for dark-mode tinting.
        String backTokenImageName = StringLookup.lookup(3945);
        ResourceManager.setBackground(btnBack, ResourceManager.loadImage(backTokenImageName));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llAttachment = (LinearLayout) view.findViewById(R.id.llAttachment);
        llContainerMoreMessage = (LinearLayout) view.findViewById(R.id.llContainerMoreMessage);

        btnArchive = (Button) view.findViewById(R.id.btnArchive);
        if (isArchived ){
            btnArchive.setVisibility(View.GONE);
        }
        else{
            btnArchive.setVisibility(View.VISIBLE);
        }

        String tokenImageName = StringLookup.lookup(3946);
        ResourceManager.setBackground(btnArchive, ResourceManager.loadImage(tokenImageName));
        btnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Archives by the thread ID given to the constructor, then closes the dialog.
                iArchivedMessage.archivedMessage(threadID);
                dismiss();
            }
        });
        // A null attachment count counts as none. Only when the first message reports at least one
        // attachment is the supplied list turned into buttons under the header.
        if (messageHub.getNumberOfAttachments() != null) {
            if (messageHub.getNumberOfAttachments() > 0) {
                createAttachmentButton(attachmentListResponses, list.get(0).getPostID());
            }
        }

        tvSubject = (StyleableTextView) view.findViewById(R.id.tvSubject);
        tvSubject.setTypeface(tvSubject.getTypeface(), Typeface.BOLD);
        if (messageHub.getSubject() != null) {

            tvSubject.setText(Html.fromHtml(messageHub.getSubject()));
        }
        tvFrom = (StyleableTextView) view.findViewById(R.id.tvFrom);
        if (messageHub.getFromUserName() != null) {
            // The sender line is a localized string keyed by a looked-up prefix plus the post type
            // ID, e.g. prefix + "3" for post type 3. The user name is only checked for null and is
            // not displayed.
            String messageHubTitle = ResourceManager.getString(ResourceConstants.MESSAGE_HUB, StringLookup.lookup(3947) + messageHub.getPostTypeID());
            tvFrom.setText(messageHubTitle);


        }
        tvMessage = (StyleableTextView) view.findViewById(R.id.tvMessage);
        if (messageHub.getContentData() != null) {
            tvMessage.setText(Html.fromHtml(messageHub.getContentData()));

        }
        tvDate = (StyleableTextView) view.findViewById(R.id.tvDate);
        if (messageHub.getPostCreatedDateTime() != null) {
            try {
                // Keeps the first 20 characters of the timestamp, so it must have at least that
                // many. It then swaps one looked-up substring for another, parses with the first
                // format and reformats with the second.
                String str = messageHub.getPostCreatedDateTime().substring(0, 20);
                str = str.replace(StringLookup.lookup(3948), StringLookup.lookup(3949));


                SimpleDateFormat formatter = new SimpleDateFormat(StringLookup.lookup(3950));

                SimpleDateFormat formatter2 = new SimpleDateFormat(StringLookup.lookup(3951));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(str));
                String time=formatter2.format(calendar.getTime());
                tvDate.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        btnReply = (StyleableButton) view.findViewById(R.id.btnReply);
        // The reply button is shown only when the first message allows replies.
        if (messageHub.getCanReply()) {
            btnReply.setVisibility(View.VISIBLE);
        } else {
            btnReply.setVisibility(View.GONE);

        }
        // Starts appending the rest of the thread from index 1. It must come after
        // llContainerMoreMessage is looked up above, since populateMsg adds to it.
        getMoreMsg(1);
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses before calling back. It passes the subject as displayed, with HTML
                // already rendered to plain text, and the first message's thread ID.
                dismiss();

                iReplyMessage.onReplyMessage(tvSubject.getText().toString(), messageHub.getThreadID());
            }
        });

        scrollLayout = (ScrollView) view.findViewById(R.id.scrollLayout);
        // In dark mode the two button images are tinted white with SRC_ATOP, and the layout and
        // scroll backgrounds take the card color.
        Drawable drawableArchived = ResourceManager.loadImage(tokenImageName);
        Drawable drawableBack = ResourceManager.loadImage(backTokenImageName);
        if(SystemThemeUtil.isDarkMode(context)){
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));


            drawableArchived.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            drawableBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return view;
    }

    // Adds the remaining messages in order; a message with attachments continues the chain once its attachments are loaded.
    private void getMoreMsg(int i) {

        // Stops once i reaches the list size: for three messages it appends indexes 1 and 2, and
        // for a single message it appends nothing.
        if (i < list.size()) {

            MessageHub messageHub = list.get(i);
            if (messageHub.getNumberOfAttachments() != null) {
                if (messageHub.getNumberOfAttachments() > 0) {
                    populateMsg(messageHub);

                    // No recursion on this path: the success callback in getAttachment calls
                    // getMoreMsg(i + 1) after adding this message's buttons.
                    getAttachment(messageHub, i);
                } else {
                    populateMsg(messageHub);
                    getMoreMsg(i + 1);
                }
            } else {
                populateMsg(messageHub);
                getMoreMsg(i + 1);

            }
        }




    }

    private void populateMsg(MessageHub messageHub) {

        TextView tvDate = new TextView(context);
        TextView tvSubject = new TextView(context);
        TextView tvMessage = new TextView(context);


        LinearLayout llBorder = new LinearLayout(context);

        // The divider is 8 pixels high, not dp, with 20 dp above and 10 dp below.
        LinearLayout.LayoutParams lpBorder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
        lpBorder.topMargin = Helper.convertDpToPixel(20);
        lpBorder.bottomMargin = Helper.convertDpToPixel(10);

        llBorder.setLayoutParams(lpBorder);
        llBorder.setBackgroundColor(getResources().getColor(R.color.border_gray));


        // One params object is shared by the date, subject and body views, giving each 10 dp top
        // and left margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = Helper.convertDpToPixel(10);
        lp.leftMargin = Helper.convertDpToPixel(10);
        tvSubject.setTextColor(Color.BLACK);
        tvSubject.setTextSize(20);
        tvSubject.setTypeface(tvSubject.getTypeface(), Typeface.BOLD);
        tvDate.setTextSize(13);
        tvDate.setLayoutParams(lp);
        tvSubject.setLayoutParams(lp);
        tvMessage.setLayoutParams(lp);
        if(SystemThemeUtil.isDarkMode(context)) {
            tvSubject.setTextColor(getResources().getColor(R.color.white));
        }
        if (messageHub.getPostCreatedDateTime() != null) {
            try {
                // Later messages parse the full timestamp with these two formats, unlike the
                // header, which trims and rewrites it first.
                SimpleDateFormat formatter = new SimpleDateFormat(StringLookup.lookup(3943));
                SimpleDateFormat formatter2 = new SimpleDateFormat(StringLookup.lookup(3944));
                tvDate.setText(formatter2.format(formatter.parse(messageHub.getPostCreatedDateTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if (messageHub.getSubject() != null) {

            tvSubject.setText(Html.fromHtml(messageHub.getSubject()));
        }
        if (messageHub.getContentData() != null) {
            tvMessage.setText(Html.fromHtml(messageHub.getContentData()));

        }


        // The container becomes visible with the first extra message. The addView order sets the
        // on-screen order: divider, date, subject, body.
        llContainerMoreMessage.setVisibility(View.VISIBLE);

        llContainerMoreMessage.addView(llBorder);
        llContainerMoreMessage.addView(tvDate);
        llContainerMoreMessage.addView(tvSubject);
        llContainerMoreMessage.addView(tvMessage);

    }

    /**
     * EventBus 2 delivers events to methods named onEvent by parameter type. This one passes the
     * attachment ID and post ID carried by the event to the download callback.
     */
    public void onEvent(MessageHubAttachmentEvent event) {
        if (event != null)
            downloadAttachment.onDownloadAttachment(event.getAttachmentViewData().getAttachmentID(), event.getAttachmentViewData().getPostID());
    }

    /**
     * Attachment views for the first message go into llAttachment. Each is built with postId so a
     * later download event carries its post.
     */
    private void createAttachmentButton(List<AttachmentListResponse> list, int postId) {

        for (int i = 0; i < list.size(); i++) {
            AttachmentViewDataDownload viewDataDownload = new AttachmentViewDataDownload(list.get(i), postId);
            AttachmentView attachmentView = new AttachmentView(getActivity(), AttachmentView.AttachmentType.DOWNLOAD, viewDataDownload);

            llAttachment.addView(attachmentView);
            attachmentView.setAttachmentListener(this);
        }
    }

    /**
     * Adds full-width views with 10 dp side margins to the thread container instead of
     * llAttachment. Because it runs right after populateMsg, each message's attachments sit
     * beneath its own block.
     */
    private void createAttachmentButtonForMoreMsg(List<AttachmentListResponse> list, int postId) {

        for (int i = 0; i < list.size(); i++) {
            AttachmentViewDataDownload viewDataDownload = new AttachmentViewDataDownload(list.get(i), postId);
            final AttachmentView attachmentView = new AttachmentView(getActivity(), AttachmentView.AttachmentType.DOWNLOAD, viewDataDownload);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Helper.convertDpToPixel(10);
            lp.leftMargin = Helper.convertDpToPixel(10);
            attachmentView.setLayoutParams(lp);
            llContainerMoreMessage.addView(attachmentView);
            attachmentView.setAttachmentListener(this);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Stretches the window to the screen size stored in MyApplication; getDialog is null
            // when the fragment is not shown as a dialog.
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set, which is why this happens as
        // the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        // Anchors the window to the top of the screen and gives it a custom animation style.
        wmlp.gravity = Gravity.TOP;

        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ConfirmationDialogAnimation;
        return dialog;


    }

    /**
     * Part of the attachment listener; it does nothing in this dialog.
     */
    @Override
    public void onDeleteClick(String id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once the dialog is gone. This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void getAttachment(MessageHub messageHub, final int i) {

        JSONObject post = new JSONObject();
        try {
            // The request body is a JSON object holding the post ID under a looked-up key. It is
            // sent as a string, with a looked-up operation name, to a new MailboxService run on
            // the thread pool executor.
            post.put(StringLookup.lookup(3941), messageHub.getPostID());

            MailboxService service = new MailboxService();
            // The promise is taken from the service before execution starts. Callbacks attached
            // afterwards still run, since a resolved jdeferred promise calls newly added callbacks
            // at once.
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(3942), post.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    // Closed before the list arrived: there is no view or activity to add it to.
                    if (!isAdded())
                        return;
                    try {
                        // The response text is parsed as a JSON array, then Gson maps it to
                        // AttachmentListResponse items. The TypeToken keeps the generic element
                        // type that a plain class literal would lose.
                        JSONArray response = new JSONArray(o.toString());
                        Type listType = new TypeToken<ArrayList<AttachmentListResponse>>() {
                        }.getType();
                        List<AttachmentListResponse> listResponses = new Gson().fromJson(response.toString(), listType);


                        // Buttons are added before recursing, so this message's attachments appear
                        // above the next message's block.
                        createAttachmentButtonForMoreMsg(listResponses, list.get(i).getPostID());
                        getMoreMsg(i + 1);


                    } catch (JSONException e) {

                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {

                    try {
                        JSONObject response = new JSONObject(o.toString());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {

        }
    }
}
