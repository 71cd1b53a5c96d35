package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Binds fragment_fa_re: the test button frame and the ranking list; bind fails if either is
 * absent.
 */
public final class FragmentFaReBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTestTemp;

  @NonNull
  public final RecyclerView rvDevice;

  private FragmentFaReBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTestTemp,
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
    // Attach stays false here so inflate returns the root; the parent, if given, still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_fa_re, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaReBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // The block ends in a return, so control leaves it only through a break.
    missingId: {
      id = R.id.flTestTemp;
      FrameLayout flTestTemp = ViewBindings.findChildViewById(rootView, id);
      if (flTestTemp == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // The cast fails unless the layout's root is a LinearLayout.
      return new FragmentFaReBinding((LinearLayout) rootView, flTestTemp, rvDevice);
    }
    // Only reachable via break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
