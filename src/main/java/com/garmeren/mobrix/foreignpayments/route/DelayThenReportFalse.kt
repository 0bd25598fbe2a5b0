/*
 * Suspends for one second, then reports false to the given callback.
 */
package com.garmeren.mobrix.foreignpayments.route

import kotlinx.coroutines.delay

internal suspend fun delayThenReportFalse(callRouteData: (Boolean) -> Unit) {
    delay(1000)
    callRouteData(false)
}
