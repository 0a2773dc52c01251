package com.solrotix.androidtv.ui.widget;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ObjectAdapter;

import com.solrotix.data.page.model.ContentSize;
import com.solrotix.data.page.model.ImageFormat;

/**
 * A list row that carries a preferred content size and image format.
 */
public class ContentSizeAndFormatListRow extends ContentSizeListRow {

    protected final ImageFormat imageFormat;

    /**
     * Construct a list row with a header and list of items.
     *
     * @param header      The header for this row.
     * @param adapter     The Adapter backing this row.
     * @param contentSize The preferred size of content items within this list row.
     * @param imageFormat The preferred image format for this list row; must not be null.
     */
    public ContentSizeAndFormatListRow(HeaderItem header, ObjectAdapter adapter, ContentSize contentSize, ImageFormat imageFormat) {
        super(header, adapter, contentSize);

        // Java forces the super call first, so this check runs after the base row is built; a null
        // format fails here with IllegalArgumentException.
        if (imageFormat == null) {
            throw new IllegalArgumentException("imageFormat parameter cannot be null");
        }

        this.imageFormat = imageFormat;
    }

    public ImageFormat getImageFormat() {
        return imageFormat;
    }
}
