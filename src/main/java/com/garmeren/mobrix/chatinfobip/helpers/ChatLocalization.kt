/*
 * Bundles the chat screen's localized texts as Localizer values, each defaulting to a string
 * resource, so they can be passed between Android components. These texts are titles,
 * permission-dialog copy, icon content descriptions, and error and loading messages. Parceling
 * writes all fifteen fields as serialized objects in a fixed order, and CREATOR reads them back in
 * that same order. The parcel carries no field names, so the two sequences must stay aligned.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.os.Parcel
import android.os.Parcelable
import com.garmeren.mobrix.chatinfobip.R
import com.garmeren.mobrix.design.util.Localizer
import java.io.Serializable

/**
 * Callers can override any field. The data-class copy changes one text without restating the
 * others, which keep their resource-based defaults.
 */
data class ChatLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_topbar_title),
    val permissionsNotGrantedDialogTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_title),
    val permissionsNotGrantedDialogMessage: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_message),
    val permissionsNotGrantedDialogPositiveButtonTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_positive_button_title),
    val permissionsNotGrantedDialogNegativeButtonTitle: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_permissionsNotGrantedDialog_negative_button_title),
    val leadingIcon1ContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_leading_icon1),
    val showToolBarIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_showToolBar_icon),
    val sendTextIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_text_icon),
    val topBarLeftActionIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_topBar_Left_Action),
    val sendFileIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_file_icon_content_description),
    val sendMediaIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_send_media_icon_content_description),
    val takePhotoIconContentDescription: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_take_photo_icon_content_description),
    val attachmentErrorMessage: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_attachment_error),
    val internetConnectionError: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_internet_connection_error),
    val customLoadingMessage: Localizer = Localizer.Res(R.string.mobrix_chat_brarotro_custom_loading_message)
) : Parcelable {

    // Zero because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // The flags value is ignored. Each field goes through Java serialization rather than a
    // field-by-field parcel layout.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The cast throws ClassCastException if a Localizer instance is not Serializable, so every
        // Localizer placed in these fields must be serializable for parceling to succeed.
        dest.writeSerializable(this.topBarTitle as Serializable)
        dest.writeSerializable(this.permissionsNotGrantedDialogTitle as Serializable)
        dest.writeSerializable(this.permissionsNotGrantedDialogMessage as Serializable)
        dest.writeSerializable(this.permissionsNotGrantedDialogPositiveButtonTitle as Serializable)
        dest.writeSerializable(this.permissionsNotGrantedDialogNegativeButtonTitle as Serializable)
        dest.writeSerializable(this.leadingIcon1ContentDescription as Serializable)
        dest.writeSerializable(this.showToolBarIconContentDescription as Serializable)
        dest.writeSerializable(this.sendTextIconContentDescription as Serializable)
        dest.writeSerializable(this.topBarLeftActionIconContentDescription as Serializable)
        dest.writeSerializable(this.sendFileIconContentDescription as Serializable)
        dest.writeSerializable(this.sendMediaIconContentDescription as Serializable)
        dest.writeSerializable(this.takePhotoIconContentDescription as Serializable)
        dest.writeSerializable(this.attachmentErrorMessage as Serializable)
        dest.writeSerializable(this.internetConnectionError as Serializable)
        // This is the last write. A new field must be appended both here and at the matching
        // position in createFromParcel.
        dest.writeSerializable(this.customLoadingMessage as Serializable)
    }

    // Naming the companion CREATOR exposes a static CREATOR field on the class, which Android's
    // parceling looks up by that name.
    companion object CREATOR : Parcelable.Creator<ChatLocalization> {
        override fun createFromParcel(parcel: Parcel): ChatLocalization {
            // Reads follow the write order exactly. For example, the third readSerializable yields
            // permissionsNotGrantedDialogMessage because it was the third value written. A null or
            // non-Localizer value makes the cast throw.
            return ChatLocalization(
                topBarTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogMessage = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogPositiveButtonTitle = parcel.readSerializable() as Localizer,
                permissionsNotGrantedDialogNegativeButtonTitle = parcel.readSerializable() as Localizer,
                leadingIcon1ContentDescription = parcel.readSerializable() as Localizer,
                showToolBarIconContentDescription = parcel.readSerializable() as Localizer,
                sendTextIconContentDescription = parcel.readSerializable() as Localizer,
                topBarLeftActionIconContentDescription = parcel.readSerializable() as Localizer,
                sendFileIconContentDescription = parcel.readSerializable() as Localizer,
                sendMediaIconContentDescription = parcel.readSerializable() as Localizer,
                takePhotoIconContentDescription = parcel.readSerializable() as Localizer,
                attachmentErrorMessage = parcel.readSerializable() as Localizer,
                internetConnectionError = parcel.readSerializable() as Localizer,
                customLoadingMessage = parcel.readSerializable() as Localizer,
            )
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires when
         * unparceling arrays.
         */
        override fun newArray(size: Int): Array<ChatLocalization?> {
            return arrayOfNulls(size)
        }
    }
}
