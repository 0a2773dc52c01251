/*
 * Pairs a Module with a variant identifier and the Condition under which it is available, read
 * from JSON key "availableWhen".
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.evtetec.api.conditionevaluator.model.Condition
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ConditionalModule(
    val module: Module,
    val variantIdentifier: String,
    @Json(name = "availableWhen") val condition: Condition
) : Parcelable
