/*
 * Combines child conditions with logical AND and carries them across a Parcel. isMet is true only
 * when every child is met for the given LocalDecisionContext, so an empty list is always met.
 * writeToParcel stores a child count followed by each child, and Creator reads that count and then
 * that many parcelables in the same order.
 */
package com.evtetec.wizard.conditionevaluator.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext

class AndCondition(private val conditions: List<BaseCondition>) : BaseCondition {
    /**
     * all stops at the first child that is not met, so the children after it are not evaluated.
     */
    override fun isMet(localDecisionContext: LocalDecisionContext) = conditions.all { baseCondition -> baseCondition.isMet(localDecisionContext) }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count has to come before the children because createFromParcel reads it first to
        // know how many entries follow.
        dest.writeInt(conditions.size)
        conditions.forEach { condition ->
            dest.writeParcelable(condition, flags)
        }
    }

    class Creator : Parcelable.Creator<AndCondition> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): AndCondition {
            val conditionCount = source.readInt()
            // Entries are kept as read from the parcel, null ones included
            val conditions = ArrayList<BaseCondition?>(conditionCount)
            repeat(conditionCount) {
                conditions.add(source.readParcelable(AndCondition::class.java.classLoader))
            }
            // The unchecked cast does not remove nulls, so the list keeps the same length as the
            // written count.
            return AndCondition(conditions as List<BaseCondition>)
        }

        override fun newArray(size: Int): Array<AndCondition?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndCondition> = Creator()
    }
}
