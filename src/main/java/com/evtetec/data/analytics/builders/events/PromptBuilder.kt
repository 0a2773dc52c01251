/*
 * Builds a "prompt" analytics event that stores the prompt view under pr1 and the prompt input
 * under pr2, as in the sample payload. createPromptBuilder sets the event name, writes both values
 * with putVal, and returns null after logging both values when putVal throws VisionException.
 */
package com.evtetec.data.analytics.builders.events

import com.evtetec.data.analytics.builders.VisionBuilder
import com.evtetec.data.analytics.exception.VisionException

/**
 * {
 *  "pr1": "TVProfileDashboard",
 *  "pr2": "PinCodeRequested"
 *  }
 * **/
 class PromptBuilder : VisionBuilder() {
    init {
        baseEventName = "prompt"
    }

    companion object {

        @JvmStatic
        fun createPromptBuilder(promptView: String, promptInput: String): PromptBuilder? {
            val promptBuilder : PromptBuilder = PromptBuilder()
            promptBuilder.setEventName(eventName)
            try {
                promptBuilder.putVal(pView, promptView)
               promptBuilder.putVal(pInput, promptInput)
            } catch (vx: VisionException) {
                //Log all the properties that were provided!
                promptBuilder.logInvalidParameters(
                    listOf("promptView", "promptInput"),
                    listOf(
                        promptView,
                        promptInput
                        )
                )
                // Null tells the caller the event was not built; both provided values were already
                // logged above.
                return null
            }
            return promptBuilder
        }

        private const val eventName = "prompt"
        private const val pView = "pr1"
        private const val pInput = "pr2"
        }
}
