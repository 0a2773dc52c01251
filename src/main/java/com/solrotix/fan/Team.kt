/*
 * Team is a data holder that writes itself to an Android Parcel one field at a time, and its
 * Creator rebuilds it by reading the same fields back in the same order. Strings go through
 * writeString, which accepts null. The two non-string nullable fields, coreData and sortGlobal,
 * are each preceded by an int flag: 0 for null, 1 for present. The logo extension returns the href
 * of the first logo in coreData, or null if any link in that chain is missing.
 */
package com.solrotix.fan

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class Team(
    val uid: String? = null,
    val name: String? = null,
    val text: String? = null,
    val sportSlug: String? = null,
    val shortDisplayName: String? = null,
    val location: String? = null,
    val sportAbbreviation: String? = null,
    val coreData: CoreData? = null,
    var sortGlobal: Int? = 0,
    val selfLink: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(name)
        out.writeString(text)
        out.writeString(sportSlug)
        out.writeString(shortDisplayName)
        out.writeString(location)
        out.writeString(sportAbbreviation)
        if (coreData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coreData.writeToParcel(out, flags)
        }
        // Copying the var into a local lets the null check smart-cast it; for example, a value of
        // 5 is written as 1 and then 5.
        val sortGlobal = this.sortGlobal
        if (sortGlobal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortGlobal)
        }
        out.writeString(selfLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            // Reads must follow writeToParcel's order exactly, because a single shifted read
            // misaligns every field after it.
            return Team(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<CoreData>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android looks up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Team> = Creator()
    }
}

val Team.logo: String?
    get() = coreData?.logos?.firstOrNull()?.href
