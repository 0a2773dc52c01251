package com.solrotix.androidtv.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solrotix.data.packages.PostPurchaseScreen

/**
 * Contract for promo launching: build an intent from any Context, then start it from an Activity,
 * where launchPromoIntent handles start failures itself.
 */
interface PromoUtils {
    /**
     * Entry to launch promo activity
     *
     * @param activity The activity to start up this promo
     * @param postPurchaseScreen data model containing promo data
     */
    fun startPromoActivity(activity: Activity, postPurchaseScreen: PostPurchaseScreen)

    /**
     * Builds intent for promo activity
     *
     * @param context Context to build the intent
     * @param postPurchaseScreen data model containing promo data
     * @return intent to launch promo activity
     */
    fun buildPromoIntent(context: Context, postPurchaseScreen: PostPurchaseScreen): Intent

    /**
     * Launches the promo intent, in a safe fashion to prevent crashing the app.
     */
    fun launchPromoIntent(activity: Activity, intent: Intent)
}
