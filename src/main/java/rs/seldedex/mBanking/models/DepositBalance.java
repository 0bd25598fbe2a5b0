/*
 * Holds one deposit offer: a numeric key, a minimum amount, and text fields for type, description,
 * tenor, interest rate and id. It can be built from a string map, from a JSON object, or from a
 * description alone. toJSONObject writes the fields back out under keys from StringLookup. Both
 * parsing constructors read the two numeric fields with Integer.parseInt, so a non-numeric value
 * throws NumberFormatException out of the constructor. keyColumn is a primitive int and reads as 0
 * when unset. minAmount is an Integer whose null the getter reports as 0.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DepositBalance implements Serializable {

    private int keyColumn;
    /**
     * minAmount is boxed so the object can tell "never set" (null) apart from a real 0. Callers
     * going through getMinAmount see both cases as 0.
     */
    private Integer minAmount;
    private String depositTypeDescription;
    private String tenor;
    private String tenorType;
    private String depositID;
    private String interestRate;
    private String interestRateType;
    private String depositType;


    /**
     * Each field is read under the same key it was checked with. The two numbers are parsed first,
     * so a bad number such as "12a" aborts construction before any text field is read. The
     * NumberFormatException is not caught here.
     */
    public DepositBalance(HashMap<String, String> values) {
        if (Helper.isValidParameter(values, StringLookup.get(102288)))
            setKeyColumn(Integer.parseInt(values.get(StringLookup.get(102288))));
        if (Helper.isValidParameter(values, StringLookup.get(102289)))
            setMinAmount(Integer.parseInt(values.get(StringLookup.get(102289))));
        if (Helper.isValidParameter(values, StringLookup.get(102290)))
            setDepositTypeDescription(values.get(StringLookup.get(102290)));
        if (Helper.isValidParameter(values, StringLookup.get(102291)))
            setTenor(values.get(StringLookup.get(102291)));
        if (Helper.isValidParameter(values, StringLookup.get(102292)))
            setTenorType(values.get(StringLookup.get(102292)));
        if (Helper.isValidParameter(values, StringLookup.get(102293)))
            setDepositID(values.get(StringLookup.get(102293)));
        if (Helper.isValidParameter(values, StringLookup.get(102294)))
            setInterestRate(values.get(StringLookup.get(102294)));
        if (Helper.isValidParameter(values, StringLookup.get(102295)))
            setInterestRateType(values.get(StringLookup.get(102295)));
        if (Helper.isValidParameter(values, StringLookup.get(102296)))
            setDepositType(values.get(StringLookup.get(102296)));
    }

    /**
     * Only the description is set, so keyColumn is 0 and getMinAmount returns 0 because minAmount
     * is still null.
     */
    public DepositBalance(String depositTypeDescription) {
        setDepositTypeDescription(depositTypeDescription);
    }

    /**
     * The numbers are read with getString and then parsed with parseInt, so the value is handled
     * as text first: "5000" yields 5000 and "5000.5" throws NumberFormatException. A missing value
     * at a key that passed the check surfaces as JSONException.
     */
    public DepositBalance(JSONObject values) throws JSONException {
        if (Helper.isValidParameter(values, StringLookup.get(102297)))
            setKeyColumn(Integer.parseInt(values.getString(StringLookup.get(102297))));
        if (Helper.isValidParameter(values, StringLookup.get(102298)))
            setMinAmount(Integer.parseInt(values.getString(StringLookup.get(102298))));
        if (Helper.isValidParameter(values, StringLookup.get(102299)))
            setDepositTypeDescription(values.getString(StringLookup.get(102299)));
        if (Helper.isValidParameter(values, StringLookup.get(102300)))
            setTenor(values.getString(StringLookup.get(102300)));
        if (Helper.isValidParameter(values, StringLookup.get(102301)))
            setTenorType(values.getString(StringLookup.get(102301)));
        if (Helper.isValidParameter(values, StringLookup.get(102302)))
            setDepositID(values.getString(StringLookup.get(102302)));
        if (Helper.isValidParameter(values, StringLookup.get(102303)))
            setInterestRate(values.getString(StringLookup.get(102303)));
        if (Helper.isValidParameter(values, StringLookup.get(102304)))
            setInterestRateType(values.getString(StringLookup.get(102304)));
        if (Helper.isValidParameter(values, StringLookup.get(102305)))
            setDepositType(values.getString(StringLookup.get(102305)));

    }

    /**
     * keyColumn is written through its getter, but minAmount is written from the raw field. An
     * unset minAmount therefore goes in as null rather than the 0 that getMinAmount reports, and
     * org.json's put removes the key for a null value. If put throws, the stack trace is printed
     * and the partly filled object is still returned.
     */
    public JSONObject toJSONObject(){
        JSONObject myJSON = new JSONObject();
        try {
            myJSON.put(StringLookup.get(102306), this.getKeyColumn());
            myJSON.put(StringLookup.get(102307), this.minAmount);
            myJSON.put(StringLookup.get(102308), this.getDepositTypeDescription());
            myJSON.put(StringLookup.get(102309), this.getTenor());
            myJSON.put(StringLookup.get(102310), this.getTenorType());
            myJSON.put(StringLookup.get(102311), this.getDepositID());
            myJSON.put(StringLookup.get(102312), this.getInterestRate());
            myJSON.put(StringLookup.get(102313), this.getInterestRateType());
            myJSON.put(StringLookup.get(102314), this.getDepositType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myJSON;
    }

    public int getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(int keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getDepositTypeDescription() {
        return depositTypeDescription;
    }

    public void setDepositTypeDescription(String depositTypeDescription) {
        this.depositTypeDescription = depositTypeDescription;
    }

    public String getTenor() {
        return tenor;
    }

    public void setTenor(String tenor) {
        this.tenor = tenor;
    }

    public String getTenorType() {
        return tenorType;
    }

    public void setTenorType(String tenorType) {
        this.tenorType = tenorType;
    }

    /**
     * Returns 0 when minAmount was never set, for example after the description-only constructor
     * or when the source had no valid amount.
     */
    public int getMinAmount() {
        return minAmount == null ? 0 : minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getDepositType() {
        return depositType;
    }

    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }

    public String getInterestRateType() {
        return interestRateType;
    }

    public void setInterestRateType(String interestRateType) {
        this.interestRateType = interestRateType;
    }

    public String getDepositID() {
        return depositID;
    }

    public void setDepositID(String depositID) {
        this.depositID = depositID;
    }
}
