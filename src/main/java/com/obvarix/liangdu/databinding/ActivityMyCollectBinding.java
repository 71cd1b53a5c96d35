/*
 * Wraps the activity_my_collect layout so callers reach its root LinearLayout and its TextView,
 * ImageView and RecyclerView children through typed fields. Callers either inflate the layout or
 * pass an existing root to bind. Every path runs through bind, which finds all three children
 * before it calls the private constructor, so no field of a built instance is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the three required views of R.layout.activity_my_collect. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityMyCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flNoResult;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvDevice;

  private ActivityMyCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView flNoResult,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.flNoResult = flNoResult;
    this.ivBack = ivBack;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root take the parent's layout parameters
    // without being added twice; addView below does the attaching and throws if the parent is
    // null.
    View root = inflater.inflate(R.layout.activity_my_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order flNoResult, ivBack, rvDevice, so only the earliest missing one is
      // named; with flNoResult and rvDevice both absent, the message names flNoResult.
      id = R.id.flNoResult;
      TextView flNoResult = ViewBindings.findChildViewById(rootView, id);
      if (flNoResult == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // This line runs only when all three lookups returned non-null, and the cast needs the root
      // to be a LinearLayout.
      return new ActivityMyCollectBinding((LinearLayout) rootView, flNoResult, ivBack, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
