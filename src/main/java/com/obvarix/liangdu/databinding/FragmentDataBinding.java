/*
 * Turns the fragment_data layout into one object with typed references to its views. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up each required
 * id below that root in turn and calls the private constructor only when all eleven are found, so
 * every public field is non-null for the binding's lifetime. A missing view ends bind with a
 * NullPointerException that names the resource, rather than leaving a half-filled binding.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvarix.liangdu.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds fragment_data: three selectable icons, two temperature charts, the per-core grid, four
 * temperature labels and the banner pager; all eleven views are required.
 */
public final class FragmentDataBinding implements ViewBinding {
  /**
   * Held privately; callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCpuFreq;

  @NonNull
  public final ImageView ivCpuTemp;

  @NonNull
  public final LineChart lcBatteryTemp;

  @NonNull
  public final LineChart lcCpuTemp;

  /**
   * Only located here; no LayoutManager, adapter or item decoration is attached by this class.
   */
  @NonNull
  public final RecyclerView rvCpuFreq;

  @NonNull
  public final TextView tcBatteryTemp;

  @NonNull
  public final TextView tcCpuTemp;

  @NonNull
  public final TextView tvBatteryTempStatus;

  @NonNull
  public final TextView tvCpuTempStatus;

  @NonNull
  public final ViewPager vpBanner;

  /**
   * Private, so bind is the only way to create a binding, and it calls this only after every
   * lookup has succeeded.
   */
  private FragmentDataBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivCpuFreq, @NonNull ImageView ivCpuTemp, @NonNull LineChart lcBatteryTemp,
      @NonNull LineChart lcCpuTemp, @NonNull RecyclerView rvCpuFreq,
      @NonNull TextView tcBatteryTemp, @NonNull TextView tcCpuTemp,
      @NonNull TextView tvBatteryTempStatus, @NonNull TextView tvCpuTempStatus,
      @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivCpuFreq = ivCpuFreq;
    this.ivCpuTemp = ivCpuTemp;
    this.lcBatteryTemp = lcBatteryTemp;
    this.lcCpuTemp = lcCpuTemp;
    this.rvCpuFreq = rvCpuFreq;
    this.tcBatteryTemp = tcBatteryTemp;
    this.tcCpuTemp = tcCpuTemp;
    this.tvBatteryTempStatus = tvBatteryTempStatus;
    this.tvCpuTempStatus = tvCpuTempStatus;
    this.vpBanner = vpBanner;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower NestedScrollView type, so callers need no cast
   * to use its scrolling methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout_ attributes produce no LayoutParams and
   * the tree stays detached.
   */
  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the root; a given parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_data, parent, false);
    // attachToParent true needs a non-null parent; with a null one this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated root goes through the same checks as a tree a caller passes to bind
    // directly.
    return bind(root);
  }

  @NonNull
  public static FragmentDataBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // Lookups follow field order, so when several views are absent only the first one is named.
    missingId: {
      // findChildViewById searches the root's children and their descendants but not rootView
      // itself, so a null result means this id is absent from the tree.
      id = R.id.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.ivCpuFreq;
      ImageView ivCpuFreq = ViewBindings.findChildViewById(rootView, id);
      if (ivCpuFreq == null) {
        break missingId;
      }

      id = R.id.ivCpuTemp;
      ImageView ivCpuTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivCpuTemp == null) {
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

      id = R.id.rvCpuFreq;
      RecyclerView rvCpuFreq = ViewBindings.findChildViewById(rootView, id);
      if (rvCpuFreq == null) {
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

      id = R.id.tvBatteryTempStatus;
      TextView tvBatteryTempStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTempStatus == null) {
        break missingId;
      }

      id = R.id.tvCpuTempStatus;
      TextView tvCpuTempStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCpuTempStatus == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      // The pager is only located here; DataFragment sets its PagerAdapter once the ads load.
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The root is a NestedScrollView; a layout with any other root type makes this cast throw.
      return new FragmentDataBinding((NestedScrollView) rootView, ivBattery, ivCpuFreq, ivCpuTemp,
          lcBatteryTemp, lcCpuTemp, rvCpuFreq, tcBatteryTemp, tcCpuTemp, tvBatteryTempStatus,
          tvCpuTempStatus, vpBanner);
    }
    // Converts the id left by the break into its "package:type/name" text, e.g.
    // "com.obvarix.liangdu:id/ivCpuFreq" when only that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a layout that no longer matches this class fail at
    // bind time, not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
