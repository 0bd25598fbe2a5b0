// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android.promote;

import org.json.JSONObject;

/** A tag item: only the fields every item has. */
public class Tag extends Item {

    public Tag(String id) {
        super(id);
    }

    public static Tag fromJSONObject(JSONObject oJSON, String id) {
        Tag tag = new Tag(id);
        tag.setFieldsFromJson(oJSON);
        return tag;
    }
}
