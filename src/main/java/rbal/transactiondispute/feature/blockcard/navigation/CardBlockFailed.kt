/*
 * Internal serializable singleton with no fields, so every reference shares one instance.
 */
package rbal.transactiondispute.feature.blockcard.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object CardBlockFailed
