/*
 * Binds the activity_config_device_scan layout: a rescan Button, a ProgressBar, two ImageViews and
 * two tip TextViews. Inflating goes through bind, which checks every child under the root before
 * the private constructor stores them with the root. Callers read the public final fields and use
 * getRoot as the view to show.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the six required views of R.layout.activity_config_device_scan. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityConfigDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRescan;

  @NonNull
  public final ProgressBar clScanning;

  @NonNull
  public final ImageView clSuccess;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  /**
   * Private; bind is its only caller, so every argument has already been found. The final fields
   * are never reassigned.
   */
  private ActivityConfigDeviceScanBinding(@NonNull LinearLayout rootView, @NonNull Button btRescan,
      @NonNull ProgressBar clScanning, @NonNull ImageView clSuccess, @NonNull ImageView ivBack,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btRescan = btRescan;
    this.clScanning = clScanning;
    this.clSuccess = clSuccess;
    this.ivBack = ivBack;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent supplies layout params for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because the inflater is told not to attach. The
    // root is added by hand below, and that step needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_config_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigDeviceScanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btRescan;
      Button btRescan = ViewBindings.findChildViewById(rootView, id);
      if (btRescan == null) {
        break missingId;
      }

      id = R.id.clScanning;
      ProgressBar clScanning = ViewBindings.findChildViewById(rootView, id);
      if (clScanning == null) {
        break missingId;
      }

      id = R.id.clSuccess;
      ImageView clSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clSuccess == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      return new ActivityConfigDeviceScanBinding((LinearLayout) rootView, btRescan, clScanning,
          clSuccess, ivBack, tvTip1, tvTip2);
    }
    // Only the first missing child is reported. If btRescan and clScanning are found but clSuccess
    // is absent, id equals R.id.clSuccess, and the exception message ends with that resource name
    // even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
