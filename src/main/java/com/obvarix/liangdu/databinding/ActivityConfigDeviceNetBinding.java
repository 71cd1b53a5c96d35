/*
 * Maps the activity_config_device_net layout onto typed fields. Each inflate overload inflates the
 * layout and then calls bind, which finds the close image and three text views under the root and
 * passes them to the private constructor. Callers use getRoot for the content view and reach each
 * child through its public final field without any further lookups.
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
 * Holds the four required views of R.layout.activity_config_device_net. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityConfigDeviceNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfigNet;

  @NonNull
  public final TextView tvOpenWifi;

  @NonNull
  public final TextView tvchange;

  /**
   * Reached only from bind, after every view has been found. It assigns the views without checks,
   * and the final fields keep them from then on.
   */
  private ActivityConfigDeviceNetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvConfigNet, @NonNull TextView tvOpenWifi, @NonNull TextView tvchange) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConfigNet = tvConfigNet;
    this.tvOpenWifi = tvOpenWifi;
    this.tvchange = tvchange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigDeviceNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigDeviceNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attaching means the root's layout params come
    // from the parent while it stays detached. The manual addView below runs only when
    // attachToParent is true, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_config_device_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigDeviceNetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConfigNet;
      TextView tvConfigNet = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigNet == null) {
        break missingId;
      }

      id = R.id.tvOpenWifi;
      TextView tvOpenWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWifi == null) {
        break missingId;
      }

      id = R.id.tvchange;
      TextView tvchange = ViewBindings.findChildViewById(rootView, id);
      if (tvchange == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed. A root of another class
      // throws ClassCastException here rather than reporting a missing ID.
      return new ActivityConfigDeviceNetBinding((LinearLayout) rootView, ivClose, tvConfigNet,
          tvOpenWifi, tvchange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
