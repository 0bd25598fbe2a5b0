/*
 * Represents one country codebook row, built either from a JSONObject or from a name alone. The
 * JSON constructor gets each key from StringLookup.lookup and copies a value only when
 * Helper.isValidParameter accepts it. The name-only constructor leaves both codes null and
 * keyColumn at 0. The class implements Serializable, so all four fields travel with the object
 * when it is serialized.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CountriesCodebook implements Serializable {
    private int keyColumn;
    private String countryName;
    private String countryCode1;
    private String countryCode2;

    /**
     * getString can throw JSONException, and Integer.parseInt on the key column throws
     * NumberFormatException for text such as "12a". Neither is caught here, so one bad row fails
     * the whole construction.
     */
    public CountriesCodebook(JSONObject input) throws JSONException {
        String keyColumnKey = StringLookup.lookup(2962);
        if (Helper.isValidParameter(input, keyColumnKey)) {
            setKeyColumn(Integer.parseInt(input.getString(keyColumnKey)));
        }

        String countryNameKey = StringLookup.lookup(2963);
        if (Helper.isValidParameter(input, countryNameKey)) {
            setCountryName(input.getString(countryNameKey));
        }

        String countryCode1Key = StringLookup.lookup(2964);
        if (Helper.isValidParameter(input, countryCode1Key)) {
            setCountryCode1(input.getString(countryCode1Key));
        }

        String countryCode2Key = StringLookup.lookup(2965);
        if (Helper.isValidParameter(input, countryCode2Key)) {
            setCountryCode2(input.getString(countryCode2Key));
        }
    }

    /**
     * Only the name is set, and keyColumn stays 0, so such an object cannot be told apart from a
     * row whose key column really is 0.
     */
    public CountriesCodebook(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode2() {
        return countryCode2;
    }

    public void setCountryCode2(String countryCode2) {
        this.countryCode2 = countryCode2;
    }

    public String getCountryCode1() {
        return countryCode1;
    }

    public void setCountryCode1(String countryCode1) {
        this.countryCode1 = countryCode1;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(int keyColumn) {
        this.keyColumn = keyColumn;
    }
}
