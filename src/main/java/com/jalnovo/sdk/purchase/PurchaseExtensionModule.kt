/*
 * An empty module interface whose only effect is its includes list, so installing it brings in the
 * bindings of all four listed modules together.
 */
package com.jalnovo.sdk.purchase

import com.fentatia.shadow.dagger.Module
import com.jalnovo.sdk.internal.plugin.DefaultExtensionModule
import com.jalnovo.sdk.internal.purchase.PurchaseModule
import com.jalnovo.sdk.session.AccessContextUpdaterModule
import com.jalnovo.sdk.session.AccessTokenProviderModule

@Module(includes = [DefaultExtensionModule::class, AccessTokenProviderModule::class, AccessContextUpdaterModule::class, PurchaseModule::class])
interface PurchaseExtensionModule
