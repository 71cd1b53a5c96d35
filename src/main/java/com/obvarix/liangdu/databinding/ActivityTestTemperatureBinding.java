/*
 * Gives typed access to the root LinearLayout of the activity_test_temperature layout and to six
 * children: two ImageViews, two nested LinearLayouts and two TextViews. The inflate methods hand
 * their root to bind. bind looks up the six IDs in order and calls the private constructor only if
 * all are found; otherwise it throws, naming the first missing ID.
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
 * Holds the six required views of R.layout.activity_test_temperature. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityTestTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivProgress;

  /**
   * llTest and llTestResult are LinearLayouts below the root, distinct from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final LinearLayout llTestResult;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvScore;

  private ActivityTestTemperatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivProgress, @NonNull LinearLayout llTest,
      @NonNull LinearLayout llTestResult, @NonNull TextView tvProgress, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivProgress = ivProgress;
    this.llTest = llTest;
    this.llTestResult = llTestResult;
    this.tvProgress = tvProgress;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.activity_test_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to the parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityTestTemperatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivProgress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      // Lookup 3 of 6: a failure here means ivBack and ivProgress were found and are discarded
      // with their local variables.
      id = R.id.llTest;
      LinearLayout llTest = ViewBindings.findChildViewById(rootView, id);
      if (llTest == null) {
        break missingId;
      }

      id = R.id.llTestResult;
      LinearLayout llTestResult = ViewBindings.findChildViewById(rootView, id);
      if (llTestResult == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Lookup 6 of 6; a break here means tvScore is the only missing view.
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; tvProgress and tvScore share a type,
      // so swapping them would compile yet fill the wrong fields.
      return new ActivityTestTemperatureBinding((LinearLayout) rootView, ivBack, ivProgress, llTest,
          llTestResult, tvProgress, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
