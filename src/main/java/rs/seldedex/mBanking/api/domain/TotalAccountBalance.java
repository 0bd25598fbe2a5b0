/*
 * Reads a balance summary from a JSON object: the initial and end balances, the amount spent, an
 * id and three fw string fields. The currency field starts from a StringLookup default. Each value
 * is read in its own try block, so one missing key does not stop the rest. getUsedPercentage
 * derives a percentage from the initial balance and the amount spent. The card and loan balance
 * classes reuse this constructor unchanged.
 */
package rs.seldedex.mBanking.api.domain;

import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

public class TotalAccountBalance {

    private String fwNamespace;
    private String fwStatus;
    private String fwType;
    private Double endBalanceState;
    private Integer id;
    private Double initialBalanceState;
    private Double spendAmount;
    private String currency = StringLookup.lookup(58665);

    /**
     * Any exception is caught for the numeric reads, so a numeric key that is missing or not
     * numeric leaves its field null. The getters may therefore return null.
     */
    public TotalAccountBalance(JSONObject jsonObject) {
        try {
            this.endBalanceState = jsonObject.getDouble(StringLookup.lookup(58666));
        } catch (Exception e) {
            this.endBalanceState = null;
        }

        try {
            this.id = jsonObject.getInt(StringLookup.lookup(58667));
        } catch (Exception e) {
            this.id = null;
        }

        try {
            this.initialBalanceState = jsonObject.getDouble(StringLookup.lookup(58668));
        } catch (Exception e) {
            this.initialBalanceState = null;
        }

        try {
            this.spendAmount = jsonObject.getDouble(StringLookup.lookup(58669));
        } catch (Exception e) {
            this.spendAmount = null;
        }

        // For the three strings only JSONException is caught. The stack trace is printed and the
        // field keeps its default null.
        try {
            this.fwNamespace = jsonObject.getString(StringLookup.lookup(58670));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.fwStatus = jsonObject.getString(StringLookup.lookup(58671));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.fwType = jsonObject.getString(StringLookup.lookup(58672));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public Double getEndBalanceState() {
        return endBalanceState;
    }

    public void setEndBalanceState(Double endBalanceState) {
        this.endBalanceState = endBalanceState;
    }

    public String getFwNamespace() {
        return fwNamespace;
    }

    public void setFwNamespace(String fwNamespace) {
        this.fwNamespace = fwNamespace;
    }

    public String getFwStatus() {
        return fwStatus;
    }

    public void setFwStatus(String fwStatus) {
        this.fwStatus = fwStatus;
    }

    public String getFwType() {
        return fwType;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getInitialBalanceState() {
        return initialBalanceState;
    }

    public void setInitialBalanceState(Double initialBalanceState) {
        this.initialBalanceState = initialBalanceState;
    }

    public Double getSpendAmount() {
        return spendAmount;
    }

    public void setSpendAmount(Double spendAmount) {
        this.spendAmount = spendAmount;
    }

    /**
     * Returns the share of the initial balance not yet spent. It first computes one percent of the
     * initial balance, then divides the remainder by it. For an initial balance of 1000 and a
     * spend of 250, one percent is 10, and (1000 - 250) / 10 gives 75.0. If either value is null,
     * unboxing throws, the stack trace is printed and 0.0 is returned.
     */
    public float getUsedPercentage() {
        float retVal;
        try {
            retVal = (float) (initialBalanceState / 100.0);
            retVal = (float) ((initialBalanceState - spendAmount) / retVal);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0F;
        }
        return retVal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
