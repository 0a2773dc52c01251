/*
 * Declares the plugin entry point that runs a flex execution from options.
 */
package com.jalnovo.sdk.flex

import com.jalnovo.sdk.plugin.PluginApi
import io.reactivex.Single

/**
 * Flex API.
 */
interface FlexApi : PluginApi {
    fun execute(flexOptions: FlexOptions): Single<ExecutionResponse>
}
