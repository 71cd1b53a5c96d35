/*
 * Binds the activity_goods layout. It covers two MPAndroidChart LineCharts, two RecyclerViews, a
 * back image and nine TextViews for device and temperature details. Each inflate overload inflates
 * the layout and calls bind, which finds all fourteen children under the root and passes them to
 * the private constructor. Callers then use getRoot as the content view and reach the charts,
 * lists and texts through public final fields.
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

import com.github.mikephil.charting.charts.LineChart;

import com.obvarix.liangdu.R;

/**
 * Holds the fourteen required views of R.layout.activity_goods. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityGoodsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns this same LinearLayout on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LineChart lcBatteryTemp;

  @NonNull
  public final LineChart lcCpuTemp;

  @NonNull
  public final RecyclerView rvCpuFreq;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tcBatteryTemp;

  @NonNull
  public final TextView tcCpuTemp;

  @NonNull
  public final TextView tvAndroid;

  @NonNull
  public final TextView tvBatteryMaxTemp;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvColdType;

  @NonNull
  public final TextView tvCpuMaxTemp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPower;

  /**
   * Private; bind is the only caller and runs it only once every child is non-null. The final
   * fields hold those views for the life of the binding.
   */
  private ActivityGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LineChart lcBatteryTemp, @NonNull LineChart lcCpuTemp,
      @NonNull RecyclerView rvCpuFreq, @NonNull RecyclerView rvGoods,
      @NonNull TextView tcBatteryTemp, @NonNull TextView tcCpuTemp, @NonNull TextView tvAndroid,
      @NonNull TextView tvBatteryMaxTemp, @NonNull TextView tvBrand, @NonNull TextView tvColdType,
      @NonNull TextView tvCpuMaxTemp, @NonNull TextView tvName, @NonNull TextView tvPower) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lcBatteryTemp = lcBatteryTemp;
    this.lcCpuTemp = lcCpuTemp;
    this.rvCpuFreq = rvCpuFreq;
    this.rvGoods = rvGoods;
    this.tcBatteryTemp = tcBatteryTemp;
    this.tcCpuTemp = tcCpuTemp;
    this.tvAndroid = tvAndroid;
    this.tvBatteryMaxTemp = tvBatteryMaxTemp;
    this.tvBrand = tvBrand;
    this.tvColdType = tvColdType;
    this.tvCpuMaxTemp = tvCpuMaxTemp;
    this.tvName = tvName;
    this.tvPower = tvPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater is told not to attach. The root is added
    // by hand below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor, and id is left naming
    // the view that was not found.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The generic lookup's result is cast to the variable's type, LineChart. A view of another
      // class under this ID throws ClassCastException here and never reaches the missing-ID path.
      id = R.id.lcBatteryTemp;
      LineChart lcBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (lcBatteryTemp == null) {
        break missingId;
      }

      id = R.id.lcCpuTemp;
      LineChart lcCpuTemp = ViewBindings.findChildViewById(rootView, id);
      if (lcCpuTemp == null) {
        break missingId;
      }

      id = R.id.rvCpuFreq;
      RecyclerView rvCpuFreq = ViewBindings.findChildViewById(rootView, id);
      if (rvCpuFreq == null) {
        break missingId;
      }

      id = R.id.rvGoods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.tcBatteryTemp;
      TextView tcBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (tcBatteryTemp == null) {
        break missingId;
      }

      id = R.id.tcCpuTemp;
      TextView tcCpuTemp = ViewBindings.findChildViewById(rootView, id);
      if (tcCpuTemp == null) {
        break missingId;
      }

      id = R.id.tvAndroid;
      TextView tvAndroid = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroid == null) {
        break missingId;
      }

      id = R.id.tvBatteryMaxTemp;
      TextView tvBatteryMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryMaxTemp == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvColdType;
      TextView tvColdType = ViewBindings.findChildViewById(rootView, id);
      if (tvColdType == null) {
        break missingId;
      }

      id = R.id.tvCpuMaxTemp;
      TextView tvCpuMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuMaxTemp == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all fourteen lookups succeed. A root of any other
      // class throws ClassCastException here.
      return new ActivityGoodsBinding((LinearLayout) rootView, ivBack, lcBatteryTemp, lcCpuTemp,
          rvCpuFreq, rvGoods, tcBatteryTemp, tcCpuTemp, tvAndroid, tvBatteryMaxTemp, tvBrand,
          tvColdType, tvCpuMaxTemp, tvName, tvPower);
    }
    // Lookups run in field order, so a missing tvBrand is reported only if everything from ivBack
    // through tvBatteryMaxTemp was found. The message then ends with the tvBrand resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
