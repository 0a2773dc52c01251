package com.evtetec.api.conditionevaluator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Enum type for the Comparator */
@JsonClass(generateAdapter = false)
enum class Comparator {
    /** Contains */
    CONTAINS,

    /** In list */
    IN,

    /** Greater-than */
    @Json(name = ">")
    GT,

    /** Less-than */
    @Json(name = "<")
    LT,

    /** EQUALS */
    @Json(name = "==")
    EQUALS,

    /** Not EQUALS */
    @Json(name = "!=")
    NOT_EQUALS,

    /** Empty */
    EMPTY
}
