/*
 * Holds one creditor template plus its list of order templates, which Gson fills from the JSON
 * keys PredefinedCreditor and PredefinedOrder. It can also list the orders' account numbers as a
 * JSONArray.
 */
package rs.seldedex.mBanking.models.PaymentOptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PredefinedCorporateTemplatesData implements Serializable {
    @SerializedName("PredefinedCreditor")
    @Expose
    private TemplatesPredefinedCreditor PredefinedCreditor;
    /**
     * The JSON key is singular while the field is plural. The initial empty list is the value kept
     * when the key is absent.
     */
    @SerializedName("PredefinedOrder")
    @Expose
    private List<TemplatesPredefinedOrder> PredefinedOrders = new ArrayList<TemplatesPredefinedOrder>();

    /**
     *
     * @return
     * The PredefinedCreditor
     */
    public TemplatesPredefinedCreditor getPredefinedCreditor() {
        return PredefinedCreditor;
    }

    /**
     *
     * @param predefinedCreditor
     * The PredefinedCreditor
     */
    public void setPredefinedCreditor(TemplatesPredefinedCreditor predefinedCreditor) {
        this.PredefinedCreditor = predefinedCreditor;
    }

    /**
     *
     * @return
     * The PredefinedOrders
     */
    public List<TemplatesPredefinedOrder> getPredefinedOrders() {
        return PredefinedOrders;
    }

    /**
     *
     * @param PredefinedOrders
     * The PredefinedOrders
     */
    public void setPredefinedOrders(List<TemplatesPredefinedOrder> PredefinedOrders) {
        this.PredefinedOrders = PredefinedOrders;
    }

    /**
     * Walks the orders in list order and appends each account number, so two orders give a
     * two-element array in the same order. An empty list gives an empty array.
     */
    public JSONArray predefinedOrdersAccountNumbers(){

        JSONArray array = new JSONArray();

        for (TemplatesPredefinedOrder predefinedOrder : PredefinedOrders) {
            array.put(predefinedOrder.getAccountNumber());
        }

        return array;
    }
}
