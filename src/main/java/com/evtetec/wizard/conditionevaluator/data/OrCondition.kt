/*
 * Combines child conditions with logical OR and carries them across a Parcel. isMet is true when
 * at least one child is met, so an empty list is never met. The parcel holds a child count
 * followed by each child, and Creator reads them back in that order.
 */
package com.evtetec.wizard.conditionevaluator.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext

class OrCondition(private val conditions: List<BaseCondition>) : BaseCondition {
    /**
     * any stops at the first child that is met, so the children after it are not evaluated.
     */
    override fun isMet(localDecisionContext: LocalDecisionContext) = conditions.any { baseCondition -> baseCondition.isMet(localDecisionContext) }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(conditions.size)
        conditions.forEach { condition ->
            dest.writeParcelable(condition, flags)
        }
    }

    class Creator : Parcelable.Creator<OrCondition> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): OrCondition {
            val conditionCount = source.readInt()
            // Entries are kept as read from the parcel, null ones included
            val conditions = ArrayList<BaseCondition?>(conditionCount)
            repeat(conditionCount) {
                conditions.add(source.readParcelable(OrCondition::class.java.classLoader))
            }
            return OrCondition(conditions as List<BaseCondition>)
        }

        override fun newArray(size: Int): Array<OrCondition?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrCondition> = Creator()
    }
}
