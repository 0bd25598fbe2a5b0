/*
 * Unchecked exception that keeps the failing ImageRequest and appends it to its message;
 * BatchCallback does not count it as a failure.
 */
package com.salesforce.marketingcloud.media;

import androidx.annotation.NonNull;

public class RequestException extends IllegalStateException {
    final ImageRequest request;

    RequestException(@NonNull ImageRequest request) {
        super(new StringBuilder(ypncmcas.t.a(159)).append(request).toString());
        this.request = request;
    }
}
