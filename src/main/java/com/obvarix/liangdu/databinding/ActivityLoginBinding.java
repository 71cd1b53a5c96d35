/*
 * Binds the activity_login layout. It covers a privacy-policy CheckBox, code and phone EditTexts,
 * a back image and five TextViews. Unlike ActivityLogin2Binding, it has etCode where that class
 * has etPassword, and its ivShowPsw is a TextView. inflate passes the root to bind, which finds
 * every child and builds the instance through the private constructor, and callers read the public
 * final fields.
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
 * Holds the nine required views of R.layout.activity_login. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxprivacypolicy;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a TextView here, while ActivityLogin2Binding declares ivShowPsw as an ImageView. Code
   * that handles both screens cannot treat this field as the same type.
   */
  @NonNull
  public final TextView ivShowPsw;

  @NonNull
  public final TextView privacypolicy;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so only bind creates instances, and only after all nine views are found. The final
   * fields hold them from then on.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxprivacypolicy, @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView ivBack,
      @NonNull TextView ivShowPsw, @NonNull TextView privacypolicy, @NonNull TextView tvForgetPsw,
      @NonNull TextView tvLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.checkboxprivacypolicy = checkboxprivacypolicy;
    this.etCode = etCode;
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but the inflater does not attach it. The
    // addView below is the only attach step, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the constructor, and id still names the view whose lookup
    // failed.
    missingId: {
      id = R.id.checkboxprivacypolicy;
      CheckBox checkboxprivacypolicy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxprivacypolicy == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      // The result is cast to the TextView variable's type. A view under this ID that is not a
      // TextView throws ClassCastException here instead of reaching the missing-ID message.
      id = R.id.ivShowPsw;
      TextView ivShowPsw = ViewBindings.findChildViewById(rootView, id);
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

      return new ActivityLoginBinding((LinearLayout) rootView, checkboxprivacypolicy, etCode,
          etPhone, ivBack, ivShowPsw, privacypolicy, tvForgetPsw, tvLogin, tvRegister);
    }
    // If the lookups succeed through privacypolicy but tvForgetPsw is absent, id is
    // R.id.tvForgetPsw and the message ends with that resource name. Later missing views are not
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
