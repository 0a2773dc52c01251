/*
 * Dagger component that injects a FlexPlugin using the flex, session, access-context and dust
 * extension modules. The builder must have the PluginRegistry bound before build().
 */
package com.jalnovo.sdk.internal.flex

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.flex.FlexPlugin
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.session.AccessContextUpdaterModule
import com.jalnovo.sdk.session.DustExtensionModule
import com.jalnovo.sdk.session.SessionExtensionModule

@Component(modules = [
    FlexModule::class,
    SessionExtensionModule::class,
    AccessContextUpdaterModule::class,
    DustExtensionModule::class])
internal interface FlexPluginComponent {

    fun inject(contentPlugin: FlexPlugin)

    @Component.Builder
    interface Builder {
        fun build(): FlexPluginComponent

        // Binds the registry as an instance so the listed modules can depend on it.
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder
    }
}
