/*
 * Shows phone contacts in a RecyclerView for picking a payment recipient, and narrows them by name
 * as the user types. The adapter keeps two lists: contactInfos is what is shown, and
 * allContactInfos is the unfiltered source. The constructor and filter both add one placeholder
 * ContactInfo with a null number whenever the shown list would be empty. On bind, a row either
 * hides its contact views or fills them in and gets a click handler. That handler writes the
 * chosen name and number into the shared PaymentInfo, posts it as a sticky event and opens the
 * confirm dialog.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.dialog.ConfirmPaymentDialogFragment;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event.CompletePaymentInfoEvent;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class KuikSelectRecipientAllContactsAdapter extends RecyclerView.Adapter<KuikSelectRecipientAllContactsAdapter.AllContactsViewHolder> {

    /**
     * Used only for its fragment manager, when a click shows the confirm dialog.
     */
    private Activity activity;
    /**
     * contactInfos may be a filtered copy, while allContactInfos keeps the source so each new
     * query starts from every contact rather than from the previous result.
     */
    private List<ContactInfo> contactInfos,
            allContactInfos;
    /**
     * One PaymentInfo is shared by all rows, and each click overwrites its name and number, so the
     * last tapped contact is the one kept.
     */
    private PaymentInfo paymentInfo;

    public KuikSelectRecipientAllContactsAdapter(Activity activity, List<ContactInfo> contactInfos, PaymentInfo paymentInfo) {
        this.activity = activity;
        this.contactInfos = contactInfos;
        this.paymentInfo = paymentInfo;
        // Both fields refer to the caller's own list, not a copy, so the placeholder added below
        // also goes into the caller's list.
        allContactInfos = contactInfos;

        // An empty list gets one placeholder entry with a null number, so getItemCount returns 1
        // and one row is still drawn.
        if (contactInfos.isEmpty())
            contactInfos.add(new ContactInfo(StringLookup.lookup(87327), null));
    }

    @Override
    public AllContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_kuik_select_recipient_item_layout, parent, false);

        return new AllContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllContactsViewHolder holder, int position) {
        holder.bind(contactInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return contactInfos.size();
    }

    /**
     * Matching is a case-insensitive substring test on the name. For the query "AN", both "Ana"
     * and "Jovan" are kept, because "ana" and "jovan" contain "an".
     */
    public void filter(String toString) {
        // An empty query brings back the full source list.
        if (toString.isEmpty()) {
            contactInfos = allContactInfos;
        } else {
            contactInfos = allContactInfos;
            List<ContactInfo> filteredList = new ArrayList<>();

            // Entries with a null number are skipped, so a placeholder row never appears in a
            // filtered result.
            for (int i = 0; i < contactInfos.size(); i++)
                if (contactInfos.get(i).getMsisdn() != null)
                    if (contactInfos.get(i).getName().toLowerCase().contains(toString.toLowerCase()))
                        filteredList.add(contactInfos.get(i));

            contactInfos = filteredList;
        }

        // When nothing matches, the placeholder is added so the list is never drawn empty. In the
        // empty-query branch this list is the source list itself.
        if (contactInfos.isEmpty())
            contactInfos.add(new ContactInfo(StringLookup.lookup(87328), null));

        // The whole list is redrawn because the shown list object may have been replaced.
        notifyDataSetChanged();
    }

    class AllContactsViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup kuikSelectRecipientConstraintLayout;
        private MaterialLetterIcon kuikSelectRecipientDefaultPictureImageView;
        private CircleImageView kuikSelectRecipientPictureImageView;
        private TextView kuikSelectRecipientNameTextView,
                kuikSelectRecipientNumberTextView,
                kuikSelectRecipientNoContactsTextView;

        AllContactsViewHolder(View itemView) {
            super(itemView);
            kuikSelectRecipientConstraintLayout = itemView.findViewById(R.id.kuik_select_recipient_constraintLayout);
            kuikSelectRecipientDefaultPictureImageView = itemView.findViewById(R.id.kuik_select_recipient_default_picture_imageView);
            kuikSelectRecipientPictureImageView = itemView.findViewById(R.id.kuik_select_recipient_picture_imageView);
            kuikSelectRecipientNameTextView = itemView.findViewById(R.id.kuik_select_recipient_name_textView);
            kuikSelectRecipientNumberTextView = itemView.findViewById(R.id.kuik_select_recipient_number_textView);
            kuikSelectRecipientNoContactsTextView = itemView.findViewById(R.id.kuik_select_recipient_no_contacts_textView);

            // The theme is checked once, when the holder is created; a recycled holder keeps the
            // colors set here.
            if (SystemThemeUtil.isDarkMode(itemView.getContext()))
                initDarkUI();
        }

        private void initDarkUI() {
            kuikSelectRecipientConstraintLayout.setBackgroundColor(itemView.getResources().getColor(R.color.cardBackgroundColor));

            kuikSelectRecipientDefaultPictureImageView.setShapeColor(itemView.getResources().getColor(R.color.cardBackgroundColor));
            kuikSelectRecipientDefaultPictureImageView.setBorderColor(itemView.getResources().getColor(R.color.gray));
            kuikSelectRecipientDefaultPictureImageView.setLetterColor(itemView.getResources().getColor(R.color.white));
        }

        /**
         * A row whose name equals this looked-up string shows only the no-contacts text and has no
         * click action.
         */
        public void bind(ContactInfo contactInfo) {
            if (contactInfo.getName().equals(StringLookup.lookup(7403))) {
                setContentVisibility(false);

                // The listener is cleared because a recycled holder may still carry one from a
                // contact it showed earlier.
                itemView.setOnClickListener(null);
                return;
            }

            // Visibility is reset on every bind, since the holder may last have been in the hidden
            // state.
            setContentVisibility(true);
            kuikSelectRecipientDefaultPictureImageView.setLetter(contactInfo.getName());
            kuikSelectRecipientNameTextView.setText(contactInfo.getName());
            kuikSelectRecipientNumberTextView.setText(contactInfo.getMsisdn());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paymentInfo.setName(contactInfo.getName());
                    paymentInfo.setNumber(contactInfo.getMsisdn());

                    // A sticky post keeps this event, so subscribers that register after this call
                    // still receive the latest PaymentInfo. It is posted before the dialog is
                    // shown.
                    EventBus.getDefault().postSticky(new CompletePaymentInfoEvent(paymentInfo));

                    ConfirmPaymentDialogFragment.getInstance().show(activity.getFragmentManager(), StringLookup.lookup(43010));
                }
            });
        }

        /**
         * true shows the picture, name and number views and hides the no-contacts text; false does
         * the reverse.
         */
        private void setContentVisibility(final boolean state) {
            if (state) {
                kuikSelectRecipientDefaultPictureImageView.setVisibility(View.VISIBLE);
                kuikSelectRecipientPictureImageView.setVisibility(View.VISIBLE);
                kuikSelectRecipientNameTextView.setVisibility(View.VISIBLE);
                kuikSelectRecipientNumberTextView.setVisibility(View.VISIBLE);
                kuikSelectRecipientNoContactsTextView.setVisibility(View.GONE);
            }
            else {
                kuikSelectRecipientDefaultPictureImageView.setVisibility(View.GONE);
                kuikSelectRecipientPictureImageView.setVisibility(View.GONE);
                kuikSelectRecipientNameTextView.setVisibility(View.GONE);
                kuikSelectRecipientNumberTextView.setVisibility(View.GONE);
                kuikSelectRecipientNoContactsTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
