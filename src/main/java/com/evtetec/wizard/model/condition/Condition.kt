/*
 * Holds one node of a condition tree: type picks the node kind, child nodes sit in condition or
 * conditions, and it is also Parcelable.
 */
package com.evtetec.wizard.model.condition

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Condition(
    val comparator: Comparator? = null,
    val condition: Condition? = null,
    val conditions: List<Condition> = listOf(),
    val token: String? = null,
    val type: Type,
    val value: String? = null
) : Parcelable
