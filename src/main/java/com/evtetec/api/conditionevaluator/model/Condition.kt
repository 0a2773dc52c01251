/*
 * Describes a recursive condition node that Moshi can build from JSON and that Android can pass
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel are a mirrored
 * pair. The fields go in this order: a presence flag and then the comparator's enum name, a
 * presence flag and then the nested condition's fields inline, a child count and then each child,
 * and last token, type name and value. Nested nodes go through the same pair recursively, so both
 * sides must change together.
 */
package com.evtetec.api.conditionevaluator.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/** A condition node; nested conditions are combined according to [type]. */
@JsonClass(generateAdapter = true)
data class Condition(
    val comparator: Comparator? = null,
    val condition: Condition? = null,
    val conditions: List<Condition> = emptyList(),
    val token: String? = null,
    val type: Type,
    val value: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Condition> = object : Parcelable.Creator<Condition> {
            override fun createFromParcel(parcel: Parcel): Condition {
                // A flag of 0 means no comparator was written; any other value means its enum name
                // follows and is restored with valueOf, which throws for a name not in Comparator.
                val comparatorCount = parcel.readInt()
                var comparator: Comparator? = null
                if (comparatorCount != 0) {
                    comparator = Comparator.valueOf(parcel.readString()!!)
                }
                val conditionCount = parcel.readInt()
                var condition: Condition? = null
                if (conditionCount != 0) {
                    // The nested node has no header of its own: its fields start right here, and
                    // the same creator reads them recursively.
                    condition = CREATOR.createFromParcel(parcel)
                }

                // The count comes before the children; for example, 2 means two complete child
                // records follow back to back, each with its own nested data.
                val conditionsCount: Int = parcel.readInt()
                val conditions: ArrayList<Condition> = ArrayList<Condition>(conditionsCount)
                for (i in 0 until conditionsCount) {
                    conditions.add(CREATOR.createFromParcel(parcel))
                }

                val token = parcel.readString()
                // type is always written by writeToParcel because it is non-null, so the name
                // string is expected here for every record.
                val type = Type.valueOf(parcel.readString()!!)
                val value = parcel.readString()
                return Condition(
                    comparator,
                    condition,
                    conditions,
                    token,
                    type,
                    value
                )
            }

            override fun newArray(size: Int): Array<Condition?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (comparator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(comparator.name)
        }
        if (condition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            condition.writeToParcel(parcel, flags)
        }
        parcel.writeInt(conditions.size)
        conditions.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(token)
        parcel.writeString(type.name)
        parcel.writeString(value)
    }
}
