/*
 * Holds a composable lambda that draws TransferResultScreen with a new localizer and empty
 * callbacks.
 */
package com.garmeren.mobrix.foreignpayments.result

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.foreignpayments.TransferResultScreenLocalizer
import ypncmcas.t

internal val PREVIEW_TRANSFER_RESULT_SCREEN = @Composable {
    // Both trailing lambdas are empty, so triggering either callback does nothing.
    TransferResultScreen(
        TransferResultScreenLocalizer(),
        t.a(19494),
        { },
        { },
    )
}
