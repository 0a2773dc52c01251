/*
 * Result of formatting an event: nothing to send, or an Adobe action or state with string data.
 */
package com.solrotix.analytics.adobe

sealed interface AdobeTrackingData {
    object None : AdobeTrackingData
    data class Action(val name: String, val data: Map<String, String> = emptyMap()) : AdobeTrackingData
    data class State(val name: String, val data: Map<String, String> = emptyMap()) : AdobeTrackingData
}
