/*
 * Declares the package-level constant MAX_ATTEMPTS, set to zero.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina

const val MAX_ATTEMPTS = 0
