/*
 * Dagger module with no bindings, listed by FlexPluginComponent.
 */
package com.jalnovo.sdk.internal.flex

import com.fentatia.shadow.dagger.Module

@Module interface FlexModule
