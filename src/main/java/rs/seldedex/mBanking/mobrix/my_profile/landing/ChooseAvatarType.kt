/*
 * Two avatar sources, each carrying a fixed string in value.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

enum class ChooseAvatarType(val value: String) {
    CAMERA("Camera"),
    GALLERY("Gallery")
}
