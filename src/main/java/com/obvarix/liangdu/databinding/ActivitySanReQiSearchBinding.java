/*
 * Inflates the activity_san_re_qi_search layout and binds its root ConstraintLayout to an inner
 * ConstraintLayout, an EditText, two ImageView children and a RecyclerView. Both inflate overloads
 * end in bind, which resolves each child by ID and either builds the instance or throws with the
 * name of the first ID it could not find.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

public final class ActivitySanReQiSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clTop is a separate ConstraintLayout found inside the tree; it is not the root, which is kept
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  /**
   * Here rvDevice is typed as a RecyclerView, so the view under that ID in this layout must be a
   * RecyclerView or a subclass.
   */
  @NonNull
  public final RecyclerView rvDevice;

  private ActivitySanReQiSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySanReQiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySanReQiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; parent, if given,
    // only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_san_re_qi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySanReQiSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If both etSearch and rvDevice were absent, the break would occur at etSearch, so only its
    // name would appear in the exception.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      return new ActivitySanReQiSearchBinding((ConstraintLayout) rootView, clTop, etSearch, ivBack,
          ivClear, rvDevice);
    }
    // Reached only through a break. id then holds the failing ID, which getResourceName turns into
    // a qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
