/*
 * Suspends for one second, then reports true to the given callback.
 */
package com.garmeren.mobrix.foreignpayments.route

import kotlinx.coroutines.delay

internal suspend fun delayThenReportTrue(callRouteData: (Boolean) -> Unit) {
    delay(1000)
    callRouteData(true)
}
