/*
 * Binds the device force-update layout. inflate creates the views and hands the root to bind,
 * which resolves seven child views by id, six text views and one button, in a fixed order. The
 * first lookup that returns null stops the sequence with a NullPointerException naming that view's
 * resource, so later views are never searched. A returned binding therefore holds every view, and
 * callers reach them through public final fields rather than repeated lookups.
 */
package com.solrotix.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.update.R;

public final class FragmentForceUpdateDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceForceUpdateEditionMessage;

  @NonNull
  public final TextView deviceForceUpdateEditionTitle;

  @NonNull
  public final Button deviceForceUpdateOkButton;

  @NonNull
  public final TextView deviceForceUpdateStickAndCubeMessage;

  @NonNull
  public final TextView deviceForceUpdateStickAndCubeTitle;

  @NonNull
  public final TextView deviceForceUpdateSubtitle;

  @NonNull
  public final TextView deviceForceUpdateTitle;

  private FragmentForceUpdateDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceForceUpdateEditionMessage,
      @NonNull TextView deviceForceUpdateEditionTitle, @NonNull Button deviceForceUpdateOkButton,
      @NonNull TextView deviceForceUpdateStickAndCubeMessage,
      @NonNull TextView deviceForceUpdateStickAndCubeTitle,
      @NonNull TextView deviceForceUpdateSubtitle, @NonNull TextView deviceForceUpdateTitle) {
    this.rootView = rootView;
    this.deviceForceUpdateEditionMessage = deviceForceUpdateEditionMessage;
    this.deviceForceUpdateEditionTitle = deviceForceUpdateEditionTitle;
    this.deviceForceUpdateOkButton = deviceForceUpdateOkButton;
    this.deviceForceUpdateStickAndCubeMessage = deviceForceUpdateStickAndCubeMessage;
    this.deviceForceUpdateStickAndCubeTitle = deviceForceUpdateStickAndCubeTitle;
    this.deviceForceUpdateSubtitle = deviceForceUpdateSubtitle;
    this.deviceForceUpdateTitle = deviceForceUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built unattached so bind sees the layout's own root. addView follows only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_force_update_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpdateDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one, so after a break it names
      // the view that was missing.
      id = R.id.device_force_update_edition_message;
      TextView deviceForceUpdateEditionMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateEditionMessage == null) {
        break missingId;
      }

      id = R.id.device_force_update_edition_title;
      TextView deviceForceUpdateEditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateEditionTitle == null) {
        break missingId;
      }

      // The OK button is the only Button here. The cast comes from the local variable's type, so a
      // view of another class under this id would throw ClassCastException.
      id = R.id.device_force_update_ok_button;
      Button deviceForceUpdateOkButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateOkButton == null) {
        break missingId;
      }

      // Each text view is required. For example, if only the stick-and-cube message is absent, the
      // three earlier lookups succeed, this one returns null, and the exception names
      // device_force_update_stick_and_cube_message.
      id = R.id.device_force_update_stick_and_cube_message;
      TextView deviceForceUpdateStickAndCubeMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateStickAndCubeMessage == null) {
        break missingId;
      }

      id = R.id.device_force_update_stick_and_cube_title;
      TextView deviceForceUpdateStickAndCubeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateStickAndCubeTitle == null) {
        break missingId;
      }

      id = R.id.device_force_update_subtitle;
      TextView deviceForceUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateSubtitle == null) {
        break missingId;
      }

      // The title is checked last, so a layout missing both title and subtitle reports the
      // subtitle.
      id = R.id.device_force_update_title;
      TextView deviceForceUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceForceUpdateTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a ConstraintLayout or this
      // cast throws.
      return new FragmentForceUpdateDeviceBinding((ConstraintLayout) rootView,
          deviceForceUpdateEditionMessage, deviceForceUpdateEditionTitle, deviceForceUpdateOkButton,
          deviceForceUpdateStickAndCubeMessage, deviceForceUpdateStickAndCubeTitle,
          deviceForceUpdateSubtitle, deviceForceUpdateTitle);
    }
    // id still holds the failing lookup's value here, which getResourceName turns into a readable
    // package:id/name string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
