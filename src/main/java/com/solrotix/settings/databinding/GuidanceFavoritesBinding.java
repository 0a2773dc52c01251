/*
 * Turns the guidance_favorites layout into a typed holder: the usual guidance views (title,
 * accessible title, breadcrumb, description, icon) plus a ComposeView for the following details.
 * inflate creates the layout detached, attaches it to the parent only on request, and hands the
 * root to bind. bind finds six children by ID and returns them together or throws for the first
 * one missing.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.solrotix.settings.R;

public final class GuidanceFavoritesBinding {
    private final FrameLayout rootView;
    public final TextView accessibleTitle;
    public final ComposeView followingDetails;
    public final TextView guidanceBreadcrumb;
    public final TextView guidanceDescription;
    public final ImageView guidanceIcon;
    public final TextView guidanceTitle;

    public View getRoot() {
        return this.getRootView();
    }

    private GuidanceFavoritesBinding(FrameLayout rootView, TextView accessibleTitle, ComposeView followingDetails, TextView guidanceBreadcrumb, TextView guidanceDescription, ImageView guidanceIcon, TextView guidanceTitle) {
        this.rootView = rootView;
        this.accessibleTitle = accessibleTitle;
        this.followingDetails = followingDetails;
        this.guidanceBreadcrumb = guidanceBreadcrumb;
        this.guidanceDescription = guidanceDescription;
        this.guidanceIcon = guidanceIcon;
        this.guidanceTitle = guidanceTitle;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static GuidanceFavoritesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuidanceFavoritesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout root instead of the
        // parent. The root is then added by hand, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.guidance_favorites, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    public static GuidanceFavoritesBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a null check fails it still holds the ID
        // that failed. If following_details is absent, for instance, accessible_title has already
        // matched and the message names following_details.
        int id;
        id = R.id.accessible_title;
        TextView accessibleTitle = ViewBindings.findChildViewById(rootView, id);
        if (accessibleTitle != null) {
            id = R.id.following_details;
            ComposeView followingDetails = ViewBindings.findChildViewById(rootView, id);
            if (followingDetails != null) {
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
                                // The root is cast to FrameLayout rather than looked up, so the
                                // layout root must be a FrameLayout or a ClassCastException
                                // results.
                                return new GuidanceFavoritesBinding((FrameLayout)rootView, accessibleTitle, followingDetails, guidanceBreadcrumb, guidanceDescription, guidanceIcon, guidanceTitle);
                            }
                        }
                    }
                }
            }
        }

        // Every failed check falls through to this line with id left at the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
