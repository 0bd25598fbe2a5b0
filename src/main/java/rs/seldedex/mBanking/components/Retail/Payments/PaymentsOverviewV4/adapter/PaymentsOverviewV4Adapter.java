/*
 * Binds a list of PaymentsOverview records into RecyclerView rows, each inflated from one item
 * layout and held by the nested holder. Binding parses the record's XML content into a JSON tree
 * and walks four nested objects under lookup keys to choose the description and currency text,
 * falling back to a resource string keyed by the order type. Clicks leave through three routes: a
 * row tap goes to the callback, the details button posts a PaymentDetailsV4Event on the EventBus,
 * and the repeat button navigates to a menu page and then posts a sticky RepeatPaymentV4Event. The
 * adapter keeps the caller's list by reference and reads it by position.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view.TransactionDetailsIconView;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.IShowTransactionDetails;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event.PaymentDetailsV4Event;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event.RepeatPaymentV4Event;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverviewV4Adapter extends RecyclerView.Adapter<PaymentsOverviewV4Adapter.PaymentsOverviewV4AdapterHolder>{

    /**
     * Used only to format the amount; inflation takes the parent's context instead.
     */
    private Context context;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount; since the caller's list is
     * kept, changes to it show only after the matching RecyclerView notify calls.
     */
    private List<PaymentsOverview> data;
    /**
     * Receives the bound record when the row itself, not one of its buttons, is tapped.
     */
    private IShowTransactionDetails callback;

    public PaymentsOverviewV4Adapter(Context context, List<PaymentsOverview> data, IShowTransactionDetails callback) {

        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public PaymentsOverviewV4AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item root's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_overview_retail_list_item, parent, false);

        return new PaymentsOverviewV4AdapterHolder(v);
    }

    @Override
    public void onViewRecycled(PaymentsOverviewV4AdapterHolder holder) {
        // Only the row listener is cleared here; the repeat and details listeners are replaced on
        // the next bind that shows those buttons.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(PaymentsOverviewV4AdapterHolder holder, int position) {

        PaymentsOverview paymentsOverview = data.get(position);
        JSONObject jsonObject = null;

        // Content that cannot be parsed leaves jsonObject null
        try { jsonObject = XML.toJSONObject(paymentsOverview.getContent()); } catch (Exception e) { }

        // An order type equal to lookup 71922 gets a fixed text and ignores the content. Otherwise
        // each of the four nested levels is checked with optJSONObject before getJSONObject is
        // called on it, so a missing level never throws here and instead ends in the resource
        // string keyed by the order type.
        if (StringLookup.get(71922).equals(paymentsOverview.getOrderType())) {
            holder.tvDescription.setText(StringLookup.get(71927));
        }
        else if (jsonObject != null && jsonObject.optJSONObject(StringLookup.get(71926)) != null) {
            if (jsonObject.getJSONObject(StringLookup.get(71926)).optJSONObject(StringLookup.get(71925)) != null) {
                if (jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                        .optJSONObject(StringLookup.get(71924)) != null) {
                    if (jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                            .getJSONObject(StringLookup.get(71924)).optJSONObject(StringLookup.get(71923)) != null) {
                        // Only once the innermost object is reached does the record choose: the
                        // leaf's own field first, then the debtor name for order type 71929, then
                        // the resource string.
                        if (jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                                .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).has(StringLookup.get(71928))) {
                            holder.tvDescription.setText(jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                                    .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).getString(StringLookup.get(71928)));
                        }
                        else {
                            if (StringLookup.get(71929).equals(paymentsOverview.getOrderType()))
                                holder.tvDescription.setText(paymentsOverview.getDebtorName());
                            else
                                holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getOrderType()));
                        }
                    }
                    else {
                        holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getOrderType()));
                    }
                }
                else {
                    holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getOrderType()));
                }
            }
            else {
                holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getOrderType()));
            }
        }
        else {
            holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, paymentsOverview.getOrderType()));
        }

        holder.tvAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(paymentsOverview.getAmount()), context));


        // Unlike the description, this chain is not checked level by level: a missing level makes
        // getJSONObject throw, and the empty catch leaves tvCurrency as it was. The three keys are
        // tried in order and the first one present wins; a null jsonObject short-circuits each
        // test.
        try {
        if (jsonObject != null && jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).has(StringLookup.get(71930))) {
            holder.tvCurrency.setText(jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                    .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).getString(StringLookup.get(71930)));
        }
        else if (jsonObject!=null && jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).has(StringLookup.get(71931))) {
            holder.tvCurrency.setText(jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                    .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).getString(StringLookup.get(71931)));
        }
        else if(jsonObject != null && jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).has(StringLookup.get(71932))) {
            holder.tvCurrency.setText(jsonObject.getJSONObject(StringLookup.get(71926)).getJSONObject(StringLookup.get(71925))
                    .getJSONObject(StringLookup.get(71924)).getJSONObject(StringLookup.get(71923)).getString(StringLookup.get(71932)));
        }
        } catch (Exception e) { }


        // Input and output patterns come from the same lookup key, so a parsed date is written
        // back in that same pattern; a receive date that fails to parse only prints the stack
        // trace and leaves tvTime unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat(StringLookup.get(71933));
        String inputText = paymentsOverview.getReceiveDate();
        String outputPattern = StringLookup.get(71933);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(inputText);
            str = DateFormat.format(outputPattern, date).toString();

            holder.tvTime.setText(str);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        holder.ivLogo.setIcon(paymentsOverview.getDrawable());

        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        if (paymentsOverview.showRepeatBtn()) {
            holder.repeatBtn.setVisibility(View.VISIBLE);
            holder.repeatBtn.setOnClickListener(v -> {
                String orderType = paymentsOverview.getOrderType();
                // Six order-type lookups map to indexes 0 to 5; any other order type stays at -1
                // and is handled by the default branch.
                int orderTypeIndex = -1;
                if (orderType.equals(StringLookup.get(13055)))
                    orderTypeIndex = 0;
                else if (orderType.equals(StringLookup.get(13054)))
                    orderTypeIndex = 1;
                else if (orderType.equals(StringLookup.get(13053)))
                    orderTypeIndex = 2;
                else if (orderType.equals(StringLookup.get(13052)))
                    orderTypeIndex = 3;
                else if (orderType.equals(StringLookup.get(13051)))
                    orderTypeIndex = 4;
                else if (orderType.equals(StringLookup.get(13050)))
                    orderTypeIndex = 5;

                // Defaults for the payload key names, the target page and the values; the switch
                // below overrides some of them per order type before the payload is built.
                String fieldKey = StringLookup.get(13056);
                String debtorAccount = StringLookup.get(13057);
                String itemKey = StringLookup.get(13058);
                String groupKey = StringLookup.get(13059);
                String sectionKey = StringLookup.get(13060);
                String rootKey = StringLookup.get(13061);
                String PageToGoTo = StringLookup.get(13062);
                String alternateDebtorAccount = StringLookup.get(13063);
                String creditorAccount = StringLookup.get(13064);
                String extraValue = StringLookup.get(13065);
                String contentValue;

                // Worked case: an order type matching lookup 13053 gives index 2, sets the page to
                // lookup 13068, then falls into default, which swaps in the alternate debtor key
                // and reuses the default extra value as the content value. Indexes -1, 1, 4 and 5
                // go straight to default and keep the default page.
                switch (orderTypeIndex) {
                    case 0:
                        // The content is parsed again here at click time, independent of the
                        // jsonObject built during binding. A parse or missing-key exception from
                        // this chain ends the click without navigating.
                        try {
                            contentValue = XML.toJSONObject(paymentsOverview.getContent().toString()).getJSONObject(rootKey)
                                    .getJSONObject(sectionKey).getJSONObject(groupKey).getJSONObject(itemKey).getString(fieldKey);
                        } catch (Exception e) {
                            return;
                        }
                        // Case 0 keeps the default debtor key and extra value but switches the
                        // creditor key and the target page.
                        PageToGoTo = StringLookup.get(13069);
                        creditorAccount = StringLookup.get(13070);
                        break;
                    case 2:
                        PageToGoTo = StringLookup.get(13068);
                        // falls through to the default values
                    default:
                        debtorAccount = alternateDebtorAccount;
                        contentValue = extraValue;
                        break;
                    // Case 3 reads both the extra value and the content value from one parse and
                    // keeps the default debtor and creditor keys; as in case 0, the return only
                    // ends this click.
                    case 3: {
                        try {
                            JSONObject contentJson = XML.toJSONObject(paymentsOverview.getContent().toString());
                            extraValue = contentJson.getJSONObject(rootKey).getJSONObject(sectionKey).getJSONObject(groupKey)
                                    .getJSONObject(itemKey).getString(StringLookup.get(13066));
                            contentValue = contentJson.getJSONObject(rootKey).getJSONObject(sectionKey).getJSONObject(groupKey)
                                    .getJSONObject(itemKey).getString(fieldKey);
                        } catch (Exception e) {
                            return;
                        }
                        PageToGoTo = StringLookup.get(13067);
                        break;
                    }
                }

                // When Menu has no page for the chosen name, the click does nothing: no navigation
                // and no event.
                Page page = Menu.getPage(PageToGoTo);
                if(page != null){

                    // The payload is a one-element array holding one object with six entries;
                    // org.json's put removes a key whose value is null, so a null field from the
                    // record drops that entry.
                    JSONArray data = new JSONArray();
                    org.json.JSONObject o = new org.json.JSONObject();

                    try {
                        o.put(debtorAccount, paymentsOverview.getDebitAccount());
                        o.put(StringLookup.get(13071), paymentsOverview.getCreditorName());
                        o.put(StringLookup.get(13072), paymentsOverview.getAmount());
                        o.put(StringLookup.get(13073), extraValue);
                        o.put(StringLookup.get(13074), contentValue);
                        o.put(creditorAccount, paymentsOverview.getCreditAccount());

                    } catch (JSONException e) {
                        // A failing put is only logged; the object as filled so far is still sent.
                        e.printStackTrace();
                    }

                    data.put(o);

                    PageController.getInstance().goToPage(page,data.toString());

                    // Posted sticky after navigating, so the event is kept and also delivered to
                    // subscribers that register after this post.
                    EventBus.getDefault().postSticky(new RepeatPaymentV4Event(StringLookup.get(13075), paymentsOverview));
                }
            });
        } else {
            holder.repeatBtn.setVisibility(View.INVISIBLE);
        }

        if (paymentsOverview.showDetailsBtn()) {
            holder.detailsBtn.setVisibility(View.VISIBLE);
            holder.detailsBtn.setOnClickListener(v -> {
                // A plain post: only subscribers registered at click time receive the order id.
                EventBus.getDefault().post(new PaymentDetailsV4Event(paymentsOverview.getOrderId()));
            });
        } else {
            holder.detailsBtn.setVisibility(View.INVISIBLE);
        }

        // Set on every bind, which restores the listener that onViewRecycled clears and points it
        // at the current record.
        holder.itemView.setOnClickListener(view -> {
            callback.showDetails(paymentsOverview);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once at creation, so binding only sets their contents and
     * visibility.
     */
    public static class PaymentsOverviewV4AdapterHolder extends RecyclerView.ViewHolder {

        private TextView tvDescription, tvTime, tvAmount, tvCurrency;
        private StyleableTextView repeatBtn, detailsBtn;
        private TransactionDetailsIconView ivLogo;
        private LinearLayout separator;

        public PaymentsOverviewV4AdapterHolder(View itemView) {
            super(itemView);
            repeatBtn = itemView.findViewById(R.id.repeat_btn);
            detailsBtn = itemView.findViewById(R.id.details_btn);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvCurrency = itemView.findViewById(R.id.tvCurrency);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            separator = itemView.findViewById(R.id.separator);
            // The separator colour is changed only in dark mode; otherwise it keeps the background
            // from the layout.
            if (SystemThemeUtil.isDarkMode(itemView.getContext()))
                separator.setBackgroundColor(itemView.getResources().getColor(R.color.transaction_item_divider));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView pools holders per position
        // rather than sharing them across rows; onCreateViewHolder ignores the type and inflates
        // the same layout for all of them.
        return position;
    }

}
