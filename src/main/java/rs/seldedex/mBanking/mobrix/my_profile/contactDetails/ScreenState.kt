/*
 * Enumerates the contact-details edit flow's states: idle, loading, SMS-code sent, details
 * modified, or an error carrying its exception.
 */
package rs.seldedex.mBanking.mobrix.my_profile.contactDetails

// Sealed class to manage screen state
 sealed class ScreenState {
    data object Nothing : ScreenState()
    data object Loading : ScreenState()
    data object SuccessGenerateSmsState : ScreenState()
    data object SuccessModifyUserDetails : ScreenState()
    data class Error(val exception: Throwable) : ScreenState()
}
