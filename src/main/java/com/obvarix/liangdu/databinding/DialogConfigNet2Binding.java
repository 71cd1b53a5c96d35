/*
 * Inflates the dialog_config_net2 layout and gathers eight of its child views (two EditText, two
 * ImageView, three TextView and one plain View) into public final fields, so callers need no
 * lookups of their own. Both inflate overloads end in bind. bind looks each view up by id and
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find. The layout root must be a ConstraintLayout, because bind casts to it, and
 * getRoot returns that root.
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

public final class DialogConfigNet2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPsw;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShowPsw;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvStartConfigNet;

  @NonNull
  public final View v1;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is non-null.
   */
  private DialogConfigNet2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etWifiName,
      @NonNull EditText etWifiPsw, @NonNull ImageView ivClose, @NonNull ImageView ivShowPsw,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvStartConfigNet,
      @NonNull View v1) {
    this.rootView = rootView;
    this.etWifiName = etWifiName;
    this.etWifiPsw = etWifiPsw;
    this.ivClose = ivClose;
    this.ivShowPsw = ivShowPsw;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvStartConfigNet = tvStartConfigNet;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfigNet2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout params from the XML, so the
    // root has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfigNet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and uses parent only for layout params: inflating with attach true
    // would return the parent instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_config_net2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfigNet2Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    missingId: {
      id = R.id.etWifiName;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.etWifiPsw;
      EditText etWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShowPsw;
      ImageView ivShowPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPsw == null) {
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

      id = R.id.tvStartConfigNet;
      TextView tvStartConfigNet = ViewBindings.findChildViewById(rootView, id);
      if (tvStartConfigNet == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogConfigNet2Binding((ConstraintLayout) rootView, etWifiName, etWifiPsw,
          ivClose, ivShowPsw, tv1, tv2, tvStartConfigNet, v1);
    }
    // Reached only through a break, so id holds the first failed lookup. If etWifiName is found
    // but etWifiPsw is not, the resource name ends in id/etWifiPsw and the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
