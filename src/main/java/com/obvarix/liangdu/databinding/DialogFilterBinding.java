/*
 * Binds the dialog_filter layout: 23 child views become public final fields, alongside a
 * ConstraintLayout root served by getRoot. inflate creates the layout and hands its root to bind.
 * bind looks every id up by name order and stops at the first missing one, which it reports by
 * resource name in a NullPointerException. Only after all 23 are found does it call the private
 * constructor. The binding does no setup of its own, so the RecyclerView gets no adapter or layout
 * manager and the EditTexts no input handling here.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * Set from the view passed to bind; that view must be a ConstraintLayout or the cast in bind
   * fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMax;

  @NonNull
  public final EditText etMin;

  @NonNull
  public final FrameLayout flBrand;

  @NonNull
  public final LinearLayout llPower;

  @NonNull
  public final LinearLayout llPower2;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llPrice2;

  /**
   * A bare reference: nothing here gives it an adapter or layout manager, so the caller must set
   * both before it can show items.
   */
  @NonNull
  public final RecyclerView rvBrand;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPower1;

  @NonNull
  public final TextView tvPower2;

  @NonNull
  public final TextView tvPower3;

  @NonNull
  public final TextView tvPower4;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPrice4;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View v1;

  /**
   * Fourteen parameters are TextView and four are LinearLayout, so reordering them here or in
   * bind's call would still compile but put the wrong view in a field; keep both lists in the same
   * order.
   */
  private DialogFilterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etMax,
      @NonNull EditText etMin, @NonNull FrameLayout flBrand, @NonNull LinearLayout llPower,
      @NonNull LinearLayout llPower2, @NonNull LinearLayout llPrice,
      @NonNull LinearLayout llPrice2, @NonNull RecyclerView rvBrand, @NonNull TextView tv1,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tvOk,
      @NonNull TextView tvPower1, @NonNull TextView tvPower2, @NonNull TextView tvPower3,
      @NonNull TextView tvPower4, @NonNull TextView tvPrice1, @NonNull TextView tvPrice2,
      @NonNull TextView tvPrice3, @NonNull TextView tvPrice4, @NonNull TextView tvReset,
      @NonNull View v1) {
    // Each field is assigned once; because bind checks every lookup first, no field is null.
    this.rootView = rootView;
    this.etMax = etMax;
    this.etMin = etMin;
    this.flBrand = flBrand;
    this.llPower = llPower;
    this.llPower2 = llPower2;
    this.llPrice = llPrice;
    this.llPrice2 = llPrice2;
    this.rvBrand = rvBrand;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvOk = tvOk;
    this.tvPower1 = tvPower1;
    this.tvPower2 = tvPower2;
    this.tvPower3 = tvPower3;
    this.tvPower4 = tvPower4;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPrice4 = tvPrice4;
    this.tvReset = tvReset;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from the XML until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching during inflation would return parent, not
    // the dialog_filter root that bind needs.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      // Lookups run in order of id name, so with several views missing, the one reported comes
      // first by name rather than by position in the layout.
      id = R.id.etMax;
      EditText etMax = ViewBindings.findChildViewById(rootView, id);
      if (etMax == null) {
        break missingId;
      }

      id = R.id.etMin;
      EditText etMin = ViewBindings.findChildViewById(rootView, id);
      if (etMin == null) {
        break missingId;
      }

      id = R.id.flBrand;
      FrameLayout flBrand = ViewBindings.findChildViewById(rootView, id);
      if (flBrand == null) {
        break missingId;
      }

      id = R.id.llPower;
      LinearLayout llPower = ViewBindings.findChildViewById(rootView, id);
      if (llPower == null) {
        break missingId;
      }

      id = R.id.llPower2;
      LinearLayout llPower2 = ViewBindings.findChildViewById(rootView, id);
      if (llPower2 == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llPrice2;
      LinearLayout llPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (llPrice2 == null) {
        break missingId;
      }

      id = R.id.rvBrand;
      // findChildViewById returns null if nothing under rootView has this id or if rootView is not
      // a ViewGroup; in the latter case the very first lookup, etMax, already fails.
      RecyclerView rvBrand = ViewBindings.findChildViewById(rootView, id);
      if (rvBrand == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvPower1;
      TextView tvPower1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower1 == null) {
        break missingId;
      }

      id = R.id.tvPower2;
      TextView tvPower2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower2 == null) {
        break missingId;
      }

      id = R.id.tvPower3;
      TextView tvPower3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower3 == null) {
        break missingId;
      }

      id = R.id.tvPower4;
      TextView tvPower4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPower4 == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tvPrice4;
      TextView tvPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice4 == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view, so the binding is never built partly
      // filled.
      return new DialogFilterBinding((ConstraintLayout) rootView, etMax, etMin, flBrand, llPower,
          llPower2, llPrice, llPrice2, rvBrand, tv1, tv3, tv4, tv5, tvOk, tvPower1, tvPower2,
          tvPower3, tvPower4, tvPrice1, tvPrice2, tvPrice3, tvPrice4, tvReset, v1);
    }
    // For example, if every view up to tvPower4 is found but tvPrice1 is not, id still holds
    // R.id.tvPrice1, and the message ends with id/tvPrice1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
