package com.jalnovo.sdk.internal.purchase

import com.fentatia.shadow.dagger.Module

/**
 * The purchase plugin's own module, listed beside the registry-backed extension modules. It
 * declares no bindings of its own: the purchase client and its converters come from those modules
 * and from constructor injection.
 */
@Module
interface PurchaseModule
