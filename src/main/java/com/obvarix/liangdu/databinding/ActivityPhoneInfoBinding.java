package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import com.obvarix.liangdu.R;

/**
 * Holds the eighteen required views of R.layout.activity_phone_info. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityPhoneInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView EQChargingpower;

  @NonNull
  public final TextView EQScreenmaterial;

  @NonNull
  public final TextView EQScreenrefreshrate;

  @NonNull
  public final TextView EQpixel;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LineChart lcBatteryTemp;

  @NonNull
  public final LineChart lcCpuTemp;

  @NonNull
  public final TextView ll3;

  @NonNull
  public final RecyclerView rvCpuFreq;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tcBatteryTemp;

  @NonNull
  public final TextView tcCpuTemp;

  @NonNull
  public final TextView tvBatteryCharge;

  @NonNull
  public final TextView tvBatteryMaxTemp;

  @NonNull
  public final TextView tvCpuCores;

  @NonNull
  public final TextView tvCpuMaxTemp;

  @NonNull
  public final TextView tvPhoneModel;

  @NonNull
  public final TextView tvScreenSize;

  private ActivityPhoneInfoBinding(@NonNull ScrollView rootView, @NonNull TextView EQChargingpower,
      @NonNull TextView EQScreenmaterial, @NonNull TextView EQScreenrefreshrate,
      @NonNull TextView EQpixel, @NonNull ImageView ivBack, @NonNull LineChart lcBatteryTemp,
      @NonNull LineChart lcCpuTemp, @NonNull TextView ll3, @NonNull RecyclerView rvCpuFreq,
      @NonNull RecyclerView rvGoods, @NonNull TextView tcBatteryTemp, @NonNull TextView tcCpuTemp,
      @NonNull TextView tvBatteryCharge, @NonNull TextView tvBatteryMaxTemp,
      @NonNull TextView tvCpuCores, @NonNull TextView tvCpuMaxTemp, @NonNull TextView tvPhoneModel,
      @NonNull TextView tvScreenSize) {
    this.rootView = rootView;
    this.EQChargingpower = EQChargingpower;
    this.EQScreenmaterial = EQScreenmaterial;
    this.EQScreenrefreshrate = EQScreenrefreshrate;
    this.EQpixel = EQpixel;
    this.ivBack = ivBack;
    this.lcBatteryTemp = lcBatteryTemp;
    this.lcCpuTemp = lcCpuTemp;
    this.ll3 = ll3;
    this.rvCpuFreq = rvCpuFreq;
    this.rvGoods = rvGoods;
    this.tcBatteryTemp = tcBatteryTemp;
    this.tcCpuTemp = tcCpuTemp;
    this.tvBatteryCharge = tvBatteryCharge;
    this.tvBatteryMaxTemp = tvBatteryMaxTemp;
    this.tvCpuCores = tvCpuCores;
    this.tvCpuMaxTemp = tvCpuMaxTemp;
    this.tvPhoneModel = tvPhoneModel;
    this.tvScreenSize = tvScreenSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.EQChargingpower;
      TextView EQChargingpower = ViewBindings.findChildViewById(rootView, id);
      if (EQChargingpower == null) {
        break missingId;
      }

      id = R.id.EQScreenmaterial;
      TextView EQScreenmaterial = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenmaterial == null) {
        break missingId;
      }

      id = R.id.EQScreenrefreshrate;
      TextView EQScreenrefreshrate = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenrefreshrate == null) {
        break missingId;
      }

      id = R.id.EQpixel;
      TextView EQpixel = ViewBindings.findChildViewById(rootView, id);
      if (EQpixel == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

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

      id = R.id.ll3;
      TextView ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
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

      id = R.id.tvBatteryCharge;
      TextView tvBatteryCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryCharge == null) {
        break missingId;
      }

      id = R.id.tvBatteryMaxTemp;
      TextView tvBatteryMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryMaxTemp == null) {
        break missingId;
      }

      id = R.id.tvCpuCores;
      TextView tvCpuCores = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuCores == null) {
        break missingId;
      }

      id = R.id.tvCpuMaxTemp;
      TextView tvCpuMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuMaxTemp == null) {
        break missingId;
      }

      id = R.id.tvPhoneModel;
      TextView tvPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneModel == null) {
        break missingId;
      }

      id = R.id.tvScreenSize;
      TextView tvScreenSize = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSize == null) {
        break missingId;
      }

      return new ActivityPhoneInfoBinding((ScrollView) rootView, EQChargingpower, EQScreenmaterial,
          EQScreenrefreshrate, EQpixel, ivBack, lcBatteryTemp, lcCpuTemp, ll3, rvCpuFreq, rvGoods,
          tcBatteryTemp, tcCpuTemp, tvBatteryCharge, tvBatteryMaxTemp, tvCpuCores, tvCpuMaxTemp,
          tvPhoneModel, tvScreenSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
