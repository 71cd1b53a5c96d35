/*
 * Inflates the activity_phone_info layout and holds typed, non-null references to its root
 * ConstraintLayout and to the child views listed as fields. These include two LineChart views from
 * the MPAndroidChart library and two RecyclerView lists. Both inflate overloads lead into bind.
 * bind looks each child up by resource ID in a fixed order, then either builds the object through
 * the private constructor or throws with the name of the first absent ID. Once built, the object
 * keeps no other state, and callers reach the view tree through getRoot and the public final
 * fields.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances exist only through bind, so every field is set exactly once in the constructor and
 * none can be null afterwards; an instance cannot be pointed at a different view tree.
 */
public final class ActivityPhoneInfoBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; it is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field shares its spelling with a layout ID and holds the view bind found under
   * that ID, typed as declared here; changing a view's class in the layout means changing the
   * field type, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final TextView EQChargingpower;

  @NonNull
  public final TextView EQScreenmaterial;

  @NonNull
  public final TextView EQScreenrefreshrate;

  @NonNull
  public final TextView EQpixel;

  @NonNull
  public final ConstraintLayout clBatteryTemp;

  @NonNull
  public final ConstraintLayout clCpuTemp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  /**
   * bind returns whatever view sits under this ID, and the assignment to a LineChart local throws
   * ClassCastException if that view is some other class.
   */
  @NonNull
  public final LineChart lcBatteryTemp;

  @NonNull
  public final LineChart lcCpuTemp;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  /**
   * ll3 and ll4 are RelativeLayout while ll, ll1 and ll2 are LinearLayout; the declared type, not
   * the name, decides what class the layout must use under each ID.
   */
  @NonNull
  public final RelativeLayout ll3;

  @NonNull
  public final RelativeLayout ll4;

  @NonNull
  public final RecyclerView rvCpuFreq;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final TextView tcBatteryTemp;

  @NonNull
  public final TextView tcCpuTemp;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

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

  @NonNull
  public final TextView tvTitle;

  /**
   * The fields from v1 through vl2 are plain View, so any view class under those IDs is accepted
   * without a cast failure.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v10;

  @NonNull
  public final View v2;

  @NonNull
  public final View v20;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View vl1;

  @NonNull
  public final View vl2;

  /**
   * Private and called only from bind. Arguments are positional, and many neighbours share a type
   * (long runs of TextView and View), so swapping two in the call still compiles but binds each
   * field to the wrong view.
   */
  private ActivityPhoneInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView EQChargingpower,
      @NonNull TextView EQScreenmaterial, @NonNull TextView EQScreenrefreshrate,
      @NonNull TextView EQpixel, @NonNull ConstraintLayout clBatteryTemp,
      @NonNull ConstraintLayout clCpuTemp, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull LineChart lcBatteryTemp, @NonNull LineChart lcCpuTemp, @NonNull LinearLayout ll,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull RelativeLayout ll3,
      @NonNull RelativeLayout ll4, @NonNull RecyclerView rvCpuFreq, @NonNull RecyclerView rvGoods,
      @NonNull TextView tcBatteryTemp, @NonNull TextView tcCpuTemp, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvBatteryCharge, @NonNull TextView tvBatteryMaxTemp,
      @NonNull TextView tvCpuCores, @NonNull TextView tvCpuMaxTemp, @NonNull TextView tvPhoneModel,
      @NonNull TextView tvScreenSize, @NonNull TextView tvTitle, @NonNull View v1, @NonNull View v10,
      @NonNull View v2, @NonNull View v20, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull View vl1, @NonNull View vl2) {
    this.rootView = rootView;
    this.EQChargingpower = EQChargingpower;
    this.EQScreenmaterial = EQScreenmaterial;
    this.EQScreenrefreshrate = EQScreenrefreshrate;
    this.EQpixel = EQpixel;
    this.clBatteryTemp = clBatteryTemp;
    this.clCpuTemp = clCpuTemp;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.lcBatteryTemp = lcBatteryTemp;
    this.lcCpuTemp = lcCpuTemp;
    this.ll = ll;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.rvCpuFreq = rvCpuFreq;
    this.rvGoods = rvGoods;
    this.tcBatteryTemp = tcBatteryTemp;
    this.tcCpuTemp = tcCpuTemp;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBatteryCharge = tvBatteryCharge;
    this.tvBatteryMaxTemp = tvBatteryMaxTemp;
    this.tvCpuCores = tvCpuCores;
    this.tvCpuMaxTemp = tvCpuMaxTemp;
    this.tvPhoneModel = tvPhoneModel;
    this.tvScreenSize = tvScreenSize;
    this.tvTitle = tvTitle;
    this.v1 = v1;
    this.v10 = v10;
    this.v2 = v2;
    this.v20 = v20;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.vl1 = vl1;
    this.vl2 = vl2;
  }

  /**
   * Returns the same root object bind received on every call; nothing is re-inflated or looked up
   * again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means no LayoutParams are generated for the root from a container; the
   * caller must attach the root somewhere itself.
   */
  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent's type without adding it. Attaching happens separately below, so bind always
    // receives the layout's own root rather than the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.activity_phone_info, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries these IDs, including one inflated elsewhere; rootView
   * itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityPhoneInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The label lets every failed lookup jump past the return to the shared error path while id
    // still holds the ID that failed. If the layout lacked both tvTitle and v1, the break happens
    // at tvTitle and the message names only that ID.
    missingId: {
      // id is assigned before each lookup, never after, so the value read once the block exits is
      // always the one whose lookup came back null.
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

      id = R.id.clBatteryTemp;
      ConstraintLayout clBatteryTemp = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryTemp == null) {
        break missingId;
      }

      id = R.id.clCpuTemp;
      ConstraintLayout clCpuTemp = ViewBindings.findChildViewById(rootView, id);
      if (clCpuTemp == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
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

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      RelativeLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      RelativeLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v10;
      View v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v20;
      View v20 = ViewBindings.findChildViewById(rootView, id);
      if (v20 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.vl1;
      View vl1 = ViewBindings.findChildViewById(rootView, id);
      if (vl1 == null) {
        break missingId;
      }

      id = R.id.vl2;
      View vl2 = ViewBindings.findChildViewById(rootView, id);
      if (vl2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout, even though all children were found.
      return new ActivityPhoneInfoBinding((ConstraintLayout) rootView, EQChargingpower,
          EQScreenmaterial, EQScreenrefreshrate, EQpixel, clBatteryTemp, clCpuTemp, ivBack, ivRight,
          lcBatteryTemp, lcCpuTemp, ll, ll1, ll2, ll3, ll4, rvCpuFreq, rvGoods, tcBatteryTemp,
          tcCpuTemp, tv1, tv2, tvBatteryCharge, tvBatteryMaxTemp, tvCpuCores, tvCpuMaxTemp,
          tvPhoneModel, tvScreenSize, tvTitle, v1, v10, v2, v20, v3, v4, v5, vl1, vl2);
    }
    // getResourceName returns a qualified name of the form package:id/entry, and that full string
    // is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
