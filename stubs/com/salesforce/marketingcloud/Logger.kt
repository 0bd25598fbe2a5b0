// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage and media files in the tree).
package com.salesforce.marketingcloud

/** The SDK's Kotlin log calls; the message is built only when logged. */
object Logger {
    @JvmStatic
    fun createTag(name: String): String = Logger2.createTag(name)

    /** A debug line. */
    @JvmStatic
    fun log(tag: String, message: String) {
        MarketingCloudSdk.log(MCLogListener.DEBUG, "$tag: $message", null)
    }

    /** An error line with its exception. */
    @JvmStatic
    fun logException(tag: String, throwable: Throwable?, message: String) {
        MarketingCloudSdk.log(MCLogListener.ERROR, "$tag: $message", throwable)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable? = null, message: () -> String) {
        MarketingCloudSdk.log(MCLogListener.ERROR, tag + ": " + message(), throwable)
    }
}
