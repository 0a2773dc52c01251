package com.solrotix.watchespn.sdk;

import java.util.List;

/**
 * Result of an airings request.
 */
public interface AiringsCallback {
    void onSuccess(List<Airing> airings);

    void onFailure(String errorMessage);
}
