/*
 * Builds one data point from a string map by copying up to six string fields, each stored under
 * its own fixed lookup key. A key is read only when Helper.isValidParameter accepts it for that
 * map, so a rejected or absent key leaves its field null instead of failing. Values stay as
 * strings and nothing is parsed here. Implementing Serializable lets instances be passed where
 * serialization is required.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.model;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import static StringLookup.StringLookup.lookup;

public class GraphData implements Serializable {

    /**
     * All fields hold the raw map strings, so callers convert prices or dates themselves and must
     * handle null for any key the map lacked.
     */
    private String prestigeCurrencyCode;
    private String investUnitPrice;
    private String pensionsUnitPrice;
    private String valueDate;
    private String prestigeUnitPrice;
    private String currencyCode;

    /**
     * Each key is checked on its own, so a partial map gives a partly filled object. The order of
     * the checks does not matter because every key writes a different field.
     */
    public GraphData(HashMap<String, String> hashMap) {

        if(Helper.isValidParameter(hashMap, lookup(36222))){
            setCurrencyCode(hashMap.get(lookup(36222)));
        }
        if(Helper.isValidParameter(hashMap, lookup(36223))){
            setPensionsUnitPrice(hashMap.get(lookup(36223)));
        }
        if(Helper.isValidParameter(hashMap, lookup(36224))){
            setPrestigeCurrencyCode(hashMap.get(lookup(36224)));
        }
        if(Helper.isValidParameter(hashMap, lookup(36225))){
            setValueDate(hashMap.get(lookup(36225)));
        }
        if(Helper.isValidParameter(hashMap, lookup(36226))){
            setPrestigeUnitPrice(hashMap.get(lookup(36226)));
        }
        if(Helper.isValidParameter(hashMap, lookup(36227))){
            setInvestUnitPrice(hashMap.get(lookup(36227)));
        }
    }

    public String getPrestigeCurrencyCode() {
        return prestigeCurrencyCode;
    }

    public void setPrestigeCurrencyCode(String prestigeCurrencyCode) {
        this.prestigeCurrencyCode = prestigeCurrencyCode;
    }

    public String getInvestUnitPrice() {
        return investUnitPrice;
    }

    public void setInvestUnitPrice(String investUnitPrice) {
        this.investUnitPrice = investUnitPrice;
    }

    public String getPensionsUnitPrice() {
        return pensionsUnitPrice;
    }

    public void setPensionsUnitPrice(String pensionsUnitPrice) {
        this.pensionsUnitPrice = pensionsUnitPrice;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getPrestigeUnitPrice() {
        return prestigeUnitPrice;
    }

    public void setPrestigeUnitPrice(String prestigeUnitPrice) {
        this.prestigeUnitPrice = prestigeUnitPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
