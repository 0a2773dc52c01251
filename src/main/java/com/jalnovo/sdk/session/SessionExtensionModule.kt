package com.jalnovo.sdk.session

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule

/**
 * The session services a plugin component needs (service transactions, configuration,
 * converters, session renewal) and the session's access tokens, all from the plugin registry.
 * It declares no bindings of its own.
 */
@Module(includes = [DefaultExtensionModule::class, AccessTokenProviderModule::class])
internal interface SessionExtensionModule
