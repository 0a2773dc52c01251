/*
 * Subclasses the Nielsen AppSdk, forwarding context, appInfo and notifier unchanged while holding
 * two extra read-only values.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import android.content.Context
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import org.json.JSONObject

/**
 * appId and isEPlus are kept on this class only; the AppSdk constructor receives neither.
 */
class NielsenApplicationSdk(
    context: Context,
    appInfo: JSONObject,
    notifier: IAppNotifier,
    val appId: String,
    val isEPlus: Boolean
) : AppSdk(context, appInfo, notifier)
