/*
 * Carries the chat screen options between Android components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order: localization first, then the document type list, then
 * each nullable field. Each nullable field is written as an int marker, 0 for null, or 1 followed
 * by its value. For example, a null statusBarColor writes just 0, while a set color writes 1 and
 * then the color int. Any field added or reordered in one method must be changed in the other.
 */
package com.garmeren.mobrix.chatinfobip.helpers

import android.os.Parcel
import android.os.Parcelable
import com.garmeren.mobrix.chatinfobip.model.common.ContextualMetaData
import ypncmcas.t

data class ChatScreenData(
    val localization: ChatLocalization = ChatLocalization(),
    val documentTypes: List<String> = listOf(t.a(55588)),
    val contextualMetaData: ContextualMetaData? = null,
    val statusBarColor: Int? = null,
    val navigationBarColor: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        localization.writeToParcel(parcel, flags)
        parcel.writeStringList(documentTypes)
        // The marker tells createFromParcel whether a ContextualMetaData payload follows.
        if (this.contextualMetaData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.contextualMetaData.writeToParcel(parcel, flags)
        }
        if (this.statusBarColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.statusBarColor)
        }
        if (this.navigationBarColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.navigationBarColor)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatScreenData> {
        /**
         * The reads follow the write order exactly. The !! relies on writeToParcel always writing
         * a list, because documentTypes is never null.
         */
        override fun createFromParcel(parcel: Parcel): ChatScreenData =
            ChatScreenData(
                localization = ChatLocalization.CREATOR.createFromParcel(parcel),
                documentTypes = parcel.createStringArrayList()!!,
                contextualMetaData = if (parcel.readInt() == 0) {
                    null
                } else {
                    ContextualMetaData.CREATOR.createFromParcel(parcel)
                },
                statusBarColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                navigationBarColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
            )

        override fun newArray(size: Int): Array<ChatScreenData?> =
            arrayOfNulls(size)
    }
}
