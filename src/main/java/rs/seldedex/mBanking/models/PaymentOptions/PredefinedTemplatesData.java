/*
 * A list of PredefinedCreditor entries that also carries a creditor template and order templates,
 * with the same account-number helper as PredefinedCorporateTemplatesData.
 */
package rs.seldedex.mBanking.models.PaymentOptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Because it extends ArrayList, Gson handles it as a collection. A JSON array fills the
 * PredefinedCreditor elements, and the two annotated fields below are neither read nor written, so
 * PredefinedOrders stays as its initial empty list.
 */
public class PredefinedTemplatesData  extends ArrayList<PredefinedCreditor> implements Serializable{

    @SerializedName("PredefinedCreditor")
    @Expose
    private TemplatesPredefinedCreditor PredefinedCreditor;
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
     * @param PredefinedCreditor
     * The PredefinedCreditor
     */
    public void setPredefinedCreditor(TemplatesPredefinedCreditor PredefinedCreditor) {
        this.PredefinedCreditor = PredefinedCreditor;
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
     * Reads only the PredefinedOrders field, not the list's own PredefinedCreditor elements; empty
     * orders give an empty array.
     */
    public JSONArray predefinedOrdersAccountNumbers(){

        JSONArray array = new JSONArray();

        for (TemplatesPredefinedOrder predefinedOrder : PredefinedOrders) {
            array.put(predefinedOrder.getAccountNumber());
        }

        return array;
    }
}
