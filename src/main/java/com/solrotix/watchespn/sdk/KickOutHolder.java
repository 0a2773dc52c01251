package com.solrotix.watchespn.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The times (epoch milliseconds) at which the stream limiter kicked this device out, kept as JSON
 * in its preferences so that repeated kick outs within the provider's window can log the user out.
 */
class KickOutHolder {
    List<Long> kickOutOccurrences = new ArrayList<>();
}
