/*
 * Opens a promo on Fire TV. buildPromoIntent asks the package manager for a leanback launch intent
 * for the package named by the promo's linkUrl, and if there is none it builds an Amazon store
 * view intent instead. launchPromoIntent starts that intent, and if starting fails it logs the
 * error and finishes the activity. startPromoActivity chains the two calls.
 */
package com.solrotix.androidtv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solrotix.data.packages.PostPurchaseScreen
import com.solrotix.logging.Loggable
import com.solrotix.logging.error

class FireTvPromoUtils : PromoUtils, Loggable {
    companion object {
        /**
         * %s is filled with the promo linkUrl, and a null linkUrl becomes the text "null".
         */
        private const val BASE_STORE_URL = "amzn://apps/android?p=%s"
    }

    /**
     * Launches the promo package if it is installed, otherwise opens its page in the Amazon store
     */

    override fun startPromoActivity(activity: Activity, postPurchaseScreen: PostPurchaseScreen) {
        launchPromoIntent(activity, buildPromoIntent(activity, postPurchaseScreen))
    }

    override fun buildPromoIntent(context: Context, postPurchaseScreen: PostPurchaseScreen): Intent {
        // A null promo or linkUrl skips the lookup and leaves promoIntent null, so the store
        // branch below runs.
        var promoIntent = postPurchaseScreen.promo?.linkUrl?.let {
            context.packageManager.getLeanbackLaunchIntentForPackage(postPurchaseScreen.promo?.linkUrl ?: "")
        }

        if (promoIntent != null) {
            promoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            promoIntent = Intent(Intent.ACTION_VIEW)
            promoIntent.data = Uri.parse(String.format(BASE_STORE_URL, postPurchaseScreen.promo?.linkUrl))
        }

        return promoIntent
    }

    override fun launchPromoIntent(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            error("Error Starting Promo Activity", e)
            activity.finishAfterTransition()
        }
    }
}
