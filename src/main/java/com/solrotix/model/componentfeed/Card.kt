/*
 * Describes one feed card in which every field is optional except id. A card can nest child cards
 * of the same type through cards.
 */
package com.solrotix.model.componentfeed

import com.solrotix.model.pinwheel.Cardable
import com.squareup.moshi.JsonClass

/**
 * The annotation has Moshi provide a JSON adapter for Card. Implementing Cardable lets it be
 * passed wherever that interface is expected.
 */
@JsonClass(generateAdapter = true)
data class Card(
    val actions: Actions? = null,
    val attributes: Attributes? = null,
    val availabilityBadge: AvailabilityBadge? = null,
    val content: com.evtetec.model.componentfeed.Content? = null,
    val contentTypeBadge: ContentTypeBadge? = null,
    val detailTags: List<DetailTag>? = null,
    val id: String,
    val metadataTags: List<MetadataTag>? = null,
    val primaryText: String? = null,
    val secondaryText: String? = null,
    val thumbnail: Thumbnail? = null,
    val logo: Thumbnail? = null,
    val type: String? = null,
    val cards: List<Card>? = null,
    val header: Header? = null,
) : Cardable
