/*
 * Turns the guidance_license layout into a typed holder with a RelativeLayout container around the
 * guidance title, breadcrumb, description and icon. inflate creates the layout detached, attaches
 * it to the parent only on request, and hands the root to bind. bind looks up five children by ID
 * and either returns all of them or throws naming the first missing one.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrotix.settings.R;

public final class GuidanceLicenseBinding {
    private final FrameLayout rootView;
    public final TextView guidanceBreadcrumb;
    public final RelativeLayout guidanceContainer;
    public final TextView guidanceDescription;
    public final ImageView guidanceIcon;
    public final TextView guidanceTitle;

    public View getRoot() {
        return this.getRootView();
    }

    private GuidanceLicenseBinding(FrameLayout rootView, TextView guidanceBreadcrumb, RelativeLayout guidanceContainer, TextView guidanceDescription, ImageView guidanceIcon, TextView guidanceTitle) {
        this.rootView = rootView;
        this.guidanceBreadcrumb = guidanceBreadcrumb;
        this.guidanceContainer = guidanceContainer;
        this.guidanceDescription = guidanceDescription;
        this.guidanceIcon = guidanceIcon;
        this.guidanceTitle = guidanceTitle;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static GuidanceLicenseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuidanceLicenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root, which bind casts to
        // FrameLayout. A true attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.guidance_license, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    public static GuidanceLicenseBinding bind(View rootView) {
        // id always holds the ID of the lookup just made. If guidance_container were missing, only
        // guidance_breadcrumb would have matched and the exception would name guidance_container.
        int id;
        id = R.id.guidance_breadcrumb;
        TextView guidanceBreadcrumb = ViewBindings.findChildViewById(rootView, id);
        if (guidanceBreadcrumb != null) {
            id = R.id.guidance_container;
            RelativeLayout guidanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (guidanceContainer != null) {
                id = R.id.guidance_description;
                TextView guidanceDescription = ViewBindings.findChildViewById(rootView, id);
                if (guidanceDescription != null) {
                    id = R.id.guidance_icon;
                    ImageView guidanceIcon = ViewBindings.findChildViewById(rootView, id);
                    if (guidanceIcon != null) {
                        id = R.id.guidance_title;
                        TextView guidanceTitle = ViewBindings.findChildViewById(rootView, id);
                        if (guidanceTitle != null) {
                            // Unlike the account layout, the container here is a separate child
                            // found by ID, and the root is only cast, so a root that is not a
                            // FrameLayout fails with ClassCastException.
                            return new GuidanceLicenseBinding((FrameLayout)rootView, guidanceBreadcrumb, guidanceContainer, guidanceDescription, guidanceIcon, guidanceTitle);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
