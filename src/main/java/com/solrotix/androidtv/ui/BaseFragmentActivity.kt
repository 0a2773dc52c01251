package com.solrotix.androidtv.ui

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solrotix.bus.Bus
import com.solrotix.deeplink.DeepLinkMessage
import com.solrotix.logging.Loggable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Returns the [FragmentActivity] this context is or wraps, or null if there is none.
 *
 * This method is handy when you want to call the Activity's members from a Fragment:
 *
 * ```
 * context?.findFragmentActivity()?.startActivity(intent)
 * ```
 */
fun Context.findFragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> this.baseContext.findFragmentActivity()
    else -> null
}

/**
 * Base of the app's screens. While the screen is in the foreground it takes the deep links sent
 * on the [Bus] (a [DeepLinkMessage], e.g. from the deep-link receiver) and hands each to
 * [handleDeepLink]; by default that opens the link in the player through [uiProvider].
 */
abstract class BaseFragmentActivity : FragmentActivity(), Loggable {

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var uiProvider: BaseAndroidUiProvider

    private var deepLinkDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiProvider.enableNewRelic()
    }

    override fun onResume() {
        super.onResume()
        deepLinkDisposable?.dispose()
        deepLinkDisposable = bus.listen(DeepLinkMessage::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { message -> handleDeepLink(message.deepLink) }
    }

    override fun onPause() {
        // Deep links that arrive while another screen is in front are that screen's to handle.
        deepLinkDisposable?.dispose()
        deepLinkDisposable = null
        super.onPause()
    }

    open fun handleDeepLink(deepLink: String) {
        uiProvider.handleDeeplink(deepLink)
    }
}
