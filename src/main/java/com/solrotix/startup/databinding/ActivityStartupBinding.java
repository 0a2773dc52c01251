/*
 * Gives typed access to the views of the activity_startup layout. The root RelativeLayout also
 * serves as the splash screen, and a PlayerView is found by id. Both inflate methods build the
 * view tree and pass it to bind. bind either returns a binding or throws NullPointerException
 * naming the missing view.
 */
package com.solrotix.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.solrotix.startup.R;

public final class ActivityStartupBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout splashScreen;

  public final PlayerView videoView;

  public View getRoot() {
    return getRootLayout();
  }

  private ActivityStartupBinding(RelativeLayout rootView,
      RelativeLayout splashScreen, PlayerView videoView) {
    this.rootView = rootView;
    this.splashScreen = splashScreen;
    this.videoView = videoView;
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static ActivityStartupBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  public static ActivityStartupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterward, so the
    // returned root is the layout's own view. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartupBinding bind(View rootView) {
    // The root layout doubles as the splash screen container.
    RelativeLayout splashScreen = (RelativeLayout) rootView;
    int id;
    // If the lookup fails, the labelled block breaks to the error path with id still set. A found
    // view returns from inside the block.
    missingId: {
      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, once as the root and once as splashScreen.
      return new ActivityStartupBinding(splashScreen, splashScreen, videoView);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
