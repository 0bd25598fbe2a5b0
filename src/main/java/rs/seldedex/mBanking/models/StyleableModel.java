/*
 * A serializable key/value pair in which the key and the value each carry their own style string.
 * It has no logic, so the callers decide how the key, value and style strings are used.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;

public class StyleableModel implements Serializable {
    /**
     * As the class is Serializable and declares no serialVersionUID, Java computes a default one
     * from the class shape. Changing these fields can therefore alter the serialized form.
     */
    private String key;
    private String value;
    private String keyStyle;
    private String valueStyle;

    /**
     * Leaves all four fields null until the setters run.
     */
    public StyleableModel() {
    }

    /**
     * Arguments run key, value, keyStyle, valueStyle. Swapping the two style strings compiles
     * silently because all four are Strings.
     */
    public StyleableModel(String key, String value, String keyStyle, String valueStyle) {
        this.key = key;
        this.value = value;
        this.keyStyle = keyStyle;
        this.valueStyle = valueStyle;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValueStyle() {
        return valueStyle;
    }

    public void setValueStyle(String valueStyle) {
        this.valueStyle = valueStyle;
    }

    public String getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(String keyStyle) {
        this.keyStyle = keyStyle;
    }
}
