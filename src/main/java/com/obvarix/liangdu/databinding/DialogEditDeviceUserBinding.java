/*
 * Gives typed access to the five views of the dialog_edit_device_user layout: an EditText, an
 * ImageView, a LinearLayout and two TextViews. Callers inflate through one of the two inflate
 * methods or call bind on a root they already have. bind finds every view before any instance
 * exists and throws naming the first missing id. The root is cast to ConstraintLayout and served
 * by getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

public final class DialogEditDeviceUserBinding implements ViewBinding {
  /**
   * The root that bind was given, cast; getRoot is the only way out of the class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDelete;

  /**
   * Reached only from bind after all five lookups succeed, so each field is set exactly once and
   * is non-null.
   */
  private DialogEditDeviceUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivClose, @NonNull LinearLayout ll,
      @NonNull TextView tv1, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ll = ll;
    this.tv1 = tv1;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditDeviceUserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML layout params of the root are dropped until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditDeviceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because the attached form returns the parent and bind
    // must search the new root.
    View root = inflater.inflate(R.layout.dialog_edit_device_user, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditDeviceUserBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      // Views are resolved in name order (etInput, ivClose, ll, tv1, tvDelete), and the first one
      // missing decides which id is reported.
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new DialogEditDeviceUserBinding((ConstraintLayout) rootView, etInput, ivClose, ll, tv1,
          tvDelete);
    }
    // Only a failed lookup gets here; id names the view whose break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
