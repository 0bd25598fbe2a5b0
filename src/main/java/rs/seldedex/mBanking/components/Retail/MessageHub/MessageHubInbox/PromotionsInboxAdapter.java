/*
 * Shows Marketing Cloud InboxMessage items as RecyclerView rows using the general inbox row
 * layout. Each row shows the message title and a send date reformatted from one pattern to
 * another. The row's checkbox is hidden. Tapping a row posts a PromotionDetailsEvent on the
 * default EventBus, carrying a Promotion built from the subject, the title, the date text on
 * screen and the url. The list passed in is read directly by position and size on every bind and
 * count.
 */
package rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.event.PromotionDetailsEvent;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.model.Promotion;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class PromotionsInboxAdapter extends RecyclerView.Adapter<PromotionsInboxAdapter.PromotionViewHolder> {
    /**
     * Stored as given, not copied, so any caller-side change becomes visible only after the
     * adapter is notified.
     */
    private final List<InboxMessage> messages;

    public PromotionsInboxAdapter(List<InboxMessage> messages) {
        this.messages = messages;
    }

    @Override
    public PromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_hub_inbox_list_item, parent, false);
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromotionViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class PromotionViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvCategory;
        private final TextView tvDate;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            // The row's name field holds the title and its time field holds the formatted date.
            tvCategory = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvTime);
            CheckBox cbMessage = itemView.findViewById(R.id.cbMessage);
            View separatorView = itemView.findViewById(R.id.separatorView);

            // INVISIBLE rather than GONE keeps the checkbox's space, so text positions match rows
            // that do show it.
            cbMessage.setVisibility(View.INVISIBLE);
            //set divider color depending on app Theme
            if (SystemThemeUtil.isDarkMode(itemView.getContext())) {
                separatorView.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
            }
        }

        public void bind(InboxMessage inboxMessage) {
            tvCategory.setText(inboxMessage.title());
            // Both formatters are built on every bind from looked-up patterns, so no
            // SimpleDateFormat instance is shared between calls.
            String sdfFormat = StringLookup.get(54936);
            SimpleDateFormat sdf = new SimpleDateFormat(sdfFormat, Locale.US);
            String df = StringLookup.get(54937);
            SimpleDateFormat df_1 = new SimpleDateFormat(df, Locale.US);
            // Holders are recycled, so clearing first stops a row with no date, or an unparsable
            // one, from showing a previous row's date.
            tvDate.setText("");
            try {
                // The value's toString() text is parsed with sdf and then reformatted with df_1,
                // so the sdf pattern must match that text. On null or a parse failure, tvDate is
                // left empty.
                if (inboxMessage.sendDateUtc() != null) {
                    Date d_date = sdf.parse(inboxMessage.sendDateUtc().toString());
                    if (d_date != null) {
                        String date = df_1.format(d_date);
                        tvDate.setText(date);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The listener reads tvDate when the row is tapped, so the Promotion gets the
            // formatted date or an empty string, never the raw send date.
            itemView.setOnClickListener(v -> {
                Promotion promotion = new Promotion(inboxMessage.subject(), inboxMessage.title(), tvDate.getText().toString(), inboxMessage.url());
                EventBus.getDefault().post(new PromotionDetailsEvent(promotion));
            });
        }
    }
}
