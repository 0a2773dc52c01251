/*
 * Holds optional analytics strings for a wizard page. The strings are read from JSON through a
 * Moshi adapter and passed between Android components as a Parcelable. Every property defaults to
 * null, so any subset may be absent. writeToParcel and CREATOR.createFromParcel must list the 13
 * properties in the same order, because a Parcel returns strings in the order they were written.
 */
package com.evtetec.wizard.model.module

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardAnalytics(val pageName: String? = null,
                           val pageDetail: String? = null,
                           val pageType: String? = null,
                           val pageNavMethod: String? = null,
                           val products: String? = null,
                           val togglePlanDefault: String? = null,
                           val monthlySku: String? = null,
                           val annualSku: String? = null,
                           val isBundle: String? = null,
                           val contentType: String? = null,
                           val plan: String? = null,
                           val packageName: String? = null,
                           val accountBlockType: String? = null) : Parcelable {
    /**
     * Returns 0 because the parcel carries only strings and no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the 13 properties in constructor order. Adding or reordering one here without the
     * same change in createFromParcel shifts every later value into the wrong property.
     * writeString accepts null, so null properties come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageName)
        parcel.writeString(pageDetail)
        parcel.writeString(pageType)
        parcel.writeString(pageNavMethod)
        parcel.writeString(products)
        parcel.writeString(togglePlanDefault)
        parcel.writeString(monthlySku)
        parcel.writeString(annualSku)
        parcel.writeString(isBundle)
        parcel.writeString(contentType)
        parcel.writeString(plan)
        parcel.writeString(packageName)
        parcel.writeString(accountBlockType)
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, so this
     * companion's name must stay as it is.
     */
    companion object CREATOR : Parcelable.Creator<WizardAnalytics> {
        override fun createFromParcel(parcel: Parcel): WizardAnalytics = WizardAnalytics(
                pageName = parcel.readString(),
                pageDetail = parcel.readString(),
                pageType = parcel.readString(),
                pageNavMethod = parcel.readString(),
                products = parcel.readString(),
                togglePlanDefault = parcel.readString(),
                monthlySku = parcel.readString(),
                annualSku = parcel.readString(),
                isBundle = parcel.readString(),
                contentType = parcel.readString(),
                plan = parcel.readString(),
                packageName = parcel.readString(),
                accountBlockType = parcel.readString()
        )

        /**
         * Gives Parcel an array of the requested size, with every slot null, to fill when it reads
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<WizardAnalytics?> = arrayOfNulls(size)
    }
}
