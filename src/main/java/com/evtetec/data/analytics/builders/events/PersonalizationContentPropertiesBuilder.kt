/*
 * Builds a "pzncol" analytics event describing a personalized collection and its titles under keys
 * pcl1, pcl2 and pcl3. The companion factory sets the event name and then writes collection id, id
 * type and content list through putVal in that order, returning null after logging if any write
 * throws VisionException. The nested Builder gathers the same values fluently and passes them to
 * that factory.
 */
package com.evtetec.data.analytics.builders.events

import com.evtetec.data.analytics.builders.VisionBuilder
import com.evtetec.data.analytics.exception.VisionException
import com.evtetec.data.analytics.objects.TrackingPersonalizationContentType
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
  {
  "pcl1": "WatchList",
  "pcl2": "cms",
  "pcl3": [{
    "titleName": "The Avengers",
    "titleId": "7e838878-a10d-406d-9ea0-8c2ca1d20d7d",
    "positionInCollection": "5",
    "trayName":"",
    "dicItemIndex": 3
  }]
  }
  **/
class PersonalizationContentPropertiesBuilder : VisionBuilder() {
    /**
     * Same value as the eventName constant, which the factory also applies through setEventName.
     */
    init {
        baseEventName = "pzncol"
    }

    companion object {


        /**
         * Only VisionException is caught and turned into a null result; any other exception
         * propagates to the caller.
         */
        @JvmStatic
        fun createPersonalizationContentBuilder(pzncolCollectionId: String,
                                                pzncolCollectionIdType: String,
                                                pzncolContentId: ArrayList<TrackingPersonalizationContentType>):
                PersonalizationContentPropertiesBuilder? {
            val personalizationContentBuilder: PersonalizationContentPropertiesBuilder =
                PersonalizationContentPropertiesBuilder()
            personalizationContentBuilder.setEventName(eventName)
            // A throw at any of these three puts discards the whole builder, including values
            // already stored.
            try {
                personalizationContentBuilder.putVal(pcollectionId, pzncolCollectionId)
                personalizationContentBuilder.putVal(pcollectionIdType, pzncolCollectionIdType)
                personalizationContentBuilder.putVal(pcontentId, pzncolContentId)
            } catch (vx: VisionException) {
                //Log the collection id and id type that were provided
                personalizationContentBuilder.logInvalidParameters(
                    listOf("pzncolCollecctionId", "pzncolCollecctionIdType"),
                    listOf(
                        pzncolCollectionId,
                        pzncolCollectionIdType
                    )
                )
                // Only the collection id and id type are logged; the content list is not.
                return null
            }
            return personalizationContentBuilder
        }

        private const val eventName = "pzncol"

        /**
         * Wire keys matching pcl1, pcl2 and pcl3 in the sample payload above.
         */
        private const val pcollectionId = "pcl1"
        private const val pcollectionIdType = "pcl2"
        private const val pcontentId = "pcl3"
    }

    /**
     * Known values for the collection id type.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ContentPropertiesId {
        companion object {
            const val CMS = "cms"
            const val NOW = "now"
            const val PCC = "pcc"
            const val WATCH_ID = "watchID"
        }
    }


    /**
     * Every field defaults to an empty string or list, so build works with no setter calls, and
     * each setter returns this Builder for chaining.
     */
    data class Builder(
        private var customName: String? = "",
        private var collectionId: String? = "",
        private var collectionIdType: String? = "",
        private var contentId: ArrayList<TrackingPersonalizationContentType>? = arrayListOf()
    ) {
        fun customName(customName: String) =
            apply { this.customName = customName }

        fun collectionId(collectionId: String) =
            apply { this.collectionId = collectionId }

        fun collectionIdType(collectionIdType: String) =
            apply { this.collectionIdType = collectionIdType }

        fun contentId(contentId: ArrayList<TrackingPersonalizationContentType>) =
            apply { this.contentId = contentId }

        /**
         * The final `!!` turns a null factory result into a NullPointerException, so build never
         * returns null.
         */
        fun build(): PersonalizationContentPropertiesBuilder {
            val personalizationContentBuilder = createPersonalizationContentBuilder(
                collectionId!!,
                collectionIdType!!,
                contentId!!
            )!!
            // Skips both null and the default empty string, e.g. Builder().build() never calls
            // setCustomName, while customName("Home") does.
            if (customName != null && customName!!.isNotEmpty()) {
                personalizationContentBuilder.setCustomName(customName!!)
            }
            return personalizationContentBuilder
        }
    }
}
