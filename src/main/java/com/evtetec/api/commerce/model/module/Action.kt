package com.evtetec.api.commerce.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The link a module opens when selected; url is required, so its adapter rejects a missing key.
 */
@JsonClass(generateAdapter = true)
data class Action(
    val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): Action = Action(source.readString()!!)
        }
    }
}
