/*
 * Lists workflow ids, each with a multi-location scope flag, and getWorkflow maps an id string
 * back to its Workflow constant.
 */
package com.solrotix.observability.constant

enum class Workflow(
    override val id: String,
    override val hasMultiLocationScope: Boolean
) : BaseWorkflow {

    SERVER_SIDE_AD("ServerSideAd",false),
    CLIENT_SIDE_AD("ClientSideAd",false),
    STARTUP("Startup",false),
    USER_SESSION("UserSession",false),
    CONTAINER("Container",false),
    DEEPLINK("Deeplink",false),
    VIDEO("Video",false),
    VIDEO_EXPERIENCE("VideoExperience",false),
    PAGE_LOAD("PageLoad",false),
    TVE_LOGIN("TveLogin",false),
    ONEID_LOGIN("OneIdLogin",false),
    SUPPORT("Support",false),
    /**
     * Only FAVORITE, EVENTS_AT_EDGE and ACCOUNT_DELETION set hasMultiLocationScope to true.
     */
    FAVORITE("Favorite",true),
    DATA_PRIVACY("DataPrivacy",false),
    EVENTS_AT_EDGE("EventsAtEdge", true),
    /**
     * Ids need not match the constant names: CARD_RENDERING uses "CardRendering2", and
     * ACCOUNT_MANAGEMENT's id contains a space.
     */
    CARD_RENDERING("CardRendering2", false),
    ACCOUNT_DELETION("AccountDeletion", true),
    ACCOUNT_LINK("AccountLink", false),
    ACCOUNT_MANAGEMENT("Account Management", false)
}

fun getWorkflow(
    id: String?
) : Workflow? {
    // Linear scan with an exact, case-sensitive comparison. A null id, an unknown id, or a
    // PaywallWorkflow id such as "CuentoPaywall" all return null.
    for (workflow in Workflow.values()) {
        if (workflow.id == id) {
            return workflow
        }
    }
    return null
}
