package com.solrotix.data.packages

import android.os.Parcel
import android.os.Parcelable

/**
 * The bundle offer of a package: the paywalls that sell it together, how long after expiry
 * (in seconds) a lapsed purchase still counts, and the entitlement the bundle requires.
 */
data class Bundle(
    val paywalls: List<Paywall>?,
    val gracePeriodSeconds: Long = 0L,
    val requiredEntitlement: String? = null
) : Parcelable {

    /**
     * Mirrors writeToParcel: a presence flag, then a count and the paywalls, then the grace period
     * and the required entitlement.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<Paywall>().apply {
            repeat(parcel.readInt()) {
                add(Paywall.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (paywalls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paywalls.size)
            paywalls.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeLong(gracePeriodSeconds)
        parcel.writeString(requiredEntitlement)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Bundle> {
        override fun createFromParcel(parcel: Parcel): Bundle = Bundle(parcel)
        override fun newArray(size: Int): Array<Bundle?> = arrayOfNulls(size)
    }
}
