package com.jalnovo.sdk.session

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.plugin.PluginRegistry

/**
 * The session's [SessionInfoExtension] (cached session, feature flags, server time), taken from
 * the plugin registry.
 */
@Module
class SessionInfoExtensionModule {
    @Provides
    fun sessionInfoManager(registry: PluginRegistry): SessionInfoExtension =
        registry.getExtension(SessionInfoExtension::class.java)
}
