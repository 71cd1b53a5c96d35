/*
 * Binds the fragment_fa_re layout. inflate builds the tree, and bind finds flTestTemp and rvDevice
 * below the root and wraps them with the root. If either lookup fails, bind throws with the
 * missing view's resource name.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the two required views of R.layout.fragment_fa_re. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class FragmentFaReBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flTestTemp;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentFaReBinding(@NonNull LinearLayout rootView, @NonNull TextView flTestTemp,
      @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.flTestTemp = flTestTemp;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaReBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaReBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, yet
    // returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_fa_re, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaReBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it on the absent view; if flTestTemp is
    // missing, rvDevice is never searched.
    missingId: {
      id = R.id.flTestTemp;
      TextView flTestTemp = ViewBindings.findChildViewById(rootView, id);
      if (flTestTemp == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, else it throws
      // ClassCastException.
      return new FragmentFaReBinding((LinearLayout) rootView, flTestTemp, rvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
