/*
 * Answers a capability request with a broadcast that tells the Amazon launcher this app's display
 * name, partner id and which activity to open. The receiver reads the OneId login state, and
 * sendAmazonCapabilities uses it to fill either the play extras or the sign-in extras. Both sets
 * point at StartupActivity in this package with FLAG_ACTIVITY_NEW_TASK. Field injection happens in
 * the Hilt base class, so onReceive must call super before it touches oneIdRepository.
 */
package com.solrotix.androidtv.launcher

import android.content.Context
import android.content.Intent

import com.solrotix.startup.presentation.StartupActivity
import com.solrotix.androidtv.R
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Broadcasts this app's capabilities (display name, play or sign-in intent, partner id)
 * to the Amazon launcher.
 */
@AndroidEntryPoint
class CapabilityRequestReceiver : Hilt_CapabilityRequestReceiver(), Loggable {

    /**
     * This field is set by the Hilt base class inside super.onReceive. Reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    @Inject
    lateinit var oneIdRepository: OneIdRepository

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "Entering sendAmazonCapabilities()")
        }
        // The login state is read once per broadcast. For example, if isOneIdLoggedIn returns
        // false, only the SIGNIN_* extras are sent.
        sendAmazonCapabilities(context, oneIdRepository.isOneIdLoggedIn())
    }

    fun sendAmazonCapabilities(
        context: Context,
        isUserSignedIn: Boolean,
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "Entering sendAmazonCapabilities()")
        }

        val intent = Intent().apply {
            // With a package set, the broadcast is delivered only to receivers in the launcher
            // package.
            setPackage(AMAZON_LAUNCHER)
            action = AMAZON_CAPABILITIES
            putExtra(DISPLAY_NAME, context.getString(R.string.app_name))

            // Exactly one group is written: PLAY_* when signed in, SIGNIN_* otherwise. Both groups
            // carry the same action, package, class and flag values and differ only in key names.
            if (isUserSignedIn) {
                putExtra(
                    AMAZON_PLAY_INTENT_ACTION_KEY,
                    INTENT_ACTION_VIEW
                )
                putExtra(
                    AMAZON_PLAY_INTENT_PACKAGE_KEY,
                    context.getPackageName()
                )
                putExtra(
                    AMAZON_PLAY_INTENT_CLASS_KEY,
                    StartupActivity::class.java.name
                )
                // The flag goes in as an Int extra and not as a flag on this broadcast intent.
                putExtra(
                    AMAZON_PLAY_INTENT_FLAG_KEY,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            } else {
                putExtra(
                    AMAZON_SIGN_IN_INTENT_ACTION_KEY,
                    INTENT_ACTION_VIEW
                )
                putExtra(
                    AMAZON_SIGN_IN_INTENT_PACKAGE_KEY,
                    context.getPackageName()
                )
                putExtra(
                    AMAZON_SIGN_IN_INTENT_CLASS_KEY,
                    StartupActivity::class.java.name
                )
                putExtra(
                    AMAZON_SIGN_IN_INTENT_FLAGS_KEY,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            // The partner id comes from the string resources of the gtv module and is added in
            // both branches.
            putExtra(
                AMAZON_PARTNER_ID_KEY,
                context.getString(com.solrotix.gtv.R.string.amazon_partner_id)
            )
        }

        // The broadcast is fire-and-forget, and nothing reads a result from it.
        context.sendBroadcast(intent)
    }

    companion object {
        const val AMAZON_LAUNCHER = "com.amazon.tv.launcher"
        private const val AMAZON_DEBUG_LAUNCHER = "com.amazon.tv.integrationtestonly"

        const val AMAZON_CAPABILITIES = "com.amazon.device.CAPABILITIES"
        private const val DISPLAY_NAME = "amazon.intent.extra.DISPLAY_NAME"
        private const val AMAZON_PARTNER_ID_KEY = "amazon.intent.extra.PARTNER_ID"

        private const val AMAZON_PLAY_INTENT_ACTION_KEY = "amazon.intent.extra.PLAY_INTENT_ACTION"
        private const val AMAZON_PLAY_INTENT_PACKAGE_KEY = "amazon.intent.extra.PLAY_INTENT_PACKAGE"
        const val AMAZON_PLAY_INTENT_CLASS_KEY = "amazon.intent.extra.PLAY_INTENT_CLASS"
        const val AMAZON_PLAY_INTENT_FLAG_KEY = "amazon.intent.extra.PLAY_INTENT_FLAGS"

        private const val AMAZON_SIGN_IN_INTENT_ACTION_KEY =
            "amazon.intent.extra.SIGNIN_INTENT_ACTION"
        private const val AMAZON_SIGN_IN_INTENT_PACKAGE_KEY =
            "amazon.intent.extra.SIGNIN_INTENT_PACKAGE"
        private const val AMAZON_SIGN_IN_INTENT_CLASS_KEY =
            "amazon.intent.extra.SIGNIN_INTENT_CLASS"
        private const val AMAZON_SIGN_IN_INTENT_FLAGS_KEY =
            "amazon.intent.extra.SIGNIN_INTENT_FLAGS"
        /**
         * This value equals Intent.ACTION_VIEW and is sent as a String extra.
         */
        private const val INTENT_ACTION_VIEW = "android.intent.action.VIEW"
    }
}
