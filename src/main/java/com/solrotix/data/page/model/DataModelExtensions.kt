/*
 * Extension helpers that read a subtitle or image link from whichever bucket content subtype
 * carries one, defaulting to empty text, plus a parser for colon-separated time text.
 */
package com.solrotix.data.page.model

/**
 * Listing, Product and RowCap give their own subtitle; other subtypes and null subtitles yield an
 * empty string.
 */
public val BaseBucketContent.subtitle: String
    get() = (
        when (this) {
            is Listing -> this.subtitle
            is Product -> this.subtitle
            is RowCap -> this.subtitle
            else -> null
        }
        ) ?: ""

/**
 * Network and Category contribute their icon link in place of an image link.
 */
public val BaseBucketContent.imageHref: String
    get() = (
        when (this) {
            is Listing -> this.imageHref
            is Vod -> this.imageHref
            is BaseShowFilm -> this.imageHref
            is Network -> this.iconHref
            is Product -> this.imageHref
            is Program -> this.imageHref
            is Category -> this.iconHref
            is Promo -> this.imageHref
            is RowCap -> this.imageHref
            else -> null
        }
        ) ?: ""

@Throws(java.lang.IllegalStateException::class)
public fun String?.getDurationFromString(): Long {
    var result = 0L

    if (this == null || this.isEmpty())
        return 0
    try {
        val array = this.split(":".toRegex())

        if (array.isNotEmpty()) {
            // Trailing empty segments are skipped, so "5:" reads as 5 and ":" gives 0.
            var index = array.size - 1
            while (index >= 0) {
                if (array[index].isNotEmpty())
                    break
                index--
            }

            val strings = array.subList(0, index + 1).toTypedArray()
            // Reversed so segment i is weighted by 60^i: "1:02:03" gives 3 + 2*60 + 1*3600 = 3723.
            strings.reverse()
            for (i in strings.indices) {
                result += (strings[i].toLong() * Math.pow(60.0, i.toDouble())).toLong()
            }
        }
    } catch (e: Exception) {
        throw IllegalStateException("Cannot transform String mm:ss format to Log ${e.message}")
    }
    return result
}
