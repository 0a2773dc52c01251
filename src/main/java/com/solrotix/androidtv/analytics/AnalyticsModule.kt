/*
 * Assembles the analytics pieces the app wires together: trackers that send events out, publishers
 * that expose current account, entitlement, identity, advertising and session values, and the
 * broker that joins them. Each publisher is an anonymous object whose getters read their source on
 * every access, so readers get current values rather than a snapshot taken when the publisher was
 * built. The broker receives all trackers, lifecycle trackers and publishers as sets, together
 * with an application-scoped coroutine scope and the default dispatcher. The providers take
 * everything they need as parameters and keep no state of their own.
 */
package com.solrotix.androidtv.analytics

import android.app.Application
import com.solrotix.account.AccountRepository
import com.solrotix.advertising.AdvertisingUtils
import com.solrotix.analytics.adobe.AdobeAnalyticsTracker
import com.solrotix.analytics.app.publisher.AdvertisingAnalyticsDataPublisher
import com.solrotix.analytics.app.publisher.CommerceAnalyticsDataPublisher
import com.solrotix.analytics.app.publisher.DsAnalyticsDataPublisher
import com.solrotix.analytics.app.publisher.DsAnalyticsPublisherData
import com.solrotix.analytics.app.publisher.MvpdAnalyticsDataPublisher
import com.solrotix.analytics.app.publisher.OneIdAnalyticsDataPublisher
import com.solrotix.analytics.broker.AnalyticsBroker
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver
import com.solrotix.analytics.comscore.ComscoreAnalyticsTracker
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.kochava.KochavaAnalyticsTracker
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker
import com.solrotix.analytics.vision.VisionAnalyticsTracker
import com.solrotix.androidtv.R
import com.solrotix.androidtv.ui.event.TileClickAnalyticsHandler
import com.solrotix.configuration.analytics.AnalyticsConfigRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.core.dssdk.DssSession
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.coroutines.ApplicationScope
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.fan.FavoritesRepository
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Watchespn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

object AnalyticsModule {

    /**
     * The app id comes from a string resource, and the debug flag is passed through unchanged.
     */
    fun provideAdobeAnalyticsTracker(application: Application, debug: Boolean): AdobeAnalyticsTracker =
        AdobeAnalyticsTracker(application, application.getString(R.string.adobe_mobile_experience_app_id), debug)

    fun provideComscoreTracker(
        application: Application,
        featureRepository: FeatureConfigRepository,
    ): ComscoreAnalyticsTracker =
        ComscoreAnalyticsTracker(application) {
            // Passed as a lambda, so the Comscore id is read when the tracker calls it rather than
            // when this provider runs.
            featureRepository.comscoreId
        }

    fun provideKochavaTracker(
        application: Application,
        analyticsConfigRepository: AnalyticsConfigRepository,
    ): KochavaAnalyticsTracker =
        KochavaAnalyticsTracker(
            application,
            {
                // Both values are lambdas, so a change to the enabled flag or the GUID in the
                // config repository is seen on the tracker's next call.
                analyticsConfigRepository.isKochavaTrackingEnabled
            },
            {
                analyticsConfigRepository.kochavaGuid
            },
        )

    fun provideVisionAnalyticsTracker(
        application: Application,
        watchEspn: Watchespn,
        accountRepository: AccountRepository,
        entitlementManager: EntitlementManager,
        featureConfigRepository: FeatureConfigRepository,
    ): VisionAnalyticsTracker =
        VisionAnalyticsTracker(application, watchEspn, accountRepository, entitlementManager, featureConfigRepository)

    fun provideMvpdAnalyticsDataPublisher(
        accountRepository: AccountRepository,
        entitlementManager: EntitlementManager,
    ): AnalyticsDataPublisher =
        object : MvpdAnalyticsDataPublisher {
            override val isIspAuthenticated: Boolean
                get() = accountRepository.isIpAuthenticated
            override val isMvpdAuthenticated: Boolean
                get() = accountRepository.isMvpdAccountLoggedIn
            // The safe call keeps null as null, and ifEmpty maps an empty string to null as well,
            // so "" gives null and "abc" gives "abc". The name below is handled the same way.
            override val mvpdId: String?
                get() = accountRepository.mvpdAnalyticsId?.ifEmpty { null }
            override val mvpdName: String?
                get() = accountRepository.mvpdName?.ifEmpty { null }
            // An empty upstream ID is turned into null.
            override val mvpdUpstreamUserId: String?
                get() = accountRepository.upstreamUserId.ifEmpty { null }
            // Rebuilt from the entitlement manager on every read, as are the category codes below.
            override val productSubscriptions: String?
                get() = entitlementManager.buildProductSubscriptions()
            override val categoryCodes: String?
                get() = entitlementManager.buildCategoryCodes()
        }

    fun provideOndIdAnalyticsDataPublisher(
        favoritesRepository: FavoritesRepository,
        oneIdRepository: OneIdRepository,
        watchespn: Watchespn,
    ): AnalyticsDataPublisher =
        object : OneIdAnalyticsDataPublisher {
            // When OneID reports a login, the OneID swid is used. Otherwise the Watchespn swid is
            // used, and orEmpty turns a null there into "" so the property stays non-null.
            override val swid: String
                get() = if (oneIdRepository.isOneIdLoggedIn()) oneIdRepository.oneIdSwid else watchespn.getSwid().orEmpty()
            override val loggedIn: Boolean
                get() = oneIdRepository.isOneIdLoggedIn()
            // Asks the favorites repository on every read, so adding or removing favorites changes
            // the published flag.
            override val hasFavorites: Boolean
                get() = favoritesRepository.hasAnyFavorites()
        }

    fun provideCommerceAnalyticsDataPublisher(
        accountRepository: AccountRepository,
        entitlementManager: EntitlementManager,
    ): AnalyticsDataPublisher =
        object : CommerceAnalyticsDataPublisher {
            // Entitlements come from the account, while providers and the subscription flags come
            // from the entitlement manager.
            override val entitlements: Set<String>
                get() = accountRepository.dtcEntitlements
            override val providers: Set<String>
                get() = entitlementManager.getActiveProviders()
            override val hasSubscriptions: Boolean
                get() = entitlementManager.hasSubscriptions
            override val hasActiveSubscriptions: Boolean
                get() = entitlementManager.hasActiveSubscriptions
            override val hasBundledSubscriptions: Boolean
                get() = entitlementManager.hasBundledSubscriptions
        }

    fun provideAdvertisingAnalyticsDataPublisher(advertisingUtils: AdvertisingUtils): AnalyticsDataPublisher =
        object : AdvertisingAnalyticsDataPublisher {
            // Null is published as is when the advertising utilities have no id.
            override val advertisingId: String?
                get() = advertisingUtils.advertisingId
        }

    fun provideDsAnalyticsDataPublisher(dssSession: DssSession): AnalyticsDataPublisher =
        object : DsAnalyticsDataPublisher, Loggable {
            // Any failure, whether from the session call or from building the data, is caught and
            // yields null, so callers see no data rather than an exception.
            override suspend fun dsAnalyticsData(): DsAnalyticsPublisherData? =
                try {
                    // doOnError only logs; the error still reaches await, which throws it into the
                    // catch below, so one failure is logged twice.
                    dssSession
                        .getSessionInfo(true)
                        .doOnError { error("Error Getting DS Session Info", it) }
                        .await()
                        .let { session ->
                            DsAnalyticsPublisherData(session.device.id, session.sessionId, session.account?.id)
                        }
                } catch (e: Throwable) {
                    // error comes from Loggable, which this object implements for that reason.
                    error("Error Building DS Analytics Data", e)
                    null
                }
        }

    fun provideAnalyticsBroker(
        @ApplicationScope coroutineScope: CoroutineScope,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        analyticsTrackers: Set<@JvmSuppressWildcards AnalyticsTracker>,
        lifecycleAnalyticsTrackers: Set<@JvmSuppressWildcards LifecycleAnalyticsTracker>,
        analyticsDataPublishers: Set<@JvmSuppressWildcards AnalyticsDataPublisher>,
        analyticsBrokerObserver: AnalyticsBrokerObserver,
    ): AnalyticsBroker =
        AnalyticsBroker(
            analyticsTrackers,
            lifecycleAnalyticsTrackers,
            analyticsDataPublishers,
            coroutineScope,
            appCoroutineDispatchers.default,
            analyticsBrokerObserver,
        )

    fun provideTileClickAnalyticsHandler(analyticsEventTracker: AnalyticsEventTracker) = TileClickAnalyticsHandler(analyticsEventTracker)
}
