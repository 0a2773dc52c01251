/*
 * Carries stream-picker data, with an optional error and return Intent, across Android components
 * as a Parcelable. writeToParcel and createFromParcel must use the same field order: four strings,
 * a 0/1 flag, the nested error's fields, the Intent, then parentBucketId. If one side changes
 * without the other, every later read is misaligned.
 */
package com.solrotix.data.player

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class StreamPickerData @JvmOverloads constructor(
    val pickerUrl: String? = null,
    val backgroundUrl: String? = null,
    val analyticsProgramData: String? = "",
    val errorStreamId: String? = "",
    val error: StreamPickerError? = null,
    val returnIntent: Intent? = null,
    val parentBucketId: String? = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StreamPickerData> {
        /**
         * The readParcelable overload that takes only a ClassLoader is deprecated on newer Android
         * API levels.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): StreamPickerData {
            return StreamPickerData(
                pickerUrl = parcel.readString(),
                backgroundUrl = parcel.readString(),
                analyticsProgramData = parcel.readString(),
                errorStreamId = parcel.readString(),
                error = if (parcel.readInt() == 0) null else StreamPickerError.createFromParcel(
                    parcel
                ),
                returnIntent = parcel.readParcelable(StreamPickerData::class.java.classLoader),
                parentBucketId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StreamPickerData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writableParcel: Parcel, flags: Int) {
        writableParcel.writeString(pickerUrl)
        writableParcel.writeString(backgroundUrl)
        writableParcel.writeString(analyticsProgramData)
        writableParcel.writeString(errorStreamId)
        // The int flag tells the reader whether error fields follow, since they are written inline
        // rather than through writeParcelable. For example, a null error writes just 0, and the
        // reader then goes straight to the Intent.
        if (error == null) {
            writableParcel.writeInt(0)
        } else {
            writableParcel.writeInt(1)
            error.writeToParcel(writableParcel, flags)
        }
        // A null Intent is allowed here. The read side loads it with this class's class loader.
        writableParcel.writeParcelable(returnIntent, flags)
        writableParcel.writeString(parentBucketId)
    }
}
