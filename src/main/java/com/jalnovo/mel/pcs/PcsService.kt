/*
 * Retrofit service interface that PcsAdapter builds; it declares no request methods.
 */
package com.jalnovo.mel.pcs

interface PcsService {
}
