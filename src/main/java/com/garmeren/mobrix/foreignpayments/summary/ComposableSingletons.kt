/*
 * Holds a composable lambda that draws the summary screen content. It uses a default localizer and
 * sample strings fetched from StringLookup by numeric key. The two nested objects only group this
 * sample under one name.
 */
package com.garmeren.mobrix.foreignpayments.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.garmeren.mobrix.foreignpayments.SummaryScreenLocalizer

import strings.StringLookup

internal object ComposableSingletons {
    /**
     * The callAuthorization stub ignores both String arguments and calls onComplete at once, so
     * anything waiting on authorization goes on without delay. A rate of 1.0 makes showRate false,
     * so the sample shows no rate.
     */
    internal object SummaryScreenSamples {
        // Preview content of the summary screen with sample data
        internal val summaryScreenSample: @Composable () -> Unit = {
            SummaryScreenContent(
                SummaryScreenLocalizer(),
                StringLookup.lookup(77706),
                SummaryScreenData(
                    sourceAmount = StringLookup.lookup(77696),
                    targetAmount = StringLookup.lookup(77697),
                    rate = 1.0,
                    feeAmount = StringLookup.lookup(77698),
                    fromAccount = StringLookup.lookup(77699),
                    toAccount = StringLookup.lookup(77700),
                    beneficiaryName = StringLookup.lookup(77701),
                    estimatedDelivery = StringLookup.lookup(77702),
                    workflowId = StringLookup.lookup(77703),
                    paymentId = StringLookup.lookup(77704),
                ),
                callAuthorization = remember { { _: String, _: String, onComplete: () -> Unit -> onComplete() } },
                onCancel = remember { {} },
            )
        }
    }
}
