/*
 * Same four-state shape as GenerateSmsState, applied to modifying user details, with Error keeping
 * the Throwable.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

sealed class ModifyUserDetailsState {
    data object Nothing: ModifyUserDetailsState()
    data object Loading : ModifyUserDetailsState()
    data object Success : ModifyUserDetailsState()
    data class Error(val exception: Throwable) : ModifyUserDetailsState()
}
