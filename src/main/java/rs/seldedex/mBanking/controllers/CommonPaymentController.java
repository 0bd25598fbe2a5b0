/*
 * Holds order data for a payment: a plain envelope string, and a JSON object that
 * recreateOrderTypeObject rebuilds as a single entry mapping the order type to its description.
 */
package rs.seldedex.mBanking.controllers;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CommonPaymentController {

    public JSONObject orderTypeObject;
    public String orderEnvelope;

    public void setOrderEnvelope(String orderEnvelope) {
        this.orderEnvelope = orderEnvelope;
    }

    public void recreateOrderTypeObject(String orderType, String orderTypeObjectDescription) {
        try {
            // A fresh object replaces any earlier one, so only the latest order type is kept.
            this.orderTypeObject = new JSONObject();
            this.orderTypeObject.put(orderType, orderTypeObjectDescription);
        } catch (JSONException e) {
            // On a JSON error the new empty object stays assigned, and only a log line is written.
            Helper.logInfo(StringLookup.get(41656), StringLookup.get(41657));
        }
    }

}
