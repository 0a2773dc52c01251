/*
 * Builds the rx plugin's dependency graph from both the rx GraphQlModule and the internal
 * GraphQlModule, with the registry supplied at build time; inject fills the plugin's @Inject
 * fields.
 */
package com.jalnovo.sdk.graphql.rx.internal

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.graphql.rx.GraphQlModule
import com.jalnovo.sdk.graphql.rx.GraphQlPlugin
import com.jalnovo.sdk.plugin.PluginRegistry

@Component(modules = [
    GraphQlModule::class,
    com.jalnovo.sdk.internal.graphql.GraphQlModule::class
])
internal interface GraphQlComponent {
    fun inject(plugin: GraphQlPlugin)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder

        fun build(): GraphQlComponent
    }
}
