/*
 * Public fields for a numeric status plus message and details text, all unvalidated.
 */
package com.solrotix.androidtv.auth.adobepass.model;

public class ErrorResponseBody {
    public int status;
    public String message;
    public String details;
}
