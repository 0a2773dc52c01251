/*
 * Application class Hilt uses as its dependency root.
 */
package com.solrotix.androidtv

import androidx.lifecycle.DefaultLifecycleObserver
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TvApplication : Hilt_TvApplication(), DefaultLifecycleObserver
