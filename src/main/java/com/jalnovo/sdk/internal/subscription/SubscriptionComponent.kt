/*
 * A Dagger component that wires the extension and API modules and injects their bindings into a
 * SubscriptionPlugin.
 */
package com.jalnovo.sdk.internal.subscription

import com.fentatia.shadow.dagger.BindsInstance
import com.fentatia.shadow.dagger.Component
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.subscription.SubscriptionExtensionModule
import com.jalnovo.sdk.subscription.SubscriptionPlugin

@Component(modules = [SubscriptionExtensionModule::class, SubscriptionApiModule::class])
internal interface SubscriptionComponent {
    fun inject(subscriptionPlugin: SubscriptionPlugin)

    @Component.Builder
    interface Builder {

        // The registry is bound as an instance, so it must be supplied to the builder before build
        // is called.
        @BindsInstance
        fun registry(pluginRegistry: PluginRegistry): Builder

        /**
         * @return the root component providing subscription methods.
         */
        fun build(): SubscriptionComponent
    }
}
