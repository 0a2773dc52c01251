/*
 * Implements PageApiMediator by forwarding each read to a repository or the Watchespn instance,
 * looked up on every access with nothing cached. Feature flags come from the feature config, the
 * OneId cookie and swid from the OneId repository, and a separate swid from Watchespn. The page
 * header comes from the page config under the dssSessionToken name. Saving an A/B test cookie both
 * persists it and emits an analytics event.
 */
package com.solrotix.androidtv

import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountAbTestUpdatedEvent
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageApiMediator
import com.solrotix.data.page.model.PageHeader
import com.solrotix.oneid.OneIdRepository
import com.solrotix.watchespn.sdk.Watchespn

class AppPageApiMediatorProvider(
    private val accountRepository: AccountRepository,
    private val featureConfigRepository: FeatureConfigRepository,
    private val pageConfigRepository: PageConfigRepository,
    private val oneIdRepository: OneIdRepository,
    private val watchespn: Watchespn,
    private val analyticsEventTracker: AnalyticsEventTracker
) : PageApiMediator {

    override val continueWatchingProgressUIEnabled: Boolean
        get() = featureConfigRepository.continueWatchingProgressUIEnabled
    override val continueWatchingRowEnabled: Boolean
        get() = featureConfigRepository.continueWatchingRowEnabled
    override val oneIdS2Cookie: String
        get() = oneIdRepository.oneIdS2Cookie
    /**
     * There are two distinct swid values here: oneIdSwid is nullable and comes from the OneId
     * repository, while swid is non-null and comes from Watchespn.
     */
    override val oneIdSwid: String?
        get() = oneIdRepository.oneIdSwid
    override val swid: String
        get() = watchespn.swid
    /**
     * The header is nullable, so callers must handle its absence; it is fetched anew from the page
     * config on each read.
     */
    override val pageHeader: PageHeader?
        get() = pageConfigRepository.getHeaderConfiguration(C.PAGE_API_HEADER_CONFIG_NAME_DSS_SESSION_TOKEN)

    override fun saveAbTestCookieString(cookie: String) {
        // The cookie is saved before the event is tracked, so if the save throws, no
        // AccountAbTestUpdatedEvent is sent.
        accountRepository.saveAbTestCookieString(cookie)
        analyticsEventTracker.trackEvent(AccountAbTestUpdatedEvent(cookie))
    }
}
