/*
 * Declares a top-level integer constant with the value zero in this package.
 */
@file:JvmName("StandingOrdersEntryActivityKt")

package rs.seldedex.mBanking.mobrix.standing_orders

const val MAX_ATTEMPTS = 0
