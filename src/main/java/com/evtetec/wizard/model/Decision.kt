/*
 * Describes one decision as an action string and an optional Condition, and it can be read from
 * JSON and written to a Parcel by hand. The parcel layout is the action, then an int flag (0 for
 * no condition, 1 for present), then the condition's own data when the flag is 1. createFromParcel
 * must read exactly what writeToParcel writes, in the same order.
 */
package com.evtetec.wizard.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.model.condition.Condition
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Decision(
    val action: String,
    val condition: Condition? = null
): Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Decision> {
            override fun createFromParcel(source: Parcel): Decision {
                // Reads the action first, then the presence flag; the condition is read with
                // Condition's parcelize creator only when the flag is non-zero.
                return Decision(
                    source.readString()!!,
                    if (source.readInt() == 0) null else parcelableCreator<Condition>().createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<Decision?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        // The flag lets the reader tell a null condition apart from condition data that follows.
        if (condition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            condition.writeToParcel(parcel, flags)
        }
    }
}
