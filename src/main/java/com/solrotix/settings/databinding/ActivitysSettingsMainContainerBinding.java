/*
 * Wraps the activitys_settings_main_container layout, whose root is a single FrameLayout, in a
 * typed holder. inflate builds the layout and passes its root to bind, which casts it and stores
 * it as both the root and the dummy field.
 */
package com.solrotix.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrotix.settings.R;

public final class ActivitysSettingsMainContainerBinding {
    private final FrameLayout rootView;
    public final FrameLayout dummy;

    public View getRoot() {
        return this.getRootView();
    }

    private ActivitysSettingsMainContainerBinding(FrameLayout rootView, FrameLayout dummy) {
        this.rootView = rootView;
        this.dummy = dummy;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public static ActivitysSettingsMainContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitysSettingsMainContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activitys_settings_main_container, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    public static ActivitysSettingsMainContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            FrameLayout dummy = (FrameLayout)rootView;
            // The same FrameLayout object fills both constructor slots, so dummy and getRootView()
            // return one view. A root of any other type fails the cast above with
            // ClassCastException.
            return new ActivitysSettingsMainContainerBinding(dummy, dummy);
        }
    }
}
