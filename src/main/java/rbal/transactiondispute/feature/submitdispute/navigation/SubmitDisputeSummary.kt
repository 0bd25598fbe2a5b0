/*
 * Serializable singleton with no fields, so it carries no data when serialized.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object SubmitDisputeSummary
