/*
 * Three states for loading user details, with no Nothing state, unlike the other sealed classes
 * here.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import rs.seldedex.mBanking.mobrix.my_profile.data.DocumentTypeUploadPreview
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails

sealed class GetUserDetailsState {
    data object Loading : GetUserDetailsState()
    data class Success(
        val userDetails: UserDetails,
        val documentTypeUploadPreviews: List<DocumentTypeUploadPreview>?
    ) : GetUserDetailsState()

    data class Error(val exception: Throwable) : GetUserDetailsState()
}
