/*
 * Shows a message hub inbox inside a widget fragment: either bank message threads loaded through a
 * presenter or, in promotions mode, Marketing Cloud inbox messages. Widget state JSON read in
 * onCreateView picks the mode, the subsystem code and how many months back the default date range
 * starts. In thread mode the user is registered first; on success the filter categories and the
 * thread list are requested, and the list arrives in setData. Filters, previews, replies,
 * archiving and read-state changes are sent to the presenter, and its results come back through
 * the view methods implemented here. Options menu clicks are posted to EventBus and handled again
 * in onEvent, because the fragment stays registered from onCreateView until onDestroyView.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.event.PromotionDetailsEvent;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.FilterMessageDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.MessagePreviewDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.NewMessageDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.PromotionDetailsDialog;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.events.NewMessageEvent;
import rs.seldedex.mBanking.events.RefreshPageRetailEvent;
import rs.seldedex.mBanking.interfaces.IFilteredMessages;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.RzbFileUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Fragment for the inbox widget, acting as the MVP view for MessageHubInboxPresenter and as the
 * listener for its dialogs and adapter rows.
 */
public class MessageHubInboxComponent extends MvpLceFragment<LinearLayout, List<MessageHub>, MessageHubInboxView, MessageHubInboxPresenter>
        implements IDownloadAttachment,MessageHubInboxView, IFragmentInvalidate, IRefreshMenuState, IFilteredMessages, View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener, ISendMessage, IMessagePreview, IArchivedMessage, IReplyMessage {
    private static final String DASHBOARD_URL = null;
    public static final int CONTEXT_MENU_FILTER = 1;
    public static final int CONTEXT_MENU_MARK_UNREAD = 2;
    public static final int CONTEXT_MENU_MARK_READ = 3;
    public static final int CONTEXT_MENU_ARCHIVE = 4;
    public static final int CONTEXT_MENU_SAVE_ATTACHMENT = 5;

    static {
        StringLookup.init(MessageHubInboxComponent.class, 1145);
    }

    /**
     * Menu titles by index: 0 filter, 1 mark as read, 2 mark as unread, 3 archive selected.
     * onCreateOptionsMenu and refreshMenuState pick entries from this array by index.
     */
    public static final String[] DIALOG_ITEM = new String[]{
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.FILTER_MESSAGES),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.MARK_AS_READ),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.MARK_AS_UNREAD),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ARCHIVE_SELECTED),
    };

    private View superView;
    private LinearLayout llContent = null;
    private NewMessageDialog newMessageDialog;
    private FilterMessageDialog filterMessageDialog;
    private MessagePreviewDialog messagePreviewDialog;
    private MessageHubInboxAdapter messageHubAdapter;
    private PromotionsInboxAdapter promotionsAdapter;
    private RecyclerView inboxList;
    private ProgressDialog progressDialog;
    /**
     * Current thread list, in the same order as the adapter rows, so index i here matches
     * checkedHolder[i] in the adapter.
     */
    List<MessageHub> messages;
    /**
     * Menu kept from onCreateOptionsMenu so that refreshMenuState can rebuild it later.
     */
    Menu menu;
    String subsystemCode;
    String postID;
    /**
     * Read by onCreateOptionsMenu to set whether each item is visible and enabled; toggled by
     * invalidateOnPause and invalidateOnResume.
     */
    private Boolean showOptionsMenu = true;
    AttachmentListResponse response;
    /**
     * Filter choices delivered by populateFilterCategory and passed on to FilterMessageDialog;
     * they stay null until the presenter supplies them.
     */
    private JSONArray filterCategoryType, filterCategoryState;

    private boolean isPromotionsWidget = false;
    /**
     * Months subtracted from today to get the default start date; it stays 0 (start today) when
     * the widget state has no such key.
     */
    private int monthDiff = 0;

    @Override
    public MessageHubInboxPresenter createPresenter() {
        return new MessageHubInboxImpl(getActivity());
    }

    @Override
    public void setData(List<MessageHub> data) {
        // A new adapter replaces the old one on each load, so selection held by the previous
        // adapter is not carried over to the new list.
        this.messages = data;
        messageHubAdapter = new MessageHubInboxAdapter(getActivity(), messages, this, this);
        inboxList.setAdapter(messageHubAdapter);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        MessageHubInboxPresenter presenter = getPresenter();
        // Default load: from monthDiff months ago up to today, with no state or type filter.
        presenter.getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.get(95121));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final String promotionsWidgetKey = StringLookup.get(95122);
        final String monthDiffKey = StringLookup.get(95123);
        final String subsystemCodeKey = StringLookup.get(95124);
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        View view = inflater.inflate(R.layout.fragment_component_message_hub_inbox, llContent, false);
        try {
            // Keys missing from the state keep their defaults (null subsystem code, monthDiff 0,
            // thread mode). Malformed state JSON is only logged, so the widget still opens in
            // thread mode.
            JSONObject json = new JSONObject(getWidgetInstance().getState());
            if (json.has(subsystemCodeKey)) {
                subsystemCode = json.getString(subsystemCodeKey);
            }
            if (json.has(monthDiffKey)) {
                monthDiff = json.getInt(monthDiffKey);
            }
            if (json.has(promotionsWidgetKey)) {
                isPromotionsWidget = json.getBoolean(promotionsWidgetKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invalidateSize(view);
        // registerSticky also delivers the latest sticky event of each subscribed type right away.
        // It is paired with unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().registerSticky(this);
        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The options menu is switched on in onCreate; this repeats the request for thread mode,
        // and onCreateOptionsMenu returns early in promotions mode.
        if (!isPromotionsWidget) {
            setHasOptionsMenu(true);
        }

        Drawable drw = ResourceManager.loadImage(StringLookup.get(95134));
        Drawable secondDrw = ResourceManager.loadImage(StringLookup.get(95135));

        // SRC_ATOP paints white only over the drawable's non-transparent pixels, so the icon
        // shapes are kept in dark mode.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            drw.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            secondDrw.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        // Inbox
        inboxList = view.findViewById(R.id.contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        inboxList.setLayoutManager(linearLayoutManager);
        // Thread mode waits for registerUser to answer with onRegisterUserSuccess or
        // onRegisterUserFailure before loading data. Promotions mode shows content at once and
        // binds the messages the SDK currently holds.
        if (!isPromotionsWidget) {
            MessageHubInboxPresenter presenter = getPresenter();
            presenter.registerUser();
        } else {
            showContent();

            List<InboxMessage> messages = MarketingCloudSdk.getInstance().getInboxMessageManager().getMessages();

            promotionsAdapter = new PromotionsInboxAdapter(messages);

            inboxList.setAdapter(promotionsAdapter);
        }
    }

    /**
     * Opens an empty compose dialog; showSuccessDialog later dismisses it through the
     * newMessageDialog field.
     */
    public void onEvent(NewMessageEvent event) {
        if (!isPromotionsWidget) {
            newMessageDialog = new NewMessageDialog(getActivity(), this);
            newMessageDialog.show(getActivity().getFragmentManager(), StringLookup.get(95126));
        }
    }

    public void onEvent(PromotionDetailsEvent event) {
        PromotionDetailsDialog.getInstance(event.getPromotion()).show(getActivity().getSupportFragmentManager(), StringLookup.get(95125));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoader() {
        // The existing dialog is dismissed and dropped so that showProgressDialog builds a new
        // one. Errors from dismissing a dialog whose window is gone are ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignored) {
            }
        }

        showProgressDialog();
    }

    private void showProgressDialog() {
        // Created lazily and reused. The isShowing check keeps a second show call from stacking,
        // and show errors are swallowed.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissLoader() {
        // The dialog instance is kept after dismissal, so a later showProgressDialog reuses it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected String getErrorMessage(String errorMessage, boolean pullToRefresh) {
        return errorMessage;
    }

    @Override
    public void populateFilterCategory(JSONArray data, JSONArray data2) {
        filterCategoryType = data;
        filterCategoryState = data2;
    }

    @Override
    public void showSuccessDialog() {
        // Assumes a compose or reply dialog was opened first through onEvent(NewMessageEvent) or
        // onReplyMessage. Once sent, the list reloads with the default range, which drops any
        // active filter.
        newMessageDialog.dismiss();
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.get(95139));
    }

    /**
     * Hides and disables the options menu
     */
    @Override
    public void invalidateOnPause() {
        Helper.logInfo(StringLookup.get(95117), StringLookup.get(95118));
        showOptionsMenu = false;
        // Together with showOptionsMenu this keeps the items hidden even if the menu is rebuilt
        // while paused.
        setHasOptionsMenu(false);
    }

    /**
     * Shows the options menu again and rebuilds it
     */
    @Override
    public void invalidateOnResume() {
        Helper.logInfo(StringLookup.get(95119), StringLookup.get(95120));
        showOptionsMenu = true;
        setHasOptionsMenu(true);
        // invalidateOptionsMenu makes the activity call onCreateOptionsMenu again, which now
        // applies showOptionsMenu = true.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returns before storing the menu, so in promotions mode the menu field stays unset.
        if (isPromotionsWidget) {
            return;
        }
        this.menu = menu;
        // Clearing first stops items from piling up each time the activity recreates the menu.
        menu.clear();
        // item ids match the actions handled in onEvent(ClickOnContextMenuEvent)
        this.menu.add(Menu.NONE, 2, 0, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
        this.menu.add(Menu.NONE, 1, 0, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
        // Applies the paused or resumed state to every item just added.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = this.menu.getItem(i);
            item.setVisible(showOptionsMenu);
            item.setEnabled(showOptionsMenu);
        }
    }

    /**
     * Action numbers are the menu item ids posted by onMenuItemClick: 2 filter, 1 archive, 3 mark
     * read, 5 mark unread. Action 4 saves an attachment for the event's id and is not one of the
     * ids added in this class.
     */
    public void onEvent(ClickOnContextMenuEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case 1:
                    getArchived(event.getId());
                    break;
                case 2:
                    showFilterDialog();
                    break;
                case 3:
                    markAsRead();
                    break;
                case 4:
                    saveAttachment(event.getId());
                    break;
                case 5:
                    markAsUnread();
                    break;

            }
        }
    }

    private void getArchived(String id) {
        List<String> ids = new ArrayList<>();

        // A non-null id archives that one thread. Otherwise the thread ids of all checked rows are
        // collected, and nothing is sent when none are checked.
        if (id != null) {
            MessageHubInboxPresenter presenter = getPresenter();
            presenter.getDeleteThread(id);
        } else {
            for (int i = 0; i < messageHubAdapter.getItemCount(); i++) {
                if (messageHubAdapter.checkedHolder[i]) {
                    ids.add(messages.get(i).getThreadID().toString());
                }
            }

            if (ids.size() > 0) {
                MessageHubInboxPresenter presenter = getPresenter();
                presenter.getDeleteThreadList(ids);
            }
        }
    }

    private void markAsRead() {
        JSONObject json = new JSONObject();
        try {
            // Only checked posts with state 1 are included, keyed by post id. Example: rows 0 and
            // 2 checked with states 1 and 2 gives a JSON object holding only row 0's post id. An
            // empty object skips the request.
            for (int i = 0; i < messageHubAdapter.getItemCount(); i++) {
                if (messageHubAdapter.checkedHolder[i]) {
                    if (messages.get(i).getPostStateID() == 1) {
                        json.put(messages.get(i).getPostID().toString(), StringLookup.get(95114));
                    }
                }
            }
            if (json.length() > 0) {
                MessageHubInboxPresenter presenter = getPresenter();
                presenter.getUpdatePostStatus(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void markAsUnread() {
        JSONObject json = new JSONObject();

        try {
            for (int i = 0; i < messageHubAdapter.getItemCount(); i++) {
                // Mirror of markAsRead: only checked posts in state 2 are sent, each mapped to the
                // other status value.
                if (messageHubAdapter.checkedHolder[i]) {
                    if (messages.get(i).getPostStateID() == 2) {
                        json.put(messages.get(i).getPostID().toString(), StringLookup.get(95115));
                    }
                }
            }

            if (json.length() > 0) {
                MessageHubInboxPresenter presenter = getPresenter();
                presenter.getUpdatePostStatus(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showFilterDialog() {
        if (!isPromotionsWidget) {
            // The last argument passes monthDiff so the dialog can base its date range on the same
            // window as the default load.
            filterMessageDialog = new FilterMessageDialog(getActivity(), this, filterCategoryType, filterCategoryState, true, monthDiff);
            filterMessageDialog.show(getActivity().getFragmentManager(), StringLookup.get(95116));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The click is routed through EventBus so that it reaches onEvent(ClickOnContextMenuEvent)
        // like other posted actions. Returning false leaves the click open to the platform's
        // default handling.
        ClickOnContextMenuEvent event = new ClickOnContextMenuEvent(StringLookup.get(95128), item.getItemId());
        EventBus.getDefault().post(event);
        return false;
    }

    @Override
    public void onFilteredMessages(String categoryState, int categoryType, String dateFrom, String dateTo) {
        MessageHubInboxPresenter presenter = getPresenter();
        // The numeric type is sent as a string, and the dates come from the dialog instead of the
        // default window.
        presenter.getThreadListPreview(dateFrom, dateTo, categoryState, String.valueOf(categoryType), StringLookup.get(95127));
    }

    @Override
    public void sendMessage(Integer postTypeID, String title, String body, JSONObject o) {
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getSubmit(postTypeID, o, title, body);
    }

    @Override
    public void previewMessage(String filters, String postID) {
        // Stored so that showPreviewMessageDialog can update the status of the post that was
        // actually opened.
        this.postID = postID;
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getThreadPreviewWithFilter(filters);
    }

    @Override
    public void showPreviewMessageDialog(final List<MessageHub> messages, String postID) {
        MessageHubInboxPresenter presenter = getPresenter();
        // The status update uses the post id stored by previewMessage, while the dialog gets the
        // id passed in by the presenter.
        presenter.getUpdateStatus(this.postID);

        messagePreviewDialog = new MessagePreviewDialog(getActivity(), messages, postID, this, this);
        messagePreviewDialog.show(getActivity().getFragmentManager(), StringLookup.get(95137));
    }

    @Override
    public void showPreviewMessageDialogWithAttach(final List<MessageHub> messages, String postID, List<AttachmentListResponse> list) {
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getUpdateStatus(this.postID);

        messagePreviewDialog = new MessagePreviewDialog(getActivity(), messages, postID, list, this, this, this);
        messagePreviewDialog.show(getActivity().getFragmentManager(), StringLookup.get(95138));
    }

    @Override
    public void refreshList() {
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.get(95136));
        // Notifies with the current list at once; the reloaded list replaces the adapter later
        // through setData.
        messageHubAdapter.notifyDataSetChanged();
        // Posted sticky, so subscribers that register later still receive the latest refresh.
        EventBus.getDefault().postSticky(new RefreshPageRetailEvent());
    }

    @Override
    public void attachList(List<MessageHub> m, String postID) {
        MessageHubInboxPresenter presenter = getPresenter();
        // The third argument is the post id of the first message, so m must not be empty; an empty
        // list throws IndexOutOfBoundsException.
        presenter.getAttachmentList(m, postID, String.valueOf(m.get(0).getPostID()));
    }

    @Override
    public void onAttachmentDownload(AttachmentListResponse attachments) {
        // Closes the progress dialog opened by saveAttachment or onDownloadAttachment before the
        // file is written.
        dismissLoader();
        RzbFileUtil.downloadFile(getActivity(), attachments.getAttachmentContent(), attachments.getAttachmentName());
    }

    @Override
    public void onRegisterUserSuccess() {
        MessageHubInboxPresenter presenter = getPresenter();
        // Filter categories are requested along with the first list load, so they can still be
        // missing if the filter dialog opens early.
        presenter.getPostTypeForFilter();
        presenter.getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.get(95132));
    }

    @Override
    public void onRegisterUserFailure() {
        Helper.showErrorDialog(this.getActivity(), ResourceManager.getString(StringLookup.get(95129),
                StringLookup.get(95130)));
        // After the error dialog the user is sent to another page, since the inbox cannot load
        // without registration.
        PageController pc = PageController.getInstance();
        pc.goToPage(StringLookup.get(95131));
    }

    private void showDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
        String success = ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DOWNLOAD_SUCCESS);
        builder1.setTitle(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SUCCESS))
                .setMessage(success)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onFilteredArchivedMessages(String categoryState, int categoryType, String dateFrom, String dateTo) {

    }

    @Override
    public void archivedMessage(String threadId) {
        MessageHubInboxPresenter presenter = getPresenter();
        // The adapter is notified right away with the list it already holds; rows change only once
        // a new list is delivered.
        presenter.getDeleteThread(threadId);
        messageHubAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReplyMessage(String postID, Integer postTypeID) {
        // Reply variant of the compose dialog, tied to the original post id and post type.
        newMessageDialog = new NewMessageDialog(getActivity(), this, postID, postTypeID);
        newMessageDialog.show(getActivity().getFragmentManager(), StringLookup.get(95133));
    }

    private void saveAttachment(String id) {
        showProgressDialog();
        MessageHubInboxPresenter presenter = getPresenter();
        presenter.getAttachments(id);
    }

    @Override
    public void onDownloadAttachment(Integer attachmentID, Integer postID) {
        showProgressDialog();
        MessageHubInboxPresenter presenter = getPresenter();
        // The presenter takes the post id first and the attachment id second, the reverse of this
        // method's parameters.
        presenter.getAttachmentDownload(postID, attachmentID);
    }

    /**
     * Rebuilds the options menu according to the checked messages
     */
    @Override
    public void refreshMenuState() {
        // When some row is checked, each index is tested in turn. The first checked row in state 1
        // gives filter, mark read and archive, and the method returns there. If no such row
        // exists, the last pass leaves filter, mark unread and archive. With no rows at all the
        // menu is left as it was.
        if (messageHubAdapter.isChecked) {
            for (int i = 0; i < messageHubAdapter.getItemCount(); i++) {
                if (messageHubAdapter.checkedHolder[i] && messages.get(i).getPostStateID() == 1) {
                    menu.clear();
                    menu.add(Menu.NONE, 2, 0, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
                    menu.add(Menu.NONE, 3, 0, DIALOG_ITEM[1]).setOnMenuItemClickListener(this);
                    menu.add(Menu.NONE, 1, 0, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
                    return;
                } else {
                    menu.clear();
                    menu.add(Menu.NONE, 2, 0, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
                    menu.add(Menu.NONE, 5, 0, DIALOG_ITEM[2]).setOnMenuItemClickListener(this);
                    menu.add(Menu.NONE, 1, 0, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
                }
            }
        } else {
            // With nothing checked, only the filter and archive items from onCreateOptionsMenu are
            // restored.
            menu.clear();
            menu.add(Menu.NONE, 2, 0, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
            menu.add(Menu.NONE, 1, 0, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
        }
    }

    private String getInitialDateFrom() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add subtracts whole months; with monthDiff 3 the range starts three months
        // before today, and a day missing in the target month is clamped to that month's last day.
        cal.add(Calendar.MONTH, -monthDiff);
        Date date = cal.getTime();
        // Locale.US keeps digits and any month names in the formatted date independent of the
        // device language.
        SimpleDateFormat s = new SimpleDateFormat(StringLookup.get(95112), Locale.US);
        return s.format(date);
    }

    private String getInitialDateTo() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        // The end of the default range is the current moment, formatted with its own pattern.
        SimpleDateFormat s = new SimpleDateFormat(StringLookup.get(95113), Locale.US);
        return s.format(date);
    }
}
