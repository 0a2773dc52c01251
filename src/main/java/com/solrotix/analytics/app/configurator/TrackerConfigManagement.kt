package com.solrotix.analytics.app.configurator

import com.solrotix.analytics.app.configurator.Message.ConfigurationChange
import com.solrotix.analytics.app.configurator.Message.RegisterAppConfigProvider
import com.solrotix.analytics.app.configurator.Message.RegisterTracker
import com.solrotix.analytics.app.configurator.data.AppConfigData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.newCoroutineContext

class TrackerConfigManagement(private val scope: CoroutineScope, private val dispatcher: CoroutineDispatcher) {

    private val actorJob by lazy {
        SupervisorJob()
    }

    private val configuratorActor: SendChannel<Message> by lazy {
        // actorJob replaces the scope's Job as the actor's parent, so cancelling the scope does
        // not stop it; shutdown() does.
        val analyticsActorCoroutineContext =
            scope.newCoroutineContext(CoroutineName("Analytics Tracker Config Management Coroutine") + actorJob + dispatcher)
        // With LAZY start the actor begins on the first trySend, not when this object is built.
        scope.actor<Message>(
            analyticsActorCoroutineContext + dispatcher,
            capacity = 1000,
            start = CoroutineStart.LAZY
        ) {

            //Values initialize default until configured so mute function is expected to be applied.
            var configuration = TrackerConfiguration()
            // Only this coroutine touches configuration and trackers, and messages run one at a
            // time, so they need no locking.
            val trackers = mutableListOf<NotifyTracker>()

            for (message in channel) {
                when (message) {
                    is ConfigurationChange -> {
                        //Each change is merged into the current configuration
                        configuration = configuration.updateFrom(message.updateConfiguration)
                        trackers.forEach {
                            it.notifyTracker(configuration)
                        }
                    }

                    is RegisterAppConfigProvider -> {
                        //TODO: Here the configs can be set initially... but it's possible we should use method to get a snapshot on
                        // register to determine config so that we can protect this config manager from the state of AppConfigProvider.
                        message.appConfigProvider.connectWithManager(this@TrackerConfigManagement)
                        // Updates the provider sends after connecting queue behind this message,
                        // so they merge on top of the initial fetch.
                        configuration =
                                configuration.updateFrom(message.appConfigProvider.fetchInitialConfiguration())

                        trackers.forEach {
                            it.notifyTracker(configuration)
                        }
                    }

                    is RegisterTracker -> {
                        trackers.add(message.tracker)
                        // A tracker registered late gets the current configuration at once, or the
                        // defaults if nothing has arrived yet.
                        message.tracker.notifyTracker(configuration)
                    }
                }
            }
        }
    }

    //TODO: Do more than trust everything is registered once
    fun registerTracker(tracker: NotifyTracker) {
        // trySend never suspends; when the 1000-slot buffer is full or the actor is cancelled, the
        // message is dropped.
        configuratorActor.trySend(RegisterTracker(tracker))
    }

    fun updateConfiguration(updateConfiguration: AppConfigData) {
        configuratorActor.trySend(ConfigurationChange(updateConfiguration))
    }

    /**
     * Connects a data source to the tracker configurator. Once it's connected it manages
     * all updates for configurations (of all specificity) for trackers.
     *
     * @param dataSource Call this on all sources of data, for trackers. You can expect multiple calls at once.
     */
    fun registerConfigDataSource(dataSource: AppConfigProvider) {
        configuratorActor.trySend(RegisterAppConfigProvider(dataSource))
    }

    //TODO: Do we protect this from calls by insuring it's used once or do we worry about it when we use?
    fun shutdown() {
        // Cancels the actor; any later trySend fails and its message is dropped.
        actorJob.cancel()
    }
}
