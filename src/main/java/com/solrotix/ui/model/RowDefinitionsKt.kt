/*
 * Turns a Page into the ordered rows a screen shows: an optional header row first, then one row
 * per bucket that yields content. The header row gathers the header name, first item name,
 * description and subtitles into one spoken label, and takes progress data when the first item is
 * a Listing. Each bucket becomes a marquee, a tile row or nothing, as chosen by getRowType from
 * its tags. Tile rows keep only BaseBucketContent items, and buckets with no such items are
 * dropped.
 */
@file:JvmName("RowDefinitionsKt")

package com.solrotix.ui.model

import android.content.res.Resources
import com.solrotix.core.extensions.appendNotEmpty
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Bucket
import com.solrotix.data.page.model.ImageFormat
import com.solrotix.data.page.model.InlineHeader
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Page
import com.solrotix.data.page.model.header.PageHeader
import com.solrotix.ui.theme.white
import com.solrotix.ui.theme.yellow_60
import java.util.UUID

fun Page.buildPageData(
    resources: Resources,
    buttonDetails: List<HeaderButtonDetails>,
    headerType: HeaderType,
    muteButtonDescription: String,
    hideSpoilerContent: Boolean
): List<RowDefinition> {
    val rowDefinitions = mutableListOf<RowDefinition>()

    header?.let { pageHeader ->
        val content = pageHeader.bucket?.contents?.firstOrNull()
        val title = pageHeader.name ?: ""
        // With no header name, the id is a random UUID, so it differs on every build of the same
        // page.
        val listeningId = pageHeader.name ?: UUID.randomUUID().toString()
        val ariaLabel = StringBuilder()
        ariaLabel.appendNotEmpty(title, ", ")

        val buttonLabel = (content as? BaseBucketContent)?.buttonOverrideText ?: ""
        val episodeName = (content as? BaseBucketContent)?.let { item ->
            if (item.pageName.isNullOrEmpty()) {
                // This writes into the bucket item itself, so the page's name stays on that shared
                // object after this call.
                item.pageName = this.name
            }
            item.name ?: ""
        } ?: ""
        ariaLabel.appendNotEmpty(episodeName, ", ")

        // When hideHeaderDescription is set the description is emptied, so it is left out of both
        // the row and the spoken label.
        val desc = (if (!hideHeaderDescription) pageHeader.description else "") ?: ""
        ariaLabel.appendNotEmpty(desc, ", ")
        val subtitle = pageHeader.subtitle ?: ""
        ariaLabel.appendNotEmpty(subtitle, ", ")
        val subtitleTwo = pageHeader.subtitleTwo ?: ""
        ariaLabel.appendNotEmpty(subtitleTwo, ", ")

        var isInProgress = false
        var progressPercent = 0f
        var timeLeftText = ""
        if (content is Listing) {
            isInProgress = content.isInProgress
            // The stored percentage becomes a fraction, e.g. 45 becomes 0.45.
            progressPercent = content.progressPercent / 100f
            timeLeftText = content.timeLeftString
        }
        // Every "h" and every "m" is replaced, e.g. "1h 20m" becomes "1 hours  20m" and then "1
        // hours  20 minutes ". The "h" pass must run first, since "hours" holds no "m" but
        // "minutes" holds no "h" either.
        val timeLeftSpokenText = timeLeftText
            .replace("h", " hours ")
            .replace("m", " minutes ")
        // Use the title image, or the logo image when the title image has no link
        val iconUrl = pageHeader.titleImage?.href
            ?: pageHeader.logoImage?.href
            ?: ""

        rowDefinitions.add(
            HeaderRowDefinition(
                title = title,
                id = listeningId,
                episodeName = episodeName,
                description = desc,
                subtitleOne = subtitle,
                subtitleTwo = subtitleTwo,
                titleImageUrl = iconUrl,
                contentDescription = ariaLabel.toString(),
                muteButtonDescription = muteButtonDescription,
                inProgressContentDescription = timeLeftSpokenText,
                buttonDetails = buttonDetails,
                content = PageHeader(this),
                buttonTextOverride = buttonLabel,
                headerType = headerType,
                isInProgress = isInProgress,
                progressPercent = progressPercent,
                timeLeftString = timeLeftText
            )
        )
    }

    // Bucket rows always follow the header row, whether or not a header exists.
    rowDefinitions.addAll(
        buckets.buildTileRows(
            resources,
            hideSpoilerContent
        )
    )
    return rowDefinitions
}

fun List<Bucket>.buildTileRows(
    resources: Resources,
    hideSpoilerContent: Boolean
): List<RowDefinition> {
    // rowIndex counts every bucket, including dropped ones, so rowPosition values can skip
    // numbers.
    return mapIndexedNotNull { rowIndex, bucket ->
        if (getRowType(bucket) == RowType.Marquee) {
            // An inline-header bucket whose first item is not an InlineHeader yields no row at
            // all.
            when (val firstContent = bucket.contents.firstOrNull()) {
                is InlineHeader -> MarqueeDefinition(
                    id = bucket.id.toString(),
                    title = firstContent.name ?: "",
                    rowName = bucket.name!!,
                    backgroundUrl = getInlineHeaderBackground(bucket) ?: "",
                    logoUrl = firstContent.imageIcon ?: "",
                    description = bucket.description ?: "",
                    subText = bucket.inlineHeaderMetadata?.subtitle ?: "",
                    buttonText = firstContent.style?.text ?: "",
                    content = firstContent,
                    buttonFocusedColor =  if (firstContent.style?.isPremium() == true) {
                        // Premium styling gives the button a yellow focus colour; every other case
                        // gets white.
                        yellow_60
                    } else {
                        white
                    }
                )
                else -> null
            }
        } else {
            // Explore and Default buckets both reach this branch.
            val tileDefinitions = buildTiles(resources, bucket.contents, hideSpoilerContent)
            if (tileDefinitions.isNotEmpty()) {
                TileRowDefinition(
                    title =
                    bucket.name.takeIf { !bucket.tags.contains(BUCKET_TAG_NO_TITLE) &&
                        !bucket.tags.contains(BUCKET_TAG_INLINE_HEADER) }
                        ?: "",
                    id = bucket.id.toString(),
                    tiles = tileDefinitions,
                    rowType = getRowType(bucket),
                    rowPosition = rowIndex,
                    rowName = bucket.name!!
                )
            } else {
                null
            }
        }
    }
}

private const val BUCKET_TAG_NO_TITLE = "no-title"
private const val BUCKET_TAG_INLINE_HEADER = "inline-header"

fun buildTiles(
    resources: Resources,
    contents: List<Any>?,
    hideSpoilerContent: Boolean
): List<TileDefinition> {
    // Items of other types are skipped, and a null list gives an empty result.
    return contents
        ?.filterIsInstance<BaseBucketContent>()
        ?.map { createTileDefinition(resources, it, hideSpoilerContent) }
        ?: emptyList()
}

private fun getRowType(bucket: Bucket): RowType {
    // The explore_tile tag is checked first, so it wins over inline-header.
    return if (bucket.tags.contains("explore_tile")) {
        RowType.Explore
    } else {
        if (bucket.tags.contains(BUCKET_TAG_INLINE_HEADER)) {
            RowType.Marquee
        } else {
            RowType.Default
        }
    }
}

private fun getInlineHeaderBackground(bucket: Bucket): String? {
    // A 3:1 image from backgroundImages is preferred; otherwise the single backgroundImage link is
    // used.
    return (
        bucket.backgroundImages
            ?.firstOrNull { it.imageFormat == ImageFormat.THREE_BY_ONE }
            ?.href
            ?: bucket.backgroundImage?.href
        )
}
