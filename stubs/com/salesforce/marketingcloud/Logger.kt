// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud

/** The SDK's Kotlin log calls; the message is built only when logged. */
object Logger {
    @JvmStatic
    fun createTag(name: String): String = Logger2.createTag(name)

    @JvmStatic
    fun e(tag: String, throwable: Throwable? = null, message: () -> String) {
        MarketingCloudSdk.log(MCLogListener.ERROR, tag + ": " + message(), throwable)
    }
}
