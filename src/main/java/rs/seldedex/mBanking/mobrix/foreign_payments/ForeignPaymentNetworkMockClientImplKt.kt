/*
 * Holds a shared delay constant set to zero milliseconds.
 */
@file:JvmName("ForeignPaymentNetworkMockClientImplKt")

package rs.seldedex.mBanking.mobrix.foreign_payments

const val DEMO_DELAY = 0L
