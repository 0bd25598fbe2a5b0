// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.internal;

import com.salesforce.marketingcloud.util.JsonUtils;

import java.util.Date;

public final class EncodingUtils {
    private EncodingUtils() {
    }

    public static java.nio.charset.Charset getCharset() {
        return com.salesforce.marketingcloud.util.Encoding.CHARSET;
    }

    public static Date parseDate(String text) {
        return JsonUtils.parseDate(text);
    }
}
