/*
 * Pairs an ad's Open Measurement verification vendors with its pod position.
 */
package com.fentatia.player.ads

import com.jalvivik.androidmediaplugin.OpenMeasurementVendor
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition

data class OpenMeasurementAsset(val vendors: List<OpenMeasurementVendor>, val podPosition: PodPosition)
