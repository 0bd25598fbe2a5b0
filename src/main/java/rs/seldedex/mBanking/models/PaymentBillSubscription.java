/*
 * Holds one utility bill subscription read from a string map, plus the invoice line items parsed
 * from one of its values. The constructor sets each field only when Helper.isValidParameter
 * accepts its key, and chooses the subscriber-name key by Helper.IS_CORPORATE. The raw
 * InvoiceItems text is not parsed at construction. createInvoiceData must run before getFieldValue
 * can find anything; until then getFieldValue returns its looked-up fallback.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentBillSubscription implements Serializable {
    private String UtilityId;
    private String UtilityName;
    private String UtilitySubscriberName;
    private String UtilitySubscriberReference;
    private String Amount;
    private String AmountCurrency;
    private String CreditAccount;
    private String InvoiceID;
    private String SubscriptionID;
    private String InvoiceItems;
    /**
     * Starts as an empty list so createInvoiceData can append without a null check; each call
     * appends again, so calling it twice duplicates every item.
     */
    private ArrayList<BillSubDetails> invoiceData = new ArrayList<>();

    public PaymentBillSubscription(HashMap<String, String> map) {
        String param = StringLookup.get(21727);
        if (Helper.isValidParameter(map, param))
            setUtilityName(map.get(param));
        param = StringLookup.get(21728);
        if (Helper.isValidParameter(map, param))
            setUtilityId(map.get(param));
        // The two modes read the subscriber name from different keys, and both branches write the
        // same field.
        if (!Helper.IS_CORPORATE) {
            param = StringLookup.get(21729);
            if (Helper.isValidParameter(map, param))
                setUtilitySubscriberName(map.get(param));
        } else {
            param = StringLookup.get(21730);
            if (Helper.isValidParameter(map, param))
                setUtilitySubscriberName(map.get(param));
        }
        param = StringLookup.get(21731);
        if (Helper.isValidParameter(map, param))
            setUtilitySubscriberReference(map.get(param));
        param = StringLookup.get(21732);
        if (Helper.isValidParameter(map, param))
            setAmount(map.get(param));
        param = StringLookup.get(21733);
        if (Helper.isValidParameter(map, param))
            setSubscriptionID(map.get(param));
        param = StringLookup.get(21734);
        if (Helper.isValidParameter(map, param))
            setAmountCurrency(map.get(param));
        param = StringLookup.get(21735);
        if (Helper.isValidParameter(map, param))
            setCreditAccount(map.get(param));
        param = StringLookup.get(21736);
        if (Helper.isValidParameter(map, param))
            setInvoiceID(map.get(param));
        param = StringLookup.get(21737);
        if (Helper.isValidParameter(map, param))
            setInvoiceItems(map.get(param));
    }

    /**
     * The stored text may carry HTML-escaped characters, so Html.fromHtml first turns it back into
     * plain text (for example &quot; becomes a quote mark), and the result is parsed as a JSON
     * array. Gson converts each element to BillSubDetails, and the items are appended in array
     * order.
     */
    public void createInvoiceData() {
        try {
            JSONArray ja = new JSONArray(Html.fromHtml(getInvoiceItems()).toString());
            Gson gson = new Gson();
            for (int i = 0; i < ja.length(); i++) {
                // Only JSONException is caught, and the array is fully parsed before this loop
                // starts, so malformed text leaves invoiceData unchanged and logs nothing. An
                // error raised by Gson itself is not caught here.
                BillSubDetails item = gson.fromJson(ja.get(i).toString(), BillSubDetails.class);
                invoiceData.add(item);
            }
        } catch (JSONException e) {

        }
    }

    public String getUtilityId() {
        return UtilityId;
    }

    public void setUtilityId(String utilityId) {
        UtilityId = utilityId;
    }

    public String getUtilityName() {
        return UtilityName;
    }

    public void setUtilityName(String utilityName) {
        UtilityName = utilityName;
    }

    public String getUtilitySubscriberName() {
        return UtilitySubscriberName;
    }

    public void setUtilitySubscriberName(String utilitySubscriberName) {
        UtilitySubscriberName = utilitySubscriberName;
    }

    public String getUtilitySubscriberReference() {
        return UtilitySubscriberReference;
    }

    public void setUtilitySubscriberReference(String utilitySubscriberReference) {
        UtilitySubscriberReference = utilitySubscriberReference;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmountCurrency() {
        return AmountCurrency;
    }

    public void setAmountCurrency(String amountCurrency) {
        AmountCurrency = amountCurrency;
    }

    public String getCreditAccount() {
        return CreditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        CreditAccount = creditAccount;
    }

    public String getInvoiceID() {
        return InvoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        InvoiceID = invoiceID;
    }

    public String getSubscriptionID() {
        return SubscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        SubscriptionID = subscriptionID;
    }

    public String getInvoiceItems() {
        return InvoiceItems;
    }

    public void setInvoiceItems(String invoiceItems) {
        InvoiceItems = invoiceItems;
    }

    public ArrayList<BillSubDetails> getInvoiceData() {
        return invoiceData;
    }

    public void setInvoiceData(ArrayList<BillSubDetails> invoiceData) {
        this.invoiceData = invoiceData;
    }

    /**
     * Scans invoiceData in order and returns the value of the first item whose field ID equals
     * fieldID, so when IDs repeat only the first one counts. When invoiceData is null, empty or
     * has no match, the looked-up fallback is returned. A null fieldID throws NullPointerException
     * from equals once the list is non-empty.
     */
    public String getFieldValue(String fieldID) {
        if (invoiceData != null) {
            for (int i = 0; i < invoiceData.size(); i++) {
                if (fieldID.equals(invoiceData.get(i).getFieldID())) {
                    return invoiceData.get(i).getFieldValue();
                }
            }
        }
        return StringLookup.get(21738);
    }
}
