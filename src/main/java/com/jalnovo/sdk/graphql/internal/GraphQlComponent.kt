/*
 * Builds the base plugin's dependency graph from GraphQlModule. The builder needs the registry
 * before build, and inject fills the plugin's @Inject fields.
 */
package com.jalnovo.sdk.graphql.internal

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.graphql.GraphQlPlugin
import com.jalnovo.sdk.internal.graphql.GraphQlModule
import com.jalnovo.sdk.plugin.PluginRegistry

@Component(modules = [
    GraphQlModule::class
])
internal interface GraphQlComponent {
    fun inject(plugin: GraphQlPlugin)

    @Component.Builder
    interface Builder {
        // Makes the given registry injectable into the module's providers.
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder

        fun build(): GraphQlComponent
    }
}
