package com.jalnovo.sdk.useractivity.internal

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule
import com.jalnovo.sdk.internal.plugin.SocketManagerExtensionModule
import com.jalnovo.sdk.session.DustExtensionModule
import com.jalnovo.sdk.session.SessionInfoExtensionModule
import com.jalnovo.sdk.useractivity.DefaultUserActivityApi
import com.jalnovo.sdk.useractivity.UserActivityApi

/**
 * The user-activity API and the session extensions it is built on (transactions, telemetry
 * buffers, session info, the edge socket).
 */
@Module(
    includes = [
        DefaultExtensionModule::class,
        DustExtensionModule::class,
        SessionInfoExtensionModule::class,
        SocketManagerExtensionModule::class
    ]
)
class UserActivityModule {
    @Provides
    fun bindUserActivityApi(api: DefaultUserActivityApi): UserActivityApi = api
}
