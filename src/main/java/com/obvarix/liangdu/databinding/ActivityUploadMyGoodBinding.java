/*
 * Binds the views of the activity_upload_my_good layout. inflate builds the view tree from the
 * layout and passes its root to bind. bind finds the seven views by ID and stores them in final
 * fields, or throws naming the first one it cannot find. Callers use getRoot as the content view
 * and reach the children through the public fields.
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
 * Holds the seven required views of R.layout.activity_upload_my_good. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityUploadMyGoodBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUrlUrl;

  @NonNull
  public final TextView flAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private ActivityUploadMyGoodBinding(@NonNull LinearLayout rootView, @NonNull EditText etUrlUrl,
      @NonNull TextView flAdd, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivResult, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etUrlUrl = etUrlUrl;
    this.flAdd = flAdd;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivResult = ivResult;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadMyGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadMyGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from the parent, while
    // inflate still returns the root itself, which bind needs as its search root.
    View root = inflater.inflate(R.layout.activity_upload_my_good, parent, false);
    // Attaching by hand keeps the returned view the root; with attachToParent true, a null parent
    // fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadMyGoodBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view; if ivBack is
    // absent, id is R.id.ivBack and the later lookups are skipped.
    missingId: {
      id = R.id.etUrlUrl;
      EditText etUrlUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrlUrl == null) {
        break missingId;
      }

      id = R.id.flAdd;
      TextView flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new ActivityUploadMyGoodBinding((LinearLayout) rootView, etUrlUrl, flAdd, ivBack,
          ivDelete, ivResult, tvOk, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of giving
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
