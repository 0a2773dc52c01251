/*
 * Declares the injection graph for the user-activity plugin. The builder must receive a
 * PluginRegistry before build(), and inject then fills UserActivityPlugin's members from
 * UserActivityModule and that registry.
 */
package com.jalnovo.sdk.useractivity.internal

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.useractivity.UserActivityPlugin

@Component(modules = [UserActivityModule::class])
interface UserActivityComponent {
    fun inject(plugin: UserActivityPlugin)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder
        fun build(): UserActivityComponent
    }
}
