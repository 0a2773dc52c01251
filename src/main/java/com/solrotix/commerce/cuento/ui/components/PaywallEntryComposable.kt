/*
 * Hosts a wizard paywall as Compose content inside a ComponentActivity. onCreate builds a
 * ComposeView that observes the view model's state and crossfades between screens. Each screen
 * goes to MakeComposable, which either draws PaywallScreen with width-based padding and records
 * analytics, or shows a spinner. A screen-view report is sent when the screen id changes and again
 * each time the app returns from the background; rememberLifecycleEvent detects those returns
 * through AppLifecycleObserver. MakeComposable expects the Compose context to be a
 * ComposePaywallActivity.
 */
package com.solrotix.commerce.cuento.ui.components

import android.os.Parcelable
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.app.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.evtetec.wizard.data.WizardScreen
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.evtetec.wizard.viewmodel.WizardViewModel
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity
import com.solrotix.commerce.cuento.ui.activities.LocalAnalytics
import com.solrotix.mvi.observeState
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

@Parcelize
class PaywallEntryComposable() : WizardEntryUI() {

    @Composable
    fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Int {
        // Counts returns from the background; the count is used as an effect key, not as a
        // lifecycle state.
        val state = remember { mutableStateOf(0) }
        DisposableEffect(lifecycleOwner) {
            // The first ON_START does not raise the count, because no ON_STOP has recorded a
            // background time yet.
            val observer = object : AppLifecycleObserver() {
                override fun onStartFromBackground(secondsInBackground: Long) {
                    super.onStartFromBackground(secondsInBackground)
                    state.value += 1
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removes the observer when it leaves composition or the owner changes, so an old
            // owner no longer raises the count.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // Reading the value during composition makes the caller recompose whenever the count
        // increases.
        return state.value
    }

    override fun onCreate(activity: ComponentActivity, wizardViewModel: WizardViewModel) {
        super.onCreate(activity, wizardViewModel)

        val composeView = ComposeView(activity).apply {
            setContent {
                // The by delegate recomposes this content on each new state, and Crossfade
                // animates only when state.screen changes.
                val state by wizardViewModel.mvi.observeState()
                MaterialTheme {
                    Crossfade(
                        targetState = state.screen,
                        label = "screen crossfade",
                    ) {
                        // Events that are not WizardScreenEvent are dropped without being
                        // forwarded.
                        MakeComposable(screen = it) { event ->
                            if (event is WizardScreenEvent)
                                wizardViewModel.screenEvent(event)
                        }
                    }
                }
            }
        }
        // Replaces any content view the activity already set.
        activity.setContentView(composeView)
    }

    @Composable
    private fun MakeComposable(screen: Parcelable?, onEvent: (Parcelable) -> Unit) {
        // The cast throws ClassCastException if this runs under any other activity.
        val activity = LocalContext.current as ComposePaywallActivity
        CompositionLocalProvider(
            LocalAnalytics provides activity.wizardAnalytics
        ) {
            if (screen is WizardScreen) {
                // Horizontal padding scales with the screen width
                val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                val defaultPadding = (screenWidth.value * 0.0614).dp // about 23.dp when screenWidth is 375.dp

                // Only config version 2 scales the vertical padding; other versions use a fixed 24.dp
                val verticalPadding = when (activity.paywallConfigRepository.configurationVersion) {
                    2 -> defaultPadding
                    else -> 24.dp
                }
                // The first PaddingValues argument is horizontal and the second is vertical.
                PaywallScreen(screen, onEvent, false, PaddingValues(defaultPadding, verticalPadding))
                // These analytics calls run on every recomposition, not once per screen.
                if (screen.skus.isNotEmpty()) {
                    LocalAnalytics.current?.putProducts(screen.skus)
                }
                if (screen.variant.isNotBlank()) {
                    LocalAnalytics.current?.put("regFlowVariant", screen.variant)
                }
                val context = LocalContext.current
                val lifecycleCount = rememberLifecycleEvent()
                // Runs again when the screen id or the count changes; for example, the count going
                // from 0 to 1 after a return from the background resends the report for the same
                // screen. Nothing is sent if analytics or pageName is null.
                LaunchedEffect(screen.id, lifecycleCount) {
                    screen.analytics?.pageName?.let { screenName ->
                        activity.wizardAnalytics.sendReport(context, screenName)
                    }
                }
            } else {
                // Shown for any screen that is not a WizardScreen, including null.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }

    open class AppLifecycleObserver : LifecycleEventObserver {
        /**
         * Zero means no ON_STOP has happened since the last ON_START.
         */
        private var timeAppInBackground: Long = 0

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Example: ON_STOP at 10000 ms and ON_START at 15500 ms give 5500 ms, which
                    // toSeconds truncates to 5.
                    if (timeAppInBackground > 0) {
                        val timeSince =
                            System.currentTimeMillis() - timeAppInBackground
                        val secondsInBackground = TimeUnit.MILLISECONDS.toSeconds(timeSince)
                        onStartFromBackground(secondsInBackground)
                    }
                    // The reset means a later ON_START with no ON_STOP in between does not report
                    // again.
                    timeAppInBackground = 0
                }

                Lifecycle.Event.ON_STOP -> {
                    timeAppInBackground = System.currentTimeMillis()
                    onEnterBackground()
                }

                else -> {}
            }
        }

        /**
         * Hook methods that do nothing by default; subclasses override only the ones they need.
         */
        open fun onEnterBackground() {
            // do nothing
        }

        open fun onStartFromBackground(secondsInBackground: Long) {
            // do nothing
        }
    }
}
