/*
 * Turns clicks on settings cards into navigation, and shows a banner once an account is linked.
 * onItemClicked casts the clicked item to BaseSetting and dispatches on its concrete type. Every
 * branch first records a page-displayed analytics event under the card's analytics name, then
 * opens the matching screen. Account opens through the caller's result launcher so the caller
 * receives its result, and subscriptions route through AccountState. Captions prefer the system
 * captioning settings and fall back to an in-app screen. The banner text comes from translation
 * keys chosen by the entitlement flag.
 */
package com.solrotix.settings

import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.androidtv.ui.BannerDisplayFragment
import com.solrotix.settings.card.AccountSetting
import com.solrotix.settings.card.BaseSetting
import com.solrotix.settings.card.CaptionSetting
import com.solrotix.settings.card.FavoritesSetting
import com.solrotix.settings.card.HelpSetting
import com.solrotix.settings.card.LegalSetting
import com.solrotix.settings.card.SubscriptionsSetting
import com.solrotix.settings.card.VideoSetting
import com.solrotix.settings.model.AccountState
import com.solrotix.settings.ui.account.AccountActivity
import com.solrotix.settings.ui.captions.CaptionsActivity
import com.solrotix.settings.ui.captions.FireTvCaptionsActivity
import com.solrotix.settings.ui.favorites.FavoritesActivity
import com.solrotix.settings.ui.help.HelpActivity
import com.solrotix.settings.ui.legal.LegalActivity
import com.solrotix.settings.ui.video.VideoSettingsActivity
import com.solrotix.utilities.isAmazonDevice

/**
 * Public request code handed to the subscriptions view, so other code can match results against
 * it.
 */
const val ACCOUNT_REQUEST_CODE = 0x0D
/**
 * Translation keys rather than display text; each entitlement state has one title and subtitle
 * pair resolved through translateString.
 */
private const val ENTITLED_BANNER_TITLE = "ott.prepurchaseReg.entitled.bannerTitle"
private const val ENTITLED_BANNER_SUB_TITLE = "ott.prepurchaseReg.entitled.bannerSubTitle"
private const val UNENTITLED_BANNER_TITLE = "ott.prepurchaseReg.unentitled.bannerTitle"
private const val UNENTITLED_BANNER_SUB_TITLE = "ott.prepurchaseReg.unentitled.bannerSubTitle"

class SettingInteractionMediator(
    private val subscriptionSettingsProvider: SubscriptionSettingsProvider,
    private val settingsProvider: CommonSettingsProvider,
    private val analyticsEventTracker: AnalyticsEventTracker,
) {

    fun onItemClicked(
        activity: FragmentActivity,
        resultLauncher: ActivityResultLauncher<Intent>,
        item: Any
    ) {
        // The cast throws ClassCastException for an item that is not a BaseSetting; a BaseSetting
        // of none of the listed types falls through the when and nothing happens.
        val settingItem = item as BaseSetting
        when (settingItem) {
            is CaptionSetting -> {
                handleCaptionSettingClicked(activity, settingItem)
            }
            is AccountSetting -> {
                handleAccountSettingClicked(activity, resultLauncher, settingItem)
            }
            is SubscriptionsSetting -> {
                handleSubscriptionsSettingClicked(activity, settingItem)
            }
            is HelpSetting -> {
                handleSettingItemClicked<HelpActivity>(activity, settingItem)
            }
            is LegalSetting -> {
                handleSettingItemClicked<LegalActivity>(activity, settingItem)
            }
            is VideoSetting -> {
                handleSettingItemClicked<VideoSettingsActivity>(activity, settingItem)
            }
            is FavoritesSetting -> {
                handleSettingItemClicked<FavoritesActivity>(activity, settingItem)
            }
        }
    }

    /**
     * Launched through the result launcher instead of startActivity, so the callback registered by
     * the caller receives AccountActivity's result; no transition bundle is passed on this path.
     */
    private fun handleAccountSettingClicked(
        activity: FragmentActivity,
        resultLauncher: ActivityResultLauncher<Intent>,
        settingItem: BaseSetting
    ) {
        logAnalyticsEvent(settingItem)
        resultLauncher.launch(Intent(activity, AccountActivity::class.java))
    }

    private fun handleSubscriptionsSettingClicked(
        activity: FragmentActivity,
        settingItem: BaseSetting
    ) {
        logAnalyticsEvent(settingItem)
        // AccountState.getState chooses a state from the subscription provider, and that state
        // opens its subscriptions view with a scene transition bundle and ACCOUNT_REQUEST_CODE.
        AccountState.getState(subscriptionSettingsProvider).openSubscriptionsView(
            activity,
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle(),
            ACCOUNT_REQUEST_CODE
        )
    }

    /**
     * Inline is required for the reified T, which lets T::class.java build an explicit intent; for
     * example, handleSettingItemClicked<HelpActivity> logs the card's event and then starts
     * HelpActivity with a scene transition.
     */
    private inline fun <reified T> handleSettingItemClicked(
        activity: FragmentActivity,
        settingItem: BaseSetting,
    ) {
        logAnalyticsEvent(settingItem)
        val intent = Intent(activity, T::class.java)
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    /**
     * Tries the system captioning settings first; a device with no activity for that action throws
     * ActivityNotFoundException and gets an in-app screen instead.
     */
    private fun handleCaptionSettingClicked(activity: FragmentActivity, settingItem: BaseSetting) {
        logAnalyticsEvent(settingItem)
        try {
            activity.startActivity(
                Intent(Settings.ACTION_CAPTIONING_SETTINGS),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        } catch (e: ActivityNotFoundException) {
            // FireTvCaptionsActivity is used when isAmazonDevice matches Build.MANUFACTURER, and
            // CaptionsActivity in every other case; only ActivityNotFoundException reaches this
            // fallback, and other exceptions propagate.
            if (Build.MANUFACTURER.isAmazonDevice()) {
                activity.startActivity(
                    Intent(activity, FireTvCaptionsActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            } else {
                activity.startActivity(
                    Intent(activity, CaptionsActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            }
        }
    }

    /**
     * Runs before each navigation, so the event is recorded even when the caption fallback runs or
     * the launch fails afterwards.
     */
    private fun logAnalyticsEvent(settingItem: BaseSetting) {
        // Sends the card's analytics name with an empty second argument.
        val data = PageDisplayedAnalyticsEventData(settingItem.analyticsName, "")
        analyticsEventTracker.trackEvent(data)
    }

    /**
     * Shows a banner in the activity's root content container; both strings come from the entitled
     * keys when isDtcEntitled is true, otherwise from the unentitled keys.
     */
    fun displayAccountLinkedBanner(activity: FragmentActivity) {
        // Declared without initializers; Kotlin accepts these vals because each branch assigns
        // both exactly once.
        val title: String
        val subTitle: String
        if (subscriptionSettingsProvider.isDtcEntitled()) {
            title = settingsProvider.translateString(ENTITLED_BANNER_TITLE)
            subTitle = settingsProvider.translateString(ENTITLED_BANNER_SUB_TITLE)
        } else {
            title = settingsProvider.translateString(UNENTITLED_BANNER_TITLE)
            subTitle = settingsProvider.translateString(UNENTITLED_BANNER_SUB_TITLE)
        }

        BannerDisplayFragment.show(activity.supportFragmentManager, android.R.id.content, title, subTitle)
    }
}
