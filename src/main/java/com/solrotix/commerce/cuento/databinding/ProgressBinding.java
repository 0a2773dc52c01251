/*
 * Binds the progress layout, whose root view is itself the progressBarParent FrameLayout.
 * getRoot() and progressBarParent therefore return the same object. Both inflate overloads end in
 * bind, which casts the root and wraps it.
 */
package com.solrotix.commerce.cuento.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrotix.commerce.cuento.R;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout progressBarParent;

    private ProgressBinding(@NonNull FrameLayout rootView,
                            @NonNull FrameLayout progressBarParent) {
        this.rootView = rootView;
        this.progressBarParent = progressBarParent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the binding wraps the
        // inflated view rather than the parent. Passing attachToParent true with a null parent
        // throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given root is not a FrameLayout.
        FrameLayout progressBarParent = (FrameLayout) rootView;

        return new ProgressBinding((FrameLayout) rootView, progressBarParent);
    }
}
