/*
 * Lists the two platform kinds the SDK tells apart: GOOGLE and AMAZON.
 */
package com.solrotix.watchespn.sdk;

enum PlatformType {
    GOOGLE,
    AMAZON
}
