// STAND-IN (outside code): missing SDK class, written from its callers (http.HttpRequest, which keeps a request's kind by its ordinal, and http.RequestType).
package com.salesforce.marketingcloud.http;

/** The kinds of request the SDK sends. */
public enum RequestId {
    REGISTRATION,
    SYNC,
    INBOX,
    IN_APP_MESSAGES,
    ANALYTICS,
    EVENTS,
    DEVICE_STATS
}
