/*
 * Turns the activity_config_device_bluetooth layout into a typed object. Either inflate overload
 * inflates the layout and passes the root to bind, which finds the close image and two text views
 * and hands them, with the root, to the private constructor. Callers then read the public final
 * fields directly and use getRoot as the content view.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the three required views of R.layout.activity_config_device_bluetooth. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityConfigDeviceBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOpenLanya;

  @NonNull
  public final TextView tvchange;

  /**
   * Private, so bind is the only caller. It stores views that bind has already checked, and each
   * field keeps that view for the life of the binding.
   */
  private ActivityConfigDeviceBluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvOpenLanya, @NonNull TextView tvchange) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvOpenLanya = tvOpenLanya;
    this.tvchange = tvchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigDeviceBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // the root unattached. Attaching is done just below, so with attachToParent true a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_config_device_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigDeviceBluetoothBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvOpenLanya;
      TextView tvOpenLanya = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLanya == null) {
        break missingId;
      }

      id = R.id.tvchange;
      TextView tvchange = ViewBindings.findChildViewById(rootView, id);
      if (tvchange == null) {
        break missingId;
      }

      return new ActivityConfigDeviceBluetoothBinding((LinearLayout) rootView, ivClose, tvOpenLanya,
          tvchange);
    }
    // After a break, id still holds the last ID assigned. If ivClose is found but tvOpenLanya is
    // not, the message ends with the tvOpenLanya resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
