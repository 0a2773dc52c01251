/*
 * Dependency-injection module that supplies the AccessContextUpdater by looking it up as an
 * extension in the injected PluginRegistry.
 */
package com.jalnovo.sdk.session

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.plugin.PluginRegistry

@Module
internal class AccessContextUpdaterModule {
    @Provides
    fun accessContextUpdater(registry: PluginRegistry): AccessContextUpdater = registry.getExtension(AccessContextUpdater::class.java)
}
