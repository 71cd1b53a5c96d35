/*
 * Gives typed access to the root LinearLayout of the activity_main layout and to its RadioButton
 * and RadioGroup children. Both inflate methods end in bind, which is the only caller of the
 * private constructor. An instance therefore exists only after every child was found, and it holds
 * no other state.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the two required views of R.layout.activity_main. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbDataDashboard;

  @NonNull
  public final RadioGroup rbTab;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbDataDashboard,
      @NonNull RadioGroup rbTab) {
    this.rootView = rootView;
    this.rbDataDashboard = rbDataDashboard;
    this.rbTab = rbTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching happens in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rbDataDashboard;
      RadioButton rbDataDashboard = ViewBindings.findChildViewById(rootView, id);
      if (rbDataDashboard == null) {
        break missingId;
      }

      id = R.id.rbTab;
      RadioGroup rbTab = ViewBindings.findChildViewById(rootView, id);
      if (rbTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, rbDataDashboard, rbTab);
    }
    // id still names the lookup that failed: if rbDataDashboard is found but rbTab is not, the
    // message ends with the resource name of rbTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
