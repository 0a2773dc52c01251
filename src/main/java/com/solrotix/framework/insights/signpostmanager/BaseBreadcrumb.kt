package com.solrotix.framework.insights.signpostmanager

/**
 * A breadcrumb marks one step, pairing a code with a readable codeName.
 */
interface BaseBreadcrumb {
    /**
     * Use this to assign a number to each breadcrumb. Conventionally, define these star-by-step starting
     * at 0. e.g. CLASS_NAME_FUNCTION_BEGIN = 0 and CLASS_NAME_FUNCTION_END = 1.
     */
    val code: String

    /**
     * should be a readable string that signifies the function that the code is on
     * e.g. NavigationEvent.MAIN_ACTIVITY_ON_CREATE_START
     */
    val codeName: String
}
