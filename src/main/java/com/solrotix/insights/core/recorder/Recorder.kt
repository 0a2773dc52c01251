/*
 * Marker interface shared by every recorder kind; it declares no members.
 */
package com.solrotix.insights.core.recorder

interface Recorder
