package com.fentatia.player.exo.text.webvtt

class DSSVttText {
    private fun codePointToString(codePoint: Int): String =
        if (Character.isValidCodePoint(codePoint)) String(Character.toChars(codePoint)) else codePoint.toChar().toString()

    private fun replaceEntity(entity: String, entityCode: String): String {
        // The lookup is case-sensitive, so "&AMP;" is left as written.
        if (HTML_ENTITIES.containsKey(entityCode)) {
            return HTML_ENTITIES[entityCode].toString()
        }

        val hexResult = HEX_MATCHER.find(entityCode)
        if (hexResult != null && hexResult.groupValues.size >= 2) {
            // "&#x20AC;" parses 20AC as hex. The match is at most 10 characters, so the digits
            // always fit in a Long.
            return codePointToString(hexResult.groupValues[1].toLong(16).toInt())
        }

        val digitResult = DIGIT_MATCHER.find(entityCode)
        if (digitResult != null && digitResult.groupValues.size >= 2) {
            // At most 9 digits reach here, so toInt cannot overflow.
            return codePointToString(digitResult.groupValues[1].toInt())
        }

        // Unknown entities are kept intact, including the '&' and ';'.
        return entity
    }

    fun convertHtmlEntities(str: String = ""): String {
        return AMP_BASED_ENCODING_MATCHER.replace(str) {
            if (it.groupValues.size >= 2) replaceEntity(it.groupValues[0], it.groupValues[1]) else it.value
        }
    }

    companion object {
        /**
         * Caps the entity body at 10 characters so a stray '&' is not matched up to a distant ';'.
         */
        private val AMP_BASED_ENCODING_MATCHER = Regex("&([^;]{1,10});")

        private val HEX_MATCHER = Regex("^#x([\\da-fA-F]+)$")

        private val DIGIT_MATCHER = Regex("^#(\\d+)$")

        /** Named HTML entities that are converted to their characters. */
        private val HTML_ENTITIES = mapOf(
            "rlm" to '\u200F',
            "lrm" to '\u200E',
            "nbsp" to '\u00A0',
            "amp" to '&',
            "apos" to '\'',
            "quot" to '"',
            "pound" to '£',
            "cent" to '¢',
            "yen" to '¥',
            "euro" to '€',
            "reg" to '®',
            "copy" to '©'
        )
    }
}
