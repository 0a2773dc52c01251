/*
 * Builds the content plugin's Dagger graph from the content extension and content modules, and
 * injects dependencies into a ContentPlugin.
 */
package com.jalnovo.sdk.internal.content

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.content.ContentExtensionModule
import com.jalnovo.sdk.content.ContentPlugin
import com.jalnovo.sdk.plugin.PluginRegistry

@Component(modules = [ContentExtensionModule::class, ContentModule::class])
internal interface ContentPluginComponent {

    fun inject(contentPlugin: ContentPlugin)

    @Component.Builder
    interface Builder {
        fun build():ContentPluginComponent
        // The registry must be set before build is called, and it can then be injected into the
        // modules' providers.
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder
    }


}
