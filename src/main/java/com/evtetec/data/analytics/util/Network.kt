package com.evtetec.data.analytics.util

import com.evtetec.data.analytics.objects.EventProperties
import com.google.gson.JsonObject
import java.util.TreeMap

class Network {
    companion object {

        /**
         * Reordering the EventProperties associated to a set of keys and return a sorted {@link java.util.Map.Entry} set.
         *
         * @param recordProperty original set of entries <Long, EventProperties> to sort
         * @return new set of {@link java.util.Map.Entry} with the set<Long, EventProperties> sorted by key ascending.
         * */
        fun getSetOfEventPropertiesFromObject(recordProperty: Set<Map.Entry<Long, Any>>): Set<MutableMap.MutableEntry<Long, EventProperties>> {
            // TreeMap keeps keys ascending; if two entries share a key, only the last one put
            // survives.
            return TreeMap<Long, EventProperties>().apply {
                recordProperty.forEach {
                    // Every value must be an EventProperties, or this cast throws
                    // ClassCastException.
                    put(it.key, it.value as EventProperties)
                }
            }.entries
        }

        /**
         * Returns a [List] of [JsonObject] from a List<EventProperties>
         *
         * @param listEventProperties List of EventProperties used to convert to a List of JsonObject
         * @return A [List] of [JsonObject] from a List<EventProperties>
         */
        fun getListJsonObjectFromListEvenProperties(listEventProperties: List<EventProperties>, isPrivacy: Boolean): List<JsonObject> {
            return ArrayList<JsonObject>().apply {
                listEventProperties.forEach {
                    // Each item goes to a JSON string, is parsed back and key-sorted; the output
                    // keeps the input list order.
                    this.add(
                        VisionUtils.sortAndGet(VisionUtils.getJsonObjectFromString(VisionUtils.getJsonStringFromObject(it, isPrivacy)))
                    )
                }
            }
        }
    }
}
