/*
 * Turns a Page into a flat header model for display, or builds a bare header from just a title.
 * The Page-based factory swaps each missing header value for an empty string or a default. It also
 * writes to the first bucket content: a blank pageName is replaced with the page's name, and that
 * same object is then stored in `content`.
 */
package com.solrotix.data.page.model.header

import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.ImageFormat
import com.solrotix.data.page.model.Page

data class PageHeader(
    val name: String,
    val description: String,
    val subtitleOne: String,
    val subtitleTwo: String,
    val titleImageUrl: String,
    val logoImageUrl: String,
    val logoImageFormat: ImageFormat,
    val content: Any?,
    val buttonTextOverride: String,
    val pageHeaderType: PageHeaderType
) {

    companion object {
        operator fun invoke(page: Page): PageHeader {
            // Only the first content of the header bucket is used. The pageName change below
            // mutates the caller's Page data in place.
            val content = page.header?.bucket?.contents?.firstOrNull()
            (content as? BaseBucketContent)?.apply {
                if (pageName.isNullOrEmpty()) {
                    pageName = page.name
                }
            }
            // Example: if hideHeaderDescription is true, the description is blank even when the
            // header has one. A missing logo image gives an ONE_BY_ONE format.
            return PageHeader(
                name = page.header?.name.orEmpty(),
                // description should be empty when hideHeaderDescription is true
                description = if (!page.hideHeaderDescription) page.header?.description.orEmpty() else "",
                subtitleOne = page.header?.subtitle.orEmpty(),
                subtitleTwo = page.header?.subtitleTwo.orEmpty(),
                titleImageUrl = page.header?.titleImage?.href.orEmpty(),
                logoImageUrl = page.header?.logoImage?.href.orEmpty(),
                logoImageFormat = page.header?.logoImage?.imageFormat ?: ImageFormat.ONE_BY_ONE,
                content = content,
                buttonTextOverride = (content as? BaseBucketContent)?.buttonOverrideText.orEmpty(),
                pageHeaderType = if (page.headerSqueezedBack) {
                    // Set when headerSqueezedBack is true; any other page gets FULL.
                    PageHeaderType.SQUEEZED
                } else {
                    PageHeaderType.FULL
                }
            )
        }

        /**
         * For screens with no Page: every text and URL field is empty, the logo format is
         * ONE_BY_ONE and content is null.
         */
        operator fun invoke(title: String, pageHeaderType: PageHeaderType): PageHeader {
            return PageHeader(
                name = title,
                description = "",
                subtitleOne = "",
                subtitleTwo = "",
                titleImageUrl = "",
                logoImageUrl = "",
                logoImageFormat = ImageFormat.ONE_BY_ONE,
                content = null,
                buttonTextOverride = "",
                pageHeaderType = pageHeaderType
            )
        }
    }
}
