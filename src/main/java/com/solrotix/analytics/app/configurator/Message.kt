/*
 * Commands queued to the configuration manager's actor, which handles them one at a time in send
 * order.
 */
package com.solrotix.analytics.app.configurator

import com.solrotix.analytics.app.configurator.data.AppConfigData

internal sealed interface Message {
    /**
     * Merged into the current configuration, which then goes to every registered tracker.
     */
    data class ConfigurationChange(val updateConfiguration: AppConfigData) : Message
    data class RegisterAppConfigProvider(val appConfigProvider: AppConfigProvider) : Message
    data class RegisterTracker(val tracker: NotifyTracker) : Message
}
