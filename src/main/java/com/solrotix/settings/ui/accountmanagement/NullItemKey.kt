package com.solrotix.settings.ui.accountmanagement

/**
 * Default per-item value for list items: none.
 */
internal object NullItemKey : (Any) -> Any? {
    /**
     * Every item maps to null, whatever its value.
     */
    override fun invoke(item: Any): Any? = null
}
