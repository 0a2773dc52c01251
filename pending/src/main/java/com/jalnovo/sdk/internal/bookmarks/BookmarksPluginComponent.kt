/*
 * Dagger component that builds the bookmark plugin's object graph from the content extension and
 * bookmark modules. The builder takes the Android context and plugin registry as bound instances.
 */
package com.jalnovo.sdk.internal.bookmarks

import android.content.Context

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.bookmarks.BookmarkPlugin
import com.jalnovo.sdk.content.ContentExtensionModule
import com.jalnovo.sdk.plugin.PluginRegistry

@Component(
    modules = [ContentExtensionModule::class, BookmarkModule::class]
)
interface BookmarksPluginComponent {
    /**
     * Fills in the injected members of the given plugin.
     */
    fun inject(bookmarkPlugin: BookmarkPlugin)

    @Component.Builder
    interface Builder {
        fun build(): BookmarksPluginComponent

        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder
    }
}
