/*
 * Inflates the dialog_cpu layout and binds seven views (one ImageView, two SeekBar and four
 * TextView) to public final fields. The inflate overloads delegate to bind, which finds each view
 * by id in a fixed order. bind throws with the resource name of the first view it cannot find, and
 * otherwise passes all of them to the private constructor. No listener, range or text is set here;
 * callers configure the SeekBars and TextViews after binding.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

public final class DialogCpuBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the cast in bind requires the layout's root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SeekBar sbBatteryTemp;

  @NonNull
  public final SeekBar sbCPUTemp;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvOk;

  /**
   * Only bind calls this, with arguments already checked for null, so the fields never hold null.
   */
  private DialogCpuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull SeekBar sbBatteryTemp, @NonNull SeekBar sbCPUTemp, @NonNull TextView tv,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sbBatteryTemp = sbBatteryTemp;
    this.sbCPUTemp = sbCPUTemp;
    this.tv = tv;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container: the root's XML layout params are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind gets the new root; inflating attached would return parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_cpu, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpuBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      // Each lookup searches under rootView, and the first null result stops the checks, so later
      // views are never looked up in that call.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sbBatteryTemp;
      SeekBar sbBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (sbBatteryTemp == null) {
        break missingId;
      }

      id = R.id.sbCPUTemp;
      SeekBar sbCPUTemp = ViewBindings.findChildViewById(rootView, id);
      if (sbCPUTemp == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogCpuBinding((ConstraintLayout) rootView, ivClose, sbBatteryTemp, sbCPUTemp, tv,
          tv2, tv3, tvOk);
    }
    // For example, if ivClose and sbBatteryTemp are found but sbCPUTemp is not, id still holds
    // R.id.sbCPUTemp here and the message ends with id/sbCPUTemp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
