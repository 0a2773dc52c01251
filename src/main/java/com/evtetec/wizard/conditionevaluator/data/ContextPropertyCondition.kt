/*
 * Checks one Condition against a value looked up in LocalDecisionContext by the condition's token,
 * and parcels only that Condition. isMet passes the looked-up value to compare, which picks a
 * check by comparator; EQUALS and NOT_EQUALS go through evaluateEquality. Creator requires the
 * parcel to hold a non-null Condition.
 */
package com.evtetec.wizard.conditionevaluator.data

import android.os.Parcel
import android.os.Parcelable
import com.evtetec.wizard.conditionevaluator.LocalDecisionContext
import com.evtetec.wizard.model.condition.Comparator
import com.evtetec.wizard.model.condition.Condition

class ContextPropertyCondition(private val condition: Condition) : BaseCondition {

    override fun isMet(localDecisionContext: LocalDecisionContext): Boolean {
        // A missing token becomes Boolean false, so EQUALS with value "false" matches an absent
        // property.
        val property = localDecisionContext.get(condition.token) ?: false
        return compare(condition, property)
    }

    private fun compare(condition: Condition, property: Any): Boolean {
        return when (condition.comparator) {
            Comparator.CONTAINS, Comparator.IN -> {
                val comparableData = property as? Collection<String>
                comparableData?.contains(condition.value) ?: false
            }
            Comparator.EQUALS -> evaluateEquality(condition, property)
            Comparator.NOT_EQUALS -> !evaluateEquality(condition, property)
            Comparator.GT -> {
                // With value "5", a property of 7 gives 5 < 7, so the condition is met. A non-Int
                // property falls back to Int.MAX_VALUE, and an unparsable value falls back to
                // Int.MIN_VALUE.
                val comparisonValue = condition.value?.toIntOrNull() ?: Int.MIN_VALUE
                val comparableData = property as? Int
                return comparisonValue < (comparableData ?: Int.MAX_VALUE)
            }
            Comparator.LT -> {
                // This mirrors GT. With value "5", a property of 3 gives 5 > 3, so the condition
                // is met; a non-Int property counts as Int.MIN_VALUE.
                val comparisonValue = condition.value?.toIntOrNull() ?: Int.MAX_VALUE
                val comparableData = property as? Int
                return comparisonValue > (comparableData ?: Int.MIN_VALUE)
            }
            Comparator.EMPTY -> {
                val comparableData = property as? Collection<String>
                comparableData?.isEmpty() ?: false
            }
            // A condition with no comparator is never met.
            null -> false
        }
    }

    private fun evaluateEquality(condition: Condition, property: Any): Boolean {
        val comparisonValue = condition.value?.let {
            // Boolean properties are compared with the value parsed strictly, so only "true" or
            // "false" can match, and any other text becomes null and never matches. Other
            // properties are compared with the raw string, so an Int property never equals it.
            if (property is Boolean) {
                it.toBooleanStrictOrNull()
            } else {
                it
            }
        }
        return comparisonValue == property
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(condition, flags)
    }

    class Creator : Parcelable.Creator<ContextPropertyCondition> {
        override fun createFromParcel(source: Parcel): ContextPropertyCondition {
            return ContextPropertyCondition(source.readParcelable(ContextPropertyCondition::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ContextPropertyCondition?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextPropertyCondition> = Creator()
    }
}
