/*
 * Dagger module with no bindings, so it adds nothing to the component's graph.
 */
package com.jalnovo.sdk.useractivity.rx.internal

import com.fentatia.shadow.dagger.Module

@Module
interface UserActivityModuleRx
