// STAND-IN (outside code): missing SDK class, written from its callers (the SDK's internal classes and DigitalCommerceMcp).
package com.melvalor.android.promote;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

/** The details of a review: a rating and its text. */
public class Review {
    public Integer rating;
    public String reviewText;

    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        JSONUtil.put(result, "rating", rating);
        JSONUtil.put(result, "reviewText", reviewText);
        return result;
    }
}
