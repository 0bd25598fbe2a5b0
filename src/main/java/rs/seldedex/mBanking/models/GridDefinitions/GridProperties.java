/*
 * Describes one grid column read from a JSON object: name, width, alignment, type, format and an
 * integer data type. The constructor fills each field only when Helper.isValidParameter accepts
 * its key. isVisible later tests the stored type string against two StringLookup values.
 */
package rs.seldedex.mBanking.models.GridDefinitions;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class GridProperties {

    private String name;
    private String width;
    private String type;
    private String alignment;
    private String format;
    private int dataType;

    /**
     * All reads share one try block, in the order name, width, alignment, type, format, data type.
     * A JSONException on one key stops the rest: if the width read throws, alignment, type and
     * format stay null and dataType stays 0.
     */
    public GridProperties(JSONObject jsonObject){

        final String NAME = StringLookup.get(68386);
        final String WIDTH = StringLookup.get(68385);
        final String ALIGNMENT = StringLookup.get(68384);
        final String TYPE = StringLookup.get(68383);
        final String FORMAT = StringLookup.get(68382);
        final String DATA_TYPE = StringLookup.get(68381);

        try {

            if (Helper.isValidParameter(jsonObject, NAME))
                setName(jsonObject.getString(NAME));
            if (Helper.isValidParameter(jsonObject, WIDTH))
                setWidth(jsonObject.getString(WIDTH));
            if (Helper.isValidParameter(jsonObject, ALIGNMENT))
                setAlignment(jsonObject.getString(ALIGNMENT));
            if (Helper.isValidParameter(jsonObject, TYPE))
                setType(jsonObject.getString(TYPE));
            if (Helper.isValidParameter(jsonObject, FORMAT))
                setFormat(jsonObject.getString(FORMAT));
            // getInt also accepts a numeric string, so "3" yields 3, the value of DataTypes.DATE.
            if (Helper.isValidParameter(jsonObject, DATA_TYPE))
                setDataType((jsonObject.getInt(DATA_TYPE)));

        }  catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false when the type equals either of the two StringLookup values and true for any
     * other type. The type must have been set, since equals is called on it.
     */
    public Boolean isVisible(){
        return !(getType().equals( StringLookup.get(68387) )) && !(getType().equals( StringLookup.get(68388) ));
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
