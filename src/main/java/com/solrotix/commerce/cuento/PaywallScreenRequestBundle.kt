/*
 * Carries the inputs for a paywall screen through a Parcel, writing and reading its fields in one
 * fixed order. writeToParcel stores each set as a count followed by its strings, and Creator reads
 * everything back positionally in that same order, so adding or reordering a field means changing
 * both methods together. CREATOR exposes Creator to the Android framework.
 */
package com.solrotix.commerce.cuento

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.data.Wizard
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.solrotix.commerce.core.ProgramData
import com.solrotix.commerce.core.analytics.PaywallNavMethod

/**
 * entryUi is non-null and createFromParcel asserts it with !!, while wizard, navMethod and
 * programData may be written and read back as null.
 */
data class PaywallScreenRequestBundle(
    val wizard: Wizard?,
    val entryUi: WizardEntryUI,
    val entitledSkus: Set<String> = setOf(),
    val entitlements: Set<String> = setOf(),
    val requestedEntitlements: Set<String> = setOf(),
    val navMethod: PaywallNavMethod? = null,
    val airingId: String? = null,
    val action: String? = null,
    val paymentProvider: String? = null,
    val programData: ProgramData?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(wizard, flags)
        parcel.writeParcelable(entryUi, flags)
        // The size goes before the elements so the reader knows how many readString calls to make,
        // e.g. a set of two SKUs writes 2 and then both strings.
        parcel.writeInt(entitledSkus.size)
        entitledSkus.forEach(parcel::writeString)
        parcel.writeInt(entitlements.size)
        entitlements.forEach(parcel::writeString)
        parcel.writeInt(requestedEntitlements.size)
        requestedEntitlements.forEach(parcel::writeString)
        parcel.writeParcelable(navMethod, flags)
        parcel.writeString(airingId)
        parcel.writeString(action)
        parcel.writeString(paymentProvider)
        parcel.writeParcelable(programData, flags)
    }

    class Creator : Parcelable.Creator<PaywallScreenRequestBundle> {
        // Set entries are read as written, without rejecting null strings.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaywallScreenRequestBundle {
            // Arguments follow the constructor's positional order, which matches the write order;
            // each set is rebuilt as a LinkedHashSet, so its strings keep the order they were
            // written in.
            return PaywallScreenRequestBundle(
                parcel.readParcelable(PaywallScreenRequestBundle::class.java.classLoader),
                parcel.readParcelable(PaywallScreenRequestBundle::class.java.classLoader)!!,
                LinkedHashSet<String?>().apply { repeat(parcel.readInt()) { add(parcel.readString()) } } as Set<String>,
                LinkedHashSet<String?>().apply { repeat(parcel.readInt()) { add(parcel.readString()) } } as Set<String>,
                LinkedHashSet<String?>().apply { repeat(parcel.readInt()) { add(parcel.readString()) } } as Set<String>,
                parcel.readParcelable(PaywallScreenRequestBundle::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PaywallScreenRequestBundle::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<PaywallScreenRequestBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallScreenRequestBundle> = Creator()
    }
}
