/*
 * Keeps the OTP resend countdown at file level, shared by all instances.
 */
package rs.seldedex.mBanking.mobrix.onboarding

internal var cachedResendCountdown: Int = 0

private const val DEFAULT_RESEND_COUNTDOWN_SECONDS = 0
