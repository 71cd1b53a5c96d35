/*
 * Binds the activity_login2 layout. It covers a privacy-policy CheckBox, phone and password
 * EditTexts, a back image, a show-password ImageView and four TextViews. Each inflate overload
 * inflates the layout and calls bind, which finds every child under the root before the private
 * constructor stores them. Callers use getRoot for the content view and the public final fields
 * for the controls.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the nine required views of R.layout.activity_login2. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityLogin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxprivacypolicy;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShowPsw;

  @NonNull
  public final TextView privacypolicy;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private; bind is its only caller and runs it only after every lookup returns a view. The
   * fields are final and keep those views.
   */
  private ActivityLogin2Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxprivacypolicy, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull ImageView ivBack, @NonNull ImageView ivShowPsw,
      @NonNull TextView privacypolicy, @NonNull TextView tvForgetPsw, @NonNull TextView tvLogin,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.checkboxprivacypolicy = checkboxprivacypolicy;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivShowPsw = ivShowPsw;
    this.privacypolicy = privacypolicy;
    this.tvForgetPsw = tvForgetPsw;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since the inflater does not attach. The manual
    // addView below runs only when attachToParent is true, and in that case a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks to the lines after this block, skipping the constructor, and id is
    // left holding the ID that was not found.
    missingId: {
      id = R.id.checkboxprivacypolicy;
      CheckBox checkboxprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxprivacypolicy == null) {
        break missingId;
      }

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

      id = R.id.privacypolicy;
      TextView privacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicy == null) {
        break missingId;
      }

      id = R.id.tvForgetPsw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found. A root of another
      // class throws ClassCastException here.
      return new ActivityLogin2Binding((LinearLayout) rootView, checkboxprivacypolicy, etPassword,
          etPhone, ivBack, ivShowPsw, privacypolicy, tvForgetPsw, tvLogin, tvRegister);
    }
    // Lookups run in field order, so a missing privacypolicy is reported only when the five views
    // before it exist. The message then ends with the privacypolicy resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
