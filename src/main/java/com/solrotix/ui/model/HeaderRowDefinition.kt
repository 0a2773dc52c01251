/*
 * Holds the display data for a row topped by a header, such as its texts, images, buttons,
 * progress and layout type. It implements RowDefinition, so it is handled like other rows through
 * its title, id and tiles.
 */
package com.solrotix.ui.model

import com.solrotix.data.page.model.header.PageHeader

/**
 * Represents a row with a header.
 */
class HeaderRowDefinition(
    override val title: String,
    override val id: String,
    override val tiles: List<TileDefinition> = listOf(),

    val episodeName: String,
    val description: String,

    val subtitleOne: String,
    val subtitleTwo: String,

    val titleImageUrl: String,

    val contentDescription: String,
    val muteButtonDescription: String,
    val inProgressContentDescription: String,

    val buttonDetails: List<HeaderButtonDetails>,
    val content: PageHeader?,

    val buttonTextOverride: String,
    val headerType: HeaderType,

    val isInProgress: Boolean,
    val progressPercent: Float,
    val timeLeftString: String
) : RowDefinition {
    /**
     * A VIDEO header counts as having buttons even when buttonDetails is empty; any other type
     * needs at least one button entry.
     */
    val hasButtons: Boolean
        get() {
            return headerType == HeaderType.VIDEO || buttonDetails.isNotEmpty()
        }
}
