/*
 * Groups the texts of the profile screens into one holder per screen, each field a Localizer made
 * with Res from an Android string resource id. MyProfileLocalization builds one instance of each
 * per-screen data class, and a screen takes its texts from the matching property. Every field has
 * a default, so a caller can pass named arguments to replace single texts, or use copy() on a data
 * class for a variant. The file reads no string itself; it only pairs each field with a resource
 * id.
 */
package rs.seldedex.mBanking.mobrix.my_profile

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.Localizer.Res
import eu.newfrontier.iBanking.mobile.RZBKS.R

/**
 * Plain class holding four read-only properties, each set once when an instance is created, so a
 * new instance is needed to change which holders it carries.
 */
class MyProfileLocalization {

  /**
   * Built with no arguments, so every landing text is the default resource listed in
   * MyProfileLandingLocalization.
   */
  val myProfileLandingScreen = MyProfileLandingLocalization()
  val myProfilePersonalDataScreen = MyProfilePersonalDataLocalization()
  val myProfileContactDetailsScreen = MyProfileContactDetailsLocalization()
  val myProfileEditContactDetailsScreen = MyProfileEditContactDetailsLocalization()

  /**
   * Landing screen texts: section titles with subtitle and description pairs, the avatar change
   * options for camera and gallery, result messages for email and phone changes, the logout
   * confirmation with yes and no, and loading, error and ok texts.
   */
  data class MyProfileLandingLocalization(
    val topBarTitle: Localizer = Res(R.string.my_profile_landing_top_bar_title),
    val personalDataTitle: Localizer = Res(R.string.my_profile_landing_personal_data_title),
    val personalDataSubtitle: Localizer = Res(R.string.my_profile_landing_personal_data_subtitle),
    val personalDataDescription: Localizer = Res(R.string.my_profile_landing_personal_data_description),
    val contactDetailsSubtitle: Localizer = Res(R.string.my_profile_landing_contact_details_subtitle),
    val contactDetailsDescription: Localizer = Res(R.string.my_profile_landing_contact_details_description),
    val otherTitle: Localizer = Res(R.string.my_profile_landing_other_title),
    val settingsSubtitle: Localizer = Res(R.string.my_profile_landing_settings_subtitle),
    val settingsDescription: Localizer = Res(R.string.my_profile_landing_settings_description),
    val messagesSubtitle: Localizer = Res(R.string.my_profile_landing_messages_subtitle),
    val messagesDescription: Localizer = Res(R.string.my_profile_landing_messages_description),
    val tipsSubtitle: Localizer = Res(R.string.my_profile_landing_tips_subtitle),
    val tipsDescription: Localizer = Res(R.string.my_profile_landing_tips_description),
    val changeAvatarTitle: Localizer = Res(R.string.my_profile_landing_change_avatar_title),
    val cameraOption: Localizer = Res(R.string.my_profile_landing_camera_option),
    val galleryOption: Localizer = Res(R.string.my_profile_landing_gallery_option),
    val alertDialogEmailSuccessMessage: Localizer = Res(R.string.my_profile_landing_alert_dialog_email_success_message),
    val alertDialogPhoneNumberSuccessMessage: Localizer = Res(R.string.my_profile_landing_alert_dialog_phone_number_success_message),
    val alertDialogFailureMessage: Localizer = Res(R.string.my_profile_landing_alert_dialog_failure_message),
    val logoutTitle: Localizer = Res(R.string.my_profile_landing_logout_title),
    val logoutMessage: Localizer = Res(R.string.my_profile_landing_logout_message),
    val yes: Localizer = Res(R.string.my_profile_landing_yes),
    val no: Localizer = Res(R.string.my_profile_landing_no),
    val loading: Localizer = Res(R.string.my_profile_landing_loading),
    val error: Localizer = Res(R.string.my_profile_landing_error),
    val ok: Localizer = Res(R.string.my_profile_landing_ok),
  )

  /**
   * Labels for the personal data screen, from first name through birth city, plus the top bar
   * title and its edit action.
   */
  data class MyProfilePersonalDataLocalization(
    val topBarTitle: Localizer = Res(R.string.my_profile_personal_data_top_bar_title),
    val topBarEdit: Localizer = Res(R.string.my_profile_personal_data_top_bar_edit),
    val personalDataTitle: Localizer = Res(R.string.my_profile_personal_data_title),
    val personalDataFirstName: Localizer = Res(R.string.my_profile_personal_data_first_name),
    val personalDataLastName: Localizer = Res(R.string.my_profile_personal_data_last_name),
    val personalDataBirthDate: Localizer = Res(R.string.my_profile_personal_data_birth_date),
    val personalDataGender: Localizer = Res(R.string.my_profile_personal_data_gender),
    val personalDataMaritalStatus: Localizer = Res(R.string.my_profile_personal_data_marital_status),
    val personalDataPersonalId: Localizer = Res(R.string.my_profile_personal_data_personal_id),
    val personalDataCitizenship: Localizer = Res(R.string.my_profile_personal_data_citizenship),
    val personalDataBirthCountry: Localizer = Res(R.string.my_profile_personal_data_birth_country),
    val personalDataBirthCity: Localizer = Res(R.string.my_profile_personal_data_birth_city),
  )

  /**
   * Email and phone labels here use their own contact_details resources, separate from the edit
   * screen's, so the two screens can word them differently.
   */
  data class MyProfileContactDetailsLocalization(
    val topBarTitle: Localizer = Res(R.string.my_profile_contact_details_top_bar_title),
    val topBarEdit: Localizer = Res(R.string.my_profile_contact_details_top_bar_edit),
    val contactDetailsTitle: Localizer = Res(R.string.my_profile_contact_details_title),
    val contactDetailsEmailAddress: Localizer = Res(R.string.my_profile_contact_details_email_address),
    val contactDetailsPhoneNumber: Localizer = Res(R.string.my_profile_contact_details_phone_number),
  )

  /**
   * The loading, error and ok fields reuse the landing screen's my_profile_landing ids rather than
   * ids of their own, so changing those strings changes the text on both screens; to word them
   * differently here, pass other Localizer values for these fields.
   */
  data class MyProfileEditContactDetailsLocalization(
    val topBarTitle: Localizer = Res(R.string.my_profile_edit_contact_details_top_bar_title),
    val editContactDetailsTitle: Localizer = Res(R.string.my_profile_edit_contact_details_title),
    val editContactDetailsEmailAddress: Localizer = Res(R.string.my_profile_edit_contact_details_email_address),
    val editContactDetailsPhoneNumber: Localizer = Res(R.string.my_profile_edit_contact_details_phone_number),
    val editContactDetailsSaveChanges: Localizer = Res(R.string.my_profile_edit_contact_details_save_changes),
    val loading: Localizer = Res(R.string.my_profile_landing_loading),
    val error: Localizer = Res(R.string.my_profile_landing_error),
    val ok: Localizer = Res(R.string.my_profile_landing_ok),
  )
}
