/*
 * Holds optional catalog entry fields with defaults, so JvmOverloads gives Java callers shorter
 * constructors. It parcels the fields as four strings followed by a presence flag and value for
 * preferred.
 */
package com.solrotix.data.page.model

import android.os.Parcel
import android.os.Parcelable

data class CatalogItem @JvmOverloads constructor(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val link: String? = null,
    val preferred: Boolean? = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(link)
        // A presence flag precedes the nullable flag value
        if (preferred == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, preferred=false writes 1 then 0, while null writes only 0.
            parcel.writeInt(if (preferred) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CatalogItem> {
        override fun createFromParcel(parcel: Parcel): CatalogItem {
            return CatalogItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CatalogItem?> {
            return arrayOfNulls(size)
        }
    }
}
