/*
 * Carries a single public SWID string and has no logic of its own.
 */
package com.solrotix.watchespn.sdk;

class SwidResponse {

    public String SWID;

}
