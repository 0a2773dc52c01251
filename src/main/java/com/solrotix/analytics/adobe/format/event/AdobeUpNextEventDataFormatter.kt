/*
 * Turns an Up Next card event into a tracking action. The card action picks one of three fixed
 * action names, and six event fields are joined with colons into three variables.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.upnext.UpNextAction
import com.solrotix.analytics.event.upnext.UpNextEventData

private const val ACTION_NAME_UP_NEXT_CARD_LOAD = "Up Next Video Card Load"
private const val ACTION_NAME_UP_NEXT_PLAY_NEXT = "Up Next Video Card: Play Next"
private const val ACTION_NAME_UP_NEXT_DISMISS = "Up Next Video Card: Dismiss"
private const val VARIABLE_NAME_PROGRAM_DATA = "ProgramData"
private const val VARIABLE_NAME_END_CARD_TIME = "endCardTime"
private const val VARIABLE_NAME_END_CARD_VIDEO = "endCardVideo"

fun UpNextEventData.formatAnalyticsData(): AdobeTrackingData {
    // The when covers every UpNextAction value with no else branch, so adding a value stops
    // compilation until it is given a name here.
    val actionName = when (this.action) {
        UpNextAction.CardLoad -> ACTION_NAME_UP_NEXT_CARD_LOAD
        UpNextAction.Play -> ACTION_NAME_UP_NEXT_PLAY_NEXT
        UpNextAction.Dismiss -> ACTION_NAME_UP_NEXT_DISMISS
    }

    val variables = mutableMapOf<String, String>()
    variables[VARIABLE_NAME_PROGRAM_DATA] = "$currentlyPlayingMediaId:$currentlyPlayingName"
    // Joins three values in the order countdown, time left, difference; for example 10, 4 and 6
    // give "10:4:6".
    variables[VARIABLE_NAME_END_CARD_TIME] = countDown.toString() + ":" + timeLeft + ":" + timeDifference
    variables[VARIABLE_NAME_END_CARD_VIDEO] = "$nextId:$nextTitle"

    return AdobeTrackingData.Action(actionName, variables)
}
