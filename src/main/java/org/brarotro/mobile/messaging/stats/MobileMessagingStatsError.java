/*
 * Lists the failure kinds that the messaging stats log can record, one constant for each failed
 * operation such as syncing, reporting, sending or version checking.
 */
package org.brarotro.mobile.messaging.stats;

/**
 * Enum for stats log message
 */
public enum MobileMessagingStatsError {
    REGISTRATION_SYNC_ERROR, SYNC_MESSAGES_ERROR, DELIVERY_REPORTING_ERROR, SEEN_REPORTING_ERROR,
    USER_DATA_SYNC_ERROR, SYSTEM_DATA_REPORT_ERROR, DEPERSONALIZE_REPORT_ERROR,
    MESSAGE_SEND_ERROR,
    PUSH_REGISTRATION_STATUS_UPDATE_ERROR, VERSION_CHECK_ERROR, IN_APP_CLICK_ERROR;
}
