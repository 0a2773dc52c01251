/*
 * A named page of buckets with an optional header, whose attribute strings are read lazily into
 * cached header display flags.
 */
package com.solrotix.data.page.model

public data class Page(
    val name: String,
    private val attributes: List<String>,
    val header: Header?,
    val buckets: List<Bucket>
) {

    public companion object {
        public const val PAGE_ATTRIBUTE_HEADER_NO_DESCRIPTION: String = "header-hide-description"
        public const val PAGE_ATTRIBUTE_HEADER_SQUEEZE_BACK: String = "header-squeezeback"
    }

    public val hideHeaderDescription: Boolean by lazy { attributes.contains(PAGE_ATTRIBUTE_HEADER_NO_DESCRIPTION) }

    /**
     * True only when there is no header video id, a null header included, and the squeeze-back
     * attribute is present.
     */
    public val headerSqueezedBack: Boolean by lazy {
        header?.video?.id.isNullOrEmpty() && attributes.contains(PAGE_ATTRIBUTE_HEADER_SQUEEZE_BACK)
    }
}
