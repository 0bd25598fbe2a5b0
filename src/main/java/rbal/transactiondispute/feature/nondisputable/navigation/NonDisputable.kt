package rbal.transactiondispute.feature.nondisputable.navigation

import kotlinx.serialization.Serializable

/**
 * Destination for the `NonDisputableTransaction` screen.
 */
@Serializable
object NonDisputable
