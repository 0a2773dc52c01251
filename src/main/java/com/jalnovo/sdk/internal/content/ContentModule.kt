package com.jalnovo.sdk.internal.content

import com.fentatia.shadow.dagger.Module

/**
 * The content plugin's own bindings (client, extension and APIs come from their constructors);
 * it declares none beyond them.
 */
@Module
internal interface ContentModule
