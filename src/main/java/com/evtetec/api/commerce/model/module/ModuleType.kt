/*
 * Lists the kinds a module can take, each mapped to its camel-case JSON name; Moshi's built-in
 * enum adapter reads and writes these names, and an unrecognised name fails the read.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ModuleType {
    @Json(name = "label") LABEL,
    @Json(name = "decoratedLabel") DECORATED_LABEL,
    @Json(name = "divider") DIVIDER,
    @Json(name = "bulletedLabel") BULLETED_LABEL,
    @Json(name = "button") BUTTON,
    @Json(name = "group") GROUP,
    @Json(name = "image") IMAGE,
    @Json(name = "horizontalButtonList") HORIZONTAL_BUTTON_LIST,
    @Json(name = "toggle") TOGGLE,
    @Json(name = "spacer") SPACER,
    @Json(name = "carousel") CAROUSEL,
    @Json(name = "webView") WEBVIEW,
    @Json(name = "variants") VARIANTS
}
