package com.evtetec.data.analytics.util

class StringUtils {
    companion object {
        /**
         * Given a string and a garbage part, the string is split by the part, then trim spaces and finally joined
         * @param string String input that contains the part to remove, null returns null
         * @param garbage String part to remove
         * @return String text cleaned
         * */
        @JvmStatic
        fun cleanString(string: String?, garbage: String): String? {
            // Example: cleanString("a - b", "-") splits into "a " and " b", trims them and joins
            // to "ab".
            return string?.split(garbage)?.map {
                it.trim()
            }?.joinToString("")
        }
    }
}
