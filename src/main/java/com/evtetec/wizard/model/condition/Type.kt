/*
 * Lists the kinds of condition node, each stored in JSON as its lowercase name, such as "and".
 */
package com.evtetec.wizard.model.condition

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Type {
    @Json(name = "and")
    AND,
    @Json(name = "not")
    NOT,
    @Json(name = "or")
    OR,
    @Json(name = "expression")
    EXPRESSION,
}
