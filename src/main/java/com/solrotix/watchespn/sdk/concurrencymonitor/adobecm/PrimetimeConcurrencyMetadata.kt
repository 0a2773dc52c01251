package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm

import android.os.Build
import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyLocationProvider
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencyMetadataKey
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.PrimetimeConcurrencyConfig
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogD
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogE
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogV
import com.solrotix.watchespn.sdk.concurrencymonitor.extensions.saltedSha256
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "PrimetimeConcurrencyMeta"
private const val CONTRACT_TYPE = "premium"
/**
 * Salt for hashing the IP address sent as Ship. Changing it changes every hashed value the server
 * receives.
 */
private const val SALT = "SALT_PLACEHOLDER"

/**
 * This class is meant to supervise the collection and mapping of metadata for use in a content
 * session.
 *
 * @param platform The platform used for Concurrency `ApplicationPlatform`
 * @param isHandheld Whether the user is currently on a handheld device or not.
 * @param config The default Concurrency configuration ([PrimetimeConcurrencyConfig])
 * @param service The Concurrency service implementation
 * @param concurrencyLocationProvider Provides the device's IP address and current region code
 * @property hasFetchedMetadataKeys Flag signaling that we've fetched the metadata dictionary from
 *      Concurrency server
 * @property metadataKeys Dictionary of valid metadata mapping for use in Concurrency initilization.
 */
internal class PrimetimeConcurrencyMetadata(
    private val platform: String,
    private val isHandheld: Boolean,
    private val config: PrimetimeConcurrencyConfig,
    private val service: PrimetimeConcurrencyService,
    private val concurrencyLocationProvider: ConcurrencyLocationProvider?
) {

    /**
     * Set only by a successful response and never reset. A later failed refresh keeps the earlier
     * keys and stays ready.
     */
    private var hasFetchedMetadataKeys = false
    private var metadataKeys = emptyList<ConcurrencyMetadataKey>()

    /**
     * Invoked to `refresh` the possible set of concurrency metadata keys.
     */
    private fun fetch(callback: Callback<List<String>>) {
        // The request is asynchronous. The callback runs after the response arrives, not before
        // this returns.
        service.fetchMetadataKeys(service.createHeaderAuth(config.applicationId)).enqueue(callback)
    }

    /**
     * Check if we're ready for creating a concurrency session or not. This is determined by whether
     * we've successfully fetched/refreshed the metadata keys to use for the session.
     */
    fun isReady() = hasFetchedMetadataKeys

    /**
     * This method checks whether the current session metadata map is ready for use.
     *
     * @return A `Boolean` indicating whether the current metadata map is ready for use or not.
     */
    fun isValid(sessionMetadataMap: Map<ConcurrencyMetadataKey, String>): Boolean {
        // map drops keys whose value is null and never adds extra ones, so a shorter result means
        // a value is missing. For example, 5 keys with a null region give 4 entries, which is
        // invalid. With no keys fetched, any map is valid once ready.
        return isReady() && map(sessionMetadataMap).count() >= metadataKeys.count()
    }

    /**
     * This `refresh` will fetch the current metadata keys from the Concurrency server.
     *
     * @param refreshCallback Provides the status of the operation:
     *     * `True` for successfully fetching the keys from the server;
     *     * `False` for otherwise.
     */
    fun refresh(refreshCallback: (success: Boolean) -> Unit) {
        fetch(object : Callback<List<String>> {
            override fun onFailure(call: Call<List<String>>, t: Throwable) {
                // A network failure reports false and leaves the keys and ready flag unchanged.
                cmLogE(TAG, " Metadata Keys Failed - ${t.message}")
                refreshCallback.invoke(false)
            }

            override fun onResponse(
                call: Call<List<String>>,
                response: Response<List<String>>
            ) {
                cmLogD(TAG, " Metadata Keys Success - ${response.code()}")
                // A non-2xx status counts as failure and changes nothing.
                if (response.isSuccessful) {
                    cmLogV(TAG, "Metadata Keys Success")

                    // A successful response with no body becomes an empty key list and still marks
                    // the metadata ready.
                    val incomingMetadataKeys = response.body() ?: emptyList()

                    // Names without a matching enum constant are ignored. The order follows the
                    // enum, not the server's list.
                    this@PrimetimeConcurrencyMetadata.metadataKeys = ConcurrencyMetadataKey.values()
                        .filter { incomingMetadataKeys.contains(it.attributeName) }
                    this@PrimetimeConcurrencyMetadata.hasFetchedMetadataKeys = true

                    refreshCallback.invoke(true)
                } else {
                    refreshCallback.invoke(false)
                }
            }
        })
    }

    /**
     * This method provides a mapped set of metadata values for use in a created Concurrency session.
     *
     * @param sessionMetadataMap A map/hash of provided metadata to be used for initializing a
     *      Concurrency session.
     *
     * @return Returns the [metadataKeys]-backed mapped set of metadata providers from the
     *      [sessionMetadataMap].
     */
    fun map(sessionMetadataMap: Map<ConcurrencyMetadataKey, String>): Map<String, String> {
        // Keys with a fixed source ignore the caller's map. Only the remaining keys are read from
        // sessionMetadataMap.
        return metadataKeys.mapNotNull { concurrencyMetadataKey ->
            when (concurrencyMetadataKey) {
                ConcurrencyMetadataKey.ApplicationId -> config.applicationId
                ConcurrencyMetadataKey.ApplicationPlatform -> platform
                ConcurrencyMetadataKey.MobileDevice -> isHandheld.toString()
                ConcurrencyMetadataKey.OsName -> platform
                // Manufacturer and model joined by one space.
                ConcurrencyMetadataKey.DeviceModel -> "${Build.MANUFACTURER} ${Build.MODEL}"
                ConcurrencyMetadataKey.ProgrammerName -> config.programmer
                ConcurrencyMetadataKey.ContractType -> CONTRACT_TYPE
                ConcurrencyMetadataKey.Region -> concurrencyLocationProvider?.region
                // The raw IP address is never put in the map. Only its saltedSha256 result is.
                ConcurrencyMetadataKey.Ship ->
                    concurrencyLocationProvider?.ipAddress.saltedSha256(SALT)
                else -> sessionMetadataMap[concurrencyMetadataKey]
            }?.let { value -> Pair(concurrencyMetadataKey.attributeName, value) }
        }.toMap()
    }
}
