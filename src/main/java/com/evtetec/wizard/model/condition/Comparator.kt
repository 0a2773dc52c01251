/*
 * Lists the comparison operators a condition can use; Moshi maps GT, LT, EQUALS and NOT_EQUALS to
 * symbol strings, and the others to their constant names.
 */
package com.evtetec.wizard.model.condition

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Comparator {
    CONTAINS,
    IN,
    @Json(name = ">") GT,
    @Json(name = "<") LT,
    @Json(name = "==") EQUALS,
    @Json(name = "!=") NOT_EQUALS,
    EMPTY,
}
