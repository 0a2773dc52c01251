/*
 * Holds the title, message and button text for a stream-picker error dialog, and is parcelled
 * inline inside StreamPickerData.
 */
package com.solrotix.data.player

import android.os.Parcel
import android.os.Parcelable

data class StreamPickerError @JvmOverloads constructor(
    val title: String = "",
    val message: String = "",
    val buttonText: String = "",
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StreamPickerError> {
        override fun createFromParcel(parcel: Parcel): StreamPickerError {
            // Fields are read in the order writeToParcel writes them. The non-null assertions hold
            // for data written by this class, because its fields are non-null Strings.
            return StreamPickerError(
                title = parcel.readString()!!,
                message = parcel.readString()!!,
                buttonText = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<StreamPickerError?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writableParcel: Parcel, flags: Int) {
        writableParcel.writeString(title)
        writableParcel.writeString(message)
        writableParcel.writeString(buttonText)
    }
}
