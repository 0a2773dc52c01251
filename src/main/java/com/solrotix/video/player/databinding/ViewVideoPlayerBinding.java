/*
 * Binds the view_video_player layout, which holds a single BtmpSurfaceView. Unlike the other
 * bindings, inflate adds the layout's views straight into the given parent and then binds the
 * parent itself as the root. A parent is therefore required.
 */
package com.solrotix.video.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatia.player.ui.BtmpSurfaceView;
import com.solrotix.video.player.R;

public final class ViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BtmpSurfaceView videoView;

  /**
   * Private, so instances exist only after bind has found the surface view.
   */
  private ViewVideoPlayerBinding(@NonNull View rootView, @NonNull BtmpSurfaceView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here
    // explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent attaches the inflated views to it. bind then searches from the
    // parent.
    inflater.inflate(R.layout.view_video_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.video_view;
      BtmpSurfaceView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is stored as a plain View, so no cast happens and any container type is accepted.
      return new ViewVideoPlayerBinding(rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
