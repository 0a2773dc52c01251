/*
 * Builds a Page from a Gson JSON object by reading its name, attributes, header and buckets, and
 * hands the nested parsing to the deserialization context. After parsing, each bucket whose first
 * content item is a BaseBucketContent has those items stamped with the page name and with 1-based
 * row and item positions. As a result, each item records where it sits on the page.
 */
package com.solrotix.data.page

import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Bucket
import com.solrotix.data.page.model.Header
import com.solrotix.data.page.model.Page
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PageDeserializer : JsonDeserializer<Page> {

    companion object {
        const val PAGE_ELEMENT_NAME = "name"
        const val PAGE_ELEMENT_ATTRIBUTES = "attributes"
        const val PAGE_ELEMENT_HEADER = "header"
        const val PAGE_ELEMENT_BUCKETS = "buckets"

        // Use TypeToken to bypass type erasure
        @JvmStatic
        val LIST_STRING_TYPE: Type = object : TypeToken<List<String?>?>() {}.type

        @JvmStatic
        val LIST_BUCKET_TYPE: Type = object : TypeToken<List<Bucket?>?>() {}.type
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Page {
        // The root must be a JSON object, because Gson's asJsonObject throws otherwise.
        val rootObject = json.asJsonObject
        val pageName = rootObject[PAGE_ELEMENT_NAME]?.asString
        // If the attributes key is missing, the result is an empty list rather than null.
        val attributes = rootObject[PAGE_ELEMENT_ATTRIBUTES]?.asJsonArray
            ?.let { context.deserialize<List<String>>(it, LIST_STRING_TYPE) }
            ?: emptyList()
        val header = rootObject[PAGE_ELEMENT_HEADER]?.let { context.deserialize<Header>(it, Header::class.java) }
        val buckets = rootObject[PAGE_ELEMENT_BUCKETS]?.let { context.deserialize<List<Bucket>>(it, LIST_BUCKET_TYPE) }
            ?: emptyList()
        buckets.forEachIndexed { bucketIndex, bucket ->
            val bucketContentList = bucket.contents
            // Only the first element's type decides whether a bucket is stamped, and an empty
            // bucket is skipped. The filter then drops other kinds of item, so positions count
            // only BaseBucketContent items.
            if (bucketContentList.firstOrNull() is BaseBucketContent) {
                val validBucketContentList =
                    bucketContentList.filterIsInstance<BaseBucketContent>()
                validBucketContentList.forEachIndexed { contentIndex, bucketContent ->
                    bucketContent.pageName = pageName ?: ""
                    // Positions are 1-based. For example, the third stamped item of the second
                    // bucket gets rowPosition 2 and itemPosition 3.
                    bucketContent.rowPosition = bucketIndex + 1
                    bucketContent.itemPosition = contentIndex + 1
                }
            }
        }
        // A missing name becomes an empty string, which matches the page name stamped on the
        // items.
        return Page(pageName ?: "", attributes, header, buckets)
    }
}
