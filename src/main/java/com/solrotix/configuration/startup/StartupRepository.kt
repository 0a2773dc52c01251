/*
 * Declares startup settings: service URLs and a key, an affiliate-based provider-list URL, a
 * recorded startup timestamp, and a suspend configuration fetch.
 */
package com.solrotix.configuration.startup

interface StartupRepository {
    val fanApiServiceUrl: String
    val experimentUtsServiceUrl: String
    val experimentUtsServiceApiKey: String
    val translationsUrl: String
    val userDataUrl: String
    fun getAdobePassProviderListUrl(affiliate: String?): String
    fun updateLastTimeStartupOccurred()
    val lastTimeStartupOccurred: Long
    suspend fun fetchConfiguration(url: String)
}
