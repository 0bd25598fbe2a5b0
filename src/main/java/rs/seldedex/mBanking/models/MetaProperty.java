/*
 * Reads a name, an integer id and a value from a JSONObject into a Serializable holder, taking
 * each only when Helper.isValidParameter accepts its key, which comes from StringLookup by id.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class MetaProperty implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 0L;

    private Integer metaPropertyId;
    private String name;
    private String value;

    // registers this class with the string table
    static {
        StringLookup.register(MetaProperty.class, 1260);
    }

    /**
     * A missing key leaves its field null. getInt throws JSONException when the value cannot be
     * read as an int, and that exception passes to the caller.
     */
    public MetaProperty(JSONObject object) throws JSONException {
        String key = StringLookup.lookup(84228);
        if (Helper.isValidParameter(object, key))
            this.setName(object.getString(key));
        key = StringLookup.lookup(84229);
        if (Helper.isValidParameter(object, key))
            this.setMetaPropertyId(object.getInt(key));
        key = StringLookup.lookup(84230);
        if (Helper.isValidParameter(object, key))
            this.setValue(object.getString(key));
    }

    public Integer getMetaPropertyId() {
        return metaPropertyId;
    }

    public void setMetaPropertyId(Integer metaPropertyId) {
        this.metaPropertyId = metaPropertyId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
