/*
 * Binds payment-overview rows into the list views inherited from TransactionsAdapter, reading each
 * TransactionsEntry from mTransactions by position. Each bind fills the dates, reference, amounts
 * and debit/credit indicator, and expands or collapses the row by the entry's selected flag. The
 * repeat button turns the entry's stored payment order into a one-element JSON array, opens a menu
 * page with it and posts a sticky RepeatPaymentEvent. The details button posts a
 * PaymentDetailsEvent, which the overview component passes to its presenter to fetch the order
 * document.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverview;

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

import static StringLookup.StringLookup.lookup;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsItemViewHolder;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.PaymentDetailsEvent;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview.RepeatPaymentEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

public class PaymentsOverviewAdapter extends TransactionsAdapter {


    public PaymentsOverviewAdapter(Context context, ArrayList<TransactionsEntry> transactionsList, TransactionsState currentState) {
        super(context, transactionsList, currentState);
    }

    @Override
    public void onBindViewHolder(TransactionsItemViewHolder holder, final int position) {

        // Separator, placeholder and date patterns are looked up on every bind; the placeholder
        // replaces any cell whose parsing or formatting throws.
        String amountSeparator = lookup(2615);
        String placeholderText = lookup(2616);
        String dayFormat = lookup(2617);
        String monthFormat = lookup(2618);
        String processedInFormat = lookup(2622);

        final TransactionsEntry entry = mTransactions.get(position);

        holder.dataSection.setVisibility(View.VISIBLE);

        try {
            // value3 holds a date string in DATE_FORMAT, which is how the presenter writes it; it
            // is reformatted with the day pattern and the month pattern, and the month is
            // upper-cased. A null or unparsable value lands in the catch, so both cells show the
            // placeholder.
            holder.day.setText(DateFormat.format(dayFormat, DATE_FORMAT.parse(entry.getValue3())));
            holder.month.setText(DateFormat.format(monthFormat, DATE_FORMAT.parse(entry.getValue3())).toString().toUpperCase());
        } catch (Exception ex) {
            holder.day.setText(placeholderText);
            holder.month.setText(placeholderText);
        }

        holder.description.setText(entry.getValue2());

        holder.label1.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, lookup(2619)));
        holder.value1.setText(entry.getValue1());

        holder.label2.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, lookup(2620)));
        // The amount is value2 parsed as a number when that works; otherwise the entry's total
        // amount is used, so a non-numeric value2 still shows a figure.
        Double amount;
        try {
            amount = Double.parseDouble(entry.getValue2());
        } catch (Exception e) {
            amount = entry.getTotalAmount();
        }
        try {
            holder.value2.setText(Helper.formatPriceWithDecimal(amount, mContext) + amountSeparator + entry.getCurrencyCode());
        } catch (Exception ex) {

            holder.value2.setText(placeholderText);
        }


        holder.label3.setText(ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, lookup(2621)));

        try{
            Date date = DATE_FORMAT.parse(entry.getValue3());
            holder.value3.setText(DateFormat.format(processedInFormat, date));
        } catch (Exception e){

            holder.value3.setText(placeholderText);
        }

        // The headline amount always uses the total amount with the original currency code, while
        // the cell above pairs its amount with the entry's currency code.
        String totalAmount = Helper.formatPriceWithDecimal(entry.getTotalAmount(), mContext) + amountSeparator + entry.getOriginalCurrencyCode();


        // Debit entries get the debit colour and a looked-up prefix before the amount; any other
        // entry is shown as credit with no prefix.
        if (entry.isDebitTransaction()) {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.debit_transaction_indicator));
            totalAmount = lookup(2623) + totalAmount;
        } else {
            holder.typeIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.credit_transaction_indicator));
        }
        holder.amount.setText(totalAmount);


        // A selected row shows the details container and lets the description wrap, while an
        // unselected row hides the details and cuts the description to one ellipsized line. Both
        // branches set every property, so a recycled holder keeps nothing from its previous row.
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

        if (entry.showRepeatBtn()) {
            holder.repeatBtn.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind and captures this entry, so a click acts on
            // the row now bound.
            holder.repeatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The JSON keys and the target page name start from looked-up defaults, and
                    // the order-type branches below override some of them.
                    String orderType = entry.getOrderType();
                    String valueJson = lookup(41225);
                    String descriptionJson = lookup(41226);
                    String body = lookup(41227);
                    String section = lookup(41228);
                    String group = lookup(41229);
                    String root = lookup(41230);
                    String pageName = lookup(41231);
                    String description = lookup(41232);
                    String address = lookup(41233);
                    String reference = lookup(41234);
                    String bank;
                    // For this order type the payment order is HTML-escaped XML. It is unescaped
                    // with Html.fromHtml, converted to JSON, and the bank value is read from the
                    // root/group/section/body chain. The page name and the address key are also
                    // switched.
                    if (orderType.equals(lookup(41224))) {
                        JSONObject fullJson = XML.toJSONObject(Html.fromHtml(entry.getPaymentOrder()).toString());
                        bank = fullJson.getJSONObject(root).getJSONObject(group).getJSONObject(section).getJSONObject(body).getString(valueJson);
                        pageName = lookup(41237);
                        address = lookup(41238);
                    } else if (orderType.equals(lookup(41222))) {
                        JSONObject decodedJson = XML.toJSONObject(entry.getPaymentOrder());
                        reference = decodedJson.getJSONObject(root).getJSONObject(group).getJSONObject(section).getJSONObject(body).getString(lookup(41235));
                        bank = decodedJson.getJSONObject(root).getJSONObject(group).getJSONObject(section).getJSONObject(body).getString(valueJson);
                        pageName = lookup(41236);
                    } else {
                        descriptionJson = description;
                        bank = reference;
                    }
                    final Page page = Menu.getPage(pageName);
                    final String code = lookup(41239);
                    final String amount = lookup(41240);
                    final String referenceJson = lookup(41241);
                    final String bankJson = lookup(41242);
                    final String addressJson = address;
                    final String stringType = lookup(41243);

                    // When Menu.getPage finds no page for the chosen name, the click does nothing.
                    if (page != null) {
                        final String jsonString;
                        JSONArray jsonArray = new JSONArray();
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        try {
                            // Entry data goes in under the keys chosen above, so the same data
                            // lands under different keys for each order type. A put that throws is
                            // printed, and the partly filled object is still sent.
                            jsonObject.put(descriptionJson, entry.getDescription());
                            jsonObject.put(code, entry.getValue2());
                            jsonObject.put(amount, entry.getDebitAmount());
                            jsonObject.put(referenceJson, reference);
                            jsonObject.put(bankJson, bank);
                            jsonObject.put(addressJson, entry.getCreditAccount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                        jsonString = jsonArray.toString();
                        // Navigation comes first and the sticky post second; a sticky event stays
                        // in the bus, so a subscriber that registers after this post still
                        // receives it.
                        PageController.getInstance().goToPage(page, jsonString);
                        EventBus.getDefault().postSticky(new RepeatPaymentEvent(stringType, entry));
                    }
                }
            });
        } else {
            // Hidden explicitly so a recycled holder does not keep the previous row's button.
            holder.repeatBtn.setVisibility(View.GONE);
        }


        if (entry.showDetailsBtn()) {
            holder.detailsBtn.setVisibility(View.VISIBLE);
            holder.detailsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Carries only the order id and type; fetching and showing the details is left
                    // to the PaymentDetailsEvent subscriber.
                    EventBus.getDefault().post(new PaymentDetailsEvent(entry.getOrderId(), entry.getOrderType()));
                }
            });
        } else {
            holder.detailsBtn.setVisibility(View.GONE);
        }
    }
}
