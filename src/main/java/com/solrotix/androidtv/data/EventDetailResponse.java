/*
 * Holds a page whose contents are an EventDetail.
 */
package com.solrotix.androidtv.data;

import com.solrotix.data.page.model.EventDetail;

class EventDetailResponse {
    public DetailResponsePage<EventDetail> page;
}
