/*
 * Lists the three dispatcher kinds that the Dispatcher annotation can name.
 */
package com.solrotix.coroutines

enum class AppDispatchers {
	Default,
	IO,
	Main,
}
