/*
 * Holds six boolean flags as a kotlinx-serializable data class, so they encode and decode by
 * property name; equality and copy are generated, but toString is written by hand.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import ypncmcas.t

@Serializable
data class HighAmountConfig(
    val showFeePercentage: Boolean,
    val trackAsHighAmountSender: Boolean,
    val showEducationStep: Boolean,
    val offerPrefundingOption: Boolean,
    val overLimitThroughCs: Boolean,
    val overLimitThroughWiseAccount: Boolean,
) {
    override fun toString(): String {
        // Interleaves t.a results for 85497 through 85503 with the flags in declaration order, so
        // a new property needs its own term here.
        return t.a(85497) +
                showFeePercentage + t.a(85498) +
                trackAsHighAmountSender + t.a(85499) +
                showEducationStep + t.a(85500) +
                offerPrefundingOption + t.a(85501) +
                overLimitThroughCs + t.a(85502) +
                overLimitThroughWiseAccount +
                t.a(85503)
    }
}
