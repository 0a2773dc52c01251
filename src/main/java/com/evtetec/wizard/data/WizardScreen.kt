/*
 * Describes one wizard screen and writes its fields into a Parcel in a fixed order, which Creator
 * reads back field by field. Modules and screen items are written as a size followed by each
 * entry. Strings and the SKU list use the Parcel string helpers, and the close-button flag is
 * stored as an int. Nothing in the stream marks field boundaries, so any change to a field's
 * position or encoding in writeToParcel needs the same change in createFromParcel.
 */
package com.evtetec.wizard.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.model.module.WizardAnalytics
import com.evtetec.wizard.model.module.WizardCrop
import com.evtetec.wizard.model.module.WizardModule

data class WizardScreen(
    val id: String,
    val analytics: WizardAnalytics?,
    val modules: List<WizardModule> = emptyList(),
    private val screenItems: List<Any> = emptyList(),
    private val showsCloseButton: Boolean = false,
    val backgroundImage: WizardCrop? = null,
    private val backgroundStyle: String? = "default",
    val skus: List<String> = emptyList(),
    val variant: String = "",
    val backAction: String? = null,
    private val blurredBackgroundImage: WizardCrop? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(analytics, flags)
        dest.writeInt(modules.size)
        modules.forEach { module ->
            dest.writeParcelable(module, flags)
        }
        dest.writeInt(screenItems.size)
        screenItems.forEach { screenItem ->
            dest.writeParcelable(screenItem as Parcelable?, flags)
        }
        // The flag is written as 1 for true and 0 for false, and reading treats any non-zero int
        // as true.
        dest.writeInt(if (showsCloseButton) 1 else 0)
        dest.writeParcelable(backgroundImage, flags)
        // The default "default" applies only to the constructor, so a null style is written and
        // read back as null.
        dest.writeString(backgroundStyle)
        dest.writeStringList(skus)
        dest.writeString(variant)
        dest.writeString(backAction)
        dest.writeParcelable(blurredBackgroundImage, flags)
    }

    class Creator : Parcelable.Creator<WizardScreen> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): WizardScreen {
            // A null id in the stream makes the !! throw NullPointerException.
            val id = source.readString()!!
            val analytics = source.readParcelable<WizardAnalytics>(WizardScreen::class.java.classLoader)
            val moduleCount = source.readInt()
            // List entries are kept as read from the parcel, null ones included
            val modules = ArrayList<WizardModule?>(moduleCount)
            repeat(moduleCount) {
                modules.add(source.readParcelable(WizardScreen::class.java.classLoader))
            }
            val screenItemCount = source.readInt()
            // Items come back as the Parcelables that were written, so an entry that was null
            // stays null in the list.
            val screenItems = ArrayList<Any?>(screenItemCount)
            repeat(screenItemCount) {
                screenItems.add(source.readParcelable<Parcelable>(WizardScreen::class.java.classLoader))
            }
            val showsCloseButton = source.readInt() != 0
            val backgroundImage = source.readParcelable<WizardCrop>(WizardScreen::class.java.classLoader)
            val backgroundStyle = source.readString()
            // writeStringList paired with createStringArrayList keeps the SKU order, and the !!
            // expects the list to have been written non-null.
            val skus = source.createStringArrayList()!!
            // variant is non-null on the write side, so a null here means the stream is out of
            // step.
            val variant = source.readString()!!
            val backAction = source.readString()
            val blurredBackgroundImage = source.readParcelable<WizardCrop>(WizardScreen::class.java.classLoader)
            return WizardScreen(
                id,
                analytics,
                modules as List<WizardModule>,
                screenItems as List<Any>,
                showsCloseButton,
                backgroundImage,
                backgroundStyle,
                skus,
                variant,
                backAction,
                blurredBackgroundImage
            )
        }

        override fun newArray(size: Int): Array<WizardScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WizardScreen> = Creator()
    }
}
