/*
 * Holds a wizard's screens and decisions and moves them through a Parcel. Screens are written
 * inline through WizardScreen.writeToParcel and read back with WizardScreen.CREATOR, with no class
 * name in the stream. Decisions go through writeParcelable. Each list is preceded by its size, and
 * Creator must read the screen block before the decision block to match the write order.
 */
package com.evtetec.wizard.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.model.Decision

data class Wizard(
    val screens: List<WizardScreen> = emptyList(),
    val decisions: List<Decision> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(screens.size)
        screens.forEach { screen ->
            screen.writeToParcel(dest, flags)
        }
        dest.writeInt(decisions.size)
        decisions.forEach { decision ->
            dest.writeParcelable(decision, flags)
        }
    }

    class Creator : Parcelable.Creator<Wizard> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): Wizard {
            val screenCount = source.readInt()
            val screens = ArrayList<WizardScreen>(screenCount)
            repeat(screenCount) {
                // Screens carry no type marker in the stream, so this read only lines up while
                // writeToParcel keeps calling WizardScreen.writeToParcel directly.
                screens.add(WizardScreen.CREATOR.createFromParcel(source))
            }

            val requirementCount = source.readInt()
            // Entries are kept as read from the parcel, null ones included
            val decisions = ArrayList<Decision?>(requirementCount)
            repeat(requirementCount) {
                decisions.add(source.readParcelable(Wizard::class.java.classLoader))
            }

            return Wizard(screens, decisions as List<Decision>)
        }

        override fun newArray(size: Int): Array<Wizard?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wizard> = Creator()
    }
}
