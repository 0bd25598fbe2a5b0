/*
 * Binds a list of MessageHub posts to inbox rows in a RecyclerView. Each row shows the
 * HTML-rendered subject, the formatted post date, an attachment icon, a subject colour that
 * depends on state and theme, and a checkbox. Tapping a row calls IMessagePreview with its thread
 * and post IDs. The options icon opens a context menu whose item posts a ClickOnContextMenuEvent
 * on EventBus. Checkbox state is kept per position in both the SparseArray and checkedHolder,
 * which are sized once from the data in the constructor. After each change, isChecked is
 * recomputed and IRefreshMenuState is told, so the host can update its menu.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ClickOnContextMenuEvent;
import rs.seldedex.mBanking.models.MessageHub;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class MessageHubInboxAdapter extends RecyclerView.Adapter<MessageHubInboxAdapter.MessageHubInboxAdapterHolder> {

    static {
        StringLookup.register(MessageHubInboxAdapter.class, 1359);
    }

    /**
     * Menu labels are read from ResourceManager once, at class load. The index is the context-menu
     * constant minus one, so CONTEXT_MENU_ARCHIVE maps to index 0.
     */
    public static final String[] DIALOG_ITEM = {
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.ARCHIVE),
            ResourceManager.getString(ResourceConstants.MESSAGE_HUB, ResourceConstants.SAVE_ATTACHMENT)
    };

    public static final int CONTEXT_MENU_ARCHIVE = 1;
    public static final int CONTEXT_MENU_SAVE_ATTACHMENT = 2;

    /**
     * Checked flag per position, keyed 0..n-1. onBindViewHolder reads it to restore each checkbox,
     * and setChecked scans it.
     */
    SparseArray<Boolean> list = new SparseArray<>();
    public boolean[] checkedHolder;

    /**
     * True while at least one row is checked, as last recomputed by setChecked.
     */
    public boolean isChecked;

    private Context context;

    private List<MessageHub> data;

    IMessagePreview iMessagePreview;
    IRefreshMenuState iRefreshMenuState;

    /**
     * Position of the last tapped row. It starts at -1 so that the first tap on any row, position
     * 0 included, triggers a preview.
     */
    protected int mSelectedIndex;

    public MessageHubInboxAdapter(Context context, List<MessageHub> data, IMessagePreview iMessagePreview, IRefreshMenuState iRefreshMenuState)  {
        this.context = context;
        this.data = data;
        this.iMessagePreview = iMessagePreview;
        this.iRefreshMenuState = iRefreshMenuState;
        // Pre-filling every key matters: onBindViewHolder unboxes list.get(position), and a
        // missing entry would throw NullPointerException.
        for (int i = 0; i < data.size(); i ++) {
            list.put(i, false);
        }
        mSelectedIndex = -1;

        // This must run after data is assigned, because getItemCount reads data.size().
        createCheckedHolder();

    }

    @Override
    public MessageHubInboxAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_hub_inbox_list_item, parent, false);
        return new MessageHubInboxAdapterHolder(v);
    }

    @Override
    public void onViewRecycled(MessageHubInboxAdapterHolder holder) {
        // Drops the row click listener so a recycled view keeps no closure over its old message
        // and position until it is bound again.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final MessageHubInboxAdapterHolder holder, final int position) {

        final MessageHub messageHub = data.get(position);
        // The IDs are stored as strings on the holder; the context-menu handler sends them in its
        // event.
        holder.threadID = String.valueOf(messageHub.getThreadID());
        holder.postID = String.valueOf(messageHub.getPostID());
        if (messageHub.getSubject() != null) {
            holder.tvName.setText(Html.fromHtml(data.get(position).getSubject()));
        } else {
            holder.tvName.setText("");
        }

        // Takes the first ten characters of the timestamp. A shorter string throws
        // StringIndexOutOfBoundsException.
        String postCreatedDate = messageHub.getPostCreatedDateTime().substring(0, 10);

        SimpleDateFormat sdf_input = new SimpleDateFormat(StringLookup.lookup(37496));
        SimpleDateFormat sdf_output = new SimpleDateFormat(StringLookup.lookup(37497));
        Calendar calendar = Calendar.getInstance();

        // On a ParseException the calendar keeps the current time from Calendar.getInstance(), so
        // the row shows today's date.
        try {
            calendar.setTime(sdf_input.parse(postCreatedDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String displayText = sdf_output.format(calendar.getTime());

        // Whether text is shown depends on the thread creation date being non-null, although the
        // text itself comes from the post date.
        if (messageHub.getThreadCreatedDateTime() != null) {
            holder.tvTime.setText(displayText);
        } else {
            holder.tvTime.setText("");
        }

        holder.itemView.setClickable(true);

        // A null attachment count is treated the same as zero: the icon is hidden.
        if (messageHub.getNumberOfAttachments() != null && messageHub.getNumberOfAttachments() > 0) {
            holder.ivAttachment.setVisibility(View.VISIBLE);
            holder.ivAttachment.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(37498)));
            holder.attachment = true;
        } else {
            holder.ivAttachment.setVisibility(View.GONE);
            holder.attachment = false;
        }

        holder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(37499)));

        // The IDs are written again before the menu opens, because the menu handler reads them
        // from this holder.
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.threadID = String.valueOf(messageHub.getThreadID());
                holder.postID = String.valueOf(messageHub.getPostID());
                v.showContextMenu();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mSelectedIndex is shared by all rows, so tapping the already selected position
                // again does nothing.
                if (mSelectedIndex != position) {
                    mSelectedIndex = position;
                    iMessagePreview.previewMessage(messageHub.getThreadID().toString(), messageHub.getPostID().toString());
                }
            }
        });

        // Post state 1 gets the blue text colour; any other state, or null, gets white in dark
        // mode and black otherwise.
        if (messageHub.getPostStateID() != null && messageHub.getPostStateID() == 1) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.psb_blue_text));
        } else {
            if(SystemThemeUtil.isDarkMode(context)) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }

        // The listener is set before the checkbox is restored at the end of the bind. A stale
        // listener from a recycled view therefore never writes to the old position, and the
        // restore only updates this position.
        holder.cbMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    // position is captured at bind time, so the flag is written to the index the
                    // row had when it was bound.
                    list.put(position, true);
                } else {
                    list.put(position, false);
                }

                setChecked();

                // checkedHolder was sized at construction, so a position at or beyond that size
                // throws ArrayIndexOutOfBoundsException.
                checkedHolder[position] = isChecked;

                iRefreshMenuState.refreshMenuState();
            }
        });

        // Restore the checkbox state stored for this position
        Boolean set = list.get(position);
        // Unboxing fails with NullPointerException if no flag was stored for this position.
        if(!set)
            holder.cbMessage.setChecked(false);
        else
            holder.cbMessage.setChecked(true);

    }

    /**
     * Scans keys from 0 and stops at the first true flag. For example, with flags [false, true,
     * false], i=0 sets false, then i=1 sets true and breaks. With an empty list, isChecked keeps
     * its previous value.
     */
    public void setChecked () {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)) {
                isChecked = true;
                break;
            } else {
                isChecked = false;
            }
        }
    }

    // Array which holds the state of the checkbox
    private void createCheckedHolder() {
        // The length is the item count when this runs and is not resized later.
        checkedHolder = new boolean[getItemCount()];
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single inflated layout.
        return super.getItemViewType(position);
    }

    /**
     * Caches the row's views and holds the bound message's thread ID, post ID and attachment flag.
     * It builds the row's context menu and handles clicks on its items.
     */
    public static class MessageHubInboxAdapterHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener,
            MenuItem.OnMenuItemClickListener {

        private TextView tvName;
        private TextView tvTime;
        private CheckBox cbMessage;
        private ImageView ivOptions;
        private ImageView ivAttachment;
        private View separatorView;

        String threadID;
        String postID;

        boolean attachment;

        public MessageHubInboxAdapterHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            cbMessage = (CheckBox) v.findViewById(R.id.cbMessage);
            ivOptions = (ImageView) v.findViewById(R.id.ivOptions);
            ivAttachment = (ImageView) v.findViewById(R.id.ivAttachment);
            separatorView = v.findViewById(R.id.separatorView);
            v.setOnCreateContextMenuListener(this);

            // In dark mode the checkbox tint and divider colour are overridden; otherwise the
            // layout defaults stay.
            if(SystemThemeUtil.isDarkMode(v.getContext())) {
                CompoundButtonCompat.setButtonTintList(cbMessage, ColorStateList.valueOf(v.getResources().getColor(R.color.rzbal_yellow)));
                separatorView.setBackgroundColor(v.getResources().getColor(R.color.transaction_item_divider));
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Adds only the archive item, with ID 1 and the label DIALOG_ITEM[0]; the
            // save-attachment label is not added here.
            menu.add(0, 1, 0, DIALOG_ITEM[CONTEXT_MENU_ARCHIVE - 1]).setOnMenuItemClickListener(this);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Item ID 4 carries the post ID; every other ID, including archive's 1, carries the
            // thread ID.
            if (item.getItemId() == 4) {
                ClickOnContextMenuEvent mea = new ClickOnContextMenuEvent(StringLookup.lookup(89384), item.getItemId(), postID);
                EventBus.getDefault().post(mea);
                return false;
            }
            ClickOnContextMenuEvent mea = new ClickOnContextMenuEvent(StringLookup.lookup(89384), item.getItemId(), threadID);
            EventBus.getDefault().post(mea);
            // Returning false leaves the click unconsumed, so the menu's normal dispatch continues
            // after the event is posted.
            return false;
        }
    }
}
