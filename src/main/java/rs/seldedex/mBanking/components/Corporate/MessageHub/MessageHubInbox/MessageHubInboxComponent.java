/*
 * Shows a message inbox as a fragment: it lists message threads in a RecyclerView and lets the
 * user filter, mark as read or unread, archive, preview, reply to and download attachments.
 * onViewCreated asks the presenter to register the user. On success, onRegisterUserSuccess loads
 * the filter categories and the first thread list, which arrives through setData. Menu taps are
 * posted as ClickOnContextMenuEvent on the EventBus and come back to onEvent, which dispatches on
 * the item id. Selection is read from the adapter's checkedHolder array, which lines up by index
 * with the messages field. The date window runs from monthDiff months ago to now, read from the
 * widget state in onCreateView.
 */
package rs.seldedex.mBanking.components.Corporate.MessageHub.MessageHubInbox;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import rs.seldedex.mBanking.components.Corporate.MessageHub.dialog.FilterMessageDialog;
import rs.seldedex.mBanking.components.Corporate.MessageHub.dialog.MessagePreviewDialog;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IArchivedMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IDownloadAttachment;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IMessagePreview;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IRefreshMenuState;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.IReplyMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.ISendMessage;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.MessageHubInboxAdapter;
import rs.seldedex.mBanking.components.Retail.MessageHub.dialog.NewMessageDialog;
import rs.seldedex.mBanking.components.General.Mailbox.attachment.model.AttachmentListResponse;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.events.NewMessageEvent;
import rs.seldedex.mBanking.events.RefreshPageCorporateEvent;
import rs.seldedex.mBanking.interfaces.IFilteredMessages;
import rs.seldedex.mBanking.interfaces.IFragmentInvalidate;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.RzbFileUtil;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class MessageHubInboxComponent extends MvpLceFragment<LinearLayout, List<MessageHub>,
        MessageHubInboxView, MessageHubInboxPresenter> implements IDownloadAttachment,
        MessageHubInboxView, IFragmentInvalidate, IRefreshMenuState, IFilteredMessages,
        View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener, ISendMessage,
        IMessagePreview, IArchivedMessage, IReplyMessage {

    private static final String DASHBOARD_URL = null;
    private LinearLayout llContent = null;
    private View superView = null;

    /**
     * Menu group and order values. The item ids passed to menu.add and matched in
     * onEvent(ClickOnContextMenuEvent) are separate literals, so mark read uses group 4 but id 3.
     */
    public static final int CONTEXT_MENU_ARCHIVE = 1;
    public static final int CONTEXT_MENU_FILTER = 2;
    public static final int CONTEXT_MENU_MARK_UNREAD = 3;
    public static final int CONTEXT_MENU_MARK_READ = 4;
    public static final int CONTEXT_MENU_SAVE_ATTACHMENT = 5;

    /**
     * Same list that was handed to the adapter in setData, so index i here matches
     * adapter.checkedHolder[i].
     */
    List<MessageHub> messages;

    static {
        StringLookup.init(MessageHubInboxComponent.class, 1111);
    }

    /**
     * Order matters: index 0 is filter, 1 is mark read, 2 is mark unread and 3 is archive; the
     * menu builders pick labels by these positions. The strings are resolved once, when the class
     * is initialized.
     */
    public static final String[] DIALOG_ITEM = new String[]{

            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.FILTER_MESSAGES),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.MARK_AS_READ),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.MARK_AS_UNREAD),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ARCHIVE_SELECTED)
    };

    /**
     * Read by onCreateOptionsMenu to show or hide every item; toggled by invalidateOnPause and
     * invalidateOnResume.
     */
    private Boolean showOptionsMenu = true;
    private RecyclerView inboxList;
    private MessageHubInboxAdapter adapter;
    private FilterMessageDialog filterMessageDialog;
    private NewMessageDialog newMessageDialog;
    private MessagePreviewDialog messagePreviewDialog;

    private ProgressDialog progressDialog;
    String subsystemCode;
    Menu menu;
    AttachmentListResponse response;
    /**
     * Number of months back from today that the default date window covers; stays 0 unless the
     * widget state supplies a value.
     */
    private int monthDiff = 0;
    /**
     * Filter category and state lists, stored by populateFilterCategory and passed to
     * FilterMessageDialog. They stay null until that callback runs.
     */
    private JSONArray filterCategoryType;
    private JSONArray filterCategoryState;
    /**
     * Set by previewMessage and read later by the showPreviewMessageDialog methods to update the
     * post's status, so preview requests must go through previewMessage first.
     */
    String postID;

    @Override
    public MessageHubInboxPresenter createPresenter() {
        return new MessageHubInboxImpl(getActivity());
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Refresh always reloads the default date window with no subject filters, whatever the
        // value of pullToRefresh.
        getPresenter().getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.lookup(12477));
    }

    @Override
    public void setData(List<MessageHub> messages) {
        // Builds a new adapter for every result instead of updating the old one, so every
        // selection in checkedHolder is cleared each time the list reloads.
        this.messages = messages;
        adapter = new MessageHubInboxAdapter(getActivity(), messages, this, this);
        inboxList.setAdapter(adapter);
    }

    @Override
    protected String getErrorMessage(String error, boolean pullToRefresh) {
        return error;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,  Bundle savedInstanceState) {

        String monthDifference = StringLookup.lookup(12478);
        String subscCode = StringLookup.lookup(12479);
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);

        View pageView = inflater.inflate(R.layout.fragment_component_message_hub_inbox, llContent, false);

        // Both keys are optional. If getState is not valid JSON, subsystemCode stays null and
        // monthDiff stays 0. If the code reads fine but the month value is not an int,
        // subsystemCode is kept and monthDiff stays 0.
        try {
            JSONObject jStateMessageHub = new JSONObject(getWidgetInstance().getState());

            if (jStateMessageHub.has(subscCode)) {
                subsystemCode = jStateMessageHub.getString(subscCode);
            }
            if (jStateMessageHub.has(monthDifference)) {
                monthDiff = jStateMessageHub.getInt(monthDifference);
            }

        } catch (final JSONException e) {
            e.printStackTrace();
        }

        invalidateSize(pageView);
        // Sticky registration also delivers the last sticky event of each subscribed type at once.
        // onDestroyView pairs this with unregister, so events stop when the view goes away.
        EventBus.getDefault().registerSticky(this);
        llContent.addView(pageView);

        return superView;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Drawable imageLegendIcon =  ResourceManager.loadImage(StringLookup.lookup(12488));
        Drawable markerLegendIcon =  ResourceManager.loadImage(StringLookup.lookup(12489));

        // In dark mode both legend icons are tinted white with SRC_ATOP, so the icon's own alpha
        // shape is kept.
        if (SystemThemeUtil.isDarkMode(getContext())) {
            imageLegendIcon.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            markerLegendIcon.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        inboxList = view.findViewById(R.id.contentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        inboxList.setLayoutManager(layoutManager);

        // Starts the load chain. Data loading waits for onRegisterUserSuccess, and on failure the
        // user is sent to another page.
        getPresenter().registerUser();

    }

    /**
     * Opens a blank compose dialog. showSuccessDialog later dismisses this same instance after a
     * send.
     */
    public void onEvent(NewMessageEvent event) {
        newMessageDialog = new NewMessageDialog(getActivity(), this);
        newMessageDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(12480));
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
        // Any old dialog is dismissed and dropped, so showProgressDialog always builds a fresh
        // one. Failures while dismissing are ignored.
        if (progressDialog != null)
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {

            }

        showProgressDialog();

    }

    private void showProgressDialog() {
        // Reuses an existing dialog and only shows it if it is not already visible, so repeated
        // calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void dismissLoader() {

        if(progressDialog != null){
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void populateFilterCategory(JSONArray arras, JSONArray statuses) {
        this.filterCategoryType = arras;
        this.filterCategoryState = statuses;
    }

    @Override
    public void showSuccessDialog() {
        // Expects newMessageDialog to have been created by onEvent(NewMessageEvent) or
        // onReplyMessage before the send succeeded. After that it reloads the default window so
        // the new thread appears.
        newMessageDialog.dismiss();

        getPresenter().getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.lookup(12493));
    }

    @Override
    public void invalidateOnPause() {
        Helper.logInfo(StringLookup.lookup(12473), StringLookup.lookup(12474));
        // Clearing the flag hides the items the next time the menu is built. invalidateOnResume
        // sets it again and forces a rebuild through invalidateOptionsMenu.
        showOptionsMenu = false;
        setHasOptionsMenu(false);
    }

    @Override
    public void invalidateOnResume() {
        Helper.logInfo(StringLookup.lookup(12475), StringLookup.lookup(12476));
        showOptionsMenu = true;
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu,  MenuInflater inflater) {
        this.menu = menu;
        // The menu is cleared before adding, so each rebuild starts with only filter (id 2) and
        // archive (id 1).
        this.menu.clear();
        this.menu.add(CONTEXT_MENU_FILTER, 2, CONTEXT_MENU_FILTER, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
        this.menu.add(CONTEXT_MENU_ARCHIVE, 1, CONTEXT_MENU_ARCHIVE, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
        // Visibility and enabled state both follow showOptionsMenu, so a paused fragment shows no
        // usable items.
        for (int i = 0; i < menu.size(); i++) {
            this.menu.getItem(i).setVisible(showOptionsMenu);
            this.menu.getItem(i).setEnabled(showOptionsMenu);
        }

    }

    public void onEvent(ClickOnContextMenuEvent event) {
        if (event != null) {

            // Matches on menu item ids: 1 archives, 2 opens the filter, 3 marks read, 4 saves the
            // event's attachment and 5 marks unread. For example, tapping the mark-unread item (id
            // 5) reaches markAsUnread.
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

    /**
     * With a thread id it archives that one thread. With null it collects the thread ids of every
     * checked row and sends them as a batch. No request is made when nothing is checked.
     */
    private void getArchived(String index){

        List<String> localArchive = new ArrayList<>();

        if(index != null){
            getPresenter().getDeleteThread(index);
        }else{
            for(int i = 0; i < adapter.getItemCount(); i++){
                if(adapter.checkedHolder[i]){
                    localArchive.add(messages.get(i).getThreadID().toString());
                }
            }
            if(localArchive.size() > 0){
                getPresenter().getDeleteThreadList(localArchive);
            }
        }
    }

    private void markAsRead(){

        JSONObject jsonObject = new JSONObject();

        try {
            // Only checked rows with post state 1 are included, keyed by post id, so a selection
            // with no state-1 rows sends nothing.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.checkedHolder[i]) {
                    if(messages.get(i).getPostStateID() == 1){
                        jsonObject.put(messages.get(i).getPostID().toString(), StringLookup.lookup(12470));
                    }
                }
            }
            if(jsonObject.length() > 0){
                getPresenter().getUpdatePostStatus(jsonObject);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void markAsUnread(){

        JSONObject jsonObject = new JSONObject();

        try {
            // Mirror of markAsRead: only checked rows with post state 2 are included.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.checkedHolder[i]) {
                    if(messages.get(i).getPostStateID() == 2){
                        jsonObject.put(messages.get(i).getPostID().toString(), StringLookup.lookup(12471));
                    }
                }
            }
            if(jsonObject.length() > 0){
                getPresenter().getUpdatePostStatus(jsonObject);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void showFilterDialog() {

        // Passes the categories stored by populateFilterCategory and the current monthDiff. If the
        // categories have not arrived yet, the dialog receives nulls.
        filterMessageDialog = new FilterMessageDialog(getActivity(), this, filterCategoryType, filterCategoryState, true, monthDiff);
        filterMessageDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(12472));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handling is routed through the EventBus, not done here, so the menu and other posters
        // share the dispatch in onEvent. Returning false lets normal menu handling continue.
        ClickOnContextMenuEvent event = new ClickOnContextMenuEvent(StringLookup.lookup(12482), item.getItemId());
        EventBus.getDefault().post(event);
        return false;
    }

    @Override
    public void onFilteredMessages(String subjectType, int postStateId, String dateFrom, String dateTo) {

        // The chosen dates replace the default window, and subjectType fills both subject
        // arguments.
        getPresenter().getThreadListPreview(dateFrom, dateTo, subjectType, subjectType, StringLookup.lookup(12481));
    }

    @Override
    public void onFilteredArchivedMessages(String subjectType, int postStateId, String dateFrom, String dateTo) {
    }

    @Override
    public void sendMessage(Integer requestSubjectId, String subject, String content, JSONObject jAttachment) {
        getPresenter().getSubmit(requestSubjectId, jAttachment, subject, content);

    }

    @Override
    public void previewMessage(String threadId, String postId) {

        postID = postId;
        // Remembers the post id for the status update made when the preview result arrives.
        getPresenter().getThreadPreviewWithFilter(threadId);
    }

    @Override
    public void showPreviewMessageDialog(List<MessageHub> messageHubs, String threadId) {

        // Updates the status of the remembered post before showing the thread.
        getPresenter().getUpdateStatus(postID);
        messagePreviewDialog = new MessagePreviewDialog(getActivity(), messageHubs, threadId, this, this);
        messagePreviewDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(12491));
    }

    @Override
    public void showPreviewMessageDialogWithAttach(List<MessageHub> messageHubs, String threadId, List<AttachmentListResponse> attachmentListResponses) {

        getPresenter().getUpdateStatus(postID);
        messagePreviewDialog = new MessagePreviewDialog(getActivity(), messageHubs, threadId, attachmentListResponses,
                this, this, this);
        messagePreviewDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(12492));
    }

    @Override
    public void refreshList() {
        // The reload runs through the presenter while notifyDataSetChanged acts on the current
        // adapter. A sticky RefreshPageCorporateEvent is then posted so any subscriber, including
        // one registered later, sees that a refresh happened.
        getPresenter().getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.lookup(12490));
        adapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(new RefreshPageCorporateEvent());
    }

    @Override
    public void attachList(List<MessageHub> hubs, String index) {

        // Uses the first message's post id, so hubs must not be empty.
        getPresenter().getAttachmentList(hubs, index, String.valueOf(hubs.get(0).getPostID()));
    }

    @Override
    public void onAttachmentDownload(AttachmentListResponse response) {

        // Closes the progress dialog opened by onDownloadAttachment or saveAttachment before
        // handing the content to the file utility.
        dismissLoader();
        RzbFileUtil.downloadFile(getActivity(), response.getAttachmentContent(), response.getAttachmentName());
    }

    @Override
    public void onRegisterUserSuccess() {

        // Runs only after registration succeeds. It requests the filter categories and the first
        // thread list for the default window.
        getPresenter().getPostTypeForFilter();
        getPresenter().getThreadListPreview(getInitialDateFrom(), getInitialDateTo(), null, null, StringLookup.lookup(12486));
    }

    @Override
    public void onRegisterUserFailure() {
        Helper.showErrorDialog(getActivity(), ResourceManager.getString(StringLookup.lookup(12483), StringLookup.lookup(12484)));
        // Shows the error and then leaves this page, so no inbox data is loaded.
        PageController.getInstance().goToPage(StringLookup.lookup(12485));
    }

    private void showDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        String msg = ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.DOWNLOAD_SUCCESS);
        alertDialog.setTitle(ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SUCCESS)).setMessage(msg).setPositiveButton
                (ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void archivedMessage(String threadId) {
        // Archives one thread from the preview dialog. notifyDataSetChanged runs on the current
        // data.
        getPresenter().getDeleteThread(threadId);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onReplyMessage(String threadID, Integer subjectType) {
        // Compose dialog bound to an existing thread and subject type.
        newMessageDialog = new NewMessageDialog(getActivity(), this, threadID, subjectType);
        newMessageDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(12487));
    }

    private void saveAttachment(String postID){
        showProgressDialog();
        getPresenter().getAttachments(postID);
    }

    @Override
    public void onDownloadAttachment(Integer postFileId, Integer postID) {

        showProgressDialog();
        getPresenter().getAttachmentDownload(postID, postFileId);
    }

    @Override
    public void refreshMenuState() {
        // When rows are selected, the menu ends up with mark read if any checked row has post
        // state 1, and with mark unread otherwise. For example, with states [2 checked, 1
        // checked], the first pass builds the unread menu and the second finds state 1, builds the
        // read menu and returns.
        if(adapter.isChecked){

            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.checkedHolder[i] && messages.get(i).getPostStateID() == 1) {
                    menu.clear();
                    menu.add(CONTEXT_MENU_FILTER, 2, CONTEXT_MENU_FILTER, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
                    menu.add(CONTEXT_MENU_MARK_READ, 3, CONTEXT_MENU_MARK_READ, DIALOG_ITEM[1]).setOnMenuItemClickListener(this);
                    menu.add(CONTEXT_MENU_ARCHIVE, 1, CONTEXT_MENU_ARCHIVE, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
                    // Stops at the first checked state-1 row so later rows cannot replace the
                    // mark-read menu.
                    return;
                } else {
                    menu.clear();
                    menu.add(CONTEXT_MENU_FILTER, 2, CONTEXT_MENU_FILTER, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
                    menu.add(CONTEXT_MENU_MARK_UNREAD, 5, CONTEXT_MENU_MARK_UNREAD, DIALOG_ITEM[2]).setOnMenuItemClickListener(this);
                    menu.add(CONTEXT_MENU_ARCHIVE, 1, CONTEXT_MENU_ARCHIVE, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
                }
            }
        }else {
            // With no selection only filter and archive are offered, the same as in
            // onCreateOptionsMenu.
            menu.clear();
            menu.add(CONTEXT_MENU_FILTER, 2, CONTEXT_MENU_FILTER, DIALOG_ITEM[0]).setOnMenuItemClickListener(this);
            menu.add(CONTEXT_MENU_ARCHIVE, 1, CONTEXT_MENU_ARCHIVE, DIALOG_ITEM[3]).setOnMenuItemClickListener(this);
        }
    }

    /**
     * Start of the default window: now minus monthDiff calendar months. With monthDiff 3 it is
     * three months back, and with 0 it equals the day of getInitialDateTo. The result is formatted
     * with Locale.US so the digits do not depend on the device language.
     */
    private String getInitialDateFrom(){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -monthDiff);
        Date date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(12468), Locale.US);
        return sdf.format(date);
    }

    /**
     * End of the default window is the current time, formatted with its own looked-up pattern.
     */
    private String getInitialDateTo(){
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(12469), Locale.US);
        return sdf.format(date);
    }
}
