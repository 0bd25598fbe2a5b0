/*
 * Serializable fee breakdown of amounts, a price set id and a partner amount.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable
import StringLookup.StringLookup

@Serializable
data class Fee(
    val transferwise: Double,
    val payIn: Double,
    val discount: Double,
    val total: Double,
    val priceSetId: Int,
    val partner: Double
)
{
    override fun toString(): String {
        // Builds the text by placing each field value between looked-up fragments, in declaration
        // order.
        return StringLookup.lookup(104746) + transferwise + StringLookup.lookup(104747) + payIn + StringLookup.lookup(104748) + discount + StringLookup.lookup(104749) + total + StringLookup.lookup(
            104750
        ) + priceSetId + StringLookup.lookup(104751) + partner + StringLookup.lookup(104752)
    }
}
