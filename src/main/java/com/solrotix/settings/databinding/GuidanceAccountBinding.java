/*
 * Turns the guidance_account layout into a typed holder for a guidance panel: its title,
 * accessible title, breadcrumb, description and icon, plus the outer container. inflate creates
 * the layout detached, attaches it by hand if asked, and passes the root to bind. bind returns a
 * complete holder or throws for the first missing view.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrotix.settings.R;

public final class GuidanceAccountBinding {
    private final FrameLayout rootView;
    public final TextView accessibleTitle;
    public final FrameLayout guidanceAccountContainer;
    public final TextView guidanceBreadcrumb;
    public final TextView guidanceDescription;
    public final ImageView guidanceIcon;
    public final TextView guidanceTitle;

    public View getRoot() {
        return this.getRootView();
    }

    private GuidanceAccountBinding(FrameLayout rootView, TextView accessibleTitle, FrameLayout guidanceAccountContainer, TextView guidanceBreadcrumb, TextView guidanceDescription, ImageView guidanceIcon, TextView guidanceTitle) {
        this.rootView = rootView;
        this.accessibleTitle = accessibleTitle;
        this.guidanceAccountContainer = guidanceAccountContainer;
        this.guidanceBreadcrumb = guidanceBreadcrumb;
        this.guidanceDescription = guidanceDescription;
        this.guidanceIcon = guidanceIcon;
        this.guidanceTitle = guidanceTitle;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static GuidanceAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuidanceAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root, not the parent,
        // which bind relies on. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.guidance_account, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    public static GuidanceAccountBinding bind(View rootView) {
        // id tracks the most recent lookup, so the final throw names the view that was missing.
        // For example, if accessible_title and guidance_breadcrumb are found but
        // guidance_description is not, the message names guidance_description.
        int id;
        id = R.id.accessible_title;
        TextView accessibleTitle = ViewBindings.findChildViewById(rootView, id);
        if (accessibleTitle != null) {
            // The container is not looked up by ID: the root itself is used, cast to FrameLayout.
            // So guidanceAccountContainer and getRootView() are one object, and a root of another
            // type fails here with ClassCastException.
            FrameLayout guidanceAccountContainer = (FrameLayout)rootView;
            id = R.id.guidance_breadcrumb;
            TextView guidanceBreadcrumb = ViewBindings.findChildViewById(rootView, id);
            if (guidanceBreadcrumb != null) {
                id = R.id.guidance_description;
                TextView guidanceDescription = ViewBindings.findChildViewById(rootView, id);
                if (guidanceDescription != null) {
                    id = R.id.guidance_icon;
                    ImageView guidanceIcon = ViewBindings.findChildViewById(rootView, id);
                    if (guidanceIcon != null) {
                        id = R.id.guidance_title;
                        TextView guidanceTitle = ViewBindings.findChildViewById(rootView, id);
                        if (guidanceTitle != null) {
                            return new GuidanceAccountBinding(guidanceAccountContainer, accessibleTitle, guidanceAccountContainer, guidanceBreadcrumb, guidanceDescription, guidanceIcon, guidanceTitle);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
