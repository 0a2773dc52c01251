/*
 * Creates login-close analytics events: construction sets the base event name to "login_close",
 * and the static factory then assigns the given event name.
 */
package com.evtetec.data.analytics.builders.events

import com.evtetec.data.analytics.builders.VisionBuilder

class LoginBuilder : VisionBuilder() {

    init {
        baseEventName = "login_close"
    }

    companion object {
        @JvmStatic
        fun createLoginBuilder(eventName: String): LoginBuilder {
            val loginBuilder = LoginBuilder()
            loginBuilder.eventName = eventName
            return loginBuilder
        }
    }
}
