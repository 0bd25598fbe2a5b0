/*
 * Suspending contract that returns the content of a retrieved SMS.
 */
package com.garmeren.mobrix.otp.sms.receiver

interface SmsRetrieverService {
    suspend fun retrieveSms(): SmsContent
}
