/*
 * Extension functions on VisionAnalytics that turn content impressions and media playback events
 * into analytics builders and hand them to logVision. trackContent writes its inputs to the log at
 * info and debug level on loggable build types. It then fills a PersonalizationContentBuilder from
 * whichever optional arguments are present and sends it. For a "Seen" event with a collection id,
 * it also calls trackCollection, which sends a second builder linking the content to that
 * collection. trackMediaEvent logs and fills a MediaBuilder the same way, but stops without
 * sending when no builder can be created.
 */
package com.solrotix.analytics.vision

import com.evtetec.data.analytics.VisionAnalytics
import com.evtetec.data.analytics.builders.events.PersonalizationContentBuilder
import com.evtetec.data.analytics.builders.events.PersonalizationContentPropertiesBuilder
import com.evtetec.data.analytics.builders.media.MediaBuilder
import com.evtetec.data.analytics.objects.TrackingPersonalizationContentType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * Viewing mode attached to every media event that trackMediaEvent sends.
 */
const val VISION_MEDIA_VIEW_MODE_FULL_SCREEN = "full screen"

fun VisionAnalytics.trackContent(
        loggable: Loggable,
        event: String,
        pageName: String? = null,
        contentId: String,
        streamId: String? = null,
        contentTitle: String? = null,
        rowPosition: Int? = null,
        itemPosition: Int? = null,
        presentationType: String? = null,
        clubhouse: String? = null,
        navMethod: String? = null,
        collectionId: String? = null,
        rule: String? = null,
        entitledPackageName: String? = null,
        contentScore: Int? = null,
        isPersonalized: Boolean? = false,
        isCurated: Boolean? = false
) {
    val infoTag = loggable.loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.INFO, infoTag, "Track content: event: $event, contentId: $contentId, contentTitle: $contentTitle, collectionId: $collectionId, streamId: $streamId")
    }
    val debugTag = loggable.loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, debugTag, "Track content: rowPosition: $rowPosition, itemPosition: $itemPosition, presentationType: $presentationType, clubhouse: $clubhouse, navMethod: $navMethod,  rule: $rule, entitledPackageName: $entitledPackageName, contentScore: $contentScore, isPersonalized: $isPersonalized, isCurated: $isCurated")
    }

    // The content id is always typed as "cms", whatever the event.
    val personalizationContentBuilder = PersonalizationContentBuilder.createPersonalizationContentBuilder(
            event,
            contentId,
            "cms"
    )
    personalizationContentBuilder.apply {
        // Without a stream id the type is an empty string. With streamId "abc" it becomes the JSON
        // text {"contentType":"pcc","contentId":"abc"}.
        setContentIdType(if (streamId.isNullOrEmpty()) "" else """{"contentType":"pcc","contentId":"$streamId"}""")
        // pageName fills the clubhouse field first. A non-empty clubhouse argument overwrites it
        // further down, so clubhouse wins when both are given.
        setPznconClubhouse(pageName)
        setPznconContentTitle(contentTitle)
        // The collection id and its fixed type are set together, and only when collectionId is
        // non-null. A null rule, score or package name likewise leaves its field unset.
        collectionId?.let {
            setCollectionId(it)
            setCollectionIdType("Carousel Collection")
        }
        rule?.let {
            setPznconRule(it)
        }
        contentScore?.let {
            setPznconContentScore(it)
        }
        entitledPackageName?.let {
            setPznconEntitled("Entitled: $it")
        }
        // A null flag counts as false, so null and false both send "N".
        setPznconPersonalized(if (isPersonalized == true) "Y" else "N")
        setPznconCurated(if (isCurated == true) "Y" else "N")

        setPznconEdition("en-us")
        // Slot position is sent only when both indexes are present, formatted as "row,item". For
        // rowPosition 2 and itemPosition 5 it is "2,5".
        if (null != rowPosition && null != itemPosition) {
            setPznconSlotPosition("$rowPosition,$itemPosition")
        }
        setPznconPresentationType(presentationType)
        setPznconNavMethod(navMethod)
        if (!clubhouse.isNullOrEmpty()) {
            setPznconClubhouse(clubhouse)
        }
    }

    logVision(personalizationContentBuilder)
    // Only "Seen" events that carry a collection id produce the extra collection event, and it is
    // sent after the content event.
    if (collectionId != null && event == "Seen") {
        trackCollection(loggable, collectionId, contentId)
    }
}

private fun VisionAnalytics.trackCollection(loggable: Loggable, collectionId: String, contentId: String) {
    val loggingTag = loggable.loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.INFO, loggingTag, "Track collection: collectionId: $collectionId, contentId: $contentId")
    }
    // The collection event carries a one-element list pairing the content id with the same "cms"
    // type that trackContent uses.
    val builder = PersonalizationContentPropertiesBuilder.createPersonalizationContentBuilder(
            pzncolCollectionId = collectionId,
            pzncolCollectionIdType = "Carousel Collection",
            pzncolContentId = ArrayList<TrackingPersonalizationContentType>().apply {
                add(TrackingPersonalizationContentType(contentId, "cms"))
            }
    )

    logVision(builder)
}

fun VisionAnalytics.trackMediaEvent(
        loggable: Loggable,
        playerName: String?,
        playerVersion: String?,
        eventName: String,
        mediaId: String?,
        streamId: String?,
        title: String?,
        contentLength: Float,
        currentPosition: Float,
        mediaTimeSpent: Float,
        isLive: Boolean
) {
    val infoTag = loggable.loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.INFO, infoTag, "Track media event: eventName: $eventName, mediaId: $mediaId, streamId: $streamId, mediaTimeSpent: $mediaTimeSpent, title: $title")
    }
    val debugTag = loggable.loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, debugTag, "Track media event: contentLength: $contentLength, currentPosition: $currentPosition, " + "isLive: $isLive")
    }

    // When createMediaBuilder returns null, the early return drops the event, so nothing reaches
    // logVision.
    val builder: MediaBuilder = MediaBuilder.createMediaBuilder(
            eventName = eventName,
            mediaId = mediaId,
            mediaContentLength = contentLength,
            mediaCurrentPosition = currentPosition,
            playerName = playerName,
            playerType = "native",
            playerVersion = playerVersion,
            mediaStartType = "manual"
    ) ?: return

    builder.apply {
        setMediaName(title)
        setMediaAiringId(streamId)
        setMediaViewingMode(VISION_MEDIA_VIEW_MODE_FULL_SCREEN)
        setMediaLive(isLive)
        // The explicit this is needed because the function parameter of the same name would
        // otherwise shadow the builder property.
        this.mediaTimeSpent = mediaTimeSpent
    }

    logVision(builder)
}

private fun yesOrNo(functionToCall: (String) -> Unit, condition: () -> Boolean) {
    functionToCall(if (condition()) "Y" else "N")
}
