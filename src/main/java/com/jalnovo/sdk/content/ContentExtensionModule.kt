package com.jalnovo.sdk.content

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule
import com.jalnovo.sdk.session.AccessTokenProviderModule

/**
 * What the content and bookmark plugins take from the SDK session: service transactions,
 * configuration, converters, session renewal and access tokens. It declares no bindings of its
 * own.
 */
@Module(includes = [DefaultExtensionModule::class, AccessTokenProviderModule::class])
interface ContentExtensionModule
