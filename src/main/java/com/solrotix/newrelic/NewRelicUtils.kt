/*
 * Wraps the New Relic agent so one module can start it, name screen interactions and report
 * handled exceptions. An instance is built with a debug flag, a store-install flag and a token.
 * enable must run first: recordHandledException sends nothing until the agent reports it has
 * started, and both instance methods do nothing in debug builds.
 */
package com.solrotix.newrelic

import android.content.Context
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic

/**
 * Utility class to provide helper functions to initialize and set up New Relic for an application module.
 */
class NewRelicUtils(debug: Boolean, private val installedFromStore: Boolean, private val applicationToken: String) {
    /**
     * Fixed at construction as the inverse of debug, so a debug instance never starts the agent or
     * records exceptions.
     */
    val isEnabled = !debug

    fun enable(context: Context) {
        if (isEnabled) {
            // This guard makes a repeated enable a no-op, so the features and the attribute are
            // set only once.
            if (!NewRelic.isStarted()) {
                // The features are toggled before start is called, so the start call runs with
                // this setup.
                NewRelic.enableFeature(FeatureFlag.NetworkRequests)
                NewRelic.enableFeature(FeatureFlag.HandledExceptions)
                NewRelic.disableFeature(FeatureFlag.DistributedTracing)
                NewRelic.withApplicationToken(applicationToken).start(context)
                NewRelic.setAttribute(ATTRIBUTE_INSTALLED_FROM_STORE, installedFromStore)
            }
        }
    }

    companion object {
        private const val ATTRIBUTE_INSTALLED_FROM_STORE: String = "installedFromStore"

        @JvmStatic
        fun displayPage(pageName: String?) {
            // Null or empty names leave the current interaction name as it was;
            // displayPage("Home") sets "Display Home". Unlike the instance methods, these
            // overloads skip the isEnabled check.
            if (!pageName.isNullOrEmpty()) {
                NewRelic.setInteractionName("Display $pageName")
            }
        }

        @JvmStatic
        fun displayPage(pageType: String?, pageName: String?) {
            // For ("Settings", "Account") this sets "Display Settings - Account". A missing part
            // skips the call instead of writing a partial name.
            if (!pageType.isNullOrEmpty() && !pageName.isNullOrEmpty()) {
                NewRelic.setInteractionName("Display $pageType - $pageName")
            }
        }

        @JvmStatic
        fun displayPage(pageType: String?, pageParent: String?, pageName: String?) {
            if (!pageType.isNullOrEmpty() && !pageParent.isNullOrEmpty() && !pageName.isNullOrEmpty()) {
                NewRelic.setInteractionName("Display $pageType - $pageParent - $pageName")
            }
        }
    }

    fun recordHandledException(throwable: Throwable?, attributes: Map<String, Any>? = null) {
        if (isEnabled && NewRelic.isStarted()) {
            // A null throwable is replaced by a placeholder, so the call still records an event.
            val exception = throwable ?: Throwable("Dummy Throwable: Ignore")
            NewRelic.recordHandledException(exception, attributes)
        }
    }

    fun recordHandledException(e: Throwable) {
        recordHandledException(e, null)
    }
}
