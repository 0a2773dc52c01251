/*
 * Extension functions that turn jalnovo SDK media data into the types the jalvivik media plugin
 * takes: insertion URL info, ad session, stream session info, seek cause, insertion mode and
 * stream URL. Insertion points and their content are rebuilt as anonymous objects with plain
 * properties and returned as Any. Their properties are therefore not visible to the compiler at
 * the call site. Several enum mappings use exhaustive when expressions, so they must list every
 * constant of the SDK enum they switch on.
 */
package com.fentatia.player.mel

import com.fentatia.player.SeekSource
import com.fentatia.player.SeekSource.PreSeekSource
import com.fentatia.player.SeekSource.ScrubSource
import com.fentatia.player.SeekSource.SeekBarSource
import com.fentatia.player.SeekSource.SkipSource
import com.fentatia.player.SeekSource.SkipToLiveSource
import com.fentatia.player.SeekSource.WatchFromStartSource
import com.jalvivik.androidmediaplugin.SeekCause
import com.jalvivik.androidmediaplugin.SeekCause.GoToLive
import com.jalvivik.androidmediaplugin.SeekCause.PreSeek
import com.jalvivik.androidmediaplugin.SeekCause.Scrub
import com.jalvivik.androidmediaplugin.SeekCause.Skip
import com.jalvivik.androidmediaplugin.SeekCause.StartOver
import com.jalvivik.androidmediaplugin.StreamSessionInfo
import com.jalvivik.androidmediaplugin.playio.AdSession
import com.jalvivik.androidmediaplugin.playio.InsertionMode
import com.jalvivik.androidmediaplugin.playio.InsertionMode.none
import com.jalvivik.androidmediaplugin.playio.InsertionMode.sgai
import com.jalvivik.androidmediaplugin.playio.InsertionMode.ssai
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType.BrandBumper
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType.ContentPromo
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType.NoahCard
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType.Slug
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentSubType.TuneInCard
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentType.adServiceContent
import com.jalvivik.androidmediaplugin.playio.InsertionPointContentType.auxiliaryContent
import com.jalvivik.androidmediaplugin.playio.InsertionPointPlacement.bumperPreroll
import com.jalvivik.androidmediaplugin.playio.InsertionPointPlacement.midroll
import com.jalvivik.androidmediaplugin.playio.InsertionPointPlacement.preroll
import com.jalvivik.androidmediaplugin.playio.InsertionPointVisualElementType
import com.jalvivik.androidmediaplugin.playio.InsertionUrlInfo
import com.jalnovo.sdk.internal.media.InsertionPointContentSubtype
import com.jalnovo.sdk.internal.media.InsertionPointContentType
import com.jalnovo.sdk.internal.media.InsertionPointPlacement
import com.jalnovo.sdk.internal.media.InsertionPointVisualElement
import com.jalnovo.sdk.internal.media.SgaiVodAdServiceInsertionPointContent
import com.jalnovo.sdk.internal.media.SgaiVodAuxiliaryInsertionPointContent
import com.jalnovo.sdk.internal.media.SgaiVodInsertionPoint
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.service.NotFoundException

import timber.log.Timber

/**
 * The insertion is read once, from the active source of the default playlist, when this is called.
 * Both getters return null when that source has no insertion.
 */
fun MediaItem.insertionUrlInfo(): InsertionUrlInfo {
	val insertion = defaultPlaylist.getActiveSource().insertion
	return object : InsertionUrlInfo {
		override fun getBase(): String? = insertion?.base

		override fun getQueryParams(): String? = insertion?.queryParams

	}
}

/**
 * Returns null when the item has no insertion or no ad session. Otherwise it copies the id and
 * getPodUrl values into the plugin's AdSession.
 */
fun MediaItem.getAdSession(): AdSession? =
    insertion?.adSession?.let { adSession ->
        AdSession(adSession.id, adSession.getPodUrl)
    }


/**
 * A missing insertion or a missing points list counts as zero insertions and gives true. Only a
 * non-empty list gives false.
 */
fun MediaItem.hasZeroInsertions(): Boolean =
    insertion?.points?.isEmpty() ?: true


/**
 * Keeps the order of the SDK points, one output object per point. A null insertion or a null
 * points list yields an empty list.
 */
fun MediaItem.getInsertionPointsFromMediaItem(): List<Any> =
    insertion?.points?.map { insertionPoint ->

        val pointPlacement = when (insertionPoint.placement) {
            InsertionPointPlacement.BUMPER_PREROLL -> bumperPreroll
            InsertionPointPlacement.PREROLL -> preroll
            InsertionPointPlacement.MIDROLL -> midroll
        }

        // Only SgaiVodInsertionPoint carries convertible content. Any other point still appears in
        // the result, with an empty content list.
        val pointContent = if (insertionPoint is SgaiVodInsertionPoint) {
            insertionPoint.sgaiContent
        } else {
            // Other insertion point types are logged and kept without content.
            Timber.e("Could not convert Content items. InsertionPoint type: ${insertionPoint.javaClass.name}")
            emptyList()
        }

        // Anonymous holder copying id and offset straight from the SDK point, next to the
        // converted placement and content.
        object {
            val id = insertionPoint.id
            val offset = insertionPoint.offset

            /** The type of Interstitial */
            val placement = pointPlacement

            /** The content delivered by this interstitial */
            val content: List<Any> = pointContent
        }

    } ?: emptyList()


/**
 * For each content item, the type is mapped first. The item's class then decides which fields the
 * resulting object carries.
 */
val SgaiVodInsertionPoint.sgaiContent: List<Any>
    get() = content.map { content ->

        val contentType = when (content.type) {
            InsertionPointContentType.AUXILIARY_CONTENT -> auxiliaryContent
            InsertionPointContentType.AD_SERVICE_CONTENT -> adServiceContent
        }

        // Ad service content keeps midrollIndex. Auxiliary content instead carries visuals,
        // duration and path. Both keep the mapped subtype and playoutRequired.
        when (content) {
            is SgaiVodAdServiceInsertionPointContent -> {
                object {
                    val type = contentType
                    val midrollIndex = content.midrollIndex

                    /** The subtype of advertisement. */
                    val subType: InsertionPointContentSubType? = content.subtype?.toInsertionPointContentSubType()

                    val playoutRequired: Boolean = content.playoutRequired
                }
            }
            is SgaiVodAuxiliaryInsertionPointContent -> {
                object {

                    val type = contentType

                    /** The visual elements of this interstitial */
                    val visuals: List<Any>?
                        get() = content.visuals?.toInsertionPointVisualElementList()

                    /** Interstitial content duration */
                    val duration: Long = content.duration?.toLong() ?: 0L

                    /** Full path to a streaming url (CDN) */
                    val path: String? = content.path

                    /** The subtype of advertisement. */
                    val subType: InsertionPointContentSubType? = content.subtype?.toInsertionPointContentSubType()

                    val playoutRequired: Boolean = content.playoutRequired

                }
            }
            else -> {
                // Unknown content types are logged and mapped to auxiliary content.
                Timber.e("Could not convert InsertionPointContent. InsertionPointContent type: ${content.javaClass.name}")
                // Fallback shape: the type is always auxiliaryContent whatever content.type mapped
                // to, and midrollIndex and subType are null. Only playoutRequired is copied.
                object {
                    val midrollIndex: Int? = null

                    val subType: InsertionPointContentSubType? = null

                    val type = auxiliaryContent
                    val playoutRequired: Boolean = content.playoutRequired
                }
            }
        }
    }


fun MediaItem.streamSessionInfo(): StreamSessionInfo {
    return object : StreamSessionInfo {
        /**
         * Evaluated when the object is created, so a null playbackContext or a null session id
         * throws NullPointerException from streamSessionInfo itself, not later from the getter.
         */
        private val playbackSessionId: String = playbackContext?.playbackSessionId!!

        override fun getPlaybackSessionId(): String {
            return playbackSessionId
        }
    }
}

/**
 * ScrubSource and SeekBarSource both map to Scrub. SkipSource and any source not listed here both
 * map to Skip, so, for example, a new seek source would be reported as Skip.
 */
fun SeekSource.toSeekCause(): SeekCause = when {
    this == ScrubSource || this == SeekBarSource -> Scrub
    this == PreSeekSource -> PreSeek
    this == WatchFromStartSource -> StartOver
    this == SkipToLiveSource -> GoToLive
    this == SkipSource -> Skip
    else -> Skip
}


/**
 * BRAND_BUMPER and BUMPER both collapse to BrandBumper. Every other subtype maps one to one.
 */
fun InsertionPointContentSubtype.toInsertionPointContentSubType(): InsertionPointContentSubType =
    when (this) {
        InsertionPointContentSubtype.SLUG -> Slug
        InsertionPointContentSubtype.BRAND_BUMPER, InsertionPointContentSubtype.BUMPER -> BrandBumper
        InsertionPointContentSubtype.CONTENT_PROMO -> ContentPromo
        InsertionPointContentSubtype.NOAH_CARD -> NoahCard
        InsertionPointContentSubtype.TUNE_IN_CARD -> TuneInCard
    }

/**
 * Produces a new list in the same order as the SDK elements. Each property is a getter that reads
 * the element on every access.
 */
fun List<InsertionPointVisualElement>.toInsertionPointVisualElementList(): MutableList<Any> {
    val list = mutableListOf<Any>()
    this.forEach { element ->
        list.add(
            object {
                /** The dictionary key. */
                val dictionaryKey : String?
                    get() = element.dictionaryKey

                /** The resource key. */
                val resourceKey : String?
                    get() = element.resourceKey

                /** The visual element type */
                val type : InsertionPointVisualElementType
                    get() = InsertionPointVisualElementType.Companion.valueOf(element.type.name)
            })
    }
    return list
}


/**
 * NONE, SSAI and SGAI map by name, and any other strategy value falls back to sgai.
 */
val MediaItem.insertionModeValue: InsertionMode
    get() = when (descriptor.assetInsertionStrategy) {
        AssetInsertionStrategy.NONE  -> none
        AssetInsertionStrategy.SSAI -> ssai
        AssetInsertionStrategy.SGAI -> sgai
        else -> sgai
    }

@Throws(NotFoundException::class)
fun MediaItem.streamUrl(): String = defaultPlaylist.getActiveSource().primaryContent.toCompleteUrl()
