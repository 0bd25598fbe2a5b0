package rs.seldedex.mBanking.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment order read from the order XML (converted to JSON): its payment order (Nalog).
 */
public class Order {
    private Nalog nalog;

    public Order(JSONObject object) throws JSONException {
        this.nalog = new Nalog(object);
    }

    public Nalog getNalog() {
        return nalog;
    }
}
