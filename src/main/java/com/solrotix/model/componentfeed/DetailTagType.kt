/*
 * Maps type strings to constants, with OTHER as the fallback for unmatched input.
 */
package com.solrotix.model.componentfeed

enum class DetailTagType(val type: String) {
    PHOTO("photo"),
    PUBLICATION("publication"),
    VIDEO("video"),
    LABEL("label"),
    DURATION("duration"),
    DATE("date"),
    COUNT("count"),
    OTHER("");

    companion object {
        /**
         * The match is case-sensitive: "video" gives VIDEO, while "Video" gives OTHER.
         */
        fun fromString(wanted: String): DetailTagType =
            values().firstOrNull { wanted == it.type } ?: OTHER
    }
}
