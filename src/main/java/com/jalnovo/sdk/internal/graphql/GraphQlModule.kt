package com.jalnovo.sdk.internal.graphql

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule
import com.jalnovo.sdk.session.AccessContextUpdaterModule
import com.jalnovo.sdk.session.AccessTokenProviderModule

/**
 * Bindings of the GraphQL plugins: the registry's extensions (transaction, storage, converters,
 * configuration, session info) and the access token helpers. The Apollo client and manager and
 * the scalar adapter provider are built from these.
 */
@Module(includes = [
    DefaultExtensionModule::class,
    AccessTokenProviderModule::class,
    AccessContextUpdaterModule::class
])
interface GraphQlModule
