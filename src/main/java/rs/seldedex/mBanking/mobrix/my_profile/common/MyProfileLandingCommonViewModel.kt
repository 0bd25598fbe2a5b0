/*
 * Holds profile state shared between screens. User details start as null until setUserDetails is
 * called, and email, phoneNumber and action are mutable strings that all start from the same
 * StringLookup entry.
 */
package rs.seldedex.mBanking.mobrix.my_profile.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails
import StringLookup.StringLookup

class MyProfileLandingCommonViewModel : ViewModel() {
    companion object {
        init {
            StringLookup.registerClass(MyProfileLandingCommonViewModel::class.java, 627)
        }
    }

    private val _userDetails = MutableStateFlow<UserDetails?>(null)

    /**
     * Exposes the mutable flow typed as StateFlow, so callers can observe it but can only change
     * it through setUserDetails.
     */
    fun userDetails(): StateFlow<UserDetails?> = _userDetails

    fun setUserDetails(data: UserDetails?) {
        _userDetails.value = data
    }

    var email: String = StringLookup.getString(25032)
    var phoneNumber: String = StringLookup.getString(25032)
    var action: String = StringLookup.getString(25032)
}
