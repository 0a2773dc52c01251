package com.jalnovo.sdk.configuration

/**
 * Chooses which backend environment the SDK interacts with.
 */
enum class Environment {
    /** Interacts with the pre-production QA environment */
    QA,

    /** Interacts with the production environment */
    PROD,

    MOCK,

    RAPID
}
