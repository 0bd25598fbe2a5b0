/*
 * Holds one selectable top-up amount and its currency code, which Gson maps from the JSON keys
 * Amount and CurrencyCode through the Expose and SerializedName annotations, plus a selection flag
 * that has no JSON annotation. Both getters replace a null field with a string-table entry the
 * first time it is read.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import StringLookup.StringTable;

public class AmountWrapperModel {

    private boolean mSelected = false;
    //------------------------------------ JSON ATTRIBUTES ---------------------------------------/
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("CurrencyCode")
    private String currencyCode;

    private JSONObject amountListFlat;

    public AmountWrapperModel(){

    }

    public AmountWrapperModel(String amount) {
        this.amount = amount;
    }

    /****************************************************************************
     **************************** AMOUNT ***************************************/
    public String getAmount() {
        // A null amount is filled from the string table and stored in the field, so later reads
        // return that same stored value rather than looking it up again.
        if(amount == null){ amount = StringTable.get(16321); }
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /****************************************************************************
     **************************** CURRENCY ***************************************/

    public String getCurrencyCode() {
        // The currency works the same way: a null code is replaced once from its own string-table
        // entry and kept.
        if(currencyCode == null){ currencyCode = StringTable.get(16322); }
        return currencyCode;
    }
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * The selection flag is only changed through setSelected and starts out false.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}
