/*
 * Turns the configured side navigation items into page definitions for the UI, and also supplies
 * the provider's logo and name. fetchPages reads the items on the IO dispatcher and picks a
 * landing page. It maps each item to a PageDefinition through the two top-level helpers, tracks an
 * analytics event for content pages, and stores the list in uiState. It then posts
 * NavigationReadyData, or null when no usable page exists. updateProviderUrl runs on its own and
 * writes only the provider fields of the same uiState.
 */
package com.solrotix.ui.navigation

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.PageCreatedAnalyticsEventData
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.feature.SideNavigationItem
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.println
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.R
import com.solrotix.ui.model.PageDefinition
import com.solrotix.ui.model.isPageContent
import com.solrotix.ui.theme.Red_40
import com.solrotix.ui.theme.Yellow_60
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NavigationViewModel(
    private val featureConfigRepository: FeatureConfigRepository,
    private val translationsRepository: TranslationsRepository,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val accountRepository: AccountRepository,
    private val dispatchers: AppCoroutineDispatchers,
    private val authorizationConfigRepository: AuthorizationConfigRepository,
) : ViewModel(), Loggable {

    /**
     * Both methods change this state with update and copy, so each keeps the fields the other one
     * wrote.
     */
    private val _uiState = MutableStateFlow(NavigationUiState())
    val uiState: StateFlow<NavigationUiState> = _uiState.asStateFlow()

    /**
     * Null is posted when no page can be chosen, so observers must treat null as a failed load.
     */
    private val _navigationReadyData = MutableLiveData<NavigationReadyData?>()
    val navigationReadyData: LiveData<NavigationReadyData?> = _navigationReadyData

    fun fetchPages(deeplinkPageId: String?) {
        // This runs off the main thread, which is why the results are published with postValue.
        viewModelScope.launch(dispatchers.io) {
            val sideNavigationItems = featureConfigRepository.getSideNavItems(translationsRepository)
            // The first item flagged as the default landing page wins. If no item is flagged, the
            // first item whose id is page content is used. For example, with items [A(content),
            // B(default)], B is chosen; with [A(content), B] and no flag, A is chosen.
            val initialPageSelected = sideNavigationItems.firstOrNull { it.defaultLandingPage } ?: sideNavigationItems.firstOrNull { it.id.isPageContent() }

            initialPageSelected?.let { initialPage ->
                val pageDefinitions = sideNavigationItems.map { page ->
                    val (iconRes, iconResSelected) = getIcons(page)
                    PageDefinition(
                        id = page.id,
                        title = page.title,
                        indicatorColor = getIndicatorColor(page),
                        iconDrawableRes = iconRes,
                        selectedIconDrawableRes = iconResSelected,
                        pageUrl = page.pageUrl
                    ).also {
                        // The event fires for every content page each time fetchPages runs, so
                        // calling it twice tracks the pages twice.
                        if (it.id.isPageContent()) {
                            analyticsEventTracker.trackEvent(PageCreatedAnalyticsEventData(it.title, it.id))
                        }
                    }
                }
                // defaultPage is always the chosen initial page. startingPage is the page whose id
                // equals deeplinkPageId, and a null or unknown deeplink id falls back to the
                // default.
                pageDefinitions.firstOrNull { it.id == initialPage.id }?.let {
                    // The page list goes into uiState before the ready data is posted, so an
                    // observer reacting to that data can already read the pages.
                    _uiState.update { state -> state.copy(pageDefinitions = pageDefinitions) }
                    _navigationReadyData.postValue(NavigationReadyData(
                        startingPage = pageDefinitions.firstOrNull { page -> page.id == deeplinkPageId } ?: it,
                        defaultPage = it
                    ))
                } ?: _navigationReadyData.postValue(null)
            } ?: run {
                println(LogLevel.ERROR, loggingTag, "No Page Configurations Available")
                _navigationReadyData.postValue(null)
            }
        }
    }

    fun updateProviderUrl() {
        // This uses the scope's default dispatcher, not dispatchers.io as fetchPages does.
        viewModelScope.launch {
            // The logo is shown only for an MVPD login or IP authentication. The provider name is set
            // from mvpdName in either case.
            val providerUrl = if (accountRepository.isMvpdAccountLoggedIn || accountRepository.isIpAuthenticated) {
                // A null abbreviation is passed as an empty string.
                authorizationConfigRepository.getAdobePassProvidorTopNavLogoUrl(
                    accountRepository.mvpdAbbreviation.orEmpty(),
                    false
                )
            } else { null }
            // The provider name is written even when the logo URL is null.
            _uiState.update { it.copy(providerLogoUrl = providerUrl, providerName = accountRepository.mvpdName) }
        }
    }
}

/**
 * The match ignores case, so "Yellow" and "YELLOW" both give Yellow_60. Any other value gives
 * Red_40.
 */
internal fun getIndicatorColor(page: SideNavigationItem): Color = if ("yellow".equals(page.indicatorColor, true)) Yellow_60 else Red_40

/**
 * The first drawable is the unselected icon and the second is the selected one. Matching is
 * case-sensitive, and unknown keys get the same pair as "browse".
 */
internal fun getIcons(page: SideNavigationItem): Pair<Int, Int> = when (page.icon) {
    "browse" -> Pair(R.drawable.icon_content, R.drawable.icon_content_fill)
    "originals" -> Pair(R.drawable.icon_originals, R.drawable.icon_originals_fill)
    "espnplus" -> Pair(R.drawable.icon_espn_plus, R.drawable.icon_espn_plus_fill)
    "home" -> Pair(R.drawable.icon_home, R.drawable.icon_home_fill)
    "search" -> Pair(R.drawable.icon_search, R.drawable.icon_search_fill)
    "settings" -> Pair(R.drawable.icon_settings, R.drawable.icon_settings_fill)
    else -> Pair(R.drawable.icon_content, R.drawable.icon_content_fill)
}
