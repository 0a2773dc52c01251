/*
 * Runtime-retained annotation whose single value picks one AppDispatchers kind.
 */
package com.solrotix.coroutines

@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val dispatcher: AppDispatchers)
