package com.garmeren.mobrix.chatinfobip.model.common

import android.os.Parcel
import android.os.Parcelable
import com.garmeren.mobrix.chatinfobip.model.enums.BrarotroMultiThreadStrategy

/**
 * Contextual data sent to the chat each time a thread is entered, and the threads it applies to.
 */
data class ContextualMetaData(
    val data: String,
    val allMultiThreadStrategy: BrarotroMultiThreadStrategy = BrarotroMultiThreadStrategy.ACTIVE,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
        parcel.writeString(allMultiThreadStrategy.name)
    }

    companion object CREATOR : Parcelable.Creator<ContextualMetaData> {
        override fun createFromParcel(parcel: Parcel): ContextualMetaData =
            ContextualMetaData(
                data = parcel.readString()!!,
                allMultiThreadStrategy = BrarotroMultiThreadStrategy.valueOf(parcel.readString()!!),
            )

        override fun newArray(size: Int): Array<ContextualMetaData?> = arrayOfNulls(size)
    }
}
