/*
 * Result of loading a page. Success carries the content id, rows, titles, header type and
 * background details, while Error carries nothing.
 */
package com.solrotix.data.model.page

import com.solrotix.data.page.model.Header
import com.solrotix.ui.model.HeaderType
import com.solrotix.ui.model.PageBackgroundData
import com.solrotix.ui.model.RowDefinition

sealed class PageData {
    /**
     * backgroundData is a mutable var that starts null, so it can be set after construction;
     * fallbackDrawable defaults to a blurred background image.
     */
    data class Success(
            val contentIdentifier: String,
            val tileRowDefinitions: List<RowDefinition>,
            val backgroundImageUrl: String,
            val pageTitle: String,
            val pageId: String?,
            val video: Header.Video? = null,
            val headerTitle: String,
            val headerType: HeaderType,
            val fallbackDrawable: Int = com.solrotix.androidtv.ui.R.drawable.blur_background_image,
            var backgroundData: PageBackgroundData? = null) : PageData()

    object Error : PageData()
}
