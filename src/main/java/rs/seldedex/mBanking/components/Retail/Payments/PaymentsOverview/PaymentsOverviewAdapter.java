/*
 * Binds payment-order entries into the shared transaction row: a day and month badge, three label
 * and value pairs, a signed order amount and a type colour. Selected rows are shown expanded and
 * other rows collapsed. The repeat button maps the entry's order type to one of several page and
 * key setups, builds a one-element JSON array of order details, opens that page and then posts a
 * sticky RepeatPaymentEvent. The details button posts a PaymentDetailsEvent, which
 * PaymentsOverviewComponent.onEvent passes to its presenter to fetch and show the order.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringTable;

public class PaymentsOverviewAdapter extends TransactionsAdapter {

    public PaymentsOverviewAdapter(Context context, ArrayList<TransactionsEntry> transactions, TransactionsState transactionsState) {
        super(context, transactions, transactionsState);
    }

    @Override
    public void onBindViewHolder(final TransactionsItemViewHolder holder, int position) {
        // The separator and missing-value strings are looked up again on each bind.
        final String STRING_AMOUNT_CURRENCY_SEPARATOR = StringTable.lookup(16583);
        final String STRING_MISSING_VALUE = StringTable.lookup(16584);
        TransactionsEntry entry = mTransactions.get(position);

        // The data section is made visible on every bind, whatever state a reused holder was in.
        holder.dataSection.setVisibility(View.VISIBLE);

        // value3 is parsed twice with the shared DATE_FORMAT. Any failure, such as a null or badly
        // formed date, puts the missing-value marker in both the day and the month.
        try {
            holder.day.setText(DateFormat.format(StringTable.lookup(16585), DATE_FORMAT.parse(entry.getValue3())));
            holder.month.setText(DateFormat.format(StringTable.lookup(16586), DATE_FORMAT.parse(entry.getValue3())).toString().toUpperCase());
        } catch (Exception e) {
            holder.day.setText(STRING_MISSING_VALUE);
            holder.month.setText(STRING_MISSING_VALUE);
        }

        holder.description.setText(entry.getDescription());

        holder.label1.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.lookup(16587)));
        holder.value1.setText(entry.getValue1());

        Double amount;

        holder.label2.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.lookup(16588)));
        // value2 is used as the amount when it parses. For example, "1250.5" gives 1250.5, while
        // "" or null throws and falls back to getTotalAmount().
        try {
            amount = Double.parseDouble(entry.getValue2());
        } catch (Exception e) {
            amount = entry.getTotalAmount();
        }

        // Any exception while formatting shows the missing-value marker instead of the amount and
        // currency.
        try {
            holder.value2.setText(Helper.formatPriceWithDecimal((amount), mContext) + STRING_AMOUNT_CURRENCY_SEPARATOR + entry.getCurrencyCode());
        } catch (Exception e) {
            holder.value2.setText(STRING_MISSING_VALUE);
        }

        holder.label3.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringTable.lookup(16589)));
        try {
            Date parsedDate = TransactionsAdapter.DATE_FORMAT.parse(entry.getValue3());
            holder.value3.setText(DateFormat.format(StringTable.lookup(16590), parsedDate));
        } catch (Exception e) {
            holder.value3.setText(STRING_MISSING_VALUE);
        }

        // The row amount uses totalAmount and the original currency code, while value2 above uses
        // value2 and currencyCode, so the two amounts shown can differ.
        String orderAmount = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext) +
                STRING_AMOUNT_CURRENCY_SEPARATOR + entry.getOriginalCurrencyCode();

        // Debit entries get the debit colour and a prefix in front of the amount. Credit entries
        // are shown without a prefix.
        if (entry.isDebitTransaction()) {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            orderAmount = StringTable.lookup(16591) + orderAmount;
        } else {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
        }

        holder.amount.setText(orderAmount);

        // Both branches set visibility, line mode and ellipsizing, so a reused holder never keeps
        // another row's expanded or collapsed state.
        if (entry.isSelected()) {
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.description.setSingleLine(false);
            holder.description.setEllipsize(null);
        } else {
            holder.detailsContainer.setVisibility(View.GONE);
            holder.description.setSingleLine(true);
            holder.description.setEllipsize(TextUtils.TruncateAt.END);
        }

        holder.position = position;
        // The click listener is replaced on every bind, so a reused button always acts on the
        // entry bound last.
        if (entry.showRepeatBtn()) {
            holder.repeatBtn.setVisibility(View.VISIBLE);
            holder.repeatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String orderType = entry.getOrderType();
                    // The order type is compared with six values to get an index from 0 to 5. Any
                    // other type leaves -1, which takes the default branch below.
                    int orderTypeIndex = -1;
                    if (orderType.equals(StringTable.lookup(98388))) {
                        orderTypeIndex = 0;
                    } else if (orderType.equals(StringTable.lookup(98387))) {
                        orderTypeIndex = 1;
                    } else if (orderType.equals(StringTable.lookup(98386))) {
                        orderTypeIndex = 2;
                    } else if (orderType.equals(StringTable.lookup(98385))) {
                        orderTypeIndex = 3;
                    } else if (orderType.equals(StringTable.lookup(98384))) {
                        orderTypeIndex = 4;
                    } else if (orderType.equals(StringTable.lookup(98383))) {
                        orderTypeIndex = 5;
                    }
                    // These are the defaults. Each case below overrides only the keys, page or
                    // values its order type needs.
                    String orderNumberKey = StringTable.lookup(98389);
                    String descriptionKey = StringTable.lookup(98390);
                    String levelFourKey = StringTable.lookup(98391);
                    String levelThreeKey = StringTable.lookup(98392);
                    String levelTwoKey = StringTable.lookup(98393);
                    String levelOneKey = StringTable.lookup(98394);
                    String pageName = StringTable.lookup(98395);
                    String fallbackDescriptionKey = StringTable.lookup(98396);
                    String creditAccountKey = StringTable.lookup(98397);
                    String referenceValue = StringTable.lookup(98398);
                    String orderNumber;
                    // Cases 1, 4, 5 and -1 go straight to the default branch. Case 2 first picks
                    // its own page and then falls through. The default branch swaps in the
                    // fallback description key and uses the default reference as the order number.
                    // Cases 0 and 3 keep the normal description key and read the order number from
                    // the payment order.
                    switch (orderTypeIndex) {
                        case 0:
                            // Html.fromHtml(...).toString() decodes HTML entities in the stored
                            // order before XML.toJSONObject parses it. The order number is then
                            // read four objects deep, and this case also changes the page and the
                            // credit-account key.
                            orderNumber = XML.toJSONObject(Html.fromHtml(entry.getPaymentOrder()).toString()).getJSONObject(levelOneKey).getJSONObject(levelTwoKey).getJSONObject(levelThreeKey).getJSONObject(levelFourKey).getString(orderNumberKey);
                            pageName = StringTable.lookup(98402);
                            creditAccountKey = StringTable.lookup(98403);
                            break;
                        case 2:
                            pageName = StringTable.lookup(98401);
                            // falls through to the default keys and values
                        default:
                            descriptionKey = fallbackDescriptionKey;
                            orderNumber = referenceValue;
                            break;
                        case 3: {
                            // The payment order is parsed once and used for two lookups at the
                            // same four-level path: one for the reference and one for the order
                            // number.
                            JSONObject paymentOrderJson = XML.toJSONObject(Html.fromHtml(entry.getPaymentOrder()).toString());
                            referenceValue = paymentOrderJson.getJSONObject(levelOneKey).getJSONObject(levelTwoKey).getJSONObject(levelThreeKey).getJSONObject(levelFourKey).getString(StringTable.lookup(98399));
                            orderNumber = paymentOrderJson.getJSONObject(levelOneKey).getJSONObject(levelTwoKey).getJSONObject(levelThreeKey).getJSONObject(levelFourKey).getString(orderNumberKey);
                            pageName = StringTable.lookup(98400);
                            break;
                        }
                    }

                    // If no page matches the chosen name, the click does nothing: no navigation
                    // and no event.
                    Page page = Menu.getPage(pageName);

                    if (page != null) {
                        JSONArray orderDetails = new JSONArray();
                        org.json.JSONObject orderDetailsJson = new org.json.JSONObject();
                        // A failed put is only logged, so the object is still sent with the fields
                        // added before the failure.
                        try {
                            orderDetailsJson.put(descriptionKey, entry.getDescription());
                            orderDetailsJson.put(StringTable.lookup(98404), entry.getValue2());
                            orderDetailsJson.put(StringTable.lookup(98405), entry.getDebitAmount());
                            orderDetailsJson.put(StringTable.lookup(98406), referenceValue);
                            orderDetailsJson.put(StringTable.lookup(98407), orderNumber);
                            orderDetailsJson.put(creditAccountKey, entry.getCreditAccount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        orderDetails.put(orderDetailsJson);

                        // The order details go to the page as a string holding a JSON array with a
                        // single object.
                        PageController.getInstance().goToPage(page, orderDetails.toString());

                        // The event is posted sticky and after navigation, so a subscriber that
                        // registers once the new page is up still gets it.
                        RepeatPaymentEvent repeatOrderEvent = new RepeatPaymentEvent(StringTable.lookup(98408), entry);
                        EventBus.getDefault().postSticky(repeatOrderEvent);
                    }
                }
            });
        } else {
            holder.repeatBtn.setVisibility(View.GONE);
        }

        if (entry.showDetailsBtn()) {
            holder.detailsBtn.setVisibility(View.VISIBLE);
            holder.detailsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the order id is used by the component's handler. The event is not
                    // sticky, so only subscribers registered at this moment receive it.
                    PaymentDetailsEvent paymentDetailsEvent = new PaymentDetailsEvent(entry.getOrderId(), entry.getOrderType());
                    EventBus.getDefault().post(paymentDetailsEvent);
                }
            });
        } else {
            holder.detailsBtn.setVisibility(View.GONE);
        }
    }
}
