/*
 * Closed set of three flow-control policies, each carrying the urn string used as its JSON form;
 * the private constructor prevents any other instances.
 */
package com.jalnovo.sdk.sockets

sealed class FlowControlPolicyType private constructor(val urn: String) {

    object unthrottledCustom : FlowControlPolicyType(urn = "urn:dss:event-edge:flow-control:policy:unthrottled-custom")

    object throttled : FlowControlPolicyType(urn = "urn:dss:event-edge:flow-control:policy:throttled")

    object paused : FlowControlPolicyType(urn = "urn:dss:event-edge:flow-control:policy:paused")
}
