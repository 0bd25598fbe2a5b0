// STAND-IN (outside code): missing SDK class, written from its caller (http.HttpRequest, which keeps a request's kind by its ordinal).
package com.salesforce.marketingcloud.http;

/** The kinds of request the SDK sends. */
public enum RequestId {
    REGISTRATION,
    SYNC,
    INBOX,
    IN_APP_MESSAGES,
    ANALYTICS,
    EVENTS
}
