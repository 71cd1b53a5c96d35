/*
 * Inflates the activity_register layout and binds its root ConstraintLayout with three EditText
 * fields, four ImageView fields and two TextView fields. Each inflate overload routes through
 * bind. bind finds the children by ID in declaration order, then either hands them to the private
 * constructor or throws with the name of the first missing ID. The instance then keeps those
 * references unchanged.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These EditText fields give callers direct access to the inputs; the binding reads nothing from
   * them and stores no text of its own.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRetryPassword;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShowPsw;

  @NonNull
  public final ImageView ivShowRetryPsw;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are positional. etPassword, etPhone and etRetryPassword share the EditText type,
   * and the four ImageView parameters sit side by side, so reordering the call in bind still
   * compiles but wires fields to the wrong views.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etPhone, @NonNull EditText etRetryPassword,
      @NonNull ImageView iv1, @NonNull ImageView ivBack, @NonNull ImageView ivShowPsw,
      @NonNull ImageView ivShowRetryPsw, @NonNull TextView tvRegister, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etRetryPassword = etRetryPassword;
    this.iv1 = iv1;
    this.ivBack = ivBack;
    this.ivShowPsw = ivShowPsw;
    this.ivShowRetryPsw = ivShowRetryPsw;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs;
    // a true value would hand bind the parent instead.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks run etPassword, etPhone and etRetryPassword, then the image and text views. With
    // etPhone and tvTitle both absent, id is R.id.etPhone at the break and only that name is
    // reported.
    missingId: {
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etRetryPassword;
      EditText etRetryPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRetryPassword == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivShowPsw;
      ImageView ivShowPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPsw == null) {
        break missingId;
      }

      id = R.id.ivShowRetryPsw;
      ImageView ivShowRetryPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRetryPsw == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of a different class fails here
      // with ClassCastException after all children were found.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, etPassword, etPhone,
          etRetryPassword, iv1, ivBack, ivShowPsw, ivShowRetryPsw, tvRegister, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
