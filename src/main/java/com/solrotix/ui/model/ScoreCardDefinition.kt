package com.solrotix.ui.model

import android.content.res.Resources

import com.solrotix.accessibility.AccessibilityUtils

/**
 * Each text field holds display text; an empty string means the part is absent and is skipped when
 * read aloud.
 */
data class ScoreCardDefinition(
    val isLocked: Boolean,
    val teamOneRank: String,
    val teamTwoRank: String,
    val teamOneScore: String,
    val teamTwoScore: String,
    val teamOneName: String,
    val teamTwoName: String,
    val gameStatus: String,
    val hasRanking: Boolean,
    val hasStatus: Boolean
){
    /**
     * Appends to the given builder without clearing it. isLocked, hasRanking and hasStatus are not
     * read here.
     */
    fun appendAccessibilityStrings(resources: Resources, stringBuilder: StringBuilder) {
        /*
                A Score Card can contain any of the following elements:
                Rank,
                Team/Participant name,
                Score,
                Game status,
                and the accessibility string reads out each of them that is not empty,
                team one before team two, followed by the game status.
                 */
        val CARD_VIEW_STRING_END = " "
        val CARD_VIEW_RANKING_SYMBOL = "#"

        if (teamOneRank.isNotEmpty()) {
            // Every part ends in a space so parts never run together; rank "5" is read as "#5 ".
            stringBuilder.append(CARD_VIEW_RANKING_SYMBOL + teamOneRank + CARD_VIEW_STRING_END)
        }
        if (teamOneName.isNotEmpty()) {
            stringBuilder.append(teamOneName + CARD_VIEW_STRING_END)
        }
        if (teamOneScore.isNotEmpty()) {
            stringBuilder.append(teamOneScore + CARD_VIEW_STRING_END)
        }
        if (teamTwoRank.isNotEmpty()) {
            stringBuilder.append(CARD_VIEW_RANKING_SYMBOL + teamTwoRank + CARD_VIEW_STRING_END)
        }
        if (teamTwoName.isNotEmpty()) {
            stringBuilder.append(teamTwoName + CARD_VIEW_STRING_END)
        }
        if (teamTwoScore.isNotEmpty()) {
            stringBuilder.append(teamTwoScore + CARD_VIEW_STRING_END)
        }
        if (gameStatus.isNotEmpty()) {
            val trimmedStatus = gameStatus.trimStart()
            val index = trimmedStatus.indexOf(" ")
            // With no space, the whole status goes through getDurationAsTime.
            if (index > -1) {
                //read the part before the first space as a time
                val startStatusString = trimmedStatus.substring(0, index)
                stringBuilder.append(
                    AccessibilityUtils.getDurationAsTime(
                        resources,
                        startStatusString
                    )
                )
                //then just get the rest of the status
                val endStatusString = trimmedStatus.substring(index)
                // The rest keeps its leading space, so "12:30 2nd" becomes the converted "12:30"
                // followed by " 2nd" unchanged.
                stringBuilder.append(endStatusString)
            } else {
                stringBuilder.append(AccessibilityUtils.getDurationAsTime(resources, gameStatus))
            }
        }
    }
}
