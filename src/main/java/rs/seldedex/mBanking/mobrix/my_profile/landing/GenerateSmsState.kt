/*
 * Four states for SMS generation; only Error carries data, the failing Throwable.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

sealed class GenerateSmsState {
    data object Nothing : GenerateSmsState()
    data object Loading : GenerateSmsState()
    data object Success : GenerateSmsState()
    data class Error(val exception: Throwable): GenerateSmsState()
}
