package com.evtetec.api.conditionevaluator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Enum type for the Type */
@JsonClass(generateAdapter = false)
enum class Type {
    /** And */
    @Json(name = "and")
    AND,

    /** Not */
    @Json(name = "not")
    NOT,

    /** Or */
    @Json(name = "or")
    OR,

    /** Expression */
    @Json(name = "expression")
    EXPRESSION
}
