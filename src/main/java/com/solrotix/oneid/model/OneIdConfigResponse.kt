/*
 * Models a configuration response that holds either a nested data payload or an error, with every
 * level nullable. The accessor methods walk from data through the ADULT age band and flatten the
 * result into a non-null String or List, so callers never handle the nulls themselves. Errors
 * split into advisory ones, which still count as valid, and all others.
 */
package com.solrotix.oneid.model

private const val ERROR_KEY_CATEGORY_ADVISORY = "ADVISORY"

@Suppress("DataClassShouldBeImmutable")
class OneIdConfigResponse(val data: Data?, val error: Error?) {

    @Suppress("DataClassShouldBeImmutable")
    data class Error(
        val keyCategory: String?,
    )

    @Suppress("DataClassShouldBeImmutable")
    data class Data(
        val marketing: Marketing?,
        val legal: Legal?,
    ) {

        @Suppress("DataClassShouldBeImmutable")
        data class Marketing(
            val ADULT: AgeBand?,
        ) {

            @Suppress("DataClassShouldBeImmutable")
            data class AgeBand(
                val entities: List<Entity>?,
            ) {

                @Suppress("DataClassShouldBeImmutable")
                data class Entity(
                    val text: String?,
                    val code: String?,
                    val textId: String?,
                )
            }
        }

        @Suppress("DataClassShouldBeImmutable")
        data class Legal(
            val ADULT: AgeBand?,
        ) {

            @Suppress("DataClassShouldBeImmutable")
            data class AgeBand(
                val disclosures: List<Disclosure>?,
            ) {

                @Suppress("DataClassShouldBeImmutable")
                data class Disclosure(
                    val disclosureCode: String?,
                )
            }
        }
    }

    fun invalidResponse(): Boolean {
        // No error, or an error with the ADVISORY category, gives false; any other category, null
        // included, gives true.
        return error != null && !isAdvisoryError()
    }

    fun isAdvisoryError(): Boolean {
        return error?.keyCategory == ERROR_KEY_CATEGORY_ADVISORY
    }

    fun getPrimaryMarketingText(): String {
        // Reads only the first entity; an empty list or a null anywhere along the chain gives an
        // empty string.
        return data?.marketing?.ADULT?.entities?.getOrNull(0)?.text ?: ""
    }

    fun getPrimaryMarketingCode(): String {
        return data?.marketing?.ADULT?.entities?.getOrNull(0)?.code ?: ""
    }

    fun getPrimaryMarketingId(): String {
        return data?.marketing?.ADULT?.entities?.getOrNull(0)?.textId ?: ""
    }

    fun getLegalDisclosureCodes(): List<String?> {
        // Order is kept and null codes stay in the list; a broken chain gives an empty list.
        return data?.legal?.ADULT?.disclosures?.map { it.disclosureCode }?.toList() ?: emptyList()
    }
}
