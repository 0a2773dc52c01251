package com.evtetec.data.analytics.common;

/**
 * Priority of a queued event; builders default to MEDIUM and media heartbeats use HIGH.
 * The order of the constants is from lowest to highest, so compareTo() ranks them.
 */
public enum Priority {

    LOW,
    MEDIUM,
    HIGH

}
