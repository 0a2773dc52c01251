package com.solrotix.androidtv.data;

/**
 * Class to allow for common attributes to be extracted for pages of different contents
 */
class DetailResponsePage<T> {
    /**
     * Gson fills this by field name, and it stays null when "contents" is absent.
     */
    public T contents;
}
