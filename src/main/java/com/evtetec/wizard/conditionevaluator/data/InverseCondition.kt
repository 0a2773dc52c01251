/*
 * Negates one wrapped condition and parcels it as a single nullable parcelable. isMet returns the
 * opposite of the wrapped result, but a null wrapped condition yields false instead of true.
 * Creator passes whatever the parcel holds, null included, straight to the constructor.
 */
package com.evtetec.wizard.conditionevaluator.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext

class InverseCondition(private val baseCondition: BaseCondition?) : BaseCondition {
    override fun isMet(localDecisionContext: LocalDecisionContext): Boolean {
        return baseCondition?.run { !this.isMet(localDecisionContext) } ?: false
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(baseCondition, flags)
    }

    class Creator : Parcelable.Creator<InverseCondition> {
        override fun createFromParcel(source: Parcel): InverseCondition {
            return InverseCondition(source.readParcelable(InverseCondition::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<InverseCondition?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InverseCondition> = Creator()
    }
}
