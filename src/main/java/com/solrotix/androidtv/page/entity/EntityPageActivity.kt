package com.solrotix.androidtv.page.entity

/**
 * Request code for error results; must differ from any other request code used here.
 */
private const val ERROR_REQUEST_CODE = 7392
