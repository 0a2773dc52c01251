/*
 * Records the app's baseline profile compilation status as an insights trace, storing the result
 * code as an attribute, and logs a readable message on loggable builds. The work runs on the IO
 * dispatcher inside the activity's lifecycle scope, so it is cancelled along with the activity. If
 * the context is not a FragmentActivity, nothing runs and no trace is started.
 */
package com.solrotix.androidtv.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.profileinstaller.ProfileVerifier

import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.insights.startup.BaselineProfileInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import kotlinx.coroutines.launch

class BaselineProfileUtils(
    private val context: Context,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val baselineProfileInsights: BaselineProfileInsights
): Loggable {

    fun baselineProfileStatus() {
        (context as? FragmentActivity)?.lifecycleScope?.launch(coroutineDispatchers.io) {
            baselineProfileInsights.start()
            // get() blocks until the future resolves, so this call is kept off the main thread by
            // the IO dispatcher.
            val compilationState = ProfileVerifier.getCompilationStatusAsync().get()
            // Result codes as reported by ProfileVerifier.CompilationStatus
            when (compilationState.profileInstallResultCode) {
                0 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Baseline Profile not found")

                1 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Compiled with profile")

                2 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Enqueued for compilation")

                3 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: App was installed through Play store")

                65536 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: PackageName not found")

                131072 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Cache file exists but cannot be read")

                196608 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Can't write cache file")

                // Any code not matched here falls through to the generic message below, and its
                // raw value is still recorded.
                262144 ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Unsupported API Version for ProfileVerifier")

                else ->
                    if (isLoggableBuildType()) println(LogLevel.INFO, loggingTag, "ProfileInstaller: Profile not compiled or enqueued")
            }
            // The raw numeric code is stored as text, so the insights data stays exact even when
            // the log message is generic.
            baselineProfileInsights.putAttribute("baseline_profile_status", compilationState.profileInstallResultCode.toString())
            // The trace is stopped as successful even for error codes; only an exception from
            // get() skips this and leaves the trace open.
            baselineProfileInsights.successfulStop()
        }
    }
}
