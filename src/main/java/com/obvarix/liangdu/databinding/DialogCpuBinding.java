package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the six required views of R.layout.dialog_cpu. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class DialogCpuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SeekBar sbBatteryTemp;

  @NonNull
  public final SeekBar sbCPUTemp;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvOk;

  private DialogCpuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull SeekBar sbBatteryTemp, @NonNull SeekBar sbCPUTemp, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sbBatteryTemp = sbBatteryTemp;
    this.sbCPUTemp = sbCPUTemp;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cpu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      return new DialogCpuBinding((LinearLayout) rootView, ivClose, sbBatteryTemp, sbCPUTemp, tv2,
          tv3, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
