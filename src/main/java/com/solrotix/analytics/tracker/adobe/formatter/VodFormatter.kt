/*
 * Builds string maps of tracking fields from video-on-demand load events and metadata. Each
 * function fills a new map through buildMap and update. The load map is mostly fixed values, while
 * the metadata map copies fields, fills in defaults for missing names and adds a formatted publish
 * time and date.
 */
package com.solrotix.analytics.tracker.adobe.formatter

import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.event.video.VodMetadata

/**
 * Only hasPreRollVideo changes the result: a load with a preroll gives PreRoll "Yes", and every
 * other key gets the same constant on each call.
 */
fun VodEventData.VideoLoad.formatData(): Map<String, String> {
    return buildMap {
        // IS preroll
        update("PreRoll", if (hasPreRollVideo) "Yes" else "No")

        // isFullEpisode
        update("isfullepisode", "n")

        // SportCode
        update("SportCode", "Unknown")

        // Is Studio
        update("IsStudio", "Not Applicable")

        // AirDate
        update("AirDate", "Not Applicable")

        // AirTime
        update("AirTime", "Not Applicable")

        // AiringId
        update("AiringId", "Not Applicable")

        // ProgramCode
        update("ProgramCode", "Not Applicable")

        // Segment
        update("Segment", "Not Applicable")
    }
}

/**
 * Sport and League fall back to their defaults for both null and empty names.
 */
fun VodMetadata.formatData(): Map<String, String> {
    return buildMap {
        // Show code
        update("ShowCode", adBundle)

        // Sport name
        update(
            "Sport",
            if (sportName.isNullOrEmpty())
                "No Sport"
            else
                sportName
        )

        // League name
        update(
            "League",
            if (leagueName.isNullOrEmpty())
                "No League"
            else
                leagueName
        )

        // Expiration Date
        update("ExpirationDate", expirationDate)

        // Date LastModified
        update("DateLastModified", lastModifiedDate)

        // CMS ID
        update("CMSID", id)

        // VideoType
        update("VideoTypeDetail", coverageType)

        // Video Language
        update("Language", language)

        // Published Time
        try {
            // The publish string is parsed once for each key, and a null parse result passes null
            // instead of throwing.
            update(
                "PublishTime",
                getDateFromString(
                    originalPublishDate
                )?.let { sPublishTimeFormat.format(it) }
            )

            // Because one catch covers both calls, a throw here keeps PublishTime but drops
            // PublishDate.
            update(
                "PublishDate",
                getDateFromString(
                    originalPublishDate
                )?.let { sPublishDateFormat.format(it) }
            )
        } catch (e: Throwable) {
            // Publish date and time are left out when the date can't be parsed
        }
    }
}
