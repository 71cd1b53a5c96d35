/*
 * Binds the activity_forget_psw layout: four EditTexts for phone, code and the two password
 * entries, a back image, two show-password images and two TextViews. inflate delegates to bind,
 * which finds each child under the root in a fixed order and then builds the binding through the
 * private constructor. Callers keep the instance and read its public final fields.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the nine required views of R.layout.activity_forget_psw. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityForgetPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etRetryPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShowPsw;

  @NonNull
  public final ImageView ivShowRetryPsw;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private, so no instance can exist with a null child. bind calls it only after all nine lookups
   * succeed, and the fields are final from then on.
   */
  private ActivityForgetPswBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull EditText etRetryPassword, @NonNull ImageView ivBack,
      @NonNull ImageView ivShowPsw, @NonNull ImageView ivShowRetryPsw,
      @NonNull TextView tvGetCode, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etRetryPassword = etRetryPassword;
    this.ivBack = ivBack;
    this.ivShowPsw = ivShowPsw;
    this.ivShowRetryPsw = ivShowRetryPsw;
    this.tvGetCode = tvGetCode;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params but leaves it detached.
    // The later addView is the only place it is attached, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_forget_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPswBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets a failed lookup skip the constructor and fall through to the error
    // lines, with id still holding the ID that failed.
    missingId: {
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.etRetryPassword;
      EditText etRetryPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRetryPassword == null) {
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

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException here instead of reaching the missing-ID message.
      return new ActivityForgetPswBinding((LinearLayout) rootView, etCode, etPassword, etPhone,
          etRetryPassword, ivBack, ivShowPsw, ivShowRetryPsw, tvGetCode, tvRegister);
    }
    // If the lookups succeed through etRetryPassword but ivBack is absent, id is R.id.ivBack and
    // the message ends with that resource name. Any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
