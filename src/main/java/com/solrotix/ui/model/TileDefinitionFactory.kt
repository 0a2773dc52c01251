/*
 * Builds a TileDefinition from bucket content: the content's class picks the tile type, and
 * Listing content can also get a live pill, a progress bar and a score card. The accessibility
 * string is built in a fixed order while these parts are decided: name, subtitle, live text, then
 * the score card's own strings. createScoreCardDefinition turns an Event into score card fields,
 * choosing records or scores by game phase. The private pill helpers map PillMetadata to pill
 * colors and text.
 */
package com.solrotix.ui.model

import android.content.res.Resources

import androidx.compose.ui.graphics.Color

import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Category
import com.solrotix.data.page.model.Event
import com.solrotix.data.page.model.Film
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Network
import com.solrotix.data.page.model.PillMetadata
import com.solrotix.data.page.model.Promo
import com.solrotix.data.page.model.RowCap
import com.solrotix.data.page.model.Show
import com.solrotix.data.page.model.Vod
import com.solrotix.data.page.model.getImageHref
import com.solrotix.data.page.model.getSubtitle

import java.util.UUID

fun createTileDefinition(
    resources: Resources,
    content: BaseBucketContent,
    hideSpoilerContent: Boolean
): TileDefinition {
    val cardViewData = content.getCardViewData()
    val name = content.name ?: ""
    // With no content id, a random UUID is used, so the same content yields a different tile id on
    // each call.
    val id = content.id ?: UUID.randomUUID().toString()
    val subtitle = content.getSubtitle() ?: ""
    val backgroundImage = content.getImageHref()


    // Listing is the default, so it also stays in place for any content class not matched below.
    var type: TileType = TileType.Listing
    var scoreCardDefinition: ScoreCardDefinition? = null
    var liveDefinition: LivePillDefinition? = null
    var progressDefinition: TileProgressDefinition? = null


    var tileHasSpoilerData = false
    if (content is Listing) {
        tileHasSpoilerData = content.event != null
    }

    // True when the name is non-empty and either the listing has no event or spoilers are hidden;
    // only then is the name read out.
    val isNameMissing = (name.isNotEmpty()) && (!tileHasSpoilerData || hideSpoilerContent)


    /*
    Tile definition
     */

    val accessibilityString = StringBuilder()

    if (isNameMissing) {
        accessibilityString.append(name + " ")
    }

    if (subtitle.isNotEmpty()) {
        accessibilityString.append(subtitle + " ")
    }


    var progressDisplayText = ""
    var progress = 0f
    var showProgress = false

    if (content is Listing) {
        val isInProgressOrOver = content.live() || content.over()

        // The comparison with false holds only when displayText is non-null and non-empty; a null
        // pillMetadata gives null, which fails it.
        if (content.pillMetadata?.displayText?.isNullOrEmpty() == false) {
            liveDefinition =
                content.pillMetadata.getPillDefinition(shouldShowLiveText = isInProgressOrOver)
        } else if (isInProgressOrOver) {
            // Fallback pill for live or finished listings that carry no pill text of their own.
            liveDefinition = LivePillDefinition(
                showLiveIndicator = true,
                liveBackgroundColor = Color(LIVE_PILL_BACKGROUND_LIGHT),
                liveTextColor = Color(LIVE_PILL_TEXT_LIGHT),
                liveText = "LIVE"
            )
        }
        // Progress is shown only for replay or upcoming listings that have started; for example, a
        // progressPercent of 45 becomes 0.45.
        if (content.replay() || content.upcoming()) {

            if (content.isStarted) {
                // progress bar
                progress = content.progressPercent / PERCENT_DIVISOR

                // time left text
                if (content.isUnfinished) {
                    // Time-left text is set only for unfinished content; otherwise the progress
                    // bar shows no duration.
                    val timeLeft = content.timeLeftString

                    if (!timeLeft.isNullOrEmpty()) {
                        progressDisplayText = timeLeft
                    }

                }
                showProgress = true
            }
        }


        if (liveDefinition != null) {
            val liveText = liveDefinition.liveText
            if (!liveText.isNullOrEmpty()) {
                //If we are operating with an allowed numeric type
                try {
                    // Parsing checks that the text is numeric once colons are removed: "12:30"
                    // becomes "1230" and is read as a duration, while "LIVE" throws and is
                    // appended as it is.
                    liveText.replace(":", "").toInt()
                    accessibilityString.append(
                        AccessibilityUtils.getDurationAsTime(resources, liveText) + " "
                    )
                } catch (ex: NumberFormatException) {
                    accessibilityString.append(liveText + " ")
                }
            }
        }


        //Teams
        if (content.event != null && !hideSpoilerContent) {
            // The score card needs an event, spoilers not hidden, and either an in-progress event
            // or shouldDisplayEvents set.
            if (content.event?.isIn() == true || content.shouldDisplayEvents == true) {
                scoreCardDefinition =
                    createScoreCardDefinition(event = content.event, content.isLocked)
                // Score card strings come after the live text in the accessibility string.
                scoreCardDefinition.appendAccessibilityStrings(resources, accessibilityString)
            }
        }
    } else if (content is Vod) {

        type = TileType.Vod

        content.pillMetadata?.displayText?.let { displayText ->
            if (displayText.isNotEmpty()) {
                // VOD pills never show the live indicator, whatever the content's state.
                liveDefinition = content.pillMetadata.getPillDefinition(shouldShowLiveText = false)
            }
        }
    } else if (content is Promo || content is Film || content is Show) {
        type = TileType.TitleImage
    } else if (content is Network) {
        type = TileType.SquareLogoImage
    } else if (content is Category) {
        type = TileType.CircleLogoImage
    } else if (content is RowCap) {
        type = TileType.RowCap
    }

    // Without started progress, progressDefinition stays null.
    if (showProgress) {
        progressDefinition = TileProgressDefinition(
            progressPercent = progress, progressDuration = progressDisplayText
        )
    }
    val uiDefinition = TileUiDefinition(
        cardViewData = cardViewData,
        titleDefinition = TileTitleDefinition(
            title = name,
            subtitle = subtitle
        ),
        imageUrl = backgroundImage,
        scoreCardDefinition = scoreCardDefinition,
        livePillDefinition = liveDefinition,
        progressDefinition = progressDefinition
    )

    return TileDefinition(
        id = id,
        type = type,
        uiDefinition = uiDefinition,
        accessibilityString = accessibilityString.toString(),
        content = content
    )
}

/**
 * The caller decides whether the live indicator shows; the colors come from the metadata's
 * blackout type.
 */
private fun PillMetadata.getPillDefinition(shouldShowLiveText: Boolean): LivePillDefinition {
    return LivePillDefinition(
        showLiveIndicator = shouldShowLiveText,
        liveBackgroundColor = backgroundColor,
        liveTextColor = textColor,
        liveText = this.displayText
    )
}

/**
 * Blackout pills use the dark text color, all others the light one.
 */
private val PillMetadata.textColor: Color
    get() = Color(
        if (this.isTypeBlackout()) LIVE_PILL_TEXT_DARK
        else LIVE_PILL_TEXT_LIGHT
    )

private val PillMetadata.backgroundColor: Color
    get() = Color(
        if (this.isTypeBlackout()) LIVE_PILL_BACKGROUND_DARK
        else LIVE_PILL_BACKGROUND_LIGHT
    )

/**
 * Packed ARGB values passed to Color; light variants are the default, dark ones are used for
 * blackout pills.
 */
const val LIVE_PILL_BACKGROUND_LIGHT = 0xCCFFFFFF
const val LIVE_PILL_BACKGROUND_DARK = 0xB8151617
const val LIVE_PILL_TEXT_LIGHT = 0xFF101113
const val LIVE_PILL_TEXT_DARK = 0xFFFFFFFF
const val PERCENT_DIVISOR = 100f


/**
 * Null event fields become empty strings, which appendAccessibilityStrings then skips.
 */
fun createScoreCardDefinition(event: Event, isContentLocked: Boolean): ScoreCardDefinition {

    val teamOneRecord: String
    val teamTwoRecord: String

    // Before the game, the score slots hold team records; during or after it they hold scores; in
    // any other phase both stay empty.
    when {
        event.isPre() -> {
            teamOneRecord = event.teamOneRecord ?: ""
            teamTwoRecord = event.teamTwoRecord ?: ""
        }

        event.isIn() || event.isPost() -> {
            teamOneRecord = event.teamOneScore ?: ""
            teamTwoRecord = event.teamTwoScore ?: ""
        }

        else -> {
            teamOneRecord = ""
            teamTwoRecord = ""
        }
    }

    // An unranked team gets an empty rank, so no "#" entry is read out for it.
    val teamOneRank = if (event.isTeamOneRanked()) event.teamOneRank.toString() else ""
    val teamTwoRank = if (event.isTeamTwoRanked()) event.teamTwoRank.toString() else ""

    val teamOneName = event.teamOneName ?: ""
    val teamTwoName = event.teamTwoName ?: ""

    // Status text is kept only when the event reports it as available.
    val statusTextOne = if (event.isStatusTextAvailable()) {
        event.statusTextOne ?: ""
    } else {
        ""
    }


    // hasRanking is true if either team is ranked, even when the other rank is empty.
    return ScoreCardDefinition(
        isLocked = isContentLocked,
        teamOneRank = teamOneRank,
        teamTwoRank = teamTwoRank,
        teamOneScore = teamOneRecord,
        teamTwoScore = teamTwoRecord,
        teamOneName = teamOneName,
        teamTwoName = teamTwoName,
        gameStatus = statusTextOne,
        hasRanking = event.isTeamOneRanked() || event.isTeamTwoRanked(),
        hasStatus = event.isStatusTextAvailable()
    )

}
