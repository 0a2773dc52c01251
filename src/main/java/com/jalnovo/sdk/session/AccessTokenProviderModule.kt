/*
 * Dependency-injection module that supplies the AccessTokenProvider by looking it up as an
 * extension in the injected PluginRegistry.
 */
package com.jalnovo.sdk.session

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.plugin.PluginRegistry

@Module
internal class AccessTokenProviderModule {
    @Provides
    fun accessTokenProvider(registry: PluginRegistry): AccessTokenProvider = registry.getExtension(AccessTokenProvider::class.java)
}
