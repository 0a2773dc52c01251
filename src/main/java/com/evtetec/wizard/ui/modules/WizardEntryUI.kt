/*
 * An open, stateless hook: subclasses override onCreate to act on the activity and
 * WizardViewModel, and the object round-trips through a Parcel as one int.
 */
package com.evtetec.wizard.ui.modules

import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.ComponentActivity
import com.evtetec.wizard.viewmodel.WizardViewModel

open class WizardEntryUI() : Parcelable {

    @Suppress("UNUSED_PARAMETER")
    open fun onCreate(activity: ComponentActivity, wizardViewModel: WizardViewModel) {
        // do nothing; for extension
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Placeholder int; createFromParcel must read exactly this one int to keep the parcel
        // position in step.
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WizardEntryUI> {
        override fun createFromParcel(parcel: Parcel): WizardEntryUI {
            // The value read is discarded, and a new base WizardEntryUI is always returned.
            parcel.readInt()
            return WizardEntryUI()
        }

        override fun newArray(size: Int): Array<WizardEntryUI?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WizardEntryUI> = Creator()
    }
}
