package com.solrotix.watchespn.sdk;

/**
 * POJO For Maintain Session Response. Everything it needs (status, message, blackout, the
 * authorization cookie name) comes from BaseSessionResponse.
 */
class MaintainSessionResponse extends BaseSessionResponse {
}
