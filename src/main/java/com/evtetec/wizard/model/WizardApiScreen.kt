/*
 * Holds one wizard screen as decoded from JSON by the generated Moshi adapter, and flattens it
 * into an Android Parcel and back so it can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel stores
 * no field names.
 */
package com.evtetec.wizard.model

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.model.module.WizardAnalytics
import com.evtetec.wizard.model.module.WizardImage
import com.evtetec.wizard.model.module.WizardModule
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardApiScreen(
    val analytics: WizardAnalytics,
    val id: String,
    val modules: List<WizardModule>,
    val showsCloseButton: Boolean = false,
    val backgroundImage: WizardImage?,
    val backAction: String? = null
) : Parcelable {

    /**
     * Nested parcelables are written inline by their own writeToParcel, so the reader must call
     * the matching CREATOR at exactly the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        analytics.writeToParcel(parcel, flags)
        parcel.writeString(id)
        parcel.writeInt(modules.size)
        modules.forEach { module -> module.writeToParcel(parcel, flags) }
        parcel.writeInt(if (showsCloseButton) 1 else 0)
        // The nullable image gets a 1/0 presence flag before its body; for example, a null image
        // writes only 0, and the reader then skips WizardImage.CREATOR entirely.
        if (backgroundImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            backgroundImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(backAction)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WizardApiScreen> = object : Parcelable.Creator<WizardApiScreen> {
            override fun createFromParcel(parcel: Parcel): WizardApiScreen {
                val analytics = WizardAnalytics.CREATOR.createFromParcel(parcel)
                // The non-null assertion throws if the id slot holds a null string, so a parcel
                // must contain a real id at this position.
                val id = parcel.readString()!!
                // Modules are written as a count followed by each entry, without per-item markers
                val size = parcel.readInt()
                val modules = ArrayList<WizardModule>(size)
                for (i in 0 until size) {
                    modules.add(WizardModule.CREATOR.createFromParcel(parcel))
                }
                val showsCloseButton = parcel.readInt() != 0
                val backgroundImage = if (parcel.readInt() == 0) null else WizardImage.CREATOR.createFromParcel(parcel)
                val backAction = parcel.readString()
                return WizardApiScreen(analytics, id, modules, showsCloseButton, backgroundImage, backAction)
            }

            override fun newArray(size: Int): Array<WizardApiScreen?> = arrayOfNulls(size)
        }
    }
}
