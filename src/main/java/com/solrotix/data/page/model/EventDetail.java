package com.solrotix.data.page.model;

/**
 * The "contents" of an event detail page response. Nothing in the app reads its fields yet.
 */
public class EventDetail {
}
