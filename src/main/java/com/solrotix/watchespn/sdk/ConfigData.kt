/*
 * Holds one immutable set of configuration values, visible only inside this module.
 */
package com.solrotix.watchespn.sdk

/**
 * As a data class, instances compare by value and copy with changed fields; only comscorePlatform
 * and nielsenDtvrSubbrand accept null.
 */
internal data class ConfigData(
    val comscoreEnabled: Boolean,
    val comscoreAppName: String,
    val comscoreId: String,
    val comscorePlatform: String?,
    val nielsenAppId: String,
    val ePlusAppId: String,
    val nielsenDtvrEnabled: Boolean,
    val nielsenDtvrSubbrand: String?,
    val nielsenVcIdClips: String,
    val nielsenVcId: String,
    val nielsenClientId: String,
    val nielsenConfigEnabled: Boolean,
    val nielsenConfigSfCode: String
)
