/*
 * Collects the four required views of fragment_device under a LinearLayout root. inflate builds
 * the tree and passes its root to bind. bind checks each id in field order and builds the binding
 * only when all are present, so the public fields are never null. The first absent id ends bind
 * with a NullPointerException naming it.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Binds fragment_device: the collect, filter and search icons and the radiator list, all of
 * which must exist.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCollects;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView rvDevice;

  /**
   * Reached only from bind, after all four lookups have returned non-null views.
   */
  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCollects,
      @NonNull ImageView ivFilter, @NonNull ImageView ivSearch, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.ivCollects = ivCollects;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so the call returns the layout root
    // rather than the parent; a given parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.ivCollects;
      ImageView ivCollects = ViewBindings.findChildViewById(rootView, id);
      if (ivCollects == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new FragmentDeviceBinding((LinearLayout) rootView, ivCollects, ivFilter, ivSearch,
          rvDevice);
    }
    // getResourceName gives the "package:type/name" form, e.g. ending in "id/ivSearch" when that
    // icon is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
