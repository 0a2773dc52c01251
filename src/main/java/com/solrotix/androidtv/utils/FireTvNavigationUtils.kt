/*
 * Implements NavigationUtils with explicit intents for the affiliate login, stream picker and page
 * controller screens, and starts the login guidance flow directly instead of returning an intent.
 */
package com.solrotix.androidtv.utils

import android.content.Context
import android.content.Intent

import com.solrotix.androidtv.page.PageControllerActivity
import com.solrotix.androidtv.ui.AffiliateLoginGuidanceActivity
import com.solrotix.androidtv.ui.OneIdLoginCodeGuidanceStepFragment
import com.solrotix.androidtv.ui.OneIdLoginGuidanceActivity
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.video.streampicker.StreamPickerScreenActivity

class FireTvNavigationUtils : NavigationUtils {
    override fun buildAffiliateLoginIntent(context: Context): Intent {
        return Intent(context, AffiliateLoginGuidanceActivity::class.java)
    }

    override fun buildStreamPickerIntent(context: Context): Intent {
        return Intent(context, StreamPickerScreenActivity::class.java)
    }

    /**
     * initialTab may be null or empty and is stored unchanged under extra_initial_page_id, so
     * callers passing no tab still get the extra set, with a null value.
     */
    override fun buildPageControllerIntent(context: Context, initialTab: String?): Intent {
        val intent = Intent(context, PageControllerActivity::class.java)
        intent.putExtra("extra_initial_page_id", initialTab)
        return intent
    }

    override fun startLoginGuidanceActivity(context: Context) {
        // Launches immediately with a fixed unknown source and the paywall start point, whatever
        // screen actually called it.
        OneIdLoginGuidanceActivity.startActivity(context, "unknown", OneIdLoginCodeGuidanceStepFragment.StartedFrom.PAYWALL)
    }
}
