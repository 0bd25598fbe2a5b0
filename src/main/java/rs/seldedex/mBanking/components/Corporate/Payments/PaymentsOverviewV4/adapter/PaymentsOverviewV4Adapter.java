/*
 * Binds payment overview records to list rows and turns each row's options menu into navigation or
 * EventBus posts. Each bind parses the record's XML content into a JSON object. A nested root,
 * transfer, section, details path inside it supplies the description and currency, with the order
 * type's localized label as the description fallback, and the receive date is re-rendered. Tapping
 * the options area builds a PopupMenu from the record's show flags: the repeat entry maps the
 * order type to a page and key layout, sends a one-element JSON array of payment fields to
 * PageController and posts a sticky event, while details and tracking post plain events. Tapping
 * elsewhere on the row hands the record to the IShowTransactionDetails callback.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.IShowTransactionDetails;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.PaymentDetailsV4Event;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.RepeatPaymentV4Event;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event.TrackPaymentEvent;
import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.view.TransactionDetailsIconView;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverviewV4Adapter extends RecyclerView.Adapter<PaymentsOverviewV4Adapter.PaymentsOverviewV4AdapterHolder> {

    private Context context;
    /**
     * Backing rows are read by position; the reference is kept, not copied, so the caller's
     * changes appear once the adapter is notified.
     */
    private List<PaymentsOverview> data;
    /**
     * Receives the record when the row body, not the options area, is tapped.
     */
    private IShowTransactionDetails callback;

    public PaymentsOverviewV4Adapter(Context context, List<PaymentsOverview> data, IShowTransactionDetails callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    @NotNull
    @Override
    public PaymentsOverviewV4AdapterHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_overview_corporate_list_item, parent, false);
        return new PaymentsOverviewV4AdapterHolder(view);
    }

    @Override
    public void onViewRecycled(@NotNull PaymentsOverviewV4AdapterHolder holder) {
        // Drops the row click lambda, which captures the previous record; onBindViewHolder sets a
        // fresh one, and the options listener is simply replaced there.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    /**
     * The SimpleDateFormat built below uses the device default locale; the lint warning about that
     * is suppressed.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NotNull PaymentsOverviewV4Adapter.PaymentsOverviewV4AdapterHolder holder, int position) {
        PaymentsOverview overview = data.get(position);
        JSONObject paymentDetails = null;
        // Any exception from XML.toJSONObject is swallowed. This leaves paymentDetails null, so
        // the description falls back to the order-type label and the currency is left untouched.
        try {
            paymentDetails = XML.toJSONObject(overview.getContent());
        } catch (Exception exception) {
            // unparsable content leaves paymentDetails null
        }

        // These are the keys for the nested path root, transfer, section, details inside the
        // parsed content; debtorNameOrderType is an order type value, not a key.
        String rootKey = StringLookup.get(22445);
        String debtorNameOrderType = StringLookup.get(22446);
        String detailsKey = StringLookup.get(22447);
        String sectionKey = StringLookup.get(22448);
        String transferKey = StringLookup.get(22449);

        // Every level is checked with optJSONObject before getJSONObject, so a missing or
        // non-object level lands on the localized order-type label instead of throwing. For
        // example, content that has root and transfer but no section ends in the else branch under
        // the section check.
        if (paymentDetails != null && paymentDetails.optJSONObject(rootKey) != null) {
            if (paymentDetails.getJSONObject(rootKey).optJSONObject(transferKey) != null) {
                if (paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).optJSONObject(sectionKey) != null) {
                    if (paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).optJSONObject(detailsKey) != null) {
                        JSONObject paymentInfoDetails = paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey);
                        String descriptionKey = StringLookup.get(22450);
                        // Within details, the description entry wins. Without it, the debtor-name
                        // order type shows the debtor name, and every other type shows the
                        // PAYMENT_OVERVIEW string keyed by the order type.
                        if (paymentInfoDetails.has(descriptionKey)) {
                            holder.tvDescription.setText(paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(descriptionKey));
                        } else if (overview.getOrderType().equals(debtorNameOrderType)){
                            holder.tvDescription.setText(overview.getDebtorName());
                        }else{
                            holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, overview.getOrderType()));
                        }
                    } else {
                        holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, overview.getOrderType()));
                    }
                } else {
                    holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, overview.getOrderType()));
                }
            } else {
                holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, overview.getOrderType()));
            }
        } else {
            holder.tvDescription.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, overview.getOrderType()));
        }


        holder.tvAmount.setText(Helper.formatPriceWithDecimal(Double.valueOf(overview.getAmount()),context));
        // The currency is read only when the parsed content holds the full
        // root/transfer/section/details path.
        if (paymentDetails != null && paymentDetails.optJSONObject(rootKey) != null
                && paymentDetails.getJSONObject(rootKey).optJSONObject(transferKey) != null
                && paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).optJSONObject(sectionKey) != null
                && paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).optJSONObject(detailsKey) != null) {
            JSONObject paymentInfoDetails = paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey);
            String currencyKey = StringLookup.get(22451);
            // Currency preference: the currency entry; else the code entry unless it equals the
            // ignored code; else the fallback entry. Example: when the code equals the ignored
            // code and a fallback entry exists, the fallback is shown; with no fallback,
            // tvCurrency is not set in this bind and keeps its previous text.
            if (paymentInfoDetails.has(currencyKey)) {
                holder.tvCurrency.setText(paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(currencyKey));
            } else {
                String fallbackCurrencyKey = StringLookup.get(22452);
                String currencyCodeKey = StringLookup.get(22453);
                String ignoredCurrencyCode = StringLookup.get(22454);
                if (paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).has(currencyCodeKey)) {
                    if (!paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(currencyCodeKey).equals(ignoredCurrencyCode)) {
                        holder.tvCurrency.setText(paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(currencyCodeKey));
                    }else if (paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).has(fallbackCurrencyKey)) {
                        holder.tvCurrency.setText(paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(fallbackCurrencyKey));
                    }
                } else if (paymentDetails != null && paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).has(fallbackCurrencyKey)) {
                    holder.tvCurrency.setText(paymentDetails.getJSONObject(rootKey).getJSONObject(transferKey).getJSONObject(sectionKey).getJSONObject(detailsKey).getString(fallbackCurrencyKey));

                }
            }
        }

        // One looked-up pattern both parses receiveDate and formats the result; a ParseException
        // is printed and leaves tvTime as it was.
        String dateFormat = StringLookup.get(22455);
        SimpleDateFormat inputFormat = new SimpleDateFormat(dateFormat);
        try {
            Date d= inputFormat.parse(overview.getReceiveDate());
            CharSequence date = DateFormat.format(dateFormat, d);
            holder.tvTime.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.ivLogo.setIcon(overview.getDrawable());
        // The menu is rebuilt on every tap, so the show flags are read when it opens, not at bind
        // time; the lambda captures this bind's record.
        holder.optionsLayout.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            if (overview.showRepeatBtn()){
                // Entries get no ids, so the click listener tells them apart by title. It compares
                // against strings it looks up separately, and those must resolve to the same
                // titles for an entry to act.
                popup.getMenu().add(ResourceManager.getString(StringLookup.get(22441), StringLookup.get(22442)));
            }
            if (overview.showDetailsBtn()){
                popup.getMenu().add(ResourceManager.getString(StringLookup.get(22441), StringLookup.get(22443)));
            }
            if (overview.showPaymentTrackerBtn()){
                popup.getMenu().add(ResourceManager.getString(StringLookup.get(22441), StringLookup.get(22444)));
            }
            popup.setOnMenuItemClickListener(angajamentItem ->{
                String repeatTitleKey = StringLookup.get(22411);
                String menuGroupKey = StringLookup.get(22412);
                if (angajamentItem.getTitle().equals(ResourceManager.getString(menuGroupKey, repeatTitleKey))) {
                    String orderType = overview.getOrderType();
                    // orderKind maps the order type to 0 to 5 by matching six looked-up values in
                    // turn. An unmatched type stays -1 and, like kinds 1, 4 and 5, takes the
                    // default branch.
                    int orderKind = -1;
                    if (orderType.equals(StringLookup.get(22418))) {
                        orderKind = 0;
                    } else if (orderType.equals(StringLookup.get(22417))) {
                        orderKind = 1;
                    } else if (orderType.equals(StringLookup.get(22416))) {
                        orderKind = 2;
                    } else if (orderType.equals(StringLookup.get(22415))) {
                        orderKind = 3;
                    } else if (orderType.equals(StringLookup.get(22414))) {
                        orderKind = 4;
                    } else if (orderType.equals(StringLookup.get(22413))) {
                        orderKind = 5;
                    }
                    // These are defaults for the request layout; the switch overwrites page, keys,
                    // extraValue or domainCode per kind before the request is built.
                    String contentValueKey = StringLookup.get(22419);
                    String debitAccountKey = StringLookup.get(22420);
                    String extraValue = StringLookup.get(22421);
                    String page = StringLookup.get(22422);
                    String contentDetailsKey = StringLookup.get(22423);
                    String contentSectionKey = StringLookup.get(22424);
                    String contentChildKey = StringLookup.get(22425);
                    String contentRootKey = StringLookup.get(22426);
                    String defaultDebitAccountKey = StringLookup.get(22427);
                    String creditAccountKey = StringLookup.get(22428);
                    String domainCode;
                    // Kind 0 reads domainCode from the content path and swaps page and
                    // credit-account key. Kind 3 reads extraValue and domainCode there and swaps
                    // page. Kind 2 swaps page and falls into default, which copies extraValue into
                    // domainCode and swaps the debit-account key. Example: kind 2 sends the
                    // default extraValue twice, under its own key and under the domain-code key.
                    switch (orderKind) {
                        case 0:
                            try {
                                domainCode = XML.toJSONObject(overview.getContent().toString()).getJSONObject(contentRootKey).getJSONObject(contentChildKey).getJSONObject(contentSectionKey).getJSONObject(contentDetailsKey).getString(contentValueKey);
                            } catch (Exception e) {
                                // Content that cannot be parsed down this path aborts the repeat:
                                // no page is opened and no event is posted.
                                return false;
                            }
                            page = StringLookup.get(22432);
                            creditAccountKey = StringLookup.get(22433);
                            break;
                        case 3:
                            JSONObject paymentDetailsJSONObject;
                            try {
                                paymentDetailsJSONObject= XML.toJSONObject(overview.getContent().toString());
                                extraValue = paymentDetailsJSONObject.getJSONObject(contentRootKey).getJSONObject(contentChildKey).getJSONObject(contentSectionKey).getJSONObject(contentDetailsKey).getString(StringLookup.get(22429));
                                domainCode = paymentDetailsJSONObject.getJSONObject(contentRootKey).getJSONObject(contentChildKey).getJSONObject(contentSectionKey).getJSONObject(contentDetailsKey).getString(contentValueKey);
                            } catch (Exception e) {
                                return false;
                            }
                            page = StringLookup.get(22430);
                            break;
                        case 2:
                            page = StringLookup.get(22431);
                            // falls through to the default key mapping
                        default:
                            domainCode = extraValue;
                            debitAccountKey = defaultDebitAccountKey;
                            break;
                    }
                    // A page name that Menu.getPage cannot resolve makes the repeat entry do
                    // nothing.
                    Page paymentPage = Menu.getPage(page);
                    if (paymentPage != null) {
                        JSONArray params = new JSONArray();
                        org.json.JSONObject paymentRequest = new org.json.JSONObject();
                        try {
                            // The puts share one try; if one throws, later fields are skipped, but
                            // the partly filled object is still sent.
                            paymentRequest.put(debitAccountKey, overview.getDebitAccount());
                            paymentRequest.put(StringLookup.get(22434), overview.getCreditorName());
                            paymentRequest.put(StringLookup.get(22435), overview.getAmount());
                            paymentRequest.put(StringLookup.get(22436), extraValue);
                            paymentRequest.put(StringLookup.get(22437), domainCode);
                            paymentRequest.put(creditAccountKey, overview.getCreditAccount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put(paymentRequest);
                        // The target page receives a JSON array string holding only this request
                        // object.
                        PageController.getInstance().goToPage(paymentPage, params.toString());
                        // Posted sticky, so EventBus keeps it for subscribers that register after
                        // the page switch.
                        EventBus.getDefault().postSticky(new RepeatPaymentV4Event(StringLookup.get(22438), overview));
                    }
                }else if (angajamentItem.getTitle().equals(ResourceManager.getString(menuGroupKey, StringLookup.get(22439)))){
                    // Details and tracking only post events, carrying the order id and the UETR
                    // respectively.
                    EventBus.getDefault().post(new PaymentDetailsV4Event(overview.getOrderId()));
                }else if (angajamentItem.getTitle().equals(ResourceManager.getString(menuGroupKey, StringLookup.get(22440)))){
                    EventBus.getDefault().post(new TrackPaymentEvent(overview.getUetr()));
                }
                // Every entry returns false, so PopupMenu treats the click as not consumed.
                return false;
            });
            popup.show();

        });
        // INVISIBLE hides the options area for the debtor-name order type while keeping its space
        // in the row.
        if (overview.getOrderType().equals(debtorNameOrderType))
            holder.optionsLayout.setVisibility(View.INVISIBLE);
        // Row taps go to the callback; onViewRecycled removes this listener.
        holder.itemView.setOnClickListener(view -> callback.showDetails(overview));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView's pool then
        // reuses a holder only at the position that created it, so onCreateViewHolder runs once
        // per position.
        return position;
    }

    /**
     * Finds the row's views once per holder; only dark mode recolors the separator, using the
     * divider color resource.
     */
    public static class PaymentsOverviewV4AdapterHolder extends RecyclerView.ViewHolder {

        private TextView tvDescription;
        private TextView tvTime;
        private TextView tvAmount;
        private TextView tvCurrency;
        private LinearLayout separator;
        private TransactionDetailsIconView ivLogo;
        private ConstraintLayout optionsLayout;

        public PaymentsOverviewV4AdapterHolder(View view) {
            super(view);
            this.optionsLayout = view.findViewById(R.id.optionsLayout);
            this.tvDescription = view.findViewById(R.id.tvDescription);
            this.tvTime = view.findViewById(R.id.tvTime);
            this.tvAmount = view.findViewById(R.id.tvAmount);
            this.tvCurrency = view.findViewById(R.id.tvCurrency);
            this.ivLogo = view.findViewById(R.id.ivLogo);
            this.separator = view.findViewById(R.id.separator);
            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                this.separator.setBackgroundColor(view.getResources().getColor(R.color.transaction_item_divider));
            }
        }
    }
}
