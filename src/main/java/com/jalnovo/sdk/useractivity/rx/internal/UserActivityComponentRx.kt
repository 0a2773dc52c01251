/*
 * Dagger component for the Rx user-activity SDK: it joins both user-activity modules, takes a
 * PluginRegistry through its builder and injects a UserActivityPlugin.
 */
package com.jalnovo.sdk.useractivity.rx.internal

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.useractivity.internal.UserActivityModule
import com.jalnovo.sdk.useractivity.rx.UserActivityPlugin

@Component(modules = [UserActivityModuleRx::class, UserActivityModule::class])
interface UserActivityComponentRx {

    @Component.Builder
    interface Builder {

        /**
         * Puts the caller's registry into the graph; build() fails if this was not called first.
         */
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder

        fun build(): UserActivityComponentRx
    }

    fun inject(plugin: UserActivityPlugin)
}
